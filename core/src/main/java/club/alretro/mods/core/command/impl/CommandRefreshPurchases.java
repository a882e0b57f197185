/*
 * Defines the refreshpurchases command with a fixed usage string. Running it ignores arguments and
 * asks ProfileManager to refresh the profile for the client's own UUID. It then sends the chat
 * message for the command.feedback.refreshpurchases key, and both steps run directly on the
 * calling thread.
 */
package club.alretro.mods.core.command.impl;

import club.alretro.mods.core.command.ModCoreCommand;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.util.MinecraftUtils;
import club.alretro.mods.core.util.UUIDUtil;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;

public class CommandRefreshPurchases extends ModCoreCommand {

    @Override
    public String func_71517_b() {
        return "refreshpurchases";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/refreshpurchases";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        ProfileManager.refreshProfile(UUIDUtil.getClientUUID());
        MinecraftUtils.sendChatMessageAndFormat("command.feedback.refreshpurchases");
    }
}
