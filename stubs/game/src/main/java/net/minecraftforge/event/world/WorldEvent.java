// Stand-in for Forge 1.8.9's net.minecraftforge.event.world.WorldEvent: world load and unload.
package net.minecraftforge.event.world;

import net.minecraftforge.fml.common.eventhandler.Event;

public class WorldEvent extends Event {
    public static class Load extends WorldEvent {}
    public static class Unload extends WorldEvent {}
}
