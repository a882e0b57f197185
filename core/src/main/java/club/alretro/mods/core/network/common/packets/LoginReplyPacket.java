/*
 * Answers a login with success and admin flags and an authHash string. The empty constructor
 * leaves both flags false and the hash null, so an unfilled reply reports no success.
 */
package club.alretro.mods.core.network.common.packets;

public class LoginReplyPacket implements Packet {
    private boolean success;
    private boolean admin;
    private String authHash;

    public LoginReplyPacket() {
    }

    public LoginReplyPacket(boolean success, boolean admin, String authHash) {
        this.success = success;
        this.admin = admin;
        this.authHash = authHash;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getAuthHash() {
        return authHash;
    }
}
