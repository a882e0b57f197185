/*
 * Holds one channel message as received, with all six values fixed at construction since there are
 * no setters.
 */
package club.alretro.mods.core.network.common.message;

import java.util.UUID;

/**
 * One message in a channel. Format 0 is plain text, above 0 the raw message is base64.
 */
public class PrivateMessage {
    private UUID sender;
    private UUID targetChannel;
    private String rawMessage;
    private long time;
    /**
     * sendMessageUpdates passes on a message with a null callback; a non-null one is dropped while
     * the handler reports it as still sending.
     */
    private UUID clientCallback;
    private byte format;

    public PrivateMessage(UUID sender, UUID targetChannel, String rawMessage, long time, UUID clientCallback, byte format) {
        this.sender = sender;
        this.targetChannel = targetChannel;
        this.rawMessage = rawMessage;
        this.time = time;
        this.clientCallback = clientCallback;
        this.format = format;
    }

    public UUID getSender() {
        return sender;
    }

    public UUID getTargetChannel() {
        return targetChannel;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public long getTime() {
        return time;
    }

    public UUID getClientCallback() {
        return clientCallback;
    }

    public byte getFormat() {
        return format;
    }
}
