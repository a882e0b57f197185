/*
 * Keeps a display state (NONE, FLIP or ROTATE) for each UUID and applies the matching
 * GlStateManager transform to an entity before it is drawn. Event handlers count client ticks and,
 * on each world load, drop every stored state except the local client's own. The static transform
 * reads states through the FlipHandler held by the mod's cosmetics renderer, so states set through
 * state() on that instance are the ones it sees.
 */
package club.alretro.mods.core.cosmetics.impl;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.cosmetics.CosmeticsRenderer;
import club.alretro.mods.core.data.Profile;
import club.alretro.mods.core.data.ProfileManager;
import club.alretro.mods.core.util.UUIDUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class FlipHandler {

    public static final int NONE = 0;
    public static final int FLIP = 1;
    public static final int ROTATE = 2;
    private final Map<UUID, Integer> rotateState = new ConcurrentHashMap<>();
    private int tick;
    private CosmeticsRenderer renderer;

    public FlipHandler(CosmeticsRenderer renderer) {
        this.renderer = renderer;
    }

    public static void transform(EntityLivingBase player) {
        if (player == null || player.func_70005_c_() == null) {
            return;
        }

        String name = EnumChatFormatting.func_110646_a(player.func_70005_c_());


        int state = ModCore.getInstance().getCosmeticsRenderer().getFlipHandler().get(player.func_110124_au());

        if (name != null) {
            // ROTATE applies only to an EntityPlayer; a non-player entity in ROTATE falls through
            // to the name check below. Shifting up by half of height + 0.1, rotating and shifting
            // back makes the spin turn about the model's middle.
            if (state == ROTATE && player instanceof EntityPlayer) {
                float y = player.field_70131_O + 0.1f;
                GlStateManager.func_179109_b(0f, y / 2f, 0F);

                // Milliseconds modulo 630 give 0 to 629, so the angle runs from 0 to about 359.4
                // degrees and repeats every 630 ms; for example, 315 ms gives 180.
                final double time = (System.currentTimeMillis() % 630);
                float rotate = (float) (time / 1.75);
                GlStateManager.func_179114_b(rotate, 0.1f, 0f, 0f);

                GlStateManager.func_179109_b(0f, -y / 2f, 0F);
            } else if (state == FLIP) {
                GlStateManager.func_179109_b(0f, player.field_70131_O + 0.1f, 0F);
                GlStateManager.func_179114_b(180f, 0f, 0f, 1f);
            } else if (name.equals("ExampleUser")) {
                Profile profile = ProfileManager.getProfile(player.func_110124_au());

                if (profile.getRaw().optJSONObject("cosmetic_settings").optJSONObject("SIDEWAYS").optBoolean("enabled")) {
                    GlStateManager.func_179109_b(0f, (player.field_70131_O + 0.1f) / 2f, 0F);
                    GlStateManager.func_179109_b((player.field_70131_O + 0.1f) / 2f, 0f, 0F);
                    GlStateManager.func_179114_b(90f, 0f, 0f, 1f);
                }
            }
        }
    }

    @SubscribeEvent
    public void tickEvent(TickEvent.ClientTickEvent event) {
        tick++;
    }

    @SubscribeEvent
    public void swapWorld(WorldEvent.Load event) {
        UUID id = UUIDUtil.getClientUUID();

        if (id == null) {
            return;
        }

        // The client's state is read before clear() so that the local player's own state survives
        // the world change.
        Integer previous = rotateState.get(id);
        rotateState.clear();

        if (previous != null) {
            rotateState.put(id, previous);
        }
    }

    /**
     * The counter goes back to zero only once it has passed 10; at 10 or below it stays unchanged.
     */
    public void resetTick() {
        if (tick > 10) {
            tick = 0;
        }
    }

    public void state(UUID uuid, int state) {
        rotateState.put(uuid, state);
    }

    /**
     * An unknown UUID reads as NONE.
     */
    public int get(UUID uuid) {
        return rotateState.getOrDefault(uuid, NONE);
    }
}
