package club.alretro.mods.core.common.cosmetics.configimpl;

import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;

/**
 * A cosmetic with no settings beyond being enabled.
 */
public class BasicCfg extends AbstractCosmeticCfg {
}
