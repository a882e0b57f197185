// Stand-in for Minecraft 1.8.9's net.minecraft.client.entity.EntityPlayerSP: the local player; its chat lines print as "[CHAT] text".
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.IChatComponent;

public class EntityPlayerSP extends AbstractClientPlayer implements ICommandSender {
    public EntityPlayerSP(GameProfile profile) { super(profile); }

    public void func_145747_a(IChatComponent message) { System.out.println("[CHAT] " + message.func_150260_c()); }
}
