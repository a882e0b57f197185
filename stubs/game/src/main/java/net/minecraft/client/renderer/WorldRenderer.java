// Stand-in for Minecraft 1.8.9's net.minecraft.client.renderer.WorldRenderer: a vertex builder that keeps nothing.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class WorldRenderer {
    public void func_181668_a(int mode, VertexFormat format) {}
    public WorldRenderer func_181662_b(double x, double y, double z) { return this; }
    public WorldRenderer func_181666_a(float r, float g, float b, float a) { return this; }
    public void func_181675_d() {}
}
