/*
 * Starts the mod once per test JVM against an in-process HTTP server and records what the game
 * would draw or show. start() serves the bodies in the web map, points WebUtil at that server,
 * replaces the texture manager, font renderer and player with recording subclasses, and then
 * initializes ModCore. Each test calls start() or recordSent() first and then reads the shared
 * lists. Because every static here is shared across tests, a test clears the lists it checks
 * before acting. The remaining helpers build profile JSON, walk Elementa component trees and poll
 * for conditions set on other threads.
 */
package club.alretro.mods.core;

import club.alretro.elementa.UIComponent;
import club.alretro.elementa.components.UIText;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.Packet;
import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import java.util.stream.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.*;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The mod started once against a local web API (paths below ModCore.API_URL), recording binds, text and chat. */
public final class TestGame {
    /**
     * Bodies keyed by request path once the part matching ModCore.API_URL without its first seven
     * characters is cut out, so "/profile/UUID" answers GET API_URL/profile/UUID; a path with no
     * entry gets a 404 with no body.
     */
    public static final Map<String, byte[]> web = new ConcurrentHashMap<>();
    public static final List<ResourceLocation> bound = new CopyOnWriteArrayList<>();
    public static final List<String> text = new CopyOnWriteArrayList<>(), chat = new CopyOnWriteArrayList<>();
    /**
     * One id per JVM run, used for both the session and the local player, so the mod treats that
     * player as itself.
     */
    public static final UUID SELF = UUID.randomUUID();
    public static Minecraft mc;

    /**
     * Synchronized and idempotent: the first caller builds everything, and later callers, on any
     * thread, get the same Minecraft back.
     */
    public static synchronized Minecraft start() throws Exception {
        if (mc != null) return mc;
        // Port 0 lets the system pick a free port, which is read back from the bound address
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = web.get(ex.getRequestURI().getPath().replace(ModCore.API_URL.substring(7), ""));
            // A length of -1 sends headers only, so the 404 has no body; with 200 the exact body
            // length is declared before writing.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("modcore.web", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("modcore.relay", "127.0.0.1");
        // Every CosmeticType is listed as true, because a type that is missing from this answer is
        // switched off.
        web.put("/cosmetics/enabled", owned(CosmeticType.values()).getBytes());
        Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
        File dir = Files.createTempDirectory("modcore").toFile();
        // The session takes the same UUID written without dashes.
        mc = new Minecraft(new Session("Tester", SELF.toString().replace("-", ""), "token"), dir);
        // Each override records into the static lists instead of drawing: bound textures, rendered
        // strings (returning x as the width), and the plain text of chat messages.
        mc.textureManager = new TextureManager() { public void func_110577_a(ResourceLocation l) { TestGame.bound.add(l); } };
        mc.field_71466_p = new FontRenderer() { public int func_78276_b(String s, int x, int y, int c) { text.add(s); return x; } };
        mc.field_71439_g = new EntityPlayerSP(new GameProfile(SELF, "Tester")) { public void func_145747_a(IChatComponent m) { chat.add(m.func_150260_c()); } };
        // The friends handler is only checked for after networkInit, and the check is a poll
        // because it may appear after this call returns.
        ModCore.getInstance().initialize(dir);
        ModCore.getInstance().networkInit();
        await(() -> ModCore.getInstance().getClientFriendsHandler() != null);
        return mc;
    }

    public static final List<Packet> sent = new CopyOnWriteArrayList<>();

    /** Records what the client queues for the relay (nothing listens in tests). */
    public static void recordSent() throws Exception {
        start();
        sent.clear();
        // The private packet queue of the NetworkClient singleton is replaced by one whose add
        // also copies into sent. Only packets passed to add are recorded, and they are still
        // queued as usual.
        Field queue = NetworkClient.class.getDeclaredField("packetQueue");
        queue.setAccessible(true);
        queue.set(NetworkClient.getInstance(), new ConcurrentLinkedQueue<Packet>() {
            public boolean add(Packet p) { sent.add(p); return super.add(p); }
        });
    }

    /**
     * For example, profile(id, "{}", TOP_HAT) stores
     * {"cosmetic_settings":{},"purchase_profile":{"TOP_HAT":true}} under "/profile/" + id.
     */
    public static void profile(UUID uuid, String settings, CosmeticType... paid) {
        web.put("/profile/" + uuid, ("{\"cosmetic_settings\":" + settings + ",\"purchase_profile\":" + owned(paid) + "}").getBytes());
    }

    /**
     * Joins "NAME":true pairs into a JSON object; with no types it yields "{}".
     */
    static String owned(CosmeticType... types) {
        return Stream.of(types).map(t -> "\"" + t + "\":true").collect(Collectors.joining(",", "{", "}"));
    }

    /**
     * Pre-order, depth-first: the component itself, then each child's whole subtree in child
     * order.
     */
    public static Stream<UIComponent> tree(UIComponent c) {
        return Stream.concat(Stream.of(c), c.getChildren().stream().flatMap(TestGame::tree));
    }

    public static List<String> texts(UIComponent c) {
        return tree(c).filter(t -> t instanceof UIText).map(t -> ((UIText) t).getText()).collect(Collectors.toList());
    }

    public static void click(UIComponent root, String text) {
        // Clicks the first text that matches exactly; if none matches, get() throws
        // NoSuchElementException.
        tree(root).filter(t -> t instanceof UIText && ((UIText) t).getText().equals(text)).findFirst().get().click();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about five seconds. The final check is asserted, so a
        // condition that never holds fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
