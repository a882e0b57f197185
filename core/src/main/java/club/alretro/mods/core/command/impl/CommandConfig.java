/*
 * Defines the modcore command, whose usage text is a slash plus that name. Running it ignores any
 * arguments and opens the config GUI from ModCoreConfig.INSTANCE through ModCore's GUI handler,
 * which exists only after initialize has run.
 */
package club.alretro.mods.core.command.impl;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.command.ModCoreCommand;
import club.alretro.mods.core.config.ModCoreConfig;

import net.minecraft.command.ICommandSender;

public class CommandConfig extends ModCoreCommand {
    @Override
    public String func_71517_b() {
        return "modcore";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b();
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        ModCore.getInstance().getGuiHandler().open(ModCoreConfig.INSTANCE.gui());
    }
}
