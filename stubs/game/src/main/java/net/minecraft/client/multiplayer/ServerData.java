// Stand-in for Minecraft 1.8.9's net.minecraft.client.multiplayer.ServerData: the address of the server joined.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78845_b;
}
