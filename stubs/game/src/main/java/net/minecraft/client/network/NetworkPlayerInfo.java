// Stand-in for Minecraft 1.8.9's net.minecraft.client.network.NetworkPlayerInfo: one tab-list entry.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

public class NetworkPlayerInfo {
    private final GameProfile profile;

    public NetworkPlayerInfo(GameProfile profile) { this.profile = profile; }

    public GameProfile func_178845_a() { return profile; }
}
