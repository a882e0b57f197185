/*
 * Lists each cosmetic the client knows, with the config class that holds its settings. Profile
 * uses that class to parse a cosmetic's stored settings with Gson, or to build a default config by
 * reflection.
 */
package club.alretro.mods.core.common.cosmetics;

import club.alretro.mods.core.common.cosmetics.configimpl.AboveHeadText;
import club.alretro.mods.core.common.cosmetics.configimpl.BasicCfg;
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg;

/**
 * Profile looks up stored settings in cosmetic_settings under each constant's name, so renaming a
 * constant leaves its saved settings unread.
 */
public enum CosmeticType {
    TOP_HAT(WearableCfg.class),
    FEZ_HAT(WearableCfg.class),
    LEGO_HAT(WearableCfg.class),
    FEATHER_TOPHAT(WearableCfg.class),
    COLONIST_HAT(WearableCfg.class),
    AIRPODS(WearableCfg.class),
    HEADSET(WearableCfg.class),
    SUNGLASSES(WearableCfg.class),
    DOG_FILTER(WearableCfg.class),
    GENERIC_BACKPACK(WearableCfg.class),
    JETPACK(WearableCfg.class),
    ELEPHANT_BACKPACK(WearableCfg.class),
    DOG_BACKPACK(WearableCfg.class),
    MONKEY_BACKPACK(WearableCfg.class),
    TURTLE_BACKPACK(WearableCfg.class),
    // The studio lists wearables only, and handles these capes there.
    NITRO_CAPE(WearableCfg.class),
    /**
     * CapeHandlerHook casts the config of each cape type to WearableCfg, so these constants must
     * keep that class.
     */
    CUSTOM_CAPE_STATIC(WearableCfg.class),
    CUSTOM_CAPE_DYNAMIC(WearableCfg.class),
    HEAD_TEXT(AboveHeadText.class),
    EARS(BasicCfg.class),
    FLIP(BasicCfg.class);

    /**
     * The config class of this cosmetic.
     */
    public final Class<? extends AbstractCosmeticCfg> clazz;

    /**
     * The class needs a no-argument constructor, because Profile builds default configs with
     * getDeclaredConstructor().newInstance().
     */
    CosmeticType(Class<? extends AbstractCosmeticCfg> clazz) {
        this.clazz = clazz;
    }
}
