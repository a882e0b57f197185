/*
 * Loads Profile objects straight from JSON strings and checks what is locked and which cosmetic
 * config is returned. No game or web server is started; only the launch flag that TestGame also
 * sets is put in place.
 */
package club.alretro.mods.core.data;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg;
import club.alretro.mods.core.common.purchase.PurchaseUtil;
import club.alretro.mods.core.util.JsonHolder;

import java.util.UUID;

import net.minecraft.launchwrapper.Launch;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ProfileTest {

    @BeforeAll
    static void game() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
    }

    /**
     * Each call builds a profile with a fresh random UUID, so no state carries between loads.
     */
    private static Profile load(String json) {
        Profile profile = new Profile(UUID.randomUUID());
        profile.load(new JsonHolder(json));
        return profile;
    }

    @Test
    void cosmeticsAreLockedUntilPurchased() {
        // FEZ_HAT is explicitly false and TOP_HAT is absent; both count as locked. A null type
        // counts as unlocked. Recording a purchase into the raw JSON unlocks TOP_HAT at once,
        // without another load.
        Profile profile = load("{\"purchase_profile\": {\"FEZ_HAT\": false}}");
        assertTrue(profile.isLocked(CosmeticType.TOP_HAT));
        assertTrue(profile.isLocked(CosmeticType.FEZ_HAT));
        assertFalse(profile.isLocked(null));
        PurchaseUtil.onPurchase(profile.getRaw(), CosmeticType.TOP_HAT);
        assertFalse(profile.isLocked(CosmeticType.TOP_HAT));
    }

    @Test
    void storedSettingsOrDefaults() {
        // A stored entry keeps its values, and getConfig returns the very object that getCosmetic
        // returns. For a type with no entry, getConfig gives defaults (enabled true, xOffset 0.0)
        // while getCosmetic stays null.
        Profile profile = load("{\"cosmetic_settings\": {\"TOP_HAT\": {\"enabled\": false, \"xOffset\": 0.5}}}");
        WearableCfg stored = (WearableCfg) profile.getConfig(CosmeticType.TOP_HAT);
        assertFalse(stored.enabled);
        assertEquals(0.5, stored.xOffset);
        assertSame(stored, profile.getCosmetic(CosmeticType.TOP_HAT));

        WearableCfg fresh = (WearableCfg) profile.getConfig(CosmeticType.FEZ_HAT);
        assertTrue(fresh.enabled);
        assertEquals(0.0, fresh.xOffset);
        assertNull(profile.getCosmetic(CosmeticType.FEZ_HAT));
    }

    @Test
    void temporaryStateLastsUntilDestroyed() {
        Profile profile = load("{}");
        // A temporary state makes getCosmetic non-null and editable without unlocking the type.
        // Destroying it removes the state, and getConfig returns fresh defaults again, so the
        // yOffset of 1 is gone.
        profile.createTempCosmeticState(CosmeticType.LEGO_HAT);
        ((WearableCfg) profile.getCosmetic(CosmeticType.LEGO_HAT)).yOffset = 1;
        assertTrue(profile.isLocked(CosmeticType.LEGO_HAT));
        profile.destroyCosmeticState(CosmeticType.LEGO_HAT);
        assertNull(profile.getCosmetic(CosmeticType.LEGO_HAT));
        assertEquals(0.0, ((WearableCfg) profile.getConfig(CosmeticType.LEGO_HAT)).yOffset);
    }
}
