// Stand-in for Minecraft 1.8.9's net.minecraft.client.entity.AbstractClientPlayer: a client-side player with a skin location.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public class AbstractClientPlayer extends EntityPlayer {
    public ResourceLocation skin = new ResourceLocation("textures/entity/steve.png");

    public AbstractClientPlayer(GameProfile profile) { super(profile); }

    public ResourceLocation func_110306_p() { return skin; }
}
