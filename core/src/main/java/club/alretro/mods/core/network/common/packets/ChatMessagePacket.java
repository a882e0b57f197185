/*
 * Carries one chat string in a public field; the empty constructor leaves it null.
 */
package club.alretro.mods.core.network.common.packets;

public class ChatMessagePacket implements Packet {
    public String message;

    public ChatMessagePacket() {
    }

    public ChatMessagePacket(String message) {
        this.message = message;
    }
}
