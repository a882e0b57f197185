/*
 * Renders the ear cosmetic on a player model. It returns false without drawing when the cosmetics
 * renderer hides ears or the wearer's profile has them locked. Otherwise it binds a texture taken
 * from the player, draws the ear model once on each side of the head, and returns true.
 */
package club.alretro.mods.core.cosmetics.impl;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.data.ProfileManager;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.EntityLivingBase;

public class EarsHandlerHook {

    public static boolean renderEars(EntityLivingBase entity, RenderPlayer renderPlayer, float partialTicks) {
        if (ModCore.getInstance().getCosmeticsRenderer().hideCosmetic(CosmeticType.EARS)) {
            return false;
        }
        if (ProfileManager.getProfile(entity.func_110124_au()).isLocked(CosmeticType.EARS)) {
            return false;
        }
        // An entity that is not an AbstractClientPlayer fails here with ClassCastException.
        AbstractClientPlayer acp = (AbstractClientPlayer) entity;
        renderPlayer.func_110776_a(acp.func_110306_p());

        // Two passes: xOffset * 2 - 1 gives -1 and then +1, so the sideways shift is -0.375 and
        // then +0.375, which mirrors the ears on either side of the head.
        for(int xOffset = 0; xOffset < 2; ++xOffset) {
            // Yaw is the head value minus the body value, each interpolated as previous + (current
            // - previous) * partialTicks; for example, previous 10, current 20 and partialTicks
            // 0.5 give 15.
            float rotationYaw = acp.field_70126_B + (acp.field_70177_z - acp.field_70126_B) * partialTicks - (acp.field_70760_ar + (acp.field_70761_aq - acp.field_70760_ar) * partialTicks);
            float rotationPitch = acp.field_70127_C + (acp.field_70125_A - acp.field_70127_C) * partialTicks;
            GlStateManager.func_179094_E();
            GlStateManager.func_179114_b(rotationYaw, 0.0F, 1.0F, 0.0F);
            GlStateManager.func_179114_b(rotationPitch, 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179109_b(0.375F * (float)(xOffset * 2 - 1), 0.0F, 0.0F);
            GlStateManager.func_179109_b(0.0F, -0.375F, 0.0F);
            GlStateManager.func_179114_b(-rotationPitch, 1.0F, 0.0F, 0.0F);
            GlStateManager.func_179114_b(-rotationYaw, 0.0F, 1.0F, 0.0F);
            float earScale = 1.3333334F;
            float scale = 0.0625f;
            // Sneaking players get an extra 0.25 shift on the second axis before the ear scale is
            // applied.
            if (acp.func_70093_af()) {
                GlStateManager.func_179137_b(0.0, 0.25, 0.0);
            }
            GlStateManager.func_179152_a(earScale, earScale, earScale);
            renderPlayer.func_177087_b().func_178727_b(scale);
            GlStateManager.func_179121_F();
        }
        return true;
    }

}
