/*
 * Tells Forge's loader which class transformer to install, using the class name from
 * ModCoreConstants. It supplies no mod container, setup class or access transformer, and it
 * ignores the injected data.
 */
package club.alretro.mods.core.forge;

import club.alretro.mods.core.ModCoreConstants;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Named in the jar's manifest; hands Forge the class transformer.
 */
public class ModCoreLoadingPlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getASMTransformerClass() {
        // Forge instantiates this class by its name, so the string must be the transformer's fully
        // qualified class name.
        return new String[]{ModCoreConstants.getClassTransformer()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
