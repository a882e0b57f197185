// Stand-in for Minecraft 1.8.9's net.minecraft.potion.PotionEffect.
package net.minecraft.potion;

public class PotionEffect {
    private final int id;

    public PotionEffect(int id) { this.id = id; }

    public int func_76456_a() { return id; }
}
