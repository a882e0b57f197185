// Stand-in for Minecraft 1.8.9's net.minecraft.client.gui.ScaledResolution: the largest GUI scale that keeps 320x240.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scale, width, height;

    /**
     * The game also caps the scale by the GUI Scale option.
     */
    public ScaledResolution(Minecraft mc) {
        int s = 1;
        while (mc.field_71443_c / (s + 1) >= 320 && mc.field_71440_d / (s + 1) >= 240) s++;
        scale = s; width = (mc.field_71443_c + s - 1) / s; height = (mc.field_71440_d + s - 1) / s;
    }

    public int func_78325_e() { return scale; }
    public int func_78326_a() { return width; }
    public int func_78328_b() { return height; }
}
