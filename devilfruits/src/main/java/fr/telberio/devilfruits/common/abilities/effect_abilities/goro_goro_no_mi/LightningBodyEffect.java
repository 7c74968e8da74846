/*
 * Punishes attackers of a Goro Goro no Mi user by giving the attacking living entity the
 * ELECTRIFIED effect. Its strength and certainty depend on the user's current state. Only onAttack
 * does any work. The checks are tried in a fixed order: the lightning elemental form, then
 * lightning intangibility, then the THUNDER_GOD transformation. Only the first state that matches
 * applies.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractElementalForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningForm;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractIntangibilityEffect;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class LightningBodyEffect extends AbstractDevilFruitEffectAbility implements IHurtEffect
{
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "lightning_body_effect");

    public LightningBodyEffect()
    {
        super(KEY);
    }

    @Override
    public void onAttack(LivingAttackEvent eventIn)
    {
        LivingEntity user = eventIn.getEntity();
        DamageSource damageSource = eventIn.getSource();
        // Nothing happens unless the source's m_7640_ entity is a LivingEntity, so other damage
        // sources are ignored.
        if(damageSource.m_7640_() instanceof LivingEntity)
        {
            if(AbstractElementalForm.isElementalFormActive(user, LightningForm.KEY))
            {
                LivingEntity attacker = ((LivingEntity)damageSource.m_7640_());
                // Elemental form always shocks, at amplifier 1. The duration in ticks is 20 * (5 +
                // an offset from MathHelper.randomInt(-2, 4)), so an offset of 0 gives 100 ticks.
                // Both trailing false arguments are the ambient and visible flags.
                attacker.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (5 + MathHelper.randomInt(-2, 4)), 1, false, false));
            }
            else if(AbstractIntangibilityEffect.isIntangibilityEnabled(user, LightningIntangibilityEffect.KEY))
            {
                // The shock lands only when the roll from randomInt(1, 100) is 30 or lower. It
                // then uses amplifier 0 and an offset from randomInt(-2, 2).
                int chancesToBeShocked = 30;
                if(MathHelper.randomInt(1, 100) <= chancesToBeShocked)
                {
                    LivingEntity attacker = ((LivingEntity) damageSource.m_7640_());
                    attacker.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (5 + MathHelper.randomInt(-2, 2)), 0, false, false));
                }
            }
            else if(ITransformation.getTransformation(user) == EntitiesRegistry.THUNDER_GOD.get())
            {
                LivingEntity attacker = ((LivingEntity)damageSource.m_7640_());
                // The transformation gives the strongest shock, at amplifier 2. Its offset comes
                // from randomInt(2, 8), so an offset of 2 already gives 20 * 7 = 140 ticks.
                attacker.m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (5 + MathHelper.randomInt(2, 8)), 2, false, false));
            }
        }
    }

    /**
     * These IHurtEffect callbacks are deliberately empty, so hurt, damage, knockback and fall
     * events pass through unchanged.
     */
    @Override
    public void onHurt(LivingHurtEvent eventIn) {}

    @Override
    public void onDamage(LivingDamageEvent eventIn) {}

    @Override
    public void onKnockBack(LivingKnockBackEvent eventIn) {}

    @Override
    public void onFall(LivingFallEvent fallEvent) {}

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
