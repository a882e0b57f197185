/*
 * Exposes the fully qualified class name of ClassTransformer through a static interface method.
 */
package club.alretro.mods.core;

import club.alretro.mods.core.forge.ClassTransformer;

public interface ModCoreConstants {

    static String getClassTransformer() {
        return ClassTransformer.class.getName();
    }
}
