/*
 * Reloads, through ProfileManager, the profile named in a cosmetic refresh packet; packets without
 * a UUID are ignored.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.CosmeticRefreshPacket;

public class CosmeticRefreshHandler implements ClientPacketHandler<CosmeticRefreshPacket> {
    @Override
    public void handle(NetworkClient client, CosmeticRefreshPacket packet) {
        if (packet.getUuid() != null)
            ProfileManager.refreshProfile(packet.getUuid());
    }
}
