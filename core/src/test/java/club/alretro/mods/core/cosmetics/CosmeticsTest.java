/*
 * Renders players through a posted RenderPlayerEvent.Pre and checks which cosmetic textures get
 * bound and which texts get drawn. Each player gets a fresh random UUID whose profile is served by
 * TestGame's web map, so tests don't share purchases. The ear and cape hooks are called directly
 * and return whether they drew.
 */
package club.alretro.mods.core.cosmetics;

import club.alretro.mods.core.*;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.impl.CapeHandlerHook;
import club.alretro.mods.core.cosmetics.impl.EarsHandlerHook;
import club.alretro.mods.core.data.ProfileManager;
import com.mojang.authlib.GameProfile;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.*;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

import static club.alretro.mods.core.TestGame.*;
import static club.alretro.mods.core.common.cosmetics.CosmeticType.*;
import static org.junit.jupiter.api.Assertions.*;

class CosmeticsTest {

    /**
     * Waits until the first paid type is unlocked, which shows the served profile has been
     * fetched. With nothing paid there is nothing to wait for. The name only records how many
     * types were paid for.
     */
    static AbstractClientPlayer player(String settings, CosmeticType... paid) throws Exception {
        start();
        UUID id = UUID.randomUUID();
        profile(id, settings, paid);
        await(() -> paid.length == 0 || !ProfileManager.getProfile(id).isLocked(paid[0]));
        return new AbstractClientPlayer(new GameProfile(id, "P" + paid.length));
    }

    static void render(AbstractClientPlayer player) {
        // Both lists are cleared first, so they show only what this one render did.
        bound.clear();
        text.clear();
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, new RenderPlayer(), 0, 0, 0, 0));
    }

    @Test
    void onlyUnlockedEnabledShownCosmeticsDraw() throws Exception {
        // Four types are owned. FEZ_HAT is switched off in its settings, and HEAD_TEXT carries
        // "Hi", so the expected draws are the top hat and sunglasses textures plus the text.
        AbstractClientPlayer paid = player("{\"FEZ_HAT\":{\"enabled\":false},\"HEAD_TEXT\":{\"enabled\":true,\"text\":\"Hi\"}}",
                TOP_HAT, FEZ_HAT, HEAD_TEXT, SUNGLASSES);
        // A player with no purchases and empty settings binds nothing and draws no text.
        render(player("{}"));
        assertTrue(bound.isEmpty() && text.isEmpty());
        render(paid);
        assertEquals(Set.of(new ResourceLocation("modcore", "textures/cosmetics/hats/tophat.png"),
                new ResourceLocation("modcore", "models/sunglasses/sunglasses.png")), Set.copyOf(bound));
        assertTrue(text.contains("Hi"));
        ModCore.getInstance().getCosmeticsRenderer().setHideAll(true);
        render(paid);
        // The flag is reset before the assertion, so it is restored for later tests even if the
        // assertion fails.
        ModCore.getInstance().getCosmeticsRenderer().setHideAll(false);
        assertTrue(bound.isEmpty() && text.isEmpty());
    }

    @Test
    void aModelFileCutShortStillLetsTheFrameFinish() throws Exception {
        AbstractClientPlayer paid = player("{}", AIRPODS);
        IResourceManager resources = mc.resourceManager;
        // The version byte, then a header string whose closing zero never comes.
        mc.resourceManager = location -> () -> new ByteArrayInputStream(new byte[]{1, 'h', 'a', 't'});
        try {
            // The render runs on another thread and is abandoned after five seconds, so a read
            // that never ends fails the test instead of hanging it.
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> render(paid));
            assertTrue(bound.contains(new ResourceLocation("modcore", "models/airpods/airpods.png")));
        } finally {
            // The real resource manager is put back even on failure, since mc is shared by all
            // tests.
            mc.resourceManager = resources;
        }
    }

    @Test
    void earsAndCapeHooksDrawOnlyWhenUnlocked() throws Exception {
        AbstractClientPlayer free = player("{}");
        // Without EARS or a cape purchase, both hooks return false.
        assertFalse(EarsHandlerHook.renderEars(free, new RenderPlayer(), 0));
        assertFalse(CapeHandlerHook.renderCapeHook(free, 0));

        AbstractClientPlayer paid = player("{}", EARS, CUSTOM_CAPE_STATIC);
        UUID id = paid.func_110124_au();
        // The cape image is served at /cape/UUID/TYPE; a bundled PNG is reused as its body.
        web.put("/cape/" + id + "/CUSTOM_CAPE_STATIC", getClass().getResourceAsStream("/assets/modcore/textures/reset.png").readAllBytes());
        assertTrue(EarsHandlerHook.renderEars(paid, new RenderPlayer(), 0));
        // The image loads in the background; the game's own cape draws until then.
        await(() -> CapeHandlerHook.renderCapeHook(paid, 0));
        // The loaded cape is registered as a dynamic texture named UUID_TYPE and also written as a
        // PNG under capes/ in the mod's base directory.
        assertTrue(bound.contains(new ResourceLocation("dynamic/" + id + "_CUSTOM_CAPE_STATIC")));
        assertTrue(new File(ModCore.getInstance().getBaseDir(), "capes/" + id + "_CUSTOM_CAPE_STATIC.png").isFile());
    }
}
