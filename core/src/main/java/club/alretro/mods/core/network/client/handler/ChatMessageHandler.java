/*
 * Prints server-sent chat text through the hook's chatMessage.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.ChatMessagePacket;

public class ChatMessageHandler implements ClientPacketHandler<ChatMessagePacket> {
    @Override
    public void handle(NetworkClient client, ChatMessagePacket packet) {
        // Uses the static instance rather than the client argument; getInstance() throws if
        // create() has not run.
        NetworkClient instance = NetworkClient.getInstance();
        if (instance == null) {
            System.out.println("INSTANCE NULL");
            return;
        }
        instance.getHook().chatMessage(packet.message);
    }
}
