package club.alretro.mods.core.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.resources.I18n;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.util.ChatComponentText;

/**
 * Kept free of static state: isDevelopment is called from the class transformers.
 */
public class MinecraftUtils {

    public static boolean isDevelopment() {
        return Boolean.TRUE.equals(Launch.blackboard.get("fml.deobfuscatedEnvironment"));
    }

    /**
     * Translates the key with the arguments and shows it in the player's chat; nothing shows outside a world.
     */
    public static void sendChatMessageAndFormat(String key, Object... args) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (player != null) player.func_145747_a(new ChatComponentText(I18n.func_135052_a(key, args)));
    }
}
