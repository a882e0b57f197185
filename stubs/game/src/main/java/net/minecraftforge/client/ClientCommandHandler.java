// Stand-in for Forge 1.8.9's net.minecraftforge.client.ClientCommandHandler: registers client commands and runs a typed "/name args" line.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();
    public final Map<String, ICommand> commands = new ConcurrentHashMap<>();

    /**
     * Registers only the name, not the command's aliases as the real handler does.
     */
    public ICommand func_71560_a(ICommand command) { commands.put(command.func_71517_b(), command); return command; }

    public int func_71556_a(ICommandSender sender, String line) {
        String[] parts = line.trim().replaceFirst("^/", "").split(" +");
        ICommand command = commands.get(parts[0]);
        if (command == null || !command.func_71519_b(sender)) return 0;
        try {
            // No CommandEvent is posted first, unlike Forge.
            command.func_71515_b(sender, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentText(e.getMessage()));
        }
        return 1;
    }
}
