/*
 * Applies one player's new flip state to the cosmetics renderer's flip handler and skips packets
 * that carry no UUID.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.FlipStatePacket;

public class FlipUpdateHandler implements ClientPacketHandler<FlipStatePacket> {
    @Override
    public void handle(NetworkClient client, FlipStatePacket packet) {
        if (packet.getUuid() != null)
            ModCore.getInstance().getCosmeticsRenderer().getFlipHandler().state(packet.getUuid(), packet.getNewState());
    }
}
