// Stand-in for Minecraft 1.8.9's net.minecraft.client.renderer.GlStateManager: every call does nothing.
package net.minecraft.client.renderer;

/**
 * The game's class caches each state and passes changes on to OpenGL; here no state is kept or
 * sent.
 */
public class GlStateManager {
    public static void func_179094_E() {}
    public static void func_179121_F() {}
    public static void func_179109_b(float x, float y, float z) {}
    public static void func_179137_b(double x, double y, double z) {}
    public static void func_179114_b(float angle, float x, float y, float z) {}
    public static void func_179152_a(float x, float y, float z) {}
    public static void func_179139_a(double x, double y, double z) {}
    public static void func_179131_c(float r, float g, float b, float a) {}
    public static void func_179124_c(float r, float g, float b) {}
    public static void func_179112_b(int src, int dst) {}
    public static void func_179120_a(int srcRgb, int dstRgb, int srcA, int dstA) {}
    public static void func_179140_f() {}
    public static void func_179145_e() {}
    public static void func_179132_a(boolean flag) {}
    public static void func_179097_i() {}
    public static void func_179126_j() {}
    public static void func_179147_l() {}
    public static void func_179084_k() {}
    public static void func_179090_x() {}
    public static void func_179098_w() {}
}
