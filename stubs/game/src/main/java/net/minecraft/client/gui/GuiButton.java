// Stand-in for Minecraft 1.8.9's net.minecraft.client.gui.GuiButton: id, text, bounds and state; draws nothing.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

public class GuiButton {
    public int field_146127_k, field_146128_h, field_146129_i, field_146120_f, field_146121_g;
    public String field_146126_j;
    public boolean field_146124_l = true, field_146125_m = true, hovered;

    public GuiButton(int id, int x, int y, String text) { this(id, x, y, 200, 20, text); }
    public GuiButton(int id, int x, int y, int width, int height, String text) { field_146127_k = id; field_146128_h = x; field_146129_i = y; field_146120_f = width; field_146121_g = height; field_146126_j = text; }

    public int func_146114_a(boolean mouseOver) { return !field_146124_l ? 0 : mouseOver ? 2 : 1; }
    /**
     * The game sets hovered and draws only while the button is visible; here hovered is set even
     * for a hidden button, and nothing is drawn.
     */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) { hovered = inside(mouseX, mouseY); }
    public void func_146119_b(Minecraft mc, int mouseX, int mouseY) {}
    public void func_146118_a(int mouseX, int mouseY) {}
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) { return field_146124_l && field_146125_m && inside(mouseX, mouseY); }
    public boolean func_146115_a() { return hovered; }
    public void func_146111_b(int mouseX, int mouseY) {}
    public void func_146113_a(SoundHandler handler) { handler.func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F)); }
    public int func_146117_b() { return field_146120_f; }
    public void func_175211_a(int width) { field_146120_f = width; }

    private boolean inside(int x, int y) { return x >= field_146128_h && y >= field_146129_i && x < field_146128_h + field_146120_f && y < field_146129_i + field_146121_g; }
}
