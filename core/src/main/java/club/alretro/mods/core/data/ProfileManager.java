/*
 * Keeps one Profile per UUID for the life of the process. A profile is returned at once, and a
 * background refresh starts the first time it is asked for and on each refreshProfile. When the
 * refreshed profile is the client's own, each registered listener is told on that worker thread.
 */
package club.alretro.mods.core.data;

import club.alretro.mods.core.util.Multithreading;
import club.alretro.mods.core.util.UUIDUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Profiles by UUID. A profile is answered at once and filled when its web load finishes.
 */
public class ProfileManager {
    private static final Map<UUID, Profile> profiles = new ConcurrentHashMap<>();
    private static final List<ProfileReloadListener> listeners = new CopyOnWriteArrayList<>();

    public static Profile getProfile(UUID uuid) {
        // computeIfAbsent starts a load only for a new UUID; later calls share the same profile
        // without fetching it again.
        return profiles.computeIfAbsent(uuid, id -> load(new Profile(id)));
    }

    public static Profile getSelf() {
        return getProfile(UUIDUtil.getClientUUID());
    }

    public static Profile getIfExists(UUID uuid) {
        return profiles.get(uuid);
    }

    public static void refreshProfile(UUID uuid) {
        Profile profile = profiles.get(uuid);
        // An unknown UUID is created here, which already starts its load, so no second load is
        // needed.
        if (profile == null) getProfile(uuid);
        else load(profile);
    }

    public static void registerReloadListener(ProfileReloadListener listener) {
        listeners.add(listener);
    }

    private static Profile load(Profile profile) {
        Multithreading.runAsync(() -> {
            profile.refresh();
            // Listeners run after refresh returns, so they see the new JSON.
            if (profile.getUuid().equals(UUIDUtil.getClientUUID())) listeners.forEach(l -> l.onSelfLoad(profile));
        });
        return profile;
    }
}
