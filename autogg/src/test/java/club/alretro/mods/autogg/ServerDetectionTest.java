/*
 * Checks that the triggers schema returns the first server whose detector matches a connection,
 * going past entries whose pattern throws. It also checks that the server tracker keeps a
 * published result only for the connection that was connected last. Schemas are parsed from JSON
 * with Gson, the same way the mod loads them.
 */
package club.alretro.mods.autogg;

import club.alretro.mods.autogg.detectors.ConnectionInfo;
import club.alretro.mods.autogg.handlers.gg.ServerTracker;
import club.alretro.mods.autogg.tasks.data.Server;
import club.alretro.mods.autogg.tasks.data.TriggersSchema;
import com.google.gson.Gson;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ServerDetectionTest {
    private static TriggersSchema schema(String json) {
        return new Gson().fromJson(json, TriggersSchema.class);
    }

    @Test
    void findServerGivesTheFirstMatchAndPassesOverThrowingDetectors() {
        TriggersSchema schema = schema("{\"servers\":["
                + "{\"detectionHandler\":\"SERVERIP\",\"data\":\"(broken\"},"
                + "{\"detectionHandler\":\"SERVERBRAND\",\"data\":\"Brand.*\"},"
                + "{\"detectionHandler\":\"SERVERIP\",\"data\":\".*\\\\.example\\\\.net\"},"
                + "{\"detectionHandler\":\"SERVERIP\",\"data\":\"play\\\\.example\\\\.net\"}]}");
        Server[] servers = schema.getServers();

        // Both later IP entries match this address, and the earlier of them is returned. The
        // invalid first pattern does not end the search.
        assertSame(servers[2], schema.findServer(new ConnectionInfo(null, "play.example.net")));
        assertSame(servers[1], schema.findServer(new ConnectionInfo("BrandCord", "other.org")));
        // With both fields null, every detector returns false before any pattern is compiled, so
        // even the invalid pattern cannot throw.
        assertNull(schema.findServer(new ConnectionInfo(null, null)));
        // "vanilla" fails Brand.* and "other.org" fails both IP patterns, so no entry matches.
        assertNull(schema.findServer(new ConnectionInfo("vanilla", "other.org")));
        // A schema built with a null server array answers null instead of failing.
        assertNull(new TriggersSchema(null).findServer(new ConnectionInfo("a", "b")));
    }

    @Test
    void trackerKeepsOnlyResultsForTheCurrentConnection() {
        Server server = schema("{\"servers\":[{\"detectionHandler\":\"SERVERIP\",\"data\":\"a\"}]}").getServers()[0];
        ServerTracker tracker = new ServerTracker();
        // The two connections hold equal fields, so publish must tell them apart by which one was
        // connected last, not by their contents.
        ConnectionInfo earlier = new ConnectionInfo("b", "a");
        ConnectionInfo current = new ConnectionInfo("b", "a");
        tracker.connect(earlier);
        tracker.connect(current);

        // A result for a superseded connection is refused and sets no server.
        assertFalse(tracker.publish(earlier, server));
        assertNull(tracker.server());
        assertTrue(tracker.publish(current, server));
        assertSame(server, tracker.server());

        tracker.disconnect();
        assertNull(tracker.server());
        assertNull(tracker.connection());
    }
}
