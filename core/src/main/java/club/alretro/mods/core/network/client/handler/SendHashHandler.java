/*
 * Handles the server-hash step of login. The session, the UUID with dashes removed and the hash go
 * to LoginUtil.joinServer. A 2xx status queues a LoginPacket with the hash and player name; any
 * other status marks the client's session as failed.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.network.client.MinecraftHook;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.LoginPacket;
import club.alretro.mods.core.network.common.packets.SendHashPacket;

import me.semx11.autotip.util.LoginUtil;

public class SendHashHandler implements ClientPacketHandler<SendHashPacket> {
    @Override
    public void handle(NetworkClient client, SendHashPacket packet) {

        MinecraftHook hook = NetworkClient.getInstance().getHook();
        NetworkClient.logger.info("Logging into ModCore Network with details: Server-Hash: " + packet.getHash() + ", UUID: " + hook.getPlayerUUID().toString());
        int statusCode = LoginUtil.joinServer(hook.getSession(), hook.getPlayerUUID().toString().replace("-", ""), packet.getHash());
        // Integer division maps 200 through 299 to 2. So 204 passes, while 403 gives 4 and fails.
        if (statusCode / 100 != 2) {
            client.failedSession();
        } else
            NetworkClient.getInstance().send(new LoginPacket(packet.getHash(), hook.getPlayerName()));

    }
}
