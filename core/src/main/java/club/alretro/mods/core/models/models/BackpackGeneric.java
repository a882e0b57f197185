/*
 * Places the generic backpack using the same steps as AnimalPackModel: transform, then a 25-degree
 * pitch and shift when func_70093_af() is true, then fixed offsets. It differs in using fac 1/24,
 * dividing the height term further by 1.5, ending with a z of 6.15, and having no extra
 * constructor offsets.
 */
package club.alretro.mods.core.models.models;

import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.models.ModCoreCustomModel;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;

public class BackpackGeneric extends ModCoreCustomModel {
    public BackpackGeneric() {
        super(CosmeticType.GENERIC_BACKPACK, "backpack_generic", 1.5);
    }

    @Override
    public void applyTransformations(EntityPlayer player, Profile profile, float partialTicks) {
        GlStateManager.func_179098_w();
        float fac = .041666668f;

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
        // At fac 1/24 these calls pass -7.2 and +7.2 on y.
        GlStateManager.func_179137_b(0.0, -0.3 / fac, 0.0);
        GlStateManager.func_179137_b(0.0, 0.3 / fac, 0.0);
        // field_70131_O is divided by fac and then by 1.5, a net factor of 24/1.5 = 16; for
        // example, a value of 1.8 gives -28.8.
        GlStateManager.func_179137_b(0.0, -player.field_70131_O / fac / 1.5, 0.0);
        GlStateManager.func_179114_b(180, 0, 1, 0);

        GlStateManager.func_179137_b(0.0, 0.0, 6.15);
    }
}
