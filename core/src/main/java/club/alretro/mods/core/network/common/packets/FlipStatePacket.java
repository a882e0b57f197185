/*
 * Carries a player UUID and an int newState; nothing here limits the state's range, and the empty
 * constructor gives null and 0.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class FlipStatePacket implements Packet {
    private UUID uuid;
    private int newState;

    public FlipStatePacket() {
    }

    public FlipStatePacket(UUID uuid, int newState) {
        this.uuid = uuid;
        this.newState = newState;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getNewState() {
        return newState;
    }
}
