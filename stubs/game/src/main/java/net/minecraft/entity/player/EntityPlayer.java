// Stand-in for Minecraft 1.8.9's net.minecraft.entity.player.EntityPlayer: a player made from a GameProfile.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.scoreboard.Scoreboard;

/**
 * Each player owns a separate scoreboard here; real players share the world's.
 */
public class EntityPlayer extends EntityLivingBase {
    public final GameProfile profile;
    public Scoreboard scoreboard = new Scoreboard();

    public EntityPlayer(GameProfile profile) { this.profile = profile; uniqueID = profile.getId(); name = profile.getName(); }

    public Scoreboard func_96123_co() { return scoreboard; }
    public String getDisplayNameString() { return func_70005_c_(); }
}
