// Stand-in for Minecraft 1.8.9's net.minecraft.entity.Entity: identity, position, rotation and flags as plain public state.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

public class Entity {
    public UUID uniqueID = UUID.randomUUID();
    public String name = "Entity", customName = "";
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70131_O = 1.8F, field_70127_C, field_70125_A, field_70126_B, field_70177_z;
    public Entity field_70153_n;
    public boolean sneaking, invisible;

    public UUID func_110124_au() { return uniqueID; }
    /**
     * Ignores customName, unlike the real method, which prefers a set custom name.
     */
    public String func_70005_c_() { return name; }
    public double func_70068_e(Entity e) { double x = field_70165_t - e.field_70165_t, y = field_70163_u - e.field_70163_u, z = field_70161_v - e.field_70161_v; return x * x + y * y + z * z; }
    public boolean func_70093_af() { return sneaking; }
    public boolean func_82150_aj() { return invisible; }
    public boolean func_145818_k_() { return !customName.isEmpty(); }
    public String func_95999_t() { return customName; }
    public IChatComponent func_145748_c_() { return new ChatComponentText(func_70005_c_()); }
    public boolean func_98034_c(EntityPlayer player) { return func_82150_aj(); }
    /**
     * Volume is ignored here; the real method plays at the entity's position.
     */
    public void func_85030_a(String sound, float volume, float pitch) { Minecraft.func_71410_x().soundHandler.func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(sound), pitch)); }
}
