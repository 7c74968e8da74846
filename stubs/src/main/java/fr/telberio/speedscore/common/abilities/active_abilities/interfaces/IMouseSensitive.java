// Replacement for speedscore's IMouseSensitive, written from the mod's calls: an active ability reacting to the mouse wheel.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.world.entity.LivingEntity;

/**
 * The client's wheel scroll reaches {@link #onScrollMouseWheel}; the call is forwarded to the
 * server side (here: recorded as the last scroll, there is no separate server).
 */
public interface IMouseSensitive
{
    default boolean onScrollMouseWheel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, int abilityIndexIn, double xMouseIn, double yMouseIn, double deltaIn)
    {
        return false;
    }

    /**
     * Forwards a scroll to the server. In this replacement client and server share the process,
     * and the client call already ran on the same data, so nothing more is sent.
     */
    static void callOnScrollMouseWheelOnServer(int abilityIndexIn, double xMouseIn, double yMouseIn, double deltaIn)
    {
    }
}
