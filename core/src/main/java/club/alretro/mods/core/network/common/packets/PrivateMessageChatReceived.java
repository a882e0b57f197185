/*
 * Carries a batch of messages, possibly from several channels, in one array; the empty constructor
 * leaves it null.
 */
package club.alretro.mods.core.network.common.packets;

import club.alretro.mods.core.network.common.message.PrivateMessage;

public class PrivateMessageChatReceived implements Packet {
    private PrivateMessage[] messages;

    public PrivateMessageChatReceived() {
    }

    public PrivateMessageChatReceived(PrivateMessage[] messages) {
        this.messages = messages;
    }

    public PrivateMessage[] getMessages() {
        return messages;
    }
}
