/*
 * Places the dog filter over the face. It calls applyHeadRotations with fac 1/28, then issues the
 * interpolated pitch between two opposite y offsets. Fixed y and z offsets follow, then a
 * 180-degree call about the y axis.
 */
package club.alretro.mods.core.models.models;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.models.ModCoreCustomModel;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

public class SnapchatDogFilter extends ModCoreCustomModel {
    public SnapchatDogFilter() {
        super(CosmeticType.DOG_FILTER, "snapchat_dog_filter", 1.75);
    }

    @Override
    public void applyTransformations(EntityPlayer player, Profile profile, float partialTicks) {
        GlStateManager.func_179098_w();
        float fac = .035714287f;
        applyHeadRotations(player, partialTicks, fac);
        // Here -0.3/fac is about -8.4, and the call after the pitch passes about +8.4.
        GlStateManager.func_179137_b(0.0, -0.3 / fac, 0.0);

        CosmeticsRenderer renderer = ModCore.getInstance().getCosmeticsRenderer();
        double rotationPitch = renderer.interpolate(player.field_70127_C, player.field_70125_A, partialTicks);
        GlStateManager.func_179114_b((float) rotationPitch, 1, 0, 0);
        GlStateManager.func_179137_b(0.0, 0.3 / fac, 0.0);

        // Unlike the other head models, this one does not divide field_70131_O by fac; a value of
        // 1.8 gives -11.8.
        GlStateManager.func_179109_b(0, -player.field_70131_O - 10, 0);
        GlStateManager.func_179137_b(0, 0, -2.75);
        GlStateManager.func_179114_b(180, 0, 1, 0);

    }
}
