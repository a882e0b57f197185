/*
 * Shows a server notification by pushing its title and message to the shared Notifications
 * instance.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.NotificationPacket;

public class NotificationPacketHandler implements ClientPacketHandler<NotificationPacket> {
    @Override
    public void handle(NetworkClient client, NotificationPacket packet) {
        Notifications.INSTANCE.pushNotification(packet.getTitle(), packet.getMessage());
    }
}
