// Stand-in for Minecraft 1.8.9's net.minecraft.util.MathHelper.
package net.minecraft.util;

public class MathHelper {
    /**
     * Exact here; the real one reads a table.
     */
    public static float func_76126_a(float a) { return (float) Math.sin(a); }
    public static float func_76134_b(float a) { return (float) Math.cos(a); }
}
