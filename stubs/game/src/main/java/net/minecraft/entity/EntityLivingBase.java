// Stand-in for Minecraft 1.8.9's net.minecraft.entity.EntityLivingBase: head/body rotation, potion effects and team.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import net.minecraft.potion.PotionEffect;
import net.minecraft.scoreboard.Team;

public class EntityLivingBase extends Entity {
    public float field_70758_at, field_70759_as, field_70760_ar, field_70761_aq;
    public Collection<PotionEffect> effects = new ArrayList<>();
    public Team team;

    public Collection<PotionEffect> func_70651_bq() { return effects; }
    /**
     * A plain field here; the real method queries the scoreboard.
     */
    public Team func_96124_cp() { return team; }
}
