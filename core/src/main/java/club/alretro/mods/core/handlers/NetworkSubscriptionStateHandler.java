/*
 * Keeps NetworkClient feed subscriptions in step with the players the client can see. On each
 * client tick, once NetworkClient exists, it gathers UUIDs from the loaded world's players and the
 * connection's player-info list. It then unsubscribes UUIDs no longer present and handles newly
 * seen ones, with subscribedTo carrying this state between ticks. Unloading a world drops every
 * subscription at once.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.network.client.NetworkClient;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class NetworkSubscriptionStateHandler {

    /**
     * UUIDs already handled; kept across ticks so a player is processed when appearing or leaving,
     * not every tick.
     */
    private Set<UUID> subscribedTo = new HashSet<>();

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent tickEvent) {
        if (!NetworkClient.isCreated()) {
            return;
        }
        Set<UUID> present = new HashSet<>();
        WorldClient theWorld = Minecraft.func_71410_x().field_71441_e;
        if (theWorld != null) {
            for (EntityPlayer playerEntity : theWorld.field_73010_i) {
                present.add(playerEntity.func_110124_au());
            }
        }

        NetHandlerPlayClient netHandler = Minecraft.func_71410_x().func_147114_u();
        if (netHandler != null) {
            Collection<NetworkPlayerInfo> playerInfoMap = netHandler.func_175106_d();
            if (playerInfoMap != null) {
                for (NetworkPlayerInfo info : playerInfoMap) {
                    UUID id = info.func_178845_a().getId();
                    present.add(id);
                }
            }
        }
        // The iterator's remove deletes during the loop without a ConcurrentModificationException.
        Iterator<UUID> iterator = subscribedTo.iterator();
        while (iterator.hasNext()) {
            UUID next = iterator.next();
            if (!present.contains(next)) {
                NetworkClient.getInstance().unSubscribeFromFeed(next);
                iterator.remove();
            }
        }

        for (UUID uuid : present) {
            // add is true only for UUIDs not yet recorded; a UUID is recorded even when the check
            // below skips subscribing, so it is not re-tested every tick.
            if (subscribedTo.add(uuid)) {
                String s = uuid.toString();
                if (s.length() != 32 || s.charAt(14) == '4') {
                    NetworkClient.getInstance().subscribeToFeed(uuid);
                }
            }
        }
    }

    @SubscribeEvent
    public void onWorldUnload(net.minecraftforge.event.world.WorldEvent.Unload event) {
        if (NetworkClient.isCreated()) {
            NetworkClient.getInstance().unSubscribeFromAll();
            subscribedTo.clear();
        }
    }

}
