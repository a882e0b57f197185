/*
 * Channel kind, read by the group creation and group info packets.
 */
package club.alretro.mods.core.network.common.message;

public enum PrivateMessageType {
    SINGLE_USER,
    GROUP
}
