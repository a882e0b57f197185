/*
 * Describes one channel: its UUID, its PrivateMessageType, its name, its creation and last-message
 * times as longs, and its participants and admins as UUID arrays. The arrays are handed out as
 * stored, so callers share them with the packet; the empty constructor leaves every reference null
 * and both times 0.
 */
package club.alretro.mods.core.network.common.packets;

import club.alretro.mods.core.network.common.message.PrivateMessageType;

import java.util.UUID;

public class GroupInfoReturnPacket implements Packet {
    private UUID target;
    private PrivateMessageType type;
    private long created;
    private String name;
    private long lastMessage;
    private UUID[] participants;
    /**
     * Admins form their own array; nothing here requires each admin to be among the participants.
     */
    private UUID[] admins;

    public GroupInfoReturnPacket() {
    }

    public GroupInfoReturnPacket(UUID target, PrivateMessageType type, long created, String name, long lastMessage, UUID[] participants, UUID[] admins) {
        this.target = target;
        this.type = type;
        this.created = created;
        this.name = name;
        this.lastMessage = lastMessage;
        this.participants = participants;
        this.admins = admins;
    }

    public UUID getTarget() {
        return target;
    }

    public PrivateMessageType getType() {
        return type;
    }

    public long getCreated() {
        return created;
    }

    public String getName() {
        return name;
    }

    public long getLastMessage() {
        return lastMessage;
    }

    public UUID[] getParticipants() {
        return participants;
    }

    public UUID[] getAdmins() {
        return admins;
    }
}
