/*
 * Applies a complete friend list, then answers the server with the ids of the Forge mods that are
 * loaded.
 */
package club.alretro.mods.core.network.client.handler;

import club.alretro.mods.core.ModCore;
import club.alretro.mods.core.network.client.NetworkClient;
import club.alretro.mods.core.network.common.packets.CompleteFriendsUpdatePacket;
import club.alretro.mods.core.network.common.packets.SendModsPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public class FriendUpdateAllPacketHandler implements ClientPacketHandler<CompleteFriendsUpdatePacket> {
    @Override
    public void handle(NetworkClient client, CompleteFriendsUpdatePacket packet) {
        // The friend list is processed before the mod list is built and queued.
        ModCore.getInstance().getClientFriendsHandler().process(packet);
        List<String> mods = new ArrayList<>();

        // Walks Forge's indexed mod list and keeps only the entries Loader reports as loaded. Each
        // mod id is lowercased, so "MyMod" is sent as "mymod".
        for (Map.Entry<String, ModContainer> value : Loader.instance().getIndexedModList().entrySet()) {
            if (!Loader.isModLoaded(value.getKey()))
                continue;
            mods.add(value.getValue().getModId().toLowerCase());
        }
        // Goes out through the client's queue, like every other outgoing packet.
        NetworkClient.getInstance().send(new SendModsPacket(mods.toArray(new String[0])));

    }
}
