/*
 * Holds one message group's membership and history: participant and admin UUID sets, a
 * newest-first message set, a name, activity times and new-message callbacks. makeAdmin only
 * promotes existing participants, and revokeAdmin and removePerson refuse to drop the last admin,
 * while setParticipantsAndAdmins replaces both sets without those checks. Equality and hashing use
 * only the identifier, so two groups with the same UUID collapse into one entry in hash
 * collections whatever their members.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.network.common.message.PrivateMessage;
import club.alretro.mods.core.network.common.message.PrivateMessageType;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MessageGroup {
    private final PrivateMessageType type;
    private final UUID identifier;
    private final Set<UUID> participants = new HashSet<>();
    private final Set<UUID> admins = new HashSet<>();
    /**
     * Ordered by time descending, newest first; because the TreeSet treats a comparison of 0 as
     * equal, a second message with the same time as a stored one is not added.
     */
    private final TreeSet<PrivateMessage> messages = new TreeSet<>(Comparator.comparingLong(PrivateMessage::getTime).reversed());
    private final long created;
    private long lastActivity = 0;
    private String name;
    /**
     * Nothing in this class invokes these; the CopyOnWriteArrayList lets callers iterate over a
     * snapshot while others register.
     */
    private List<Consumer<List<PrivateMessage>>> newMessageCallbacks = new CopyOnWriteArrayList<>();

    public MessageGroup(PrivateMessageType type, UUID identifier, long created) {
        this.type = type;
        this.identifier = identifier;
        this.created = created;
    }

    public List<Consumer<List<PrivateMessage>>> getNewMessageCallbacks() {
        return newMessageCallbacks;
    }

    public void registerMessageCallback(Consumer<List<PrivateMessage>> consumer) {
        newMessageCallbacks.add(consumer);
    }

    public long getCreated() {
        return created;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAdmin(UUID uuid) {
        return admins.contains(uuid);
    }

    public void addPerson(UUID uuid) {
        participants.add(uuid);
    }

    public void setParticipantsAndAdmins(Collection<UUID> participants, Collection<UUID> admins) {
        this.participants.clear();
        this.participants.addAll(participants);
        this.admins.clear();
        this.admins.addAll(admins);
    }

    public void makeAdmin(UUID uuid) {
        if (!participants.contains(uuid)) {
            return;
        }
        this.admins.add(uuid);
    }

    public void revokeAdmin(UUID uuid) {
        // Once exactly one admin remains, any revoke is refused, even for a UUID that is not an
        // admin.
        if (!participants.contains(uuid) || admins.size() == 1) {
            return;
        }
        this.admins.remove(uuid);
    }

    public void removePerson(UUID uuid) {
        // The sole admin cannot leave; anyone else is removed from both sets.
        if (admins.contains(uuid) && admins.size() == 1) {
            return;
        }
        this.participants.remove(uuid);
        this.admins.remove(uuid);
    }

    public PrivateMessageType getType() {
        return type;
    }

    public UUID getIdentifier() {
        return identifier;
    }

    public void messageSent(PrivateMessage message) {
        // Stamped with the local clock at call time, not with the message's own time.
        lastActivity = System.currentTimeMillis();
        // Drops any stored entry whose non-null client callback equals the incoming one; when the
        // incoming callback is null nothing matches, because a non-null object's equals(null) is
        // false.
        messages.removeIf(next -> next.getClientCallback() != null && next.getClientCallback().equals(message.getClientCallback()));
        // Stores a rebuilt copy with null as the fifth constructor argument rather than the passed
        // object.
        messages.add(new PrivateMessage(message.getSender(), message.getTargetChannel(), message.getRawMessage(), message.getTime(), null, message.getFormat()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageGroup that = (MessageGroup) o;
        return Objects.equals(identifier, that.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier);
    }

    public TreeSet<PrivateMessage> getMessages() {
        return messages;
    }

    public long getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(long lastActivity) {
        this.lastActivity = lastActivity;
    }

    public Set<UUID> getParticipants() {
        // Copies, so callers can't change membership through them; the Raw getters below return
        // the live sets.
        return new HashSet<>(participants);
    }

    public Set<UUID> getAdmins() {
        return new HashSet<>(admins);
    }

    public Set<UUID> getAdminsRaw() {
        return admins;
    }

    public Set<UUID> getParticipantsRaw() {
        return participants;
    }

    public boolean isMember(UUID uuid) {
        return participants.contains(uuid);
    }
}
