/*
 * Handler for one packet type. ClientPacketManager calls handle with the owning client and the
 * packet.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.Packet;

public interface ClientPacketHandler<U extends Packet> {
    void handle(NetworkClient client, U packet);
}
