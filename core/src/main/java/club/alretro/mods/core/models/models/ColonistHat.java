/*
 * Places the colonist hat on the head. After applyHeadRotations with fac 1/16, an interpolated
 * pitch from the cosmetics renderer is issued between two opposite y offsets. A height-based y
 * offset and a fixed x/z shift follow.
 */
package club.alretro.mods.core.models.models;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.models.ModCoreCustomModel;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

public class ColonistHat extends ModCoreCustomModel {
    public ColonistHat() {
        super(CosmeticType.COLONIST_HAT, "colonist_hat", 1);
    }

    @Override
    public void applyTransformations(EntityPlayer player, Profile profile, float partialTicks) {
        GlStateManager.func_179098_w();
        float fac = .0625f;
        applyHeadRotations(player, partialTicks, fac);
        // Here -0.3/fac is -4.8, and the call after the pitch passes +4.8.
        GlStateManager.func_179137_b(0.0, -0.3 / fac, 0.0);
        CosmeticsRenderer renderer = ModCore.getInstance().getCosmeticsRenderer();
        double rotationPitch = renderer.interpolate(player.field_70127_C, player.field_70125_A, partialTicks);

        GlStateManager.func_179114_b((float) rotationPitch, 1, 0, 0);
        GlStateManager.func_179137_b(0.0, 0.3 / fac, 0.0);
        // field_70131_O is scaled by 16 and lowered by one more unit; for example, 1.8 gives
        // -29.8.
        GlStateManager.func_179109_b(0, -player.field_70131_O / fac - 1f, 0);
        GlStateManager.func_179137_b(-4.95, 0, .5);
    }
}
