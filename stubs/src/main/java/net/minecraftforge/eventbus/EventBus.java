// Stand-in for Forge EventBus's EventBus: a working event bus dispatching by event type, generic type, priority and cancellation.
package net.minecraftforge.eventbus;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners come from {@link SubscribeEvent} methods (static ones for a registered class, instance
 * ones for a registered object) or from consumers. A consumer added without its event type (a
 * lambda or method reference) is tried on each event: the cast inside the lambda fails before its
 * body runs when the event is not of its parameter type, and that event class is then remembered
 * as not wanted by it.
 */
public class EventBus implements IEventBus
{
    /** One registered listener. */
    private static final class Listener
    {
        final Object owner;
        final EventPriority priority;
        final boolean receiveCanceled;
        /** Event type accepted, or null when it must be found by trying (untyped consumer). */
        final Class<?> eventType;
        /** Required generic type for GenericEvents, or null for any. */
        final Type genericType;
        final MethodHandle handle;
        final Consumer<Event> consumer;
        final long order;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Object ownerIn, EventPriority priorityIn, boolean receiveCanceledIn, Class<?> eventTypeIn, Type genericTypeIn,
                MethodHandle handleIn, Consumer<Event> consumerIn, long orderIn)
        {
            this.owner = ownerIn;
            this.priority = priorityIn;
            this.receiveCanceled = receiveCanceledIn;
            this.eventType = eventTypeIn;
            this.genericType = genericTypeIn;
            this.handle = handleIn;
            this.consumer = consumerIn;
            this.order = orderIn;
        }

