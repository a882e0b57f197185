/*
 * Draws a configured hat model on a player as Forge's RenderPlayerEvent.Pre fires. setModel must
 * supply the model, texture and type first, since renderPlayer reads all three. Drawing is skipped
 * when the type is hidden, locked in the player's profile, disabled in its config, when
 * player.func_82150_aj() holds, or when the squared distance to the local player exceeds 64
 * squared. Otherwise it pushes a matrix, moves to the event position, turns with the interpolated
 * head angles, applies the config offsets, draws and pops.
 */
package club.alretro.mods.core.cosmetics.impl;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.common.cosmetics.configimpl.WearableCfg;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HatRenderer {

    private ModelBase hatModel;
    private ResourceLocation hatTexture;
    private CosmeticsRenderer renderer;
    private CosmeticType type;

    public HatRenderer(CosmeticsRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Model, texture and type stay null until this runs. It returns this so calls can be chained.
     */
    public HatRenderer setModel(ModelBase hatModel, ResourceLocation hatTexture, CosmeticType type) {
        this.hatModel = hatModel;
        this.hatTexture = hatTexture;
        this.type = type;
        return this;
    }

    @SubscribeEvent
    public void renderPlayer(RenderPlayerEvent.Pre event) {
        EntityPlayer player = event.entityPlayer;
        Profile profile = ProfileManager.getProfile(player.func_110124_au());
        // Every early return comes before the matrix push, so no return leaves the GL matrix stack
        // unbalanced.
        if (renderer.hideCosmetic(type) || profile.isLocked(type) || player.func_82150_aj()) {
            return;
        }
        // A config for this type that is not a WearableCfg throws ClassCastException here.
        WearableCfg cosmetic = (WearableCfg) profile.getConfig(type);

        if (!cosmetic.enabled) {
            return;
        }
        // The limit is 64 squared, 4096.
        double distance = event.entity.func_70068_e(Minecraft.func_71410_x().field_71439_g);
        // The test is strict, so a squared distance of exactly 4096 still draws.
        if (distance > (64.0 * 64.0)) {
            return;
        }

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(event.x, event.y, event.z);

        double scale = 1.0D;

        // Yaw comes from the head fields field_70758_at and field_70759_as, not the body fields.
        double rotationYaw = renderer.interpolate(player.field_70758_at, player.field_70759_as, event.partialRenderTick);
        double rotationPitch = renderer.interpolate(player.field_70127_C, player.field_70125_A, event.partialRenderTick);

        // The negative first two factors flip those axes. A scale of 1.0 leaves the size
        // unchanged.
        GlStateManager.func_179139_a(-1.0D * scale, -1.0D * scale, 1.0D * scale);
        // A field_70131_O of 1.8 gives -1.42, or -1.17 when func_70093_af() holds.
        GlStateManager.func_179137_b(0.0D, -(player.field_70131_O - (player.func_70093_af() ? 0.25D : 0.0D) - 0.38D) / scale, 0.0D);

        GlStateManager.func_179114_b((float) (180 + rotationYaw), 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b((float) rotationPitch, 1.0F, 0.0F, 0.0F);

        // This shift runs after both rotations, so it moves along the turned axes, not the
        // world's.
        GlStateManager.func_179137_b(0.0D, -0.45, 0.0D);

        Minecraft.func_71410_x().func_110434_K().func_110577_a(hatTexture);
        // Config offsets are halved, so an xOffset of 2 moves by 1.
        GlStateManager.func_179137_b(cosmetic.xOffset / 2.0, cosmetic.yOffset / 2.0, cosmetic.zOffset / 2.0);
        // The last argument, 0.0625, is 1/16.
        hatModel.func_78088_a(player, 0.0f, 0.0f, -0.1f, 0.0f, 0.0f, 0.0625f);
        // Pairs with the push at the start of the draw, so later renders get the matrix back
        // unchanged.
        GlStateManager.func_179121_F();
    }
}
