// Replacement for speedscore's ISneakJumpCombo, written from the mod's calls: a trigger ability fired by a jump while sneaking.
package fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces;

/**
 * Fired when the user jumps while sneaking.
 */
public interface ISneakJumpCombo
{
}
