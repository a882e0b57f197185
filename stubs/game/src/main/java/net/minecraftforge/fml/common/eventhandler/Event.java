// Stand-in for Forge 1.8.9's net.minecraftforge.fml.common.eventhandler.Event: base of all events, cancellable.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
