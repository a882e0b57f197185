/*
 * Routes each object KryoNet delivers to a handler chosen by the packet's exact runtime class. The
 * constructor fills a class-to-handler map once and then publishes itself as the static instance.
 * received() runs on the single-thread listener executor that NetworkClient sets up, so handlers
 * never run concurrently with each other. Objects that are not Packets, and packet classes with no
 * entry, are dropped without any log.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.ChatMessagePacket;
import club.alretro.mods.core.network.common.packets.CompleteFriendsUpdatePacket;
import club.alretro.mods.core.network.common.packets.CosmeticRefreshPacket;
import club.alretro.mods.core.network.common.packets.CreateGroupResponse;
import club.alretro.mods.core.network.common.packets.DisconnectPacket;
import club.alretro.mods.core.network.common.packets.FlipStatePacket;
import club.alretro.mods.core.network.common.packets.FriendRequestUpdatePacket;
import club.alretro.mods.core.network.common.packets.GeneralDataPacket;
import club.alretro.mods.core.network.common.packets.GroupInfoReturnPacket;
import club.alretro.mods.core.network.common.packets.LoginReplyPacket;
import club.alretro.mods.core.network.common.packets.NotificationPacket;
import club.alretro.mods.core.network.common.packets.Packet;
import club.alretro.mods.core.network.common.packets.PlayerOnlinePacket;
import club.alretro.mods.core.network.common.packets.PlayerPurchasePacket;
import club.alretro.mods.core.network.common.packets.PrivateMessageChatReceived;
import club.alretro.mods.core.network.common.packets.SendHashPacket;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.HashMap;

public class ClientPacketManager extends Listener {
    public static ClientPacketManager instance;
    private NetworkClient client;
    /**
     * Keyed by exact class, so a subclass of a registered packet finds no handler. The raw handler
     * type lets received() pass any Packet through.
     */
    private HashMap<Class<? extends Packet>, ClientPacketHandler> handler = new HashMap<>();

    public ClientPacketManager(NetworkClient client) {
        this.client = client;
        this.register();
        // Every new manager replaces the static instance, once its handlers are in; NetworkClient builds one per client.
        instance = this;
    }

    public static ClientPacketManager getInstance() {
        return instance;
    }

    // Other mods register their ModCoreDataProxy here.
    public GeneralDataHandler getGeneralDataHandler() {
        // Returns the one GeneralDataHandler created in register(). Proxies added to it receive
        // every later GeneralDataPacket for their mod id.
        return (GeneralDataHandler) handler.get(GeneralDataPacket.class);
    }


    /**
     * Maps one handler to each packet class. A second call replaces every handler with a fresh
     * object, and the old GeneralDataHandler's proxies go with it.
     */
    public void register() {
        handler.put(SendHashPacket.class, new SendHashHandler());
        handler.put(LoginReplyPacket.class, new LoginReplyHandler());
        handler.put(ChatMessagePacket.class, new ChatMessageHandler());
        handler.put(FlipStatePacket.class, new FlipUpdateHandler());
        handler.put(DisconnectPacket.class, new DisconnectPacketHandler());
        handler.put(PlayerOnlinePacket.class, new OnlineStatusPacketHandler());
        handler.put(FriendRequestUpdatePacket.class, new FriendStatusUpdatePacketHandler());
        handler.put(CompleteFriendsUpdatePacket.class, new FriendUpdateAllPacketHandler());
        handler.put(GroupInfoReturnPacket.class, new GroupInfoReturnPacketHandler());
        handler.put(PrivateMessageChatReceived.class, new PrivateMessageChatReceivedHandler());
        handler.put(CreateGroupResponse.class, new CreateGroupResponseHandler());
        handler.put(CosmeticRefreshPacket.class, new CosmeticRefreshHandler());
        handler.put(NotificationPacket.class, new NotificationPacketHandler());
        handler.put(PlayerPurchasePacket.class, new PurchaseHandler());
        handler.put(GeneralDataPacket.class, new GeneralDataHandler());

    }

    @Override
    public void received(Connection connection, Object o) {
        if (o instanceof Packet) {
            // The lookup uses getClass(), not instanceof, so only an exactly registered class
            // matches.
            ClientPacketHandler packetHandler = handler.get(o.getClass());
            if (packetHandler == null) return;
            // Passes the NetworkClient that built this manager.
            packetHandler.handle(client, (Packet) o);
        }
    }
}
