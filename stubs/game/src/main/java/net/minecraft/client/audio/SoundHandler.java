// Stand-in for Minecraft 1.8.9's net.minecraft.client.audio.SoundHandler: prints the sound played as [SOUND] instead of playing it.
package net.minecraft.client.audio;

public class SoundHandler {
    public void func_147682_a(ISound sound) { System.out.println("[SOUND] " + sound); }
}
