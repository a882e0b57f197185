/*
 * Registers one new instance each of the refresh-purchases, cosmetic studio, config and friends
 * commands with Forge's client command handler through func_71560_a. ModCore.fmlInit calls
 * registerCommands once during initialization.
 */
package club.alretro.mods.core.command;

import club.alretro.mods.core.command.impl.CommandConfig;
import club.alretro.mods.core.command.impl.CommandMcFriends;
import club.alretro.mods.core.command.impl.CommandRefreshPurchases;
import club.alretro.mods.core.command.impl.CosmeticStudioCommand;

import net.minecraftforge.client.ClientCommandHandler;

public class ModCoreCommandHandler {

    public void registerCommands() {
        ClientCommandHandler.instance.func_71560_a(new CommandRefreshPurchases());
        ClientCommandHandler.instance.func_71560_a(new CosmeticStudioCommand());
        ClientCommandHandler.instance.func_71560_a(new CommandConfig());
        ClientCommandHandler.instance.func_71560_a(new CommandMcFriends());
    }

}
