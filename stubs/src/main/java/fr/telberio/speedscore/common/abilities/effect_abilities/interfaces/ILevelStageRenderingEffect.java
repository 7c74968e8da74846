// Replacement for speedscore's ILevelStageRenderingEffect, written from the mod's calls: an effect ability drawing during level rendering (client only, a no-op here).
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import net.minecraftforge.client.event.RenderLevelStageEvent;

/**
 * Called from RenderLevelStageEvent on a client; rendering is not run by this replacement.
 */
public interface ILevelStageRenderingEffect
{
    default void onRenderLevelStageEvent(RenderLevelStageEvent eventIn)
    {
    }
}
