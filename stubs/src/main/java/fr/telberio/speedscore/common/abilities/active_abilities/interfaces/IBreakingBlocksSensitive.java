// Replacement for speedscore's IBreakingBlocksSensitive, written from the mod's calls: an attack-sensitive ability that also follows block breaking.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

/**
 * Marks an ability whose attack hooks also run while its user breaks blocks.
 */
public interface IBreakingBlocksSensitive extends IAttackSensitive
{
}
