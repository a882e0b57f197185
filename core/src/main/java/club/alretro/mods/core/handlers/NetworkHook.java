/*
 * Implements MinecraftHook for the network layer: the session and player name come from the
 * Minecraft client, the player UUID from UUIDUtil, and chat text goes to MinecraftUtils to be
 * formatted and sent.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.network.client.MinecraftHook;
import club.alretro.mods.core.util.MinecraftUtils;
import club.alretro.mods.core.util.UUIDUtil;

import java.util.UUID;

import net.minecraft.client.Minecraft;

public class NetworkHook implements MinecraftHook {

    @Override
    public String getSession() {
        return Minecraft.func_71410_x().func_110432_I().func_148254_d();

    }

    @Override
    public UUID getPlayerUUID() {
        return UUIDUtil.getClientUUID();
    }

    @Override
    public String getPlayerName() {
        return Minecraft.func_71410_x().func_110432_I().func_148256_e().getName();
    }

    @Override
    public void chatMessage(String s) {
        MinecraftUtils.sendChatMessageAndFormat(s);
    }

}
