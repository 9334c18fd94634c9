// Stand-in for Forge's IEventBus: listeners by event type, posted in priority order.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);
    void register(Object target);
    boolean post(Event event);
}
