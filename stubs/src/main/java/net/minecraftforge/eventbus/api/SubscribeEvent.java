// Stand-in for Forge EventBus's SubscribeEvent: marks a one-parameter method as a listener of that event type.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent
{
    EventPriority priority() default EventPriority.NORMAL;

    /**
     * When false (default), the listener is skipped for events already cancelled.
     */
    boolean receiveCanceled() default false;
}
