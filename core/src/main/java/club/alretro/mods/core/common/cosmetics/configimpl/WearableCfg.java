package club.alretro.mods.core.common.cosmetics.configimpl;

import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;

/**
 * A worn model, moved by the offsets set in the cosmetic studio.
 */
public class WearableCfg extends AbstractCosmeticCfg {
    public double xOffset;
    public double yOffset;
    public double zOffset;
}
