/*
 * Carries a notification as a title and a message string, set by the two-argument constructor; the
 * empty one leaves both null.
 */
package club.alretro.mods.core.network.common.packets;

public class NotificationPacket implements Packet {
    private String title;
    private String message;

    public NotificationPacket() {
    }

    public NotificationPacket(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
