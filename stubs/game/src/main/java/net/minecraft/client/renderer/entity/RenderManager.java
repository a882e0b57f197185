// Stand-in for Minecraft 1.8.9's net.minecraft.client.renderer.entity.RenderManager: view angles and the viewing entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public class RenderManager {
    public float field_78735_i, field_78732_j;
    public Entity field_78734_h;
}
