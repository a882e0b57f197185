// Stand-in for Minecraft 1.8.9's net.minecraft.client.renderer.vertex.VertexFormat.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {}
