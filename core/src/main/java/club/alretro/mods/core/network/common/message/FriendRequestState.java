package club.alretro.mods.core.network.common.message;

/**
 * A change to a friendship, as sent by a client or told to one. The _ME states tell the target what
 * the other side did.
 */
public enum FriendRequestState {
    INIT,
    OUTBOUND_CONFIRM,
    ACCEPT,
    DENY,
    CANCEL,
    REMOVE,
    BLOCK_OTHER,
    BLOCK_ME,
    UNBLOCK_OTHER,
    UNBLOCK_ME
}
