/*
 * Reports a player's UUID, server and an int online type. ServerStatusHandler sends type 2 each
 * time the client's server changes, using "Singleplayer" when a world exists with no server data.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class PlayerOnlinePacket implements Packet {
    private UUID uuid;
    private String server;
    private int onlineType;

    public PlayerOnlinePacket() {
    }

    public PlayerOnlinePacket(UUID uuid, String server, int onlineType) {
        this.uuid = uuid;
        this.server = server;
        this.onlineType = onlineType;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getServer() {
        return server;
    }

    public int getOnlineType() {
        return onlineType;
    }
}
