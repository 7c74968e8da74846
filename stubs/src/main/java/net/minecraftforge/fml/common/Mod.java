// Stand-in for FML's Mod annotation: marks the mod's entry class; found and constructed by StandInModLoader.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod
{
    /**
     * The mod id.
     */
    String value();

    /**
     * Marks a class whose static {@code @SubscribeEvent} methods are registered on a bus at load.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber
    {
        /**
         * Physical sides on which the class is registered.
         */
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        String modid() default "";

        Bus bus() default Bus.FORGE;

        /**
         * FORGE is MinecraftForge.EVENT_BUS, MOD the mod's own lifecycle bus.
         */
        enum Bus
        {
            FORGE,
            MOD
        }
    }
}
