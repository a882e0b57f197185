package club.alretro.mods.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The mod's jobs end to end: the services run in this JVM, each client is a console host process fed typed lines.
 */
class JobsTest {
    static final int WEB = 54590;
    static Services services;
    static Path dir;

    @BeforeAll
    static void start() throws IOException {
        services = new Services(WEB);
        dir = Files.createTempDirectory("modcore-jobs");
    }

    @AfterAll
    static void stop() {
        services.stop();
    }

    static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(50))
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
    }

    /** A game with the mod, started by the console host as a player would. */
    static class Client implements AutoCloseable {
        final List<String> out = new CopyOnWriteArrayList<>();
        final Process process;
        final Writer in;
        final Path game;

        Client(String name, String token, String config) throws Exception {
            game = dir.resolve(name);
            if (config != null) {
                Files.createDirectories(game.resolve("modcore"));
                Files.writeString(game.resolve("modcore/config.toml"), config);
            }
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                    "-Dmodcore.relay=127.0.0.1", "-Dmodcore.web=http://127.0.0.1:" + WEB,
                    "-Dfml.coreMods.load=club.alretro.mods.core.forge.ModCoreLoadingPlugin",
                    "net.minecraft.client.main.Main", "--username", name, "--token", token, "--gameDir", game.toString())
                    .redirectErrorStream(true).start();
            in = process.outputWriter();
            Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines().forEach(out::add));
            reader.setDaemon(true);
            reader.start();
            await("Ready:");
        }

        void send(String... lines) throws IOException {
            for (String line : lines) in.write(line + "\n");
            in.flush();
        }

        boolean printed(int from, String text) {
            return out.stream().skip(from).anyMatch(l -> l.contains(text));
        }

        void await(String text) throws InterruptedException {
            waitFor(text + " in " + out, () -> printed(0, text));
        }

        /** Asks for the screen every tick (notifications only show for a few) until TEXT is on it. */
        void awaitShown(String text, String... before) throws Exception {
            int from = out.size();
            for (long end = System.currentTimeMillis() + 20_000; !printed(from, text); Thread.sleep(40)) {
                if (System.currentTimeMillis() > end) fail("Not shown: " + text);
                send(before);
                send("screen");
            }
        }

        @Override
        public void close() throws Exception {
            send("quit");
            if (!process.waitFor(10, TimeUnit.SECONDS)) process.destroyForcibly();
        }
    }

    @Test
    void startsLogsInOnFirstTickAndChecksForUpdates() throws Exception {
        try (Client ada = new Client("Ada", "t", null);
             Client quiet = new Client("Quiet", "t", "[privacy.general]\nsend_current_server = false\n");
             Client nul = new Client("Nul", "", null)) {
            assertTrue(Files.isRegularFile(ada.game.resolve("modcore/config.toml")));
            assertTrue(Files.readString(quiet.game.resolve("modcore/config.toml")).contains("send_current_server = false"));
            waitFor("log-in", () -> services.online.containsKey(id("Ada")) && services.online.containsKey(id("Quiet")));
            nul.await("Unable to authenticate with Mojang");
            assertFalse(services.online.containsKey(id("Nul")));

            ada.send("/refreshpurchases");
            ada.await("[CHAT] Refreshing your purchases...");
            ada.awaitShown("club.alretro.mods.core.gui.friends.FriendsGui", "key OPEN_MCFRIENDS");
            ada.awaitShown("Screen: club.alretro.vigilance.gui.SettingsGui", "/modcore");
            ada.awaitShown("Screen: club.alretro.mods.core.gui.studio.CosmeticStudioGui", "/cosmeticstudio");

            // Only the mod whose listed release is newer is announced: Forge is even, mcp older.
            ada.awaitShown("ModCore is out of date!", "menu");
            assertFalse(ada.printed(0, "Minecraft Forge is out of date") || ada.printed(0, "Minecraft Coder Pack is out of date"));

            waitFor("Ada's server", () -> services.log.contains("Ada PlayerOnlinePacket"));
            // Joining a server sends its address, unless the setting is off.
            quiet.send("world play.example.net");
            ada.send("world play.example.net");
            waitFor("Ada's address", () -> "play.example.net".equals(services.servers.get(id("Ada"))));
            assertFalse(services.log.contains("Quiet PlayerOnlinePacket"));
        }
    }

    @Test
    void friendRequestsReachBothSides() throws Exception {
        try (Client a = new Client("Alice", "t", null); Client b = new Client("Bobby", "t", null)) {
            waitFor("log-in", () -> services.online.containsKey(id("Alice")) && services.online.containsKey(id("Bobby")));
            a.send("/mcfriends add Bobby");
            b.awaitShown("Alice sent you a friend request.");
            a.awaitShown("Friend request sent to Bobby.");
            b.send("/mcfriends accept Alice");
            a.awaitShown("You are now friends with Bobby.");
            a.send("/mcfriends remove Bobby");
            b.awaitShown("Alice is no longer your friend.");
            a.send("/mcfriends add Bobby");
            a.awaitShown("Friend request sent to Bobby.");
            a.send("/mcfriends cancel Bobby");
            b.awaitShown("The friend request from Alice was cancelled.");
            a.send("/mcfriends block Bobby");
            b.awaitShown("Alice blocked you.");
            a.send("/mcfriends unblock Bobby");
            b.awaitShown("Alice unblocked you.");
            a.send("/mcfriends add Nobody");
            a.awaitShown("An unexpected error occurred.");
        }
    }

    @Test
    void messagesArriveAndOlderOnesLoad() throws Exception {
        try (Client c = new Client("Cara", "t", null)) {
            Object first;
            try (Client d = new Client("Dan", "t", null)) {
                waitFor("log-in", () -> services.online.containsKey(id("Cara")) && services.online.containsKey(id("Dan")));
                // Looking at Dan subscribes to him; the add-friend key sends the request.
                c.send("player Dan");
                waitFor("subscription", () -> services.command("subs Cara").contains("Dan"));
                c.send("key ADD_FRIEND");
                c.await("[CHAT] Sending a friend request to Dan...");
                d.awaitShown("Cara sent you a friend request.");
                d.send("/mcfriends accept Cara");
                c.awaitShown("You are now friends with Dan.");
                // Leaving the world for the title screen drops Dan; the new world holds only Cara.
                c.send("menu", "world");
                waitFor("unsubscription", () -> services.command("subs Cara").equals("[Cara]"));
                c.send("key ADD_FRIEND");
                c.await("[CHAT] Look at a player to add them as a friend.");

                c.send("/mcfriends");
                c.awaitShown("Your group was created.");
                c.awaitShown("Type your message here...", "click Dan");
                c.send("click Type your message here...", "type hello there");
                d.awaitShown("New message from Cara.");
                d.await("[SOUND] minecraft:note.pling");
                // Both messages that came while the chat was closed show when it opens.
                c.send("type second line");
                waitFor("second message", () -> services.log.stream().filter(l -> l.equals("Cara PrivateMessageSendPacket")).count() == 2);
                d.send("/mcfriends");
                // The preview shows the newest; the older one shows only in the chat, opened once.
                d.awaitShown("second line");
                d.send("click second line");
                d.awaitShown("Type your message here...");
                d.awaitShown("hello there");
                first = services.online.get(id("Dan"));
            }
            // A fresh game has no messages until the chat asks for the older ones.
            try (Client d = new Client("Dan", "t", null)) {
                waitFor("log-in", () -> services.online.containsKey(id("Dan")) && services.online.get(id("Dan")) != first);
                d.send("/mcfriends");
                d.awaitShown("Type your message here...", "click Cara");
                d.awaitShown("hello there");
            }
        }
    }

    @Test
    void relayLinesAndPurchasesReachThePlayer() throws Exception {
        try (Client f = new Client("Finn", "t", null)) {
            waitFor("log-in", () -> services.online.containsKey(id("Finn")));
            assertEquals("sent", services.command("chat Finn a line from the relay"));
            f.await("[CHAT] a line from the relay");
            services.command("notification Finn Hello A pushed notification");
            f.awaitShown("A pushed notification");
            services.command("data Finn dataprobe {\"text\":\"payload\"}");
            f.await("[DATA] payload");
            services.command("purchase Finn FLIP");
            f.awaitShown("has been processed!");

            // The flip keys stay off until the profile says FLIP is paid and is refreshed.
            f.send("key FLIP_TOGGLE");
            f.await("No key bind FLIP_TOGGLE");
            services.profile(id("Finn")).getAsJsonObject("purchase_profile").addProperty("FLIP", true);
            f.send("/refreshpurchases");
            waitFor("flip", () -> {
                try {
                    f.send("key FLIP_TOGGLE");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                return services.log.contains("Finn FlipStatePacket");
            });

            services.command("disconnect Finn Closed by the relay");
            f.await("[CHAT] Closed by the relay");
        }
    }
}
