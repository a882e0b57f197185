/*
 * Implements the mcfriends command, whose usage text is the bare name without a slash. All work
 * happens on a worker thread. With no arguments it opens the friends GUI. With exactly two it
 * resolves the second argument to a UUID, pushes a notification, and then maps the first argument,
 * ignoring case, to a call on ModCore's ClientFriendsHandler. Lookup failures are reported through
 * a single generic notification.
 */
package club.alretro.mods.core.command.impl;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.command.ModCoreCommand;
import club.alretro.mods.core.gui.friends.FriendsGui;
import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.handlers.ClientFriendsHandler;
import club.alretro.mods.core.util.Multithreading;
import club.alretro.mods.core.util.UUIDUtil;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;

public class CommandMcFriends extends ModCoreCommand {
    @Override
    public String func_71517_b() {
        return "mcfriends";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return func_71517_b();
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        // Running asynchronously keeps the blocking UUID lookup off the thread that executed the
        // command.
        Multithreading.runAsync(() -> {
            // Read when the task runs; it is null until ModCore.networkInit's background task has
            // assigned it.
            ClientFriendsHandler clientFriendsHandler = ModCore.getInstance().getClientFriendsHandler();
            Notifications notifications = Notifications.INSTANCE;
            // Argument counts other than zero and two fall through with no action and no message.
            if (args.length == 0) {
                ModCore.getInstance().getGuiHandler().open(new FriendsGui());
            } else if (args.length == 2) {
                String cmd = args[0];
                String name = args[1];
                try {
                    // The lookup and its blocking get run before the subcommand is matched, so
                    // even an unknown subcommand costs a lookup; for example, "ADD someName"
                    // resolves someName and then matches add.
                    UUID uuid = UUIDUtil.getUUID(name).get();
                    if (cmd.equalsIgnoreCase("add")) {
                        notifications.pushNotification("Friends", "Adding Friend: " + name);
                        clientFriendsHandler.addFriend(uuid);
                    } else if (cmd.equalsIgnoreCase("remove")) {
                        notifications.pushNotification("Friends", "Removing Friend: " + name);
                        clientFriendsHandler.removeFriend(uuid);
                    } else if (cmd.equalsIgnoreCase("cancel")) {
                        notifications.pushNotification("Friends", "Canceling Friend Request To: " + name);
                        clientFriendsHandler.cancelFriend(uuid);
                    } else if (cmd.equalsIgnoreCase("block")) {
                        notifications.pushNotification("Friends", "Blocking: " + name);
                        clientFriendsHandler.block(uuid);
                    } else if (cmd.equalsIgnoreCase("unblock")) {
                        notifications.pushNotification("Friends", "Unblocking: " + name);
                        clientFriendsHandler.unblock(uuid);
                    } else if (cmd.equalsIgnoreCase("accept")) {
                        // Accepting a request is sent as the same addFriend call that add uses.
                        notifications.pushNotification("Friends", "Accepting Friend Request From: " + name);
                        clientFriendsHandler.addFriend(uuid);
                    } else if (cmd.equalsIgnoreCase("e")) {
                        notifications.pushNotification("Test notifications with a long title", "my cool message yayay! I also have a pretty long message!");
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    error();
                }
            }
        });
    }

    private void error() {
        Notifications.INSTANCE.pushNotification("Friends", "An unexpected error occurred. If issues persist, contact staff.");
    }
}