        boolean accepts(Event eventIn)
        {
            Class<?> eventClass = eventIn.getClass();
            if (this.eventType != null && !this.eventType.isAssignableFrom(eventClass))
            {
                return false;
            }
            if (this.eventType == null && this.rejected.contains(eventClass))
            {
                return false;
            }
            if (this.genericType != null)
            {
                return eventIn instanceof GenericEvent<?> && this.genericType.equals(((GenericEvent<?>) eventIn).getGenericType());
            }
            return true;
        }
    }

    private static final Comparator<Listener> ORDER = Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.order);

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, List<Listener>> cache = new ConcurrentHashMap<>();
    private long nextOrder = 0;

    public EventBus(String nameIn)
    {
        this.name = nameIn;
    }

    /**
     * Forge registers only public methods, and for a Class also the public static ones it
     * inherits; this stub takes private and protected methods too, but for a Class only those the
     * class itself declares.
     */
    @Override
    public void register(Object targetIn)
    {
        boolean isClass = targetIn instanceof Class<?>;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = isClass ? (Class<?>) targetIn : targetIn.getClass(); c != null && c != Object.class; c = c.getSuperclass())
        {
            hierarchy.add(c);
            if (isClass)
            {
                break;
            }
        }
        // A method overridden along the hierarchy is registered once (the most derived one).
        Set<String> seen = new HashSet<>();
        for (Class<?> c : hierarchy)
        {
            for (Method method : c.getDeclaredMethods())
            {
                SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
                if (annotation == null || Modifier.isStatic(method.getModifiers()) != isClass)
                {
                    continue;
                }
                if (method.getParameterCount() == 1 && !seen.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")"))
                {
                    continue;
                }
                this.registerMethod(targetIn, isClass, method, annotation);
            }
        }
    }

    private void registerMethod(Object targetIn, boolean isStaticIn, Method methodIn, SubscribeEvent annotationIn)
    {
        Class<?>[] parameters = methodIn.getParameterTypes();
        if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0]))
        {
            throw new IllegalArgumentException("Method " + methodIn + " has @SubscribeEvent annotation, but requires "
                    + parameters.length + " arguments. Event handler methods must require a single argument of an Event subtype.");
        }
        Type genericType = null;
        if (GenericEvent.class.isAssignableFrom(parameters[0]))
        {
            Type parameterType = methodIn.getGenericParameterTypes()[0];
            if (parameterType instanceof ParameterizedType)
            {
                Type argument = ((ParameterizedType) parameterType).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType)
                {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class<?>)
                {
                    genericType = argument;
                }
            }
        }
        try
        {
            methodIn.setAccessible(true);
            MethodHandle handle = MethodHandles.lookup().unreflect(methodIn);
            if (!isStaticIn)
            {
                handle = handle.bindTo(targetIn);
            }
            handle = handle.asType(MethodType.methodType(void.class, Event.class));
            this.add(new Listener(targetIn, annotationIn.priority(), annotationIn.receiveCanceled(), parameters[0], genericType, handle, null,
                    this.nextOrder++));
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalArgumentException("Cannot access event handler " + methodIn, e);
        }
    }

    /**
     * Forge resolves the consumer's event type here and throws if it cannot; this stub leaves the
     * type unknown and probes each posted event instead.
     */
    @Override
    public <T extends Event> void addListener(Consumer<T> consumerIn)
    {
        this.addConsumer(consumerIn, EventPriority.NORMAL, false, null);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priorityIn, boolean receiveCancelledIn, Class<T> eventTypeIn, Consumer<T> consumerIn)
    {
        // Forge throws here for a GenericEvent type and asks for addGenericListener; this stub
        // accepts it with no generic filter, so the listener gets events of every generic type.
        this.addConsumer(consumerIn, priorityIn, receiveCancelledIn, eventTypeIn);
    }

    @SuppressWarnings("unchecked")
    private void addConsumer(Consumer<?> consumerIn, EventPriority priorityIn, boolean receiveCancelledIn, Class<?> eventTypeIn)
    {
        this.add(new Listener(consumerIn, priorityIn, receiveCancelledIn, eventTypeIn, null, null, (Consumer<Event>) consumerIn, this.nextOrder++));
    }

    private synchronized void add(Listener listenerIn)
    {
        this.listeners.add(listenerIn);
        this.cache.clear();
    }

    @Override
    public synchronized void unregister(Object objectIn)
    {
        this.listeners.removeIf(l -> l.owner == objectIn);
        this.cache.clear();
    }

    private List<Listener> listenersFor(Class<?> eventClassIn)
    {
        List<Listener> result = this.cache.get(eventClassIn);
        if (result == null)
        {
            synchronized (this)
            {
                result = new ArrayList<>();
                for (Listener listener : this.listeners)
                {
                    if (listener.eventType == null || listener.eventType.isAssignableFrom(eventClassIn))
                    {
                        result.add(listener);
                    }
                }
                result.sort(ORDER);
                result = Collections.unmodifiableList(result);
                this.cache.put(eventClassIn, result);
            }
        }
        return result;
    }

    /**
     * Listener exceptions leave this method at once; Forge first hands them to the bus's exception
     * handler and then rethrows them.
     */
    @Override
    public boolean post(Event eventIn)
    {
        for (Listener listener : this.listenersFor(eventIn.getClass()))
        {
            if (eventIn.isCanceled() && !listener.receiveCanceled)
            {
                continue;
            }
            if (!listener.accepts(eventIn))
            {
                continue;
            }
            if (listener.handle != null)
            {
                invokeHandle(listener.handle, eventIn);
            }
            else if (listener.eventType != null)
            {
                listener.consumer.accept(eventIn);
            }
            else
            {
                this.tryUntyped(listener, eventIn);
            }
        }
        return eventIn.isCanceled();
    }

    private static void invokeHandle(MethodHandle handleIn, Event eventIn)
    {
        try
        {
            handleIn.invokeExact(eventIn);
        }
        catch (RuntimeException | Error e)
        {
            throw e;
        }
        catch (Throwable t)
        {
            // Checked exceptions are wrapped in a RuntimeException, whereas Forge rethrows the
            // listener's throwable unchanged.
            throw new RuntimeException(t);
        }
    }

    /**
     * Calls a consumer whose parameter type is unknown. A ClassCastException raised by the
     * lambda's own cast (no frame of the listener's code on top of this method) means the event is
     * not for it; any other exception is the listener's and is thrown on.
     */
    private void tryUntyped(Listener listenerIn, Event eventIn)
    {
        try
        {
            listenerIn.consumer.accept(eventIn);
        }
        catch (ClassCastException e)
        {
            StackTraceElement[] trace = e.getStackTrace();
            int i = 0;
            while (i < trace.length && trace[i].getClassName().contains("$$Lambda"))
            {
                i++;
            }
            if (i < trace.length && trace[i].getClassName().equals(EventBus.class.getName()) && trace[i].getMethodName().equals("tryUntyped"))
            {
                listenerIn.rejected.add(eventIn.getClass());
                return;
            }
            throw e;
        }
    }

    @Override
    public String toString()
    {
        return "EventBus[" + this.name + "]";
    }
}
