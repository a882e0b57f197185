/*
 * Positions a back-mounted animal pack. The constructor records the cosmetic type, the resource
 * name and three extra offsets. applyTransformations runs the inherited static transform with two
 * player fields, then a pitch and shift that depend on func_70093_af(), then fixed offsets, and
 * the stored x, y and z last of all.
 */
package club.alretro.mods.core.models.models;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.models.ModCoreCustomModel;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

public class AnimalPackModel extends ModCoreCustomModel {
    /**
     * These offsets will be applied after the transformations to make them center better
     */
    private final float x;
    private final float y;
    private final float z;

    public AnimalPackModel(CosmeticType type, String resourceName, float x, float y, float z) {
        super(type, resourceName, 2);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void applyTransformations(EntityPlayer player, Profile profile, float partialTicks) {
        GlStateManager.func_179098_w();
        // fac is 1/32. It goes into transform and also divides the y values below; for example,
        // -0.3/fac is -9.6.
        float fac = .03125f;

        // crouchPitch is 25 when player.func_70093_af() is true and 0 otherwise. The same test
        // also chooses between the two y/z shifts further down.
        float crouchPitch = 0.0F;

        if (player.func_70093_af()) {
            crouchPitch += 25.0F;
        }
        ModCoreCustomModel.transform(player, partialTicks, fac, player.field_70760_ar, player.field_70761_aq);
        GlStateManager.func_179114_b(crouchPitch, 1, 0, 0);
        if (player.func_70093_af()) {
            GlStateManager.func_179109_b(0, 5, 0);
            GlStateManager.func_179109_b(0, 0, 2);
        } else {
            GlStateManager.func_179109_b(0, 4, 0);
        }
        // These two calls pass -9.6 and +9.6 on y, equal and opposite.
        GlStateManager.func_179137_b(0.0, -0.3 / fac, 0.0);
        GlStateManager.func_179137_b(0.0, 0.3 / fac, 0.0);

        // Dividing field_70131_O by fac scales it by 32 before it is passed.
        GlStateManager.func_179109_b(0, -player.field_70131_O / fac, 0);
        GlStateManager.func_179114_b(180, 0, 1, 0);

        GlStateManager.func_179137_b(0.0, 0.0, 4.25);
        // The constructor offsets are applied after every other call. All four packs registered in
        // ModCoreModelRenderer pass zero.
        GlStateManager.func_179109_b(x, y, z);


    }
}
