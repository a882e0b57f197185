// Stand-in for Forge 1.8.9's net.minecraftforge.client.event.GuiScreenEvent: screen init, mouse input and button events.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Only one of Forge's Pre and Post phases exists per event.
 */
public class GuiScreenEvent extends Event {
    public final GuiScreen gui;

    public GuiScreenEvent(GuiScreen gui) { this.gui = gui; }

    public static class InitGuiEvent extends GuiScreenEvent {
        public List<GuiButton> buttonList;

        public InitGuiEvent(GuiScreen gui, List<GuiButton> buttonList) { super(gui); this.buttonList = buttonList; }

        public static class Post extends InitGuiEvent {
            public Post(GuiScreen gui, List<GuiButton> buttonList) { super(gui, buttonList); }
        }
    }

    public static class MouseInputEvent extends GuiScreenEvent {
        public MouseInputEvent(GuiScreen gui) { super(gui); }

        public static class Pre extends MouseInputEvent {
            public Pre(GuiScreen gui) { super(gui); }
        }
    }

    public static class ActionPerformedEvent extends GuiScreenEvent {
        public GuiButton button;
        public List<GuiButton> buttonList;

        public ActionPerformedEvent(GuiScreen gui, GuiButton button, List<GuiButton> buttonList) { super(gui); this.button = button; this.buttonList = buttonList; }

        public static class Pre extends ActionPerformedEvent {
            public Pre(GuiScreen gui, GuiButton button, List<GuiButton> buttonList) { super(gui, button, buttonList); }
        }
    }
}
