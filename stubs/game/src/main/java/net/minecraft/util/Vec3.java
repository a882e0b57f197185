// Stand-in for Minecraft 1.8.9's net.minecraft.util.Vec3.
package net.minecraft.util;

public class Vec3 {
    public final double field_72450_a, field_72448_b, field_72449_c;

    /**
     * Keeps -0.0, unlike the real one.
     */
    public Vec3(double x, double y, double z) { field_72450_a = x; field_72448_b = y; field_72449_c = z; }
}
