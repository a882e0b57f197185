/*
 * Names by UUID the one player whose cosmetics are refreshed; the empty constructor leaves it
 * null.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class CosmeticRefreshPacket implements Packet {
    private UUID uuid;

    public CosmeticRefreshPacket() {
    }

    public CosmeticRefreshPacket(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
