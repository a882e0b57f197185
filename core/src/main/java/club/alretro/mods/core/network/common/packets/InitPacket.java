/*
 * Carries the player's UUID and a version number; only the UUID has a getter, so version is set by
 * construction alone.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class InitPacket implements Packet {
    private UUID playerUUID;
    private int version;

    public InitPacket(UUID playerUUID, int version) {
        this.playerUUID = playerUUID;
        this.version = version;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }
}
