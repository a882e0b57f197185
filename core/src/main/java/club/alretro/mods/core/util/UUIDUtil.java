/*
 * Looks up player names and UUIDs over the web and caches each pair found in two maps, one keyed
 * by UUID and one by lower-case name. getName and getUUID answer straight from their map when they
 * can, and otherwise run lookUp on the shared worker pool, which fetches the JSON and stores the
 * pair both ways.
 */
package club.alretro.mods.core.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import net.minecraft.client.Minecraft;

/**
 * Name and UUID look-ups, cached for the session.
 */
public class UUIDUtil {
    private static final String NAMES_URL = "https://names.mod-service.example/";
    private static final Map<UUID, String> names = new ConcurrentHashMap<>();
    private static final Map<String, UUID> uuids = new ConcurrentHashMap<>();

    public static UUID getClientUUID() {
        return Minecraft.func_71410_x().field_71449_j.func_148256_e().getId();
    }

    /**
     * Answers the player's UUID string when the look-up fails.
     */
    public static CompletableFuture<String> getName(UUID uuid) {
        String cached = names.get(uuid);
        if (cached != null) return CompletableFuture.completedFuture(cached);
        return CompletableFuture.supplyAsync(() -> {
            String name = lookUp("name/" + uuid);
            return name == null ? uuid.toString() : name;
        }, Multithreading.POOL);
    }

    /**
     * Fails when no player has the name.
     */
    public static Future<UUID> getUUID(String name) {
        // Names are keyed in lower case, so Steve and steve share one cache entry.
        UUID cached = uuids.get(name.toLowerCase());
        if (cached != null) return CompletableFuture.completedFuture(cached);
        return CompletableFuture.supplyAsync(() -> {
            // lookUp stores the pair it gets, so the UUID is read back from the map; the thrown
            // exception makes the future fail.
            if (lookUp("uuid/" + name) == null) throw new IllegalArgumentException("Unknown player " + name);
            return uuids.get(name.toLowerCase());
        }, Multithreading.POOL);
    }

    // Both look-ups answer {"id": "<uuid>", "name": "<name>"}; the pair is cached both ways.
    private static String lookUp(String path) {
        JsonHolder json = WebUtil.fetchJSON(NAMES_URL + path);
        // A reply missing either field caches nothing and returns null, which getName turns into
        // the UUID string.
        if (json.optString("id").isEmpty() || json.optString("name").isEmpty()) return null;
        String name = json.optString("name");
        UUID uuid = UUID.fromString(json.optString("id"));
        names.put(uuid, name);
        uuids.put(name.toLowerCase(), uuid);
        return name;
    }
}
