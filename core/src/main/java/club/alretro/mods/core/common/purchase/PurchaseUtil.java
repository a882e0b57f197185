/*
 * Stores whether each cosmetic type was bought as a boolean under its enum name inside the
 * profile's "purchase_profile" object; granting and revoking create that object when it is absent,
 * while the check only reads it.
 */
package club.alretro.mods.core.common.purchase;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.util.JsonHolder;

public class PurchaseUtil {

    public static boolean hasPurchased(JsonHolder profile, CosmeticType type) {
        JsonHolder profiler = profile.optJSONObject("purchase_profile");
        return profiler.optBoolean(type.name());
    }

    public static void onPurchase(JsonHolder profile, CosmeticType type) {
        profile.optOrCreateJsonHolder("purchase_profile").put(type.name(), true);
    }

    public static void revokePurchase(JsonHolder profile, CosmeticType type) {
        profile.optOrCreateJsonHolder("purchase_profile").put(type.name(), false);
    }
}
