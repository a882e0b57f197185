// Stand-in for the mod's relay and web API: a kryonet relay on 127.0.0.1:54555/54777 and a JDK web server, one process.
package club.alretro.mods.services;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.network.common.message.FriendRequestState;
import club.alretro.mods.core.network.common.message.PrivateMessage;
import club.alretro.mods.core.network.common.message.PrivateMessageType;
import club.alretro.mods.core.network.common.packets.*;
import club.alretro.mods.core.network.common.serilization.ModCoreSerialization;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Services {
    static final Gson GSON = new Gson();
    final Server relay = new Server(65536, 65536, new ModCoreSerialization());
    final HttpServer web;
    final Map<Connection, UUID> ids = new ConcurrentHashMap<>();
    final Map<UUID, Connection> online = new ConcurrentHashMap<>();
    final Map<UUID, String> names = new ConcurrentHashMap<>();
    final Map<String, UUID> joins = new ConcurrentHashMap<>();
    final Map<UUID, Set<UUID>> friends = new HashMap<>(), outgoing = new HashMap<>(), blocked = new HashMap<>(), subs = new HashMap<>();
    final Map<UUID, Group> groups = new LinkedHashMap<>();
    final Map<UUID, String> servers = new ConcurrentHashMap<>();
    final Map<Connection, List<Object>> early = new HashMap<>();
    /** Profiles by UUID: purchase_profile (only tests set a purchase) and cosmetic_settings. */
    public final Map<UUID, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Every packet received, as "NAME PacketClass", for the tests to read. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** The mods list the update check reads. */
    public volatile String mods;

    static class Group {
        final UUID id = UUID.randomUUID();
        final PrivateMessageType type;
        final long created = System.currentTimeMillis();
        final Set<UUID> members = new LinkedHashSet<>(), admins = new HashSet<>();
        final List<PrivateMessage> messages = new ArrayList<>();
        String name;
        long last;

        Group(PrivateMessageType type) {
            this.type = type;
        }
    }

    public Services(int webPort) throws IOException {
        mods = new String(Services.class.getResourceAsStream("/mods.json").readAllBytes(), StandardCharsets.UTF_8);
        relay.start();
        relay.bind(new InetSocketAddress("127.0.0.1", 54555), new InetSocketAddress("127.0.0.1", 54777));
        relay.addListener(new Listener() {
            @Override
            public void received(Connection c, Object o) {
                if (o instanceof Packet) synchronized (Services.this) {
                    handle(c, ids.get(c), o);
                }
            }

            @Override
            public void disconnected(Connection c) {
                UUID id = ids.remove(c);
                early.remove(c);
                if (id != null && online.remove(id, c)) synchronized (Services.this) {
                    tellSubscribers(id, new PlayerOnlinePacket(id, null, 0));
                }
            }
        });
        web = HttpServer.create(new InetSocketAddress("127.0.0.1", webPort), 0);
        web.createContext("/", this::web);
        web.start();
    }

    public void stop() {
        relay.stop();
        web.stop(0);
    }

    public JsonObject profile(UUID id) {
        return profiles.computeIfAbsent(id, k -> GSON.fromJson("{\"purchase_profile\":{},\"cosmetic_settings\":{}}", JsonObject.class));
    }

    void handle(Connection c, UUID me, Object o) {
        if (!(o instanceof InitPacket || o instanceof LoginPacket) && (me == null || online.get(me) != c)) {
            // The client queues packets before its log-in; they are taken once it is logged in.
            early.computeIfAbsent(c, k -> new ArrayList<>()).add(o);
            return;
        }
        log.add(names.getOrDefault(me == null ? new UUID(0, 0) : me, "?") + " " + o.getClass().getSimpleName());
        if (o instanceof InitPacket p) {
            ids.put(c, p.getPlayerUUID());
            c.sendTCP(new SendHashPacket(UUID.randomUUID().toString().replace("-", "")));
        } else if (o instanceof LoginPacket p) {
            // As the real relay asks the session service: this hash must have been joined by this player.
            boolean ok = me != null && me.equals(joins.remove(p.getHash()));
            c.sendTCP(new LoginReplyPacket(ok, false, ok ? UUID.randomUUID().toString() : null));
            if (!ok) return;
            names.put(me, p.getPlayerName());
            online.put(me, c);
            c.sendTCP(new CompleteFriendsUpdatePacket(set(friends, me), set(blocked, me), holders(blocked, me), holders(outgoing, me), set(outgoing, me)));
            for (Group g : groups.values()) if (g.members.contains(me)) c.sendTCP(info(g));
            tellSubscribers(me, new PlayerOnlinePacket(me, servers.get(me), 2));
            for (Object e : early.getOrDefault(c, List.of())) handle(c, me, e);
            early.remove(c);
        } else if (o instanceof FriendRequestUpdatePacket p) {
            friend(me, p.getTarget(), p.getState());
        } else if (o instanceof CreateGroupRequest p) {
            Group g = new Group(p.getType());
            g.members.add(me);
            g.members.addAll(Arrays.asList(p.getPeople()));
            if (g.members.size() < 2) {
                c.sendTCP(new CreateGroupResponse(p.getClientRequestID(), true, "A group needs at least one other person.", null));
                return;
            }
            g.admins.add(me);
            groups.put(g.id, g);
            c.sendTCP(new CreateGroupResponse(p.getClientRequestID(), false, null, g.id));
            groupInfo(g, g.members);
        } else if (o instanceof AddPersonToGroupPacket p) {
            Group g = groups.get(p.getGroup());
            if (g != null && g.admins.contains(me) && g.members.add(p.getPerson())) groupInfo(g, g.members);
        } else if (o instanceof RemovePersonFromGroupPacket p) {
            Group g = groups.get(p.getGroup());
            if (g == null || !g.admins.contains(me) || !g.members.remove(p.getPerson())) return;
            g.admins.remove(p.getPerson());
            groupInfo(g, List.of(p.getPerson()));
            groupInfo(g, g.members);
        } else if (o instanceof PrivateMessageSendPacket p) {
            Group g = groups.get(p.getTarget());
            if (g == null || !g.members.contains(me)) return;
            PrivateMessage m = new PrivateMessage(me, g.id, p.getContents(), g.last = System.currentTimeMillis(), p.getClientCallback(), (byte) 1);
            g.messages.add(m);
            for (UUID member : g.members) send(member, new PrivateMessageChatReceived(new PrivateMessage[]{m}));
        } else if (o instanceof LoadMessagePacket p) {
            Group g = groups.get(p.getTarget());
            if (g == null || !g.members.contains(me)) return;
            List<PrivateMessage> older = g.messages.stream().filter(m -> m.getTime() < p.getTime()).toList();
            older = older.subList(Math.max(0, older.size() - p.getAmount()), older.size());
            c.sendTCP(new PrivateMessageChatReceived(older.toArray(new PrivateMessage[0])));
        } else if (o instanceof SubscribeUpdatePacket p) {
            if (p.isAll()) subs.remove(me);
            else if (!p.isSubscribe()) set(subs, me, p.getUuid(), false);
            else {
                set(subs, me, p.getUuid(), true);
                c.sendTCP(new PlayerOnlinePacket(p.getUuid(), servers.get(p.getUuid()), online.containsKey(p.getUuid()) ? 2 : 0));
            }
        } else if (o instanceof PlayerOnlinePacket p) {
            servers.put(me, p.getServer());
            tellSubscribers(me, new PlayerOnlinePacket(me, p.getServer(), 2));
        } else if (o instanceof FlipStatePacket p) {
            tellSubscribers(me, new FlipStatePacket(me, p.getNewState()));
        } else if (o instanceof CosmeticStatePacket p) {
            profile(me).getAsJsonObject("cosmetic_settings").add(p.getType().name(), GSON.toJsonTree(p.getCfg()));
            tellSubscribers(me, new CosmeticRefreshPacket(me));
        }
    }

    void friend(UUID me, UUID other, FriendRequestState state) {
        FriendRequestState toOther = state;
        switch (state) {
            case INIT -> {
                if (friends.getOrDefault(me, Set.of()).contains(other) || !set(outgoing, me, other, true)) return;
                send(me, new FriendRequestUpdatePacket(other, FriendRequestState.OUTBOUND_CONFIRM));
            }
            case ACCEPT, DENY -> {
                if (!set(outgoing, other, me, false)) return;
                if (state == FriendRequestState.ACCEPT) {
                    set(friends, me, other, true);
                    set(friends, other, me, true);
                }
                send(me, new FriendRequestUpdatePacket(other, state));
            }
            case CANCEL -> {
                if (!set(outgoing, me, other, false)) return;
                send(me, new FriendRequestUpdatePacket(other, state));
            }
            case REMOVE -> {
                if (!set(friends, me, other, false)) return;
                set(friends, other, me, false);
                send(me, new FriendRequestUpdatePacket(other, state));
            }
            case BLOCK_OTHER, UNBLOCK_OTHER -> {
                if (!set(blocked, me, other, state == FriendRequestState.BLOCK_OTHER)) return;
                send(me, new FriendRequestUpdatePacket(other, state));
                toOther = state == FriendRequestState.BLOCK_OTHER ? FriendRequestState.BLOCK_ME : FriendRequestState.UNBLOCK_ME;
            }
            default -> {
                return;
            }
        }
        send(other, new FriendRequestUpdatePacket(me, toOther));
    }

    /** Adds or removes b in a's set; true when that changed it. */
    static boolean set(Map<UUID, Set<UUID>> map, UUID a, UUID b, boolean add) {
        Set<UUID> s = map.computeIfAbsent(a, k -> new HashSet<>());
        return add ? s.add(b) : s.remove(b);
    }

    static UUID[] set(Map<UUID, Set<UUID>> map, UUID a) {
        return map.getOrDefault(a, Set.of()).toArray(new UUID[0]);
    }

    /** Everyone whose set holds a. */
    static UUID[] holders(Map<UUID, Set<UUID>> map, UUID a) {
        return map.entrySet().stream().filter(e -> e.getValue().contains(a)).map(Map.Entry::getKey).toArray(UUID[]::new);
    }

    GroupInfoReturnPacket info(Group g) {
        g.name = g.members.stream().map(id -> names.getOrDefault(id, id.toString())).reduce((a, b) -> a + ", " + b).orElse("");
        return new GroupInfoReturnPacket(g.id, g.type, g.created, g.name, g.last, g.members.toArray(new UUID[0]), g.admins.toArray(new UUID[0]));
    }

    void groupInfo(Group g, Collection<UUID> to) {
        GroupInfoReturnPacket info = info(g);
        for (UUID id : to) send(id, info);
    }

    void tellSubscribers(UUID about, Packet packet) {
        for (UUID id : holders(subs, about)) send(id, packet);
    }

    void send(UUID to, Packet packet) {
        Connection c = online.get(to);
        if (c != null) c.sendTCP(packet);
    }

    /** Pushes a packet typed on the console to a named player, or lists whom a player is subscribed to. */
    public synchronized String command(String line) {
        String[] a = line.split(" ", 3);
        UUID to = a.length < 2 ? null : names.entrySet().stream().filter(e -> e.getValue().equalsIgnoreCase(a[1])).map(Map.Entry::getKey).findFirst().orElse(null);
        if (to != null && a[0].equals("subs")) return Arrays.stream(set(subs, to)).map(id -> names.getOrDefault(id, id.toString())).toList().toString();
        if (to == null || a.length < 3) return "usage: notification|chat|disconnect|data|purchase NAME ARGS, subs NAME (NAME online)";
        String[] b = a[2].split(" ", 2);
        switch (a[0]) {
            case "notification" -> send(to, new NotificationPacket(b[0], b.length > 1 ? b[1] : ""));
            case "chat" -> send(to, new ChatMessagePacket(a[2]));
            case "disconnect" -> send(to, new DisconnectPacket(a[2]));
            case "data" -> send(to, new GeneralDataPacket(b[0], b[1]));
            case "purchase" -> send(to, new PlayerPurchasePacket(CosmeticType.valueOf(a[2])));
            default -> {
                return "unknown command " + a[0];
            }
        }
        return "sent";
    }

    void web(HttpExchange ex) throws IOException {
        // BASE/HOST/PATH: the host part names the real service, the rest is routed here.
        String[] p = ex.getRequestURI().getPath().split("/", 3);
        String path = p.length < 3 ? "" : p[2];
        Object body = null;
        int status = 200;
        if (path.equals("session/minecraft/join")) {
            JsonObject join = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            String token = join.has("accessToken") ? join.get("accessToken").getAsString() : "";
            // Any non-empty accessToken is accepted with 204, while the public session service
            // answers 403 for a token that is not valid.
            status = token.isEmpty() ? 403 : 204;
            if (!token.isEmpty()) joins.put(join.get("serverId").getAsString(), uuid(join.get("selectedProfile").getAsString()));
        } else if (path.startsWith("api/v1/profile/")) {
            body = profile(UUID.fromString(path.substring(15)));
        } else if (path.startsWith("api/v1/status/")) {
            UUID id = UUID.fromString(path.substring(14));
            body = Map.of("online", online.containsKey(id), "server", servers.getOrDefault(id, ""));
        } else if (path.equals("api/v1/cosmetics/enabled")) {
            Map<String, Boolean> on = new TreeMap<>();
            for (CosmeticType t : CosmeticType.values()) on.put(t.name(), true);
            body = on;
        } else if (path.equals("mods")) {
            body = GSON.fromJson(mods, JsonObject.class);
        } else if (path.startsWith("name/") || path.startsWith("uuid/")) {
            String key = path.substring(5);
            Map.Entry<UUID, String> e = names.entrySet().stream().filter(n -> path.startsWith("name/") ? n.getKey().toString().equals(key) : n.getValue().equalsIgnoreCase(key)).findFirst().orElse(null);
            if (e == null) status = 404;
            else body = Map.of("id", e.getKey().toString(), "name", e.getValue());
        } else status = 404;
        byte[] out = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A UUID with or without dashes. */
    static UUID uuid(String s) {
        return UUID.fromString(s.length() == 32 ? s.replaceFirst("(.{8})(.{4})(.{4})(.{4})(.{12})", "$1-$2-$3-$4-$5") : s);
    }

    /** Arguments: [web port, default 54580]. Typed lines push packets to players (see command). */
    public static void main(String[] args) throws IOException {
        Services services = new Services(args.length > 0 ? Integer.parseInt(args[0]) : 54580);
        System.out.println("Relay on 127.0.0.1:54555/54777, web on http://127.0.0.1:" + services.web.getAddress().getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.equals("quit")) break;
            if (!line.isBlank()) System.out.println(services.command(line));
        }
        services.stop();
    }
}
