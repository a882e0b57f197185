package club.alretro.mods.core.handlers;

import club.alretro.mods.core.config.ModCoreConfig;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.PlayerOnlinePacket;
import club.alretro.mods.core.util.UUIDUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Tells the network which server the player is on, each time that changes, while the config allows it.
 */
public class ServerStatusHandler {
    private String lastServer;

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !ModCoreConfig.INSTANCE.getSendServerUpdates()) return;
        Minecraft mc = Minecraft.func_71410_x();
        ServerData data = mc.func_147104_D();
        String server = mc.field_71441_e == null ? null : data == null ? "Singleplayer" : data.field_78845_b;
        NetworkClient client = NetworkClient.isCreated() ? NetworkClient.getInstance() : null;
        if (server == null || server.equals(lastServer) || client == null) return;
        lastServer = server;
        // Online type 2 is "online" to whoever receives it (see OnlineStatusPacketHandler).
        client.send(new PlayerOnlinePacket(UUIDUtil.getClientUUID(), server, 2));
    }
}
