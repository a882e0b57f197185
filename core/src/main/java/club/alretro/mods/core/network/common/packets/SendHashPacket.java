/*
 * Carries a single hash string and nothing else; the empty constructor leaves it null.
 */
package club.alretro.mods.core.network.common.packets;

public class SendHashPacket implements Packet {
    private String hash;

    public SendHashPacket() {
    }

    public SendHashPacket(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }
}
