// Stand-in for Forge's event bus: lambdas, @SubscribeEvent static methods of a class and
// instance methods of an object, each called for events of its parameter's type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();
    /** Lambda listeners whose event type is not known until an event does not fit them. */
    private final Map<Consumer<?>, List<Class<?>>> refused = new ConcurrentHashMap<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) { addListener(EventPriority.NORMAL, listener); }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        Consumer<Event> call = (Consumer<Event>) listener;
        listeners.add(new Listener(priority, null, false, event -> {
            // A lambda's parameter type cannot be read, so an event of another type fails its cast
            // right in the call below; that listener is then skipped for that type.
            List<Class<?>> skipped = refused.computeIfAbsent(listener, k -> new ArrayList<>());
            if (skipped.contains(event.getClass())) return;
            try {
                call.accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] frames = e.getStackTrace();
                if (frames.length > 0 && !frames[0].getClassName().equals(EventBus.class.getName())
                        && !frames[0].getClassName().contains("$$Lambda")) throw e;
                skipped.add(event.getClass());
            }
        }));
    }

    @Override
    public synchronized void register(Object target) {
        boolean isStatic = target instanceof Class<?>;
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isStatic || m.getParameterCount() != 1) continue;
            Object self = isStatic ? null : target;
            listeners.add(new Listener(sub.priority(), m.getParameterTypes()[0], sub.receiveCanceled(), event -> {
                try {
                    m.invoke(self, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error r) throw r;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    /** Calls every listener of the event's type, highest priority first; true if cancelled. */
    @Override
    public boolean post(Event event) {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        copy.sort(Comparator.comparing(Listener::priority));
        for (Listener l : copy) {
            if (l.type() != null && !l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }
}
