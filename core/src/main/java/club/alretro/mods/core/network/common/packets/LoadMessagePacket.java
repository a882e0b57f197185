/*
 * Asks for a channel's messages as a target UUID, a time and an amount; the code sets no bounds on
 * either number.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class LoadMessagePacket implements Packet {
    private UUID target;
    private long time;
    private int amount;

    public LoadMessagePacket(UUID target, long time, int amount) {
        this.target = target;
        this.time = time;
        this.amount = amount;
    }

    public UUID getTarget() {
        return target;
    }

    public long getTime() {
        return time;
    }

    public int getAmount() {
        return amount;
    }
}
