// Replacement for speedscore's IAttackEffect, written from the mod's calls: an effect ability told when its user attacks a living entity.
package fr.telberio.speedscore.common.abilities.effect_abilities.interfaces;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Called when the user attacks (from the LivingAttackEvent whose source entity is the user).
 */
public interface IAttackEffect
{
    default void onAttackLivingEntity(AttackData attackDataIn)
    {
    }

    /**
     * One attack: attacker, target, amount, and whether it is cancelled.
     */
    class AttackData
    {
        private final LivingEntity attacker;
        private final Entity target;
        private final float amount;
        private boolean canceled;

        public AttackData(LivingEntity attackerIn, Entity targetIn, float amountIn)
        {
            this.attacker = attackerIn;
            this.target = targetIn;
            this.amount = amountIn;
        }

        public LivingEntity getAttacker()
        {
            return this.attacker;
        }

        public Entity getTarget()
        {
            return this.target;
        }

        public float getAmount()
        {
            return this.amount;
        }

        public boolean isCanceled()
        {
            return this.canceled;
        }

        public void setCanceled(boolean canceledIn)
        {
            this.canceled = canceledIn;
        }
    }
}
