/*
 * Draws worn 3D cosmetics before each player render. The constructor builds a fixed list of models
 * once. On every RenderPlayerEvent.Pre the handler looks up the player's Profile and filters each
 * model by lock, global hide, per-player hide and the enabled flag in its config. It then wraps
 * each remaining model's render call in GlStateManager calls placed at the event's coordinates.
 * The handler must be registered on the Forge event bus for @SubscribeEvent to take effect.
 */
package club.alretro.mods.core.models;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.models.models.Airpods;
import club.alretro.mods.core.models.models.AnimalPackModel;
import club.alretro.mods.core.models.models.BackpackGeneric;
import club.alretro.mods.core.models.models.ColonistHat;
import club.alretro.mods.core.models.models.FeatherTophat;
import club.alretro.mods.core.models.models.Headset;
import club.alretro.mods.core.models.models.Jetpack;
import club.alretro.mods.core.models.models.SnapchatDogFilter;
import club.alretro.mods.core.models.models.Sunglasses;
import club.alretro.mods.core.util.CosmeticStateUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ModCoreModelRenderer {
    /**
     * Models are visited in insertion order, so this list fixes the order in which cosmetics are
     * drawn each frame.
     */
    private final List<ModCoreCustomModel> models = new ArrayList<>();

    public ModCoreModelRenderer() {
        models.add(new ColonistHat());
        models.add(new FeatherTophat());
        models.add(new Airpods());
        models.add(new BackpackGeneric());
        models.add(new Jetpack());
        models.add(new Sunglasses());
        models.add(new SnapchatDogFilter());
        models.add(new Headset());
        // The four animal packs share one class and differ only by type and resource name. All
        // pass zero extra offsets, so their placement comes from AnimalPackModel's transformations
        // plus the wearer's config offsets.
        models.add(new AnimalPackModel(CosmeticType.ELEPHANT_BACKPACK, "animalpack_elephant", 0, 0, 0));
        models.add(new AnimalPackModel(CosmeticType.DOG_BACKPACK, "animalpack_pug", 0, 0, 0));
        models.add(new AnimalPackModel(CosmeticType.MONKEY_BACKPACK, "monkey", 0, 0, 0));
        models.add(new AnimalPackModel(CosmeticType.TURTLE_BACKPACK, "turtle", 0, 0, 0));
    }

    @SubscribeEvent
    public void renderPlayer(RenderPlayerEvent.Pre event) {
        EntityPlayer entityPlayer = event.entityPlayer;
        Profile profile = ProfileManager.getProfile(entityPlayer.func_110124_au());
        for (ModCoreCustomModel model : models) {
            // Locked or globally hidden types are skipped before the per-player check. If every
            // model is skipped here, hideForPlayer is never consulted.
            if (profile.isLocked(model.getType()) || ModCore.getInstance().getCosmeticsRenderer().hideCosmetic(model.getType())) {
                continue;
            }
            // This returns rather than continues, so it ends the whole pass: once a player is
            // hidden, no later model in the list is drawn for them.
            if (CosmeticStateUtil.INSTANCE.hideForPlayer(entityPlayer)) {
                return;
            }
            // The cast assumes every registered type's config is a WearableCfg; its enabled flag
            // and offsets are read below.
            WearableCfg cosmetic = (WearableCfg) profile.getConfig(model.getType());
            if (!cosmetic.enabled) {
                continue;
            }

            // Each model's own GlStateManager calls run between this opening sequence and the two
            // closing calls below, with the event's x, y and z supplied before them.
            GlStateManager.func_179094_E();
            GlStateManager.func_179137_b(event.x, event.y, event.z);
            GlStateManager.func_179140_f();
            // The wearer's x, y and z offsets from config are handed to the model, so per-player
            // placement tweaks happen inside render, not here.
            model.render(entityPlayer, profile, event.partialRenderTick, cosmetic.xOffset, cosmetic.yOffset, cosmetic.zOffset);
            GlStateManager.func_179145_e();
            GlStateManager.func_179121_F();
        }
    }
}
