// Stand-in for Forge 1.8.9's net.minecraftforge.client.event.RenderPlayerEvent: a player about to be drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Extends Event directly, unlike the one in Forge, which is a PlayerEvent and so also carries
 * entityLiving.
 */
public class RenderPlayerEvent extends Event {
    public final EntityPlayer entityPlayer;
    public final Entity entity;
    public final RenderPlayer renderer;
    public final float partialRenderTick;
    public final double x, y, z;

    public RenderPlayerEvent(EntityPlayer player, RenderPlayer renderer, float partialRenderTick, double x, double y, double z) {
        entityPlayer = player; entity = player; this.renderer = renderer; this.partialRenderTick = partialRenderTick; this.x = x; this.y = y; this.z = z;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(EntityPlayer player, RenderPlayer renderer, float partialRenderTick, double x, double y, double z) { super(player, renderer, partialRenderTick, x, y, z); }
    }
}
