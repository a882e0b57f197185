/*
 * Holds the configured servers and returns the first one, in array order, whose detector matches a
 * connection; it returns null when none match or no array was given.
 */
package club.alretro.mods.autogg.tasks.data;

import club.alretro.mods.autogg.detectors.ConnectionInfo;

import org.jetbrains.annotations.Nullable;

public class TriggersSchema {
    private final Server[] servers;

    public TriggersSchema(Server[] servers) {
        this.servers = servers;
    }

    public Server[] getServers() {
        return servers;
    }

    @Nullable
    public Server findServer(ConnectionInfo connection) {
        if (servers == null) return null;
        for (Server s : servers)
            try {
                if (s.getDetectionHandler().getDetector().detect(s.getData(), connection)) return s;
            } catch (Throwable ignored) {
            }
        return null;
    }
}
