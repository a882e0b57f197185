// Stand-in for Minecraft 1.8.9's net.minecraft.client.audio.SoundHandler: keeps the last sound played instead of playing it.
package net.minecraft.client.audio;

public class SoundHandler {
    public volatile ISound last;

    public void func_147682_a(ISound sound) { last = sound; }
}
