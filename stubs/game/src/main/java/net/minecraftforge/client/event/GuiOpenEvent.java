// Stand-in for Forge 1.8.9's net.minecraftforge.client.event.GuiOpenEvent: posted before a screen opens; may swap or cancel it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiOpenEvent extends Event {
    public GuiScreen gui;

    public GuiOpenEvent(GuiScreen gui) { this.gui = gui; }
}
