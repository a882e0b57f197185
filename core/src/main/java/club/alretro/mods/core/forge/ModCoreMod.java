package club.alretro.mods.core.forge;

import club.alretro.mods.core.ModCore;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * The Forge entry: starts ModCore in the game directory once Forge initializes the mod.
 */
@Mod(modid = "modcore", name = "ModCore", version = "1.0")
public class ModCoreMod {

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        ModCore.getInstance().initialize(Minecraft.func_71410_x().field_71412_D);
    }
}
