// Stand-in for Minecraft 1.8.9's net.minecraft.client.settings.KeyBinding: a key's held state and pending presses.
package net.minecraft.client.settings;

public class KeyBinding {
    public final String description, category;
    public int keyCode, presses;
    public boolean pressed;

    public KeyBinding(String description, int keyCode, String category) { this.description = description; this.keyCode = keyCode; this.category = category; }

    public boolean func_151470_d() { return pressed; }
    public String func_151464_g() { return description; }
}
