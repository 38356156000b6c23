// Stand-in for Fabric API's Event (net.fabricmc.fabric.api.event.Event): a listener list whose invoker combines all listeners (no phases).
package net.fabricmc.fabric.api.event;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Function;

public final class Event<T> {
    private final Function<T[], T> invokerFactory;
    private T[] handlers;
    private volatile T invoker;

    Event(T[] empty, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.handlers = empty;
        this.invoker = invokerFactory.apply(empty);
    }

    public T invoker() {
        return invoker;
    }

    /**
     * Unlike Fabric's array-backed event, which registers under a lock, this register takes no
     * lock.
     */
    public void register(T listener) {
        Objects.requireNonNull(listener, "Tried to register a null listener!");
        handlers = Arrays.copyOf(handlers, handlers.length + 1);
        handlers[handlers.length - 1] = listener;
        invoker = invokerFactory.apply(handlers.clone());
    }
}
