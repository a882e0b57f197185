package club.alretro.mods.core.gui;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Screens may be opened from any thread; they are shown on the next client tick.
 */
public class GuiHandler {
    private final AtomicReference<GuiScreen> pending = new AtomicReference<>();

    public void open(GuiScreen screen) {
        pending.set(screen);
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        GuiScreen screen = pending.getAndSet(null);
        if (screen != null)
            Minecraft.func_71410_x().func_147108_a(screen);
    }
}
