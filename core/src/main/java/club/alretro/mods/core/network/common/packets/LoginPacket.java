/*
 * Carries a hash string and the player's name for logging in; both are set once by the only
 * constructor.
 */
package club.alretro.mods.core.network.common.packets;

public class LoginPacket implements Packet {
    private String hash;
    private String playerName;

    public LoginPacket(String hash, String playerName) {
        this.hash = hash;
        this.playerName = playerName;
    }

    public String getHash() {
        return hash;
    }

    public String getPlayerName() {
        return playerName;
    }
}
