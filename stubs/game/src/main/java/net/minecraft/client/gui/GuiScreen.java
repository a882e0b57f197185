// Stand-in for Minecraft 1.8.9's net.minecraft.client.gui.GuiScreen: size, button list, button clicks and mouse input; draws nothing itself.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.input.Mouse;

public class GuiScreen {
    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    public List<GuiButton> field_146292_n = new ArrayList<>();

    /**
     * The game also calls initGui and posts InitGuiEvent.Pre before this Post.
     */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc; field_146294_l = width; field_146295_m = height;
        field_146292_n.clear();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, field_146292_n));
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) { for (GuiButton b : field_146292_n) b.func_146112_a(field_146297_k, mouseX, mouseY); }
    public void func_73869_a(char typedChar, int keyCode) { if (keyCode == 1) field_146297_k.func_147108_a(null); }
    public void func_146276_q_() {}
    public void func_146281_b() {}
    public void func_146286_b(int mouseX, int mouseY, int state) {}
    public void func_146273_a(int mouseX, int mouseY, int button, long timeSinceLastClick) {}

    public void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton != 0) return;
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (!b.func_146116_c(field_146297_k, mouseX, mouseY)) continue;
            if (MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent.Pre(this, b, field_146292_n))) break;
            // The game then also calls actionPerformed and posts ActionPerformedEvent.Post; here a
            // click only plays the press sound.
            b.func_146113_a(field_146297_k.soundHandler);
        }
    }

    public void func_146274_d() {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        if (Mouse.getEventButtonState()) func_73864_a(x, y, Mouse.getEventButton());
        else if (Mouse.getEventButton() != -1) func_146286_b(x, y, Mouse.getEventButton());
    }
}
