/*
 * Carries one friendship change as a target UUID and a FriendRequestState, from INIT through
 * UNBLOCK_ME; the empty constructor leaves both null.
 */
package club.alretro.mods.core.network.common.packets;

import club.alretro.mods.core.network.common.message.FriendRequestState;

import java.util.UUID;

public class FriendRequestUpdatePacket implements Packet {
    private UUID target;
    private FriendRequestState state;

    public FriendRequestUpdatePacket() {
    }

    public FriendRequestUpdatePacket(UUID target, FriendRequestState state) {
        this.target = target;
        this.state = state;
    }

    public UUID getTarget() {
        return target;
    }

    public FriendRequestState getState() {
        return state;
    }
}
