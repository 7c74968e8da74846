// Stand-in for Forge EventBus's IEventBus: registers listeners and posts events to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus
{
    /**
     * Registers the {@link SubscribeEvent} methods of a target: the static ones when a
     * {@code Class} is given, the instance ones when an object is given.
     */
    void register(Object targetIn);

    /**
     * Adds a listener whose event type is taken from the consumer (lambda or method reference).
     */
    <T extends Event> void addListener(Consumer<T> consumerIn);

    /**
     * Adds a listener for an explicit event type.
     */
    <T extends Event> void addListener(EventPriority priorityIn, boolean receiveCancelledIn, Class<T> eventTypeIn, Consumer<T> consumerIn);

    /**
     * Removes every listener registered from the given object, class or consumer.
     */
    void unregister(Object objectIn);

    /**
     * Delivers the event to its listeners in priority order.
     *
     * @return true when the event was cancelled
     */
    boolean post(Event eventIn);
}
