// Stand-in for Minecraft 1.8.9's net.minecraft.client.audio.PositionedSoundRecord: a sound name and pitch.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {
    public final ResourceLocation location;
    public final float pitch;

    public PositionedSoundRecord(ResourceLocation location, float pitch) { this.location = location; this.pitch = pitch; }

    /**
     * The game also sets volume 0.25; no volume is kept.
     */
    public static PositionedSoundRecord func_147674_a(ResourceLocation location, float pitch) { return new PositionedSoundRecord(location, pitch); }
    public String toString() { return location + " (pitch " + pitch + ")"; }
}
