/*
 * The two constructors fill different fields: the player form sets uuid and subscribe and leaves
 * all false, and the all form leaves uuid null and subscribe false.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

/**
 * Starts or stops updates about one player, or stops all of them.
 */
public class SubscribeUpdatePacket implements Packet {
    private UUID uuid;
    private boolean subscribe;
    private boolean all;

    public SubscribeUpdatePacket(UUID uuid, boolean subscribe) {
        this.uuid = uuid;
        this.subscribe = subscribe;
    }

    public SubscribeUpdatePacket(boolean all) {
        this.all = all;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public boolean isAll() {
        return all;
    }
}
