// Stand-in for Forge EventBus's GenericEvent: an event dispatched also by its generic type (e.g. AttachCapabilitiesEvent<Entity>).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/**
 * Listeners declared for {@code SomeEvent<X>} receive only events whose {@link #getGenericType()}
 * is X; a raw or wildcard declaration receives all of them.
 */
public class GenericEvent<T> extends Event
{
    private final Class<T> type;

    public GenericEvent(Class<T> typeIn)
    {
        this.type = typeIn;
    }

    public Type getGenericType()
    {
        return this.type;
    }
}
