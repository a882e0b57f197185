/*
 * Positions the feather tophat cosmetic on a player by issuing a chain of GlStateManager calls in
 * applyTransformations: head rotations scaled by fac, a pitch blended between two player fields by
 * partialTicks, then fixed offsets.
 */
package club.alretro.mods.core.models.models;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.models.ModCoreCustomModel;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

/**
 * A hat that follows the head's rotations and interpolated pitch. fac is 1/16.
 */
public class FeatherTophat extends ModCoreCustomModel {
    public FeatherTophat() {
        super(CosmeticType.FEATHER_TOPHAT, "feather_tophat", 1);
    }

    @Override
    public void applyTransformations(EntityPlayer player, Profile profile, float partialTicks) {
        GlStateManager.func_179098_w();
        float fac = .0625f;
        // Runs first so the later calls build on the head rotations.
        applyHeadRotations(player, partialTicks, fac);
        // This -0.3 / fac and the +0.3 / fac after the pitch call bracket that call, so the pitch
        // acts about an offset point.
        GlStateManager.func_179137_b(0.0, -0.3 / fac, 0.0);
        CosmeticsRenderer renderer = ModCore.getInstance().getCosmeticsRenderer();
        // Blends field_70127_C and field_70125_A by partialTicks through the shared renderer.
        double rotationPitch = renderer.interpolate(player.field_70127_C, player.field_70125_A, partialTicks);

        GlStateManager.func_179114_b((float) rotationPitch, 1, 0, 0);
        // 0.3 / fac = 0.3 * 16 = 4.8.
        GlStateManager.func_179137_b(0.0, 0.3 / fac, 0.0);
        // The net shift is -field_70131_O - 1. For example, 1.8 gives -2.8.
        GlStateManager.func_179109_b(0, -player.field_70131_O - 1f, 0);
        // Comes last, so this offset follows the pitch call.
        GlStateManager.func_179137_b(0, 0, -1.5);
    }

}
