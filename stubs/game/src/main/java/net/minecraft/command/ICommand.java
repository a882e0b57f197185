// Stand-in for Minecraft 1.8.9's net.minecraft.command.ICommand.
package net.minecraft.command;

import java.util.List;
import net.minecraft.util.BlockPos;

/**
 * Lacks the real interface's aliases and username-index methods.
 */
public interface ICommand {
    String func_71517_b();
    String func_71518_a(ICommandSender sender);
    void func_71515_b(ICommandSender sender, String[] args) throws CommandException;
    boolean func_71519_b(ICommandSender sender);
    List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos);
}
