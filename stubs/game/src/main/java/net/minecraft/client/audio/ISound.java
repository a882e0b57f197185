// Stand-in for Minecraft 1.8.9's net.minecraft.client.audio.ISound.
package net.minecraft.client.audio;

public interface ISound {}
