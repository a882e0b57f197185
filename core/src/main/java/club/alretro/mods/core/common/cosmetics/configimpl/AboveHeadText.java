package club.alretro.mods.core.common.cosmetics.configimpl;

import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;

/**
 * Text drawn above the head: in rgb, in chroma, or else with the colour code prefix. No text draws nothing.
 */
public class AboveHeadText extends AbstractCosmeticCfg {
    public String text;
    public boolean rgb;
    public boolean chroma;
    public int red = 255;
    public int green = 255;
    public int blue = 255;
    public String color = "";
}
