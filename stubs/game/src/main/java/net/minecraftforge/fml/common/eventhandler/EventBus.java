// Stand-in for Forge 1.8.9's net.minecraftforge.fml.common.eventhandler.EventBus: calls the @SubscribeEvent methods whose parameter type the posted event has.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private record Listener(Object target, Method method, Class<?> type) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Registering the same object twice doubles its handlers here; Forge ignores the repeat.
     */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            listeners.add(new Listener(target, m, m.getParameterTypes()[0]));
        }
    }

    public void unregister(Object target) { listeners.removeIf(l -> l.target == target); }

    public boolean post(Event event) {
        // Keeps calling after a cancel and has no priority order, unlike Forge.
        for (Listener l : listeners) {
            if (!l.type.isInstance(event)) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
