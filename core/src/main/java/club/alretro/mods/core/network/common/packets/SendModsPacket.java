/*
 * Carries the mod ids as one array, set by construction.
 */
package club.alretro.mods.core.network.common.packets;

public class SendModsPacket implements Packet {
    private String[] modIds;

    public SendModsPacket(String[] modIds) {
        this.modIds = modIds;
    }
}
