// Stand-in for Minecraft 1.8.9's net.minecraft.command.ICommandSender: whoever runs a command and gets its chat replies.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    void func_145747_a(IChatComponent message);
}
