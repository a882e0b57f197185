// Stand-in for Minecraft 1.8.9's net.minecraft.client.network.NetHandlerPlayClient: the tab list by player UUID.
package net.minecraft.client.network;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NetHandlerPlayClient {
    public final Map<UUID, NetworkPlayerInfo> playerInfoMap = new ConcurrentHashMap<>();

    public Collection<NetworkPlayerInfo> func_175106_d() { return playerInfoMap.values(); }
}
