// Stand-in for Minecraft 1.8.9's net.minecraft.util.Session: user name, player id (UUID without dashes) and access token.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public class Session {
    private final String username, playerID, token;

    public Session(String username, String playerID, String token) { this.username = username; this.playerID = playerID; this.token = token; }

    public String func_148254_d() { return "token:" + token + ":" + playerID; }
    public GameProfile func_148256_e() { return new GameProfile(UUID.fromString(playerID.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")), username); }
}
