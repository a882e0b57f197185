// Stand-in for Minecraft 1.8.9's net.minecraft.command.CommandException: a translated failure message.
package net.minecraft.command;

import net.minecraft.client.resources.I18n;

public class CommandException extends Exception {
    public CommandException(String key, Object... args) { super(I18n.func_135052_a(key, args)); }
}
