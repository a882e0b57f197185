/*
 * Defines the cosmeticstudio command, whose usage text is a slash plus the name. Each run ignores
 * arguments and opens a freshly built CosmeticStudioGui through ModCore's GUI handler.
 */
package club.alretro.mods.core.command.impl;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.command.ModCoreCommand;
import club.alretro.mods.core.gui.studio.CosmeticStudioGui;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;

public class CosmeticStudioCommand extends ModCoreCommand {
	@Override
	public String func_71517_b() {
		return "cosmeticstudio";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/" + func_71517_b();
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
		ModCore.getInstance().getGuiHandler().open(new CosmeticStudioGui());
	}
}
