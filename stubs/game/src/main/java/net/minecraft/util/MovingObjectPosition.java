// Stand-in for Minecraft 1.8.9's net.minecraft.util.MovingObjectPosition: what the player looks at.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition {
    public Entity field_72308_g;

    public MovingObjectPosition(Entity entityHit) { field_72308_g = entityHit; }
}
