/*
 * Holds this client's loaded message groups keyed by UUID and carries all traffic about them to
 * and from the server through the network client. Outgoing actions send packets: sending a
 * message, creating a group, adding or removing a person, and loading older messages. Incoming
 * packets arrive through groupInfoUpdate, handleMessages and handleCreateGroup. Group creation is
 * a handshake in three steps: createGroup stores the callback under a random client id,
 * handleCreateGroup moves it to the server's group id, and groupInfoUpdate runs it when that
 * group's info first arrives. A sent message is shown at once and tracked in sending until a
 * received message carries its callback UUID back.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.gui.friends.FriendsGui;
import club.alretro.mods.core.gui.notification.Notifications;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.message.PrivateMessage;
import club.alretro.mods.core.network.common.message.PrivateMessageType;
import club.alretro.mods.core.network.common.packets.AddPersonToGroupPacket;
import club.alretro.mods.core.network.common.packets.CreateGroupRequest;
import club.alretro.mods.core.network.common.packets.CreateGroupResponse;
import club.alretro.mods.core.network.common.packets.GroupInfoReturnPacket;
import club.alretro.mods.core.network.common.packets.LoadMessagePacket;
import club.alretro.mods.core.network.common.packets.PrivateMessageChatReceived;
import club.alretro.mods.core.network.common.packets.PrivateMessageSendPacket;
import club.alretro.mods.core.network.common.packets.RemovePersonFromGroupPacket;
import club.alretro.mods.core.util.HelpersKt;
import club.alretro.mods.core.util.UUIDUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import kotlin.Pair;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;

public class ClientMessageHandler {
    private final ConcurrentHashMap<UUID, MessageGroup> groups = new ConcurrentHashMap<>();
    /**
     * Messages this client sent, keyed by the random callback UUID placed in the send packet. The
     * future completes with true when a received message carries that UUID. This class adds
     * entries and does not remove them.
     */
    private final ConcurrentHashMap<UUID, Pair<PrivateMessage, CompletableFuture<Boolean>>> sending = new ConcurrentHashMap<>();
    /**
     * Pending creation callbacks keyed by the random int sent in CreateGroupRequest. An entry is
     * removed when the response with that id arrives.
     */
    private final ConcurrentHashMap<Integer, Consumer<MessageGroup>> createGroupRequests = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, String> failedGroups = new ConcurrentHashMap<>();
    /**
     * Creation callbacks re-keyed by the server's group id, waiting for that group's first
     * GroupInfoReturnPacket.
     */
    private final ConcurrentHashMap<UUID, Consumer<MessageGroup>> createRequestToRealID = new ConcurrentHashMap<>();
    private final NetworkClient client;
    private final ModCore modCore;

    public ClientMessageHandler(NetworkClient instance) {
        this.client = instance;
        modCore = ModCore.getInstance();
    }

    /**
     * Updates group information from the server
     *
     * @param packet the packet to update from
     */
    public void groupInfoUpdate(GroupInfoReturnPacket packet) {
        // A group unknown to the client is built from the packet in full. For a known group only
        // participants, admins and name are refreshed, so its type, creation time and last
        // activity keep their first values.
        MessageGroup messageGroup = groups.get(packet.getTarget());
        if (messageGroup == null) {
            //This is a new group.
            messageGroup = new MessageGroup(packet.getType(), packet.getTarget(), packet.getCreated());
            messageGroup.setName(packet.getName());
            messageGroup.setLastActivity(packet.getLastMessage());
            messageGroup.setParticipantsAndAdmins(Arrays.asList(packet.getParticipants()), Arrays.asList(packet.getAdmins()));
            groups.put(packet.getTarget(), messageGroup);
            // The callback runs after the put, so the consumer can already find the new group
            // through getGroups.
            if (createRequestToRealID.containsKey(packet.getTarget())) {
                //this was a group we made
                Consumer<MessageGroup> consumer = createRequestToRealID.remove(packet.getTarget());
                consumer.accept(messageGroup);
            }
        } else {
            //It's an existing group. Update.
            messageGroup.getParticipantsRaw().clear();
            messageGroup.getParticipantsRaw().addAll(Arrays.asList(packet.getParticipants()));
            // Checked after the participant list has been replaced. When it fails, the group is
            // dropped from groups and its admins and name are left as they were.
            if (!messageGroup.isMember(UUIDUtil.getClientUUID())) {
                //We're not a member of this anymore!
                //remove our reference to the message group
                groups.remove(packet.getTarget());
                return;
            }
            messageGroup.getAdminsRaw().clear();
            messageGroup.getAdminsRaw().addAll(Arrays.asList(packet.getAdmins()));
            messageGroup.setName(packet.getName());
        }
    }

    /**
     * Registers a message callback on the group with the given UUID
     */
    public void registerCallback(UUID target, Consumer<List<PrivateMessage>> callback) {
        // A callback registered before the group's info packet has arrived is logged and
        // discarded, not kept for later.
        MessageGroup messageGroup = groups.get(target);
        if (messageGroup == null) {
            ModCore.logger.fatal("Cannot register callback if group cannot be found! " + target);
            return;
        }
        messageGroup.registerMessageCallback(callback);
    }

    /**
     * Add messages to appropriate groups
     */
    public void handleMessages(PrivateMessageChatReceived packet) {
        // index tracks the position in the packet's array because entries are replaced in place. A
        // message with format above 0 has its raw text Base64-decoded and swapped into the array,
        // so the rest of the loop and sendMessageUpdates see the decoded copy.
        int index = 0;
        for (PrivateMessage message : packet.getMessages()) {
            // Decoded as UTF-8, the charset sendMessage encodes with, whatever the machine's default.
            if (message.getFormat() > 0) {
                //this is a base64 message, parse it
                packet.getMessages()[index] = new PrivateMessage(
                        message.getSender(),
                        message.getTargetChannel(),
                        new String(Base64.getDecoder().decode(message.getRawMessage()), StandardCharsets.UTF_8),
                        message.getTime(),
                        message.getClientCallback(),
                        message.getFormat()
                );
            }
            // Re-read from the array so the rest of the loop works on the decoded message whenever
            // one was swapped in.
            message = packet.getMessages()[index];
            MessageGroup messageGroup = groups.get(message.getTargetChannel());
            if (messageGroup == null) {
                ModCore.logger.fatal("Received message in group " + message.getTargetChannel() + " but it is not loaded on client! This should not happen");
                // index must also advance on this early continue; otherwise later decoded messages
                // would be written into the wrong slot.
                index++;
                continue;
            }
            // Notifications fire only when all of these hold: notifications are enabled, the
            // message is under three seconds old by the local clock, it was not sent by this
            // client, and Minecraft.func_71410_x().field_71462_r is not a FriendsGui. For example,
            // a message stamped 5000 ms ago is added to its group silently.
            messageGroup.messageSent(message);
            //Fire the correct notifications
            if (ModCoreConfig.INSTANCE.getMessageReceivedNotifications()
                    && System.currentTimeMillis() - message.getTime() < TimeUnit.SECONDS.toMillis(3)
                    && !message.getSender().equals(UUIDUtil.getClientUUID())
                    && !(Minecraft.func_71410_x().field_71462_r instanceof FriendsGui)) {
                // Single-user groups use the direct-message wording with only the sender's name;
                // other groups also name the group.
                Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.messages"), (messageGroup.getType() == PrivateMessageType.SINGLE_USER ? I18n.func_135052_a("notification.message.newmessage_dm", UUIDUtil.getName(message.getSender()).join()) : I18n.func_135052_a("notification.message.newmessage", UUIDUtil.getName(message.getSender()).join(), messageGroup.getName())));
                // The title screen has no player to play the sound.
                if (ModCoreConfig.INSTANCE.getMessageSound() && Minecraft.func_71410_x().field_71439_g != null)
                    Minecraft.func_71410_x().field_71439_g.func_85030_a("note.pling", 1.0F, 1.0F);
            }

            // A callback UUID found in sending completes that future with true. Completing an
            // already completed future does nothing further, so a repeated copy changes nothing.
            UUID clientCallback = message.getClientCallback();
            if (clientCallback != null) {
                Pair<PrivateMessage, CompletableFuture<Boolean>> call = sending.get(clientCallback);
                if (call != null)
                    call.getSecond().complete(true);
            }
            index++;
        }
        // The whole array, now decoded, is passed on only after every message has been placed in
        // its group.
        HelpersKt.sendMessageUpdates(packet.getMessages(), this);
    }

    /**
     * Linear scan that returns the first single-user group whose participants include uuid, or
     * null. If several match, the one returned depends on the map's iteration order.
     */
    public MessageGroup findGroupBySinglePlayer(UUID uuid) {
        for (MessageGroup value : groups.values()) {
            if (value.getType() == PrivateMessageType.SINGLE_USER && value.getParticipants().contains(uuid))
                return value;
        }
        return null;
    }

    /**
     * Handle group creation response from the server.
     */
    public void handleCreateGroup(CreateGroupResponse response) {
        // A response whose client id has no pending request is ignored. On failure the callback is
        // dropped without being called. On success it is not run yet: it moves to
        // createRequestToRealID and runs from groupInfoUpdate.
        int clientId = response.getClientId();
        if (createGroupRequests.containsKey(clientId)) {
            Consumer<MessageGroup> callback = createGroupRequests.remove(clientId);
            if (response.isFailed()) {
                //we failed. Store the cause for checking later. The cause is user display-able.
                failedGroups.put(clientId, response.getFailCause());
                if (ModCoreConfig.INSTANCE.getMessageGroupUpdate())
                    Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.failedgroupcreation"), response.getFailCause());
            } else {
                createRequestToRealID.put(response.getGroupId(), callback);
                if (ModCoreConfig.INSTANCE.getMessageGroupUpdate())
                    Notifications.INSTANCE.pushNotification(I18n.func_135052_a("notification.title.groupcreated"), I18n.func_135052_a("notification.message.groupcreated"));
            }
        }
    }

    /**
     * Sends a message to a channel
     */
    public CompletableFuture<Boolean> sendMessage(UUID target, String contents) {
        // An unknown group throws NullPointerException instead of returning a failed future.
        MessageGroup messageGroup = groups.get(target);
        if (messageGroup == null)
            throw new NullPointerException("Group not found (" + target + ")");
        UUID uuid;
        while (sending.containsKey(uuid = UUID.randomUUID())) ;
        long time = System.currentTimeMillis();
        // The packet carries the contents Base64-encoded from UTF-8 bytes, while the local copy
        // below keeps the plain text with format 0. The same time and callback UUID go into both.
        this.client.send(new PrivateMessageSendPacket(
                target,
                Base64.getEncoder().encodeToString(contents.getBytes(StandardCharsets.UTF_8)),
                time,
                uuid
        ));
        PrivateMessage message = new PrivateMessage(UUIDUtil.getClientUUID(), target, contents, time, uuid, (byte) 0);
        messageGroup.messageSent(message);
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        // Nothing in this class completes the returned future with false or times it out; it
        // completes only when handleMessages sees this callback UUID.
        sending.put(uuid, new Pair<>(message, future));
        return future;
    }

    /**
     * Create a new group
     */
    public void createGroup(PrivateMessageType type, UUID[] people, Consumer<MessageGroup> callback) {
        // The random id is what links the server's CreateGroupResponse back to this callback.
        int clientRequestID = ThreadLocalRandom.current().nextInt();
        createGroupRequests.put(clientRequestID, callback);
        this.client.send(new CreateGroupRequest(
                type, people, clientRequestID
        ));
    }

    /**
     * Add a person to a group
     */
    public void addPerson(UUID group, UUID person) {
        // Throws for an unknown group, and does nothing when this client is not an admin. In this
        // class the group's participant list changes only when a later GroupInfoReturnPacket is
        // processed.
        MessageGroup messageGroup = groups.get(group);
        if (messageGroup == null)
            throw new NullPointerException("Cannot find group " + group);
        //check if we're an admin
        if (messageGroup.isAdmin(UUIDUtil.getClientUUID())) {
            this.client.send(new AddPersonToGroupPacket(
                    group, person
            ));
        }
    }

    /**
     * Remove a person from a group
     */
    public void removePerson(UUID group, UUID person) {
        // Same rules as addPerson: throws for an unknown group and sends nothing unless this
        // client is an admin.
        MessageGroup messageGroup = groups.get(group);
        if (messageGroup == null)
            throw new NullPointerException("Cannot find group " + group);
        //check if we're an admin
        if (messageGroup.isAdmin(UUIDUtil.getClientUUID())) {
            this.client.send(new RemovePersonFromGroupPacket(
                    group, person
            ));
        }

    }

    /**
     * True for the client callback of a message this client sent, whose echo it has already shown.
     */
    public boolean isSending(UUID clientCallback) {
        return sending.containsKey(clientCallback);
    }

    /**
     * Returns all loaded groups by their UUID
     */
    public ConcurrentHashMap<UUID, MessageGroup> getGroups() {
        // Returns the field itself, not a copy, so callers can change the handler's groups.
        return groups;
    }

    public void requestMoreMessages(UUID target, int amount) {
        // Asks for amount messages relative to the time of getMessages().last(), or relative to
        // the current time when the group holds no messages yet.
        MessageGroup messageGroup = groups.get(target);
        if (messageGroup == null) {
            ModCore.logger.fatal("Cannot request messages from a group that doesn't exist on our end.");
            return;
        }
        PrivateMessage last;
        if (messageGroup.getMessages().isEmpty()) {
            last = null;
        } else {
            last = messageGroup.getMessages().last();
        }
        long time = last == null ? System.currentTimeMillis() : last.getTime();

        this.client.send(new LoadMessagePacket(
                target,
                time,
                amount
        ));
    }
}
