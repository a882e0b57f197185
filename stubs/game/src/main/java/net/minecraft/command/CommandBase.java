// Stand-in for Minecraft 1.8.9's net.minecraft.command.CommandBase: anyone may use it; no tab completions.
package net.minecraft.command;

import java.util.List;
import net.minecraft.util.BlockPos;

public abstract class CommandBase implements ICommand {
    public boolean func_71519_b(ICommandSender sender) { return true; }
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) { return null; }
}
