// Stand-in for Forge 1.8.9's net.minecraftforge.fml.common.gameevent.TickEvent: client and render ticks, each posted at START and END.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Has no type field, unlike the TickEvent in Forge, which uses one to name the kind of tick.
 */
public class TickEvent extends Event {
    public final Side side;
    public final Phase phase;

    public TickEvent(Side side, Phase phase) { this.side = side; this.phase = phase; }

    public enum Phase { START, END }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(Side.CLIENT, phase); }
    }

    public static class RenderTickEvent extends TickEvent {
        public final float renderTickTime;

        public RenderTickEvent(Phase phase, float renderTickTime) { super(Side.CLIENT, phase); this.renderTickTime = renderTickTime; }
    }
}
