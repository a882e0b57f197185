// Stand-in for Minecraft 1.8.9's net.minecraft.client.renderer.entity.RenderPlayer: its model, fonts and textures; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.util.ResourceLocation;

public class RenderPlayer {
    /**
     * Always wide arms here; real renderers come in both arm widths.
     */
    public ModelPlayer model = new ModelPlayer(0.0F, false);

    public void func_110776_a(ResourceLocation location) { Minecraft.func_71410_x().textureManager.func_110577_a(location); }
    public ModelPlayer func_177087_b() { return model; }
    public FontRenderer func_76983_a() { return Minecraft.func_71410_x().field_71466_p; }
    public RenderManager func_177068_d() { return Minecraft.func_71410_x().renderManager; }
}
