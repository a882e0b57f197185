/*
 * Sends one message text to a target channel with its time and a clientCallback UUID. A received
 * PrivateMessage carries a clientCallback too, which sendMessageUpdates uses to skip the echo of a
 * message this client is still sending.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class PrivateMessageSendPacket implements Packet {
    private UUID target;
    private String contents;
    private long time;
    private UUID clientCallback;

    public PrivateMessageSendPacket(UUID target, String contents, long time, UUID clientCallback) {
        this.target = target;
        this.contents = contents;
        this.time = time;
        this.clientCallback = clientCallback;
    }

    public UUID getTarget() {
        return target;
    }

    public String getContents() {
        return contents;
    }

    public long getTime() {
        return time;
    }

    public UUID getClientCallback() {
        return clientCallback;
    }
}
