package club.alretro.mods.core.cosmetics.impl;

import club.alretro.mods.core.cosmetics.CosmeticsRenderer;

/**
 * Registered as a listener, but no cosmetic type names what it draws, so it handles no event.
 */
public class DragonHeadRenderer {

    public DragonHeadRenderer(CosmeticsRenderer renderer) {
    }
}
