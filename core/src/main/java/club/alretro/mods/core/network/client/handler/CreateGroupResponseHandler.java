/*
 * Forwards a CreateGroupResponse unchanged to handleCreateGroup on the ModCore message handler;
 * nothing is checked here.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.CreateGroupResponse;

public class CreateGroupResponseHandler implements ClientPacketHandler<CreateGroupResponse> {
    @Override
    public void handle(NetworkClient client, CreateGroupResponse packet) {
        ModCore.getInstance().getMessageHandler().handleCreateGroup(packet);
    }
}
