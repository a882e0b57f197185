/*
 * Logs the login result and stores success, the admin flag and the auth hash on the client, where
 * the matching getters read them.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.LoginReplyPacket;

public class LoginReplyHandler implements ClientPacketHandler<LoginReplyPacket> {
    @Override
    public void handle(NetworkClient client, LoginReplyPacket packet) {
        NetworkClient.logger.info("ModCore Network Login Status: " + packet.isSuccess());
        client.setAuthState(packet.isSuccess(), packet.isAdmin(), packet.getAuthHash());
    }
}
