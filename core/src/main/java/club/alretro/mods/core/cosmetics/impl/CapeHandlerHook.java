package club.alretro.mods.core.cosmetics.impl;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg;
import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.util.Multithreading;
import club.alretro.mods.core.util.WebUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.FileUtils;

/**
 * Draws a player's cape cosmetic in place of the game's cape. Cape images come from the web API and
 * are kept in modcore/capes as the capes cache strategy says.
 */
public class CapeHandlerHook {
    // Custom capes win over the nitro cape when a player has both.
    private static final CosmeticType[] CAPES = {CosmeticType.CUSTOM_CAPE_DYNAMIC, CosmeticType.CUSTOM_CAPE_STATIC, CosmeticType.NITRO_CAPE};
    // Files kept per strategy; strategy 0 deletes them all when the game closes instead.
    private static final int[] CACHE_MAX = {Integer.MAX_VALUE, 100, 500, 1000};
    private static final ModelPlayer model = new ModelPlayer(0.0F, false);
    // Per file name: the name itself while loading, then the image, then its texture location.
    private static final Map<String, Object> textures = new ConcurrentHashMap<>();

    public CapeHandlerHook() {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (ModCoreConfig.INSTANCE.getCapesCacheStrategy() == 0) FileUtils.deleteQuietly(capeDir());
        }));
    }

    private static File capeDir() {
        return new File(ModCore.getInstance().getBaseDir(), "capes");
    }

    /**
     * Called first thing in LayerCape's render. False lets the game draw its own cape: no cape
     * cosmetic is shown, unlocked and enabled, or its image is not loaded (yet).
     */
    public static boolean renderCapeHook(EntityLivingBase entity, float partialTicks) {
        UUID uuid = entity.func_110124_au();
        Profile profile = ProfileManager.getProfile(uuid);
        for (CosmeticType type : CAPES) {
            if (ModCore.getInstance().getCosmeticsRenderer().hideCosmetic(type) || profile.isLocked(type)
                    || !((WearableCfg) profile.getConfig(type)).enabled) {
                continue;
            }
            ResourceLocation texture = texture(uuid, type);
            if (texture == null) return false;
            Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(0.0F, 0.0F, 0.125F);
            GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
            model.func_178728_c(0.0625F);
            GlStateManager.func_179121_F();
            return true;
        }
        return false;
    }

    private static ResourceLocation texture(UUID uuid, CosmeticType type) {
        String name = uuid + "_" + type;
        Object state = textures.putIfAbsent(name, name);
        if (state == null) Multithreading.runAsync(() -> load(name, ModCore.API_URL + "/cape/" + uuid + "/" + type));
        if (state instanceof BufferedImage) {
            // GL textures are made on the render thread, so the worker only reads the image.
            state = Minecraft.func_71410_x().func_110434_K().func_110578_a(name, new DynamicTexture((BufferedImage) state));
            textures.put(name, state);
        }
        return state instanceof ResourceLocation ? (ResourceLocation) state : null;
    }

    /**
     * Fetches the image into the cache, or falls back to the cached file when the fetch fails.
     */
    private static void load(String name, String url) {
        File file = new File(capeDir(), name + ".png");
        byte[] bytes = WebUtil.fetchBytes(url);
        try {
            if (bytes != null) {
                FileUtils.writeByteArrayToFile(file, bytes);
                File[] files = capeDir().listFiles();
                Arrays.sort(files, Comparator.comparingLong(File::lastModified));
                for (int i = 0; i < files.length - CACHE_MAX[ModCoreConfig.INSTANCE.getCapesCacheStrategy()]; i++) {
                    files[i].delete();
                }
            }
            BufferedImage image = ImageIO.read(file);
            if (image != null) textures.put(name, image);
        } catch (IOException e) {
            ModCore.logger.warn("No cape image for " + name + ": " + e);
        }
    }
}
