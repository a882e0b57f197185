package club.alretro.mods.autogg.detectors;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable presentation of a client-side connection: the "brand" this client reports to the
 * server plus the remote address of the connection.
 *
 * @param brand   The brand this client reports to the server, or null when it hasn't reported one.
 * @param address Remote address of the connection, or null when unknown.
 */
public record ConnectionInfo(@Nullable String brand, @Nullable String address) {
}
