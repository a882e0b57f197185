package club.alretro.mods.core.util;

import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.vigilance.data.PropertyData;
import club.alretro.vigilance.data.PropertyType;

import java.util.function.Consumer;

public class ConfigUtils {

    /**
     * Adds a setting to ModCoreConfig at run time; the listener (may be null) gets each new value.
     */
    public static PropertyData createAndRegisterConfig(PropertyType type, String category, String subcategory, String name,
                                                       String description, Object defaultValue, Consumer<Object> listener) {
        PropertyData data = new PropertyData(type, category, subcategory, name, description, defaultValue, listener);
        ModCoreConfig.INSTANCE.registerProperty(data);
        return data;
    }
}
