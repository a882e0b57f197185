package club.alretro.mods.core.network.common.packets;

/**
 * Marks what goes over the network; ModCoreSerialization writes the class name and its Gson JSON.
 */
public interface Packet {
}
