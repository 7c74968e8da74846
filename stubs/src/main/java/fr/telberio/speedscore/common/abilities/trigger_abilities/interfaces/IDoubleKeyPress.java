// Replacement for speedscore's IDoubleKeyPress, written from the mod's calls: a trigger ability fired by pressing a key twice quickly.
package fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces;

import net.minecraft.world.entity.LivingEntity;

/**
 * Fired when the key mapping named {@link #getSensitiveKeyMappingName} (e.g. "key.jump") is
 * pressed twice within a short time.
 */
public interface IDoubleKeyPress
{
    String getSensitiveKeyMappingName(LivingEntity userIn);
}
