/*
 * Declares Forge event-bus handlers for a GUI screen's post-init and pre-mouse-input events, plus
 * a static hook method; none of these bodies take any action.
 */
package club.alretro.mods.core.handlers;

import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MainMenuAdvertisingDisplay {

    public static void hook() {
    }

    @SubscribeEvent
    public void open(GuiScreenEvent.InitGuiEvent.Post event) {
    }

    @SubscribeEvent
    public void mouseInput(GuiScreenEvent.MouseInputEvent.Pre event) {
    }
}
