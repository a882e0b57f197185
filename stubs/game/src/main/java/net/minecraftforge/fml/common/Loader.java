// Stand-in for Forge 1.8.9's net.minecraftforge.fml.common.Loader: the loaded mods by id; a host adds them with add.
package net.minecraftforge.fml.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();

    public static Loader instance() { return INSTANCE; }
    public static boolean isModLoaded(String modId) { return INSTANCE.mods.containsKey(modId); }
    /**
     * Returns the live map, so changes made through it show here; Forge returns an immutable copy.
     */
    public Map<String, ModContainer> getIndexedModList() { return mods; }

    public static ModContainer add(String modId, String name, String version) {
        ModContainer mod = new ModContainer() {
            public String getModId() { return modId; }
            public String getName() { return name; }
            public String getVersion() { return version; }
        };
        INSTANCE.mods.put(modId, mod);
        return mod;
    }
}
