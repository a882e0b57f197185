/*
 * Holds one player's profile JSON from the web API and builds per-cosmetic configs from it lazily,
 * caching each one until the next load replaces the JSON. Purchases in the JSON decide locks, and
 * the cosmetic_settings object supplies stored settings. Temporary states let the studio preview a
 * cosmetic that has no stored settings. The online status is fetched separately on the shared pool
 * and kept as the cached status. Fields are volatile or concurrent because loads run on worker
 * threads while rendering reads them.
 */
package club.alretro.mods.core.data;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.common.purchase.PurchaseUtil;
import club.alretro.mods.core.util.JsonHolder;
import club.alretro.mods.core.util.Multithreading;
import club.alretro.mods.core.util.WebUtil;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A player's purchases and cosmetic settings as the web API holds them, and the player's online status.
 */
public class Profile {
    private final UUID uuid;
    /**
     * The whole holder is replaced on each load rather than mutated, so a reader sees either the
     * old JSON or the new one.
     */
    private volatile JsonHolder raw = new JsonHolder();
    private final Map<CosmeticType, AbstractCosmeticCfg> configs = new ConcurrentHashMap<>();
    /**
     * Types the studio is previewing. A type in this set makes getCosmetic answer even without
     * stored settings.
     */
    private final Set<CosmeticType> tempStates = ConcurrentHashMap.newKeySet();
    private volatile OnlineStatus status = new OnlineStatus("Unknown", false);

    public Profile(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void refresh() {
        load(WebUtil.fetchJSON(ModCore.API_URL + "/profile/" + uuid));
    }

    public void load(JsonHolder raw) {
        this.raw = raw;
        // Dropping the cached configs makes the next getConfig parse the settings from the new
        // JSON.
        configs.clear();
    }

    public JsonHolder getRaw() {
        return raw;
    }

    /**
     * Null is never locked.
     */
    public boolean isLocked(CosmeticType type) {
        return type != null && !PurchaseUtil.hasPurchased(raw, type);
    }

    /**
     * The stored settings of the type, or a default config when none are stored.
     */
    public AbstractCosmeticCfg getConfig(CosmeticType type) {
        // For example, if cosmetic_settings holds a TOP_HAT object, the first call parses it into
        // a WearableCfg, and later calls return that same instance until load or
        // destroyCosmeticState drops it. With no entry, a fresh default is built, and it starts
        // enabled.
        return configs.computeIfAbsent(type, t -> {
            JsonHolder settings = raw.optJSONObject("cosmetic_settings");
            if (settings.has(t.name())) return ModCore.GSON.fromJson(settings.optJSONObject(t.name()).getObject(), t.clazz);
            try {
                return t.clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Like getConfig, but null when neither stored settings nor a temporary state exist.
     */
    public AbstractCosmeticCfg getCosmetic(CosmeticType type) {
        // A temporary state alone is enough; getConfig then supplies a default config.
        return tempStates.contains(type) || raw.optJSONObject("cosmetic_settings").has(type.name()) ? getConfig(type) : null;
    }

    /**
     * A default config for the studio preview; it changes no lock.
     */
    public void createTempCosmeticState(CosmeticType type) {
        tempStates.add(type);
    }

    public void destroyCosmeticState(CosmeticType type) {
        tempStates.remove(type);
        // The cached config is removed as well, so preview edits are discarded and a later
        // getConfig goes back to stored settings or a fresh default.
        configs.remove(type);
    }

    public OnlineStatus getCachedStatus() {
        return status;
    }

    public void setStatus(OnlineStatus status) {
        this.status = status;
    }

    public CompletableFuture<OnlineStatus> refreshOnlineStatus() {
        return CompletableFuture.supplyAsync(() -> {
            JsonHolder json = WebUtil.fetchJSON(ModCore.API_URL + "/status/" + uuid);
            // The result is stored as the cached status before the future completes, so
            // getCachedStatus already returns it once the future is done.
            return status = new OnlineStatus(json.optString("server"), json.optBoolean("online"));
        }, Multithreading.POOL);
    }
}
