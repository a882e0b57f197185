package club.alretro.mods.autogg.handlers.gg;

import club.alretro.mods.autogg.detectors.ConnectionInfo;
import club.alretro.mods.autogg.tasks.data.Server;

import org.jetbrains.annotations.Nullable;

/**
 * Owns the session's connection facts and publishes detection results for the current connection
 * only. A result computed for any other connection instance is discarded.
 */
public final class ServerTracker {
    private ConnectionInfo connection;
    private Server server;

    public synchronized void connect(ConnectionInfo connection) {
        this.connection = connection;
        // A new connection has no server until a matching publish.
        this.server = null;
    }

    public synchronized void disconnect() {
        connection = null;
        server = null;
    }

    @Nullable
    public synchronized ConnectionInfo connection() {
        return connection;
    }

    public synchronized boolean publish(ConnectionInfo detectedFor, @Nullable Server found) {
        // Compared by identity, so a late result for an earlier connection is dropped even if its
        // fields are equal.
        if (detectedFor == null || detectedFor != connection) {
            return false;
        }

        server = found;
        return true;
    }

    @Nullable
    public synchronized Server server() {
        return server;
    }
}
