/*
 * Places the jetpack on the back using the same structure as AnimalPackModel at fac 1/32. The
 * crouch shift is added on top of an unconditional +26 on y instead of replacing a default, and
 * the final offset also moves 1.25 along x.
 */
package club.alretro.mods.core.models.models;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.models.ModCoreCustomModel;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

public class Jetpack extends ModCoreCustomModel {
    public Jetpack() {
        super(CosmeticType.JETPACK, "jetpack", 2);
    }

    @Override
    public void applyTransformations(EntityPlayer player, Profile profile, float partialTicks) {
        GlStateManager.func_179098_w();
        float fac = .03125f;

        float crouchPitch = 0.0F;

        if (player.func_70093_af()) {
            crouchPitch += 25.0F;
        }
        ModCoreCustomModel.transform(player, partialTicks, fac, player.field_70760_ar, player.field_70761_aq);
        GlStateManager.func_179114_b(crouchPitch, 1, 0, 0);
        // When func_70093_af() is true, 5 on y and 2 on z are issued before the constant 26 below,
        // which is applied in both cases.
        if (player.func_70093_af()) {
            GlStateManager.func_179109_b(0, 5, 0);
            GlStateManager.func_179109_b(0, 0, 2);
        }
        GlStateManager.func_179109_b(0, 26, 0);
        GlStateManager.func_179137_b(0.0, -0.3 / fac, 0.0);
        GlStateManager.func_179137_b(0.0, 0.3 / fac, 0.0);

        // field_70131_O/fac scales by 32; for example, 1.8 gives -57.6.
        GlStateManager.func_179109_b(0, -player.field_70131_O / fac, 0);
        GlStateManager.func_179114_b(180, 0, 1, 0);

        GlStateManager.func_179137_b(1.25, 0.0, 6.0);
    }
}
