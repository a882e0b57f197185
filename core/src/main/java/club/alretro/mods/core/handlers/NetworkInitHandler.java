/*
 * Starts ModCore's network setup on the first client tick, once.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.ModCore;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class NetworkInitHandler {
    public static boolean init = false;

    @SubscribeEvent
    public void tickEvent(TickEvent.ClientTickEvent event) {
        if (!init) {
            // Set before the call, so a throwing networkInit is not retried; the flag is static
            // and shared by all instances.
            init = true;
            ModCore.getInstance().networkInit();
        }
    }
}
