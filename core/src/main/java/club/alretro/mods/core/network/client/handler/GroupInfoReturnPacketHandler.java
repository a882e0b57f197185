/*
 * Forwards group info to groupInfoUpdate on the ModCore message handler without checking or
 * changing it.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.GroupInfoReturnPacket;

public class GroupInfoReturnPacketHandler implements ClientPacketHandler<GroupInfoReturnPacket> {
    @Override
    public void handle(NetworkClient client, GroupInfoReturnPacket packet) {
        ModCore.getInstance().getMessageHandler().groupInfoUpdate(packet);
    }
}
