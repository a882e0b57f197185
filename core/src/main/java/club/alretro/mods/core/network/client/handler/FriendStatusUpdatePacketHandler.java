/*
 * Passes a single friend request update to the ModCore client friends handler, which also
 * processes full friend lists.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.FriendRequestUpdatePacket;

public class FriendStatusUpdatePacketHandler implements ClientPacketHandler<FriendRequestUpdatePacket> {
    @Override
    public void handle(NetworkClient client, FriendRequestUpdatePacket packet) {
        ModCore.getInstance().getClientFriendsHandler().process(packet);
    }
}
