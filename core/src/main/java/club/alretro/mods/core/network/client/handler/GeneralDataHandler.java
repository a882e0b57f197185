/*
 * Fans general data packets out to the proxies registered for each mod id. Each packet's JSON is
 * parsed once into a JsonHolder. That same holder goes to every proxy for the mod, in registration
 * order.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.network.client.ModCoreDataProxy;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.GeneralDataPacket;
import club.alretro.mods.core.util.JsonHolder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GeneralDataHandler implements ClientPacketHandler<GeneralDataPacket> {

    /**
     * Mods can register or remove proxies from any thread while handle() iterates. Each iteration
     * sees a snapshot, so a removal made during delivery takes effect from the next packet.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ModCoreDataProxy>> proxies = new ConcurrentHashMap<>();

    public void register(String modId, ModCoreDataProxy proxy) {
        // Nothing stops the same proxy being added twice; it would then receive each packet twice.
        proxies.computeIfAbsent(modId, s -> new CopyOnWriteArrayList<>()).add(proxy);
    }

    public void remove(String modId, ModCoreDataProxy proxy) {
        CopyOnWriteArrayList<ModCoreDataProxy> modCoreDataProxies = proxies.get(modId);
        // Removes one occurrence; the list stays in the map even when it becomes empty.
        if (modCoreDataProxies != null) modCoreDataProxies.remove(proxy);
    }

    @Override
    public void handle(NetworkClient client, GeneralDataPacket packet) {
        CopyOnWriteArrayList<ModCoreDataProxy> proxies = this.proxies.get(packet.getModID());
        // When no proxy list exists for the mod id, the packet is dropped before any JSON parsing.
        if (proxies == null) return;
        JsonHolder data = new JsonHolder(packet.getJson());
        for (ModCoreDataProxy proxy : proxies) {
            proxy.accept(data);
        }
    }
}
