/*
 * Carries a whole friends state at once as five UUID arrays: friends, players this client blocked,
 * players blocking it, and incoming and outgoing requests. The arrays are stored and handed out as
 * given, so a change to one shows in the packet; the empty constructor leaves all five null.
 */
package club.alretro.mods.core.network.common.packets;

import java.util.UUID;

public class CompleteFriendsUpdatePacket implements Packet {
    private UUID[] friends;
    private UUID[] blocked;
    private UUID[] blockedMe;
    private UUID[] incomingFriends;
    private UUID[] outGoingFriends;

    public CompleteFriendsUpdatePacket() {
    }

    public CompleteFriendsUpdatePacket(UUID[] friends, UUID[] blocked, UUID[] blockedMe, UUID[] incomingFriends, UUID[] outGoingFriends) {
        this.friends = friends;
        this.blocked = blocked;
        this.blockedMe = blockedMe;
        this.incomingFriends = incomingFriends;
        this.outGoingFriends = outGoingFriends;
    }

    public UUID[] getFriends() {
        return friends;
    }

    public UUID[] getBlocked() {
        return blocked;
    }

    public UUID[] getBlockedMe() {
        return blockedMe;
    }

    public UUID[] getIncomingFriends() {
        return incomingFriends;
    }

    public UUID[] getOutGoingFriends() {
        return outGoingFriends;
    }
}
