/*
 * Updates the online status of a profile that ProfileManager already holds. Players with no loaded
 * profile are skipped rather than fetched.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.data.OnlineStatus;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.PlayerOnlinePacket;

public class OnlineStatusPacketHandler implements ClientPacketHandler<PlayerOnlinePacket> {
    @Override
    public void handle(NetworkClient client, PlayerOnlinePacket packet) {
        Profile profile = ProfileManager.getIfExists(packet.getUuid());
        if (profile != null) {
            // A missing server becomes "Unknown", and the flag is true only when the online type
            // equals 2.
            profile.setStatus(new OnlineStatus(packet.getServer() == null ? "Unknown" : packet.getServer(), packet.getOnlineType() == 2));
        }
    }
}
