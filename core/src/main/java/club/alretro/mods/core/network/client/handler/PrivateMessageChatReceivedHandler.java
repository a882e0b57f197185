/*
 * Forwards a received private message to handleMessages on the ModCore message handler, with no
 * checks here.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.PrivateMessageChatReceived;

public class PrivateMessageChatReceivedHandler implements ClientPacketHandler<PrivateMessageChatReceived> {
    @Override
    public void handle(NetworkClient client, PrivateMessageChatReceived packet) {

        ModCore.getInstance().getMessageHandler().handleMessages(packet);

    }
}
