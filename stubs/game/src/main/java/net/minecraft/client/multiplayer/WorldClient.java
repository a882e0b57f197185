// Stand-in for Minecraft 1.8.9's net.minecraft.client.multiplayer.WorldClient: the list of players in the world.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.entity.player.EntityPlayer;

public class WorldClient {
    public final List<EntityPlayer> field_73010_i = new CopyOnWriteArrayList<>();
}
