/*
 * Forwards a cosmetic config change to the server as a CosmeticStatePacket carrying its type and
 * config. When NetworkClient.getInstance() returns null, the change is dropped and not queued.
 */
package club.alretro.mods.core.handlers;

import club.alretro.mods.core.common.cosmetics.AbstractCosmeticCfg;
import club.alretro.mods.core.common.cosmetics.CosmeticType;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.CosmeticStatePacket;

public class ConfigHook {
    public static void onCosmeticConfigUpdate(CosmeticType type, AbstractCosmeticCfg cfg) {
        NetworkClient client = NetworkClient.getInstance();
        if (client != null)
            client.send(new CosmeticStatePacket(type, cfg));
    }
}
