package club.alretro.mods.core.common.cosmetics;

/**
 * Settings of one cosmetic; each CosmeticType names its concrete class. Fresh configs are enabled.
 */
public abstract class AbstractCosmeticCfg {
    public boolean enabled = true;
}
