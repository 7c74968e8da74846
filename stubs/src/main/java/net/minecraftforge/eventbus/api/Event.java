// Stand-in for Forge EventBus's Event: base of every event, with cancellation and a result.
package net.minecraftforge.eventbus.api;

/**
 * Base class of all events posted on an {@link IEventBus}. An event can be cancelled only when its
 * class (or a superclass) carries {@link Cancelable}.
 */
public class Event
{
    /**
     * The result an event handler may set, read by the code that posted the event.
     */
    public enum Result
    {
        DENY,
        DEFAULT,
        ALLOW
    }

    private boolean isCanceled = false;
    private Result result = Result.DEFAULT;

    public Event()
    {
    }

    /**
     * @return true when this event's class or one of its superclasses is annotated {@link Cancelable}
     */
    public boolean isCancelable()
    {
        for (Class<?> c = this.getClass(); c != null && c != Object.class; c = c.getSuperclass())
        {
            if (c.isAnnotationPresent(Cancelable.class))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isCanceled()
    {
        return this.isCanceled;
    }

    /**
     * @throws UnsupportedOperationException when the event is not cancelable, as in Forge
     */
    public void setCanceled(boolean cancelIn)
    {
        if (!this.isCancelable())
        {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: "
                    + this.getClass().getCanonicalName());
        }
        this.isCanceled = cancelIn;
    }

    public Result getResult()
    {
        return this.result;
    }

    public void setResult(Result valueIn)
    {
        this.result = valueIn;
    }
}
