/*
 * Places the airpods model on the wearer's head. applyTransformations first calls the inherited
 * applyHeadRotations, then issues a pitch taken from the cosmetics renderer's interpolation
 * between two player fields at partialTicks, and finally fixed offsets. The call sequence and
 * constants match Headset and Sunglasses exactly.
 */
package club.alretro.mods.core.models.models;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.models.ModCoreCustomModel;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

public class Airpods extends ModCoreCustomModel {
    public Airpods() {
        super(CosmeticType.AIRPODS, "airpods", 16);
    }

    @Override
    public void applyTransformations(EntityPlayer player, Profile profile, float partialTicks) {
        GlStateManager.func_179098_w();

        // fac is 1/256. It is passed to applyHeadRotations and also divides the offset below, so
        // changing it affects both.
        float fac = .00390625f;

        double offset;
        applyHeadRotations(player, partialTicks, fac);
        CosmeticsRenderer renderer = ModCore.getInstance().getCosmeticsRenderer();
        double rotationPitch = renderer.interpolate(player.field_70127_C, player.field_70125_A, partialTicks);

        offset = -.3;
        

        // With offset -0.3 and fac 1/256 this passes -76.8 on y; the matching call after the pitch
        // passes +76.8.
        GlStateManager.func_179137_b(0.0, offset / fac, 0.0);
        GlStateManager.func_179114_b((float) (rotationPitch), 1, 0, 0);
        GlStateManager.func_179137_b(0.0, -offset / fac, 0.0);
        GlStateManager.func_179109_b(0, -75, 0);
        GlStateManager.func_179137_b(0, 0, -22.5);
        GlStateManager.func_179114_b(180, 0, 1, 0);

    }
}
