/*
 * Gives the network code the player's session, UUID and name, and a way to print chat.
 */
package club.alretro.mods.core.network.client;

import java.util.UUID;

public interface MinecraftHook {
    String getSession();

    UUID getPlayerUUID();

    String getPlayerName();

    void chatMessage(String s);
}
