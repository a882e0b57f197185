/*
 * Keeps this client's view of friend and block relations as sets of UUIDs, and changes those sets
 * only when server packets are processed. A complete update packet replaces five of the sets at
 * once. A request update packet edits one or more sets according to its state and, when friend
 * notifications are enabled in the config, pushes a translated notification naming the other
 * player. The action methods check the current sets and send a FriendRequestUpdatePacket through
 * the network client, but leave the five relation sets as they are; denyFriend only records the
 * UUID in selfDenied. The change becomes visible when the matching update packet is later
 * processed.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.message.FriendRequestState;
import club.alretro.mods.core.network.common.packets.CompleteFriendsUpdatePacket;
import club.alretro.mods.core.network.common.packets.FriendRequestUpdatePacket;
import club.alretro.mods.core.util.UUIDUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.resources.I18n;

public class ClientFriendsHandler {

    private Set<UUID> friends = new HashSet<>();
    private Set<UUID> incomingRequests = new HashSet<>();
    private Set<UUID> outgoingRequests = new HashSet<>();
    /**
     * UUIDs whose incoming request this client denied itself. denyFriend fills it, and the DENY
     * branch of process consumes it when building the notification. A complete update does not
     * clear it.
     */
    private Set<UUID> selfDenied = new HashSet<>();
    private Set<UUID> blocked = new HashSet<>();
    /**
     * Players who have blocked this client (BLOCK_ME/UNBLOCK_ME). This is the reverse of blocked,
     * which holds players this client has blocked (BLOCK_OTHER/UNBLOCK_OTHER).
     */
    private Set<UUID> hasMeBlocked = new HashSet<>();
    private NetworkClient client;
    private ModCore modCore;

    public ClientFriendsHandler(NetworkClient client) {
        this.client = client;
        this.modCore = ModCore.getInstance();
    }

    /**
     * Replaces rather than merges: each set is rebuilt from the packet's arrays, so any UUID
     * missing from the packet is dropped and duplicates collapse into one entry. Views handed out
     * earlier by the getters wrap the old sets and will not see this update. selfDenied is left
     * unchanged.
     */
    public void process(CompleteFriendsUpdatePacket packet) {
        friends = new HashSet<>(Arrays.asList(packet.getFriends()));
        blocked = new HashSet<>(Arrays.asList(packet.getBlocked()));
        hasMeBlocked = new HashSet<>(Arrays.asList(packet.getBlockedMe()));
        incomingRequests = new HashSet<>(Arrays.asList(packet.getIncomingFriends()));
        outgoingRequests = new HashSet<>(Arrays.asList(packet.getOutGoingFriends()));
    }

    /**
     * Dispatches on the packet's state. ACCEPT and REMOVE clear the target from both request sets,
     * so nobody stays listed as pending once they are a friend or removed. INIT records an
     * incoming request and OUTBOUND_CONFIRM an outgoing one. A state not listed here changes
     * nothing.
     */
    public void process(FriendRequestUpdatePacket packet) {
        FriendRequestState state = packet.getState();
        UUID target = packet.getTarget();
        if (state == FriendRequestState.ACCEPT) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.acceptedfriend", UUIDUtil.getName(target).join()));
            this.friends.add(target);
            this.incomingRequests.remove(target);
            this.outgoingRequests.remove(target);
        } else if (state == FriendRequestState.OUTBOUND_CONFIRM) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.requestsuccess", UUIDUtil.getName(target).join()));
            this.outgoingRequests.add(target);
        } else if (state == FriendRequestState.REMOVE) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.removedfriend", UUIDUtil.getName(target).join()));
            this.friends.remove(target);
            this.incomingRequests.remove(target);
            this.outgoingRequests.remove(target);
        } else if (state == FriendRequestState.INIT) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.sentfriendrequest", UUIDUtil.getName(target).join()));
            this.incomingRequests.add(target);
        } else if (state == FriendRequestState.CANCEL) {
            // remove reports whether the target was in outgoingRequests. That choice picks the
            // "to" wording for a cancelled outgoing request and the "from" wording otherwise.
            boolean wasOutbound = this.outgoingRequests.remove(target);
            this.incomingRequests.remove(target);
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.cancelledfriendrequest",
                        wasOutbound ? I18n.func_135052_a("notification.message.cancelledfriendrequestto") : I18n.func_135052_a("notification.message.cancelledfriendrequestfrom"),
                        UUIDUtil.getName(target).join()
                ));
        } else if (state == FriendRequestState.DENY) {
            // selfDenied.remove both consumes the marker set by denyFriend and selects the _alt
            // message key when this client was the one denying.
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a(selfDenied.remove(target) ? "notification.message.deniedfriendrequest_alt" : "notification.message.deniedfriendrequest", UUIDUtil.getName(target).join()));
            this.incomingRequests.remove(target);
            this.outgoingRequests.remove(target);
        } else if (state == FriendRequestState.BLOCK_ME) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.blockedfriendrequest", UUIDUtil.getName(target).join()));
            hasMeBlocked.add(target);
        } else if (state == FriendRequestState.BLOCK_OTHER) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.hasblockedfriendrequest", UUIDUtil.getName(target).join()));
            blocked.add(target);
        } else if (state == FriendRequestState.UNBLOCK_ME) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.unblockedfriendrequest", UUIDUtil.getName(target).join()));
            hasMeBlocked.remove(target);
        } else if (state == FriendRequestState.UNBLOCK_OTHER) {
            if (ModCoreConfig.INSTANCE.getFriendNotifications())
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.friends"), I18n.func_135052_a("notification.message.hasunblockedfriendrequest", UUIDUtil.getName(target).join()));
            blocked.remove(target);
        }
    }

    /**
     * Each getter returns a read-only live view: it reflects later add or remove calls on the same
     * set, but not replacement by process(CompleteFriendsUpdatePacket).
     */
    public Collection<UUID> getFriends() {
        return Collections.unmodifiableCollection(friends);
    }

    public Collection<UUID> getIncomingRequests() {
        return Collections.unmodifiableCollection(incomingRequests);
    }

    public Collection<UUID> getOutgoingRequests() {
        return Collections.unmodifiableCollection(outgoingRequests);
    }

    public Collection<UUID> getBlocked() {
        return Collections.unmodifiableCollection(blocked);
    }

    public Collection<UUID> getHasMeBlocked() {
        return Collections.unmodifiableCollection(hasMeBlocked);
    }

    /**
     * Return codes are checked in this order: 2 if already a friend, 1 if a request to them is
     * already outgoing, 3 if they had requested us (accepted instead), and 1 again after a new
     * INIT request is sent. Example: a UUID in both outgoingRequests and incomingRequests returns
     * 1 without accepting.
     */
    public int addFriend(UUID uuid) {
        if (this.friends.contains(uuid))
            return 2;
        if (this.outgoingRequests.contains(uuid))
            return 1;
        if (this.incomingRequests.contains(uuid)) {
            acceptFriend(uuid);
            return 3;
        }
        this.client.send(new FriendRequestUpdatePacket(uuid, FriendRequestState.INIT));
        return 1;
    }

    /**
     * @return True if operation was successfully sent, false if there is no incoming request from them
     */
    public boolean acceptFriend(UUID uuid) {
        if (!this.incomingRequests.contains(uuid))
            return false;
        // The local sets are not edited here; they change when an ACCEPT update packet is
        // processed.
        this.client.send(new FriendRequestUpdatePacket(uuid, FriendRequestState.ACCEPT));
        return true;
    }

    /**
     * @return 0 if ok, 1 if cancelled, 2 if no result
     */
    public int denyFriend(UUID uuid) {
        // An outgoing request takes priority: "denying" someone we asked becomes a cancel, even if
        // they also sent us a request.
        if (this.outgoingRequests.contains(uuid)) {
            cancelFriend(uuid);
            return 1;
        }
        if (!this.incomingRequests.contains(uuid))
            return 2;
        // Recorded before sending, so the DENY update that follows can tell this client did the
        // denying and pick the alternative text.
        this.selfDenied.add(uuid);
        this.client.send(new FriendRequestUpdatePacket(uuid, FriendRequestState.DENY));
        return 0;
    }

    public boolean removeFriend(UUID uuid) {
        if (!this.friends.contains(uuid))
            return false;
        this.client.send(new FriendRequestUpdatePacket(uuid, FriendRequestState.REMOVE));
        return true;
    }

    /**
     * Only outgoing requests can be cancelled here; an incoming request is turned down through
     * denyFriend.
     */
    public boolean cancelFriend(UUID uuid) {
        if (!this.outgoingRequests.contains(uuid))
            return false;
        this.client.send(new FriendRequestUpdatePacket(uuid, FriendRequestState.CANCEL));
        return true;
    }

    /**
     * Blocks the specified UUID
     *
     * @param uuid uuid to block
     * @return true if blocked, false if already blocked
     */
    public boolean block(UUID uuid) {
        // Only blocked is consulted, not hasMeBlocked, so a player who has blocked us can still be
        // blocked back.
        if (this.blocked.contains(uuid))
            return false;
        this.client.send(new FriendRequestUpdatePacket(uuid, FriendRequestState.BLOCK_OTHER));
        return true;
    }

    /**
     * Unblocks the specified UUID
     *
     * @param uuid uuid to unblock
     * @return true if unblocked, false if already unblocked
     */
    public boolean unblock(UUID uuid) {
        if (!this.blocked.contains(uuid))
            return false;
        this.client.send(new FriendRequestUpdatePacket(uuid, FriendRequestState.UNBLOCK_OTHER));
        return true;
    }
}
