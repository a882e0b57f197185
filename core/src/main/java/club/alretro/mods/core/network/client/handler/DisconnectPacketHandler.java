/*
 * Prints the server's disconnect message through the hook, then closes the KryoNet client that
 * received it.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.DisconnectPacket;

public class DisconnectPacketHandler implements ClientPacketHandler<DisconnectPacket> {
    @Override
    public void handle(NetworkClient client, DisconnectPacket packet) {
        NetworkClient.getInstance().getHook().chatMessage(packet.getMessage());
        client.close();
    }
}
