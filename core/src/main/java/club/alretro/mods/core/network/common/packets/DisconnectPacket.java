/*
 * Carries one message string for a disconnect; the empty constructor leaves it null.
 */
package club.alretro.mods.core.network.common.packets;

public class DisconnectPacket implements Packet {
    private String message;

    public DisconnectPacket() {
    }

    public DisconnectPacket(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
