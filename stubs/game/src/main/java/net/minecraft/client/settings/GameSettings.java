// Stand-in for Minecraft 1.8.9's net.minecraft.client.settings.GameSettings: camera mode and key binds.
package net.minecraft.client.settings;

public class GameSettings {
    public int field_74320_O;
    public KeyBinding[] field_74324_K = new KeyBinding[0];
}
