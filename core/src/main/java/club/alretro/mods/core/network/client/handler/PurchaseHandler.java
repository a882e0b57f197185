/*
 * On a purchase confirmation, shows a notification naming the cosmetic, then reloads the local
 * player's profile.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.PlayerPurchasePacket;
import club.alretro.mods.core.util.UUIDUtil;

import net.minecraft.client.resources.I18n;

public class PurchaseHandler implements ClientPacketHandler<PlayerPurchasePacket> {
    @Override
    public void handle(NetworkClient client, PlayerPurchasePacket packet) {
        // The displayed name is the I18n translation of "cosmetics." followed by the packet's
        // type.
        Notifications.INSTANCE.pushNotification("Purchase", "Your purchase of " + I18n.func_135052_a("cosmetics." + packet.getType()) + " has been processed!");
        // Refreshes the client's own UUID, not a UUID taken from the packet.
        ProfileManager.refreshProfile(UUIDUtil.getClientUUID());

    }
}
