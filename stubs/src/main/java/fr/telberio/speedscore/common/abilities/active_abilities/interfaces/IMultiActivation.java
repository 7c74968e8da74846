// Replacement for speedscore's IMultiActivation, written from the mod's calls: an active ability that can be triggered again while it runs instead of stopping.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Every stop of a running ability (key pressed again: TRIGGER_STOP; forced: FORCED_STOP; or the
 * ability setting its state to STOPPING, with its current stopping reason) asks
 * {@link #shouldReallyStop}. If not, the ability goes to {@link #getNextState}, then
 * {@link #onNotStopped} and onStop run (onStop sees that next state); otherwise it really stops.
 */
public interface IMultiActivation
{
    ResourceLocation TRIGGER_STOP = new ResourceLocation("speedscore", "trigger_stop");
    ResourceLocation FORCED_STOP = new ResourceLocation("speedscore", "forced_stop");

    /** By default only a forced stop really stops. */
    default boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
        return FORCED_STOP.equals(reasonIn);
    }

    /** By default a new trigger gives a new unique activation. */
    default AbilityItem.AbilityData.AbilityState getNextState(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
        return AbilityItem.AbilityData.AbilityState.ACTIVE_ONCE;
    }

    default void onNotStopped(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn)
    {
    }
}
