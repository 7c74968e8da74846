/*
 * Reacts to attacks on a Mera Mera no Mi user by sometimes setting the living attacker on fire.
 * The chance depends on which fire state is active: the elemental form gives 50 in 100, fire
 * intangibility gives 5 in 100, and otherwise the chance is zero. Only the attack hook of
 * IHurtEffect does anything here; the hurt, damage, knockback and fall hooks are empty.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class FireBodyEffect extends AbstractDevilFruitEffectAbility implements IHurtEffect
{
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "fire_body_effect");

    public FireBodyEffect()
    {
        super(KEY);
    }

    @Override
    public void onAttack(LivingAttackEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();
        DamageSource damageSource = eventIn.getSource();

        //We check that the entity that attack the user is an entity and not a source damage like drowning
        if (damageSource.m_7640_() instanceof LivingEntity)
        {
            // Starting at 0 means an attack made while neither fire state is active never burns
            // the attacker, provided the roll stays within its lower bound of 1.
            int chancesToBeBurnt = 0;
            // The elemental form is checked first, so when both states are active the higher
            // chance of 50 applies and the intangibility check is skipped.
            if(AbstractElementalForm.isElementalFormActive(user, FireForm.KEY)) //If the elemental form is active
            {
                chancesToBeBurnt = 50;
            }
            else if(AbstractIntangibilityEffect.isIntangibilityEnabled(user, FireIntangibilityEffect.KEY)) //Else if the intangibility form is active
            {
                chancesToBeBurnt = 5;
            }

            //We set the attacker on fire if the chances succeed
            if(MathHelper.randomInt(1,100) <= chancesToBeBurnt)
            {
                LivingEntity attacker = (LivingEntity) damageSource.m_7640_();
                // The value passed is 3 plus an offset between -2 and 2, giving 1 to 5, the same
                // range the intangibility effect uses for arrows.
                attacker.m_20254_(3 + MathHelper.randomInt(-2,2));
            }
        }
    }

    /**
     * These hooks are required by IHurtEffect but do nothing, so only attack events have an
     * effect.
     */
    @Override
    public void onHurt(LivingHurtEvent eventIn) {}

    @Override
    public void onDamage(LivingDamageEvent eventIn) {}

    @Override
    public void onKnockBack(LivingKnockBackEvent eventIn) {}

    @Override
    public void onFall(LivingFallEvent eventIn) {}

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
