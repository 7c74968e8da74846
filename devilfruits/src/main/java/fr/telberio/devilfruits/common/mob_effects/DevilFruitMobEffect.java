/*
 * Implements several status effects with one class, where each hook compares this against registry
 * entries to pick its behaviour. ELECTRIFIED nudges the entity sideways and damages it, and when
 * m_5776_ is false it also sends particles to nearby players and plays a sound. CHILLED acts on
 * every call: nearby fire projectiles, elemental forms and m_5842_ shorten or lengthen its
 * duration, and it may replace the entity with a FrozenEntity at low health. DELAYED_DEATH deals
 * internal damage scaled by max health.
 */
package fr.telberio.devilfruits.common.mob_effects;

import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;
import fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi.FireForm;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;
import fr.telberio.devilfruits.common.entities.projectiles.FireBullet;
import fr.telberio.devilfruits.common.entities.projectiles.FlameEmperorEntity;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.network.DevilFruitsNetwork;
import fr.telberio.devilfruits.common.network.server_packets.SendParticlesPacket;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A new effect of this class that matches none of the registry checks gets the 20-step schedule
 * and no action in m_6742_.
 */
public class DevilFruitMobEffect extends MobEffect
{
    /**
     * Single-entry list built once, holding a potion stack made by PotionUtils from Items.f_42589_
     * and Potions.f_43581_.
     */
    public static final List<ItemStack> DELAYED_DEATH_CURATIVE_ITEMS = List.of(PotionUtils.m_43549_(Items.f_42589_.m_7968_(), Potions.f_43581_));

    public DevilFruitMobEffect(MobEffectCategory categoryIn, int colorIn)
    {
        super(categoryIn, colorIn);
    }

    /**
     * Only DELAYED_DEATH reports a curative item; every other effect sharing this class returns an
     * empty list.
     */
    @Override
    public List<ItemStack> getCurativeItems()
    {
        if(this == MobEffectsRegistry.DELAYED_DEATH.get())
        {
            return DELAYED_DEATH_CURATIVE_ITEMS;
        }

        return List.of();
    }

    /**
     * Decides from the remaining duration whether the effect acts. ELECTRIFIED acts on multiples
     * of 50 (100, 50). CHILLED acts on every value, since n % 1 is always 0. Anything else,
     * DELAYED_DEATH included, acts on multiples of 20.
     */
    @Override
    public boolean m_6584_(int durationIn, int amplifierIn)
    {
        if(this == MobEffectsRegistry.ELECTRIFIED.get())
        {
            return durationIn % 50 == 0;
        }
        else if(this == MobEffectsRegistry.CHILLED.get())
        {
            return durationIn % 1 == 0;
        }

        return durationIn % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity affectedEntityIn, int amplifierIn)
    {
        if(this == MobEffectsRegistry.ELECTRIFIED.get())
        {
            Vec3 currentDeltaMovement = affectedEntityIn.m_20184_();
            // Each factor is -1 or 1, so the sideways push goes in one of four diagonal directions
            // with equal odds.
            int xFactor = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
            int zFactor = MathHelper.randomInt(0, 1) == 0 ? -1 : 1;
            // m_82542_ gets (0, 1, 0) and m_82520_ gets (xFactor * 0.1, 0, zFactor * 0.1), so only
            // x and z pick up the random ±0.1.
            affectedEntityIn.m_20256_(currentDeltaMovement.m_82542_(0, 1, 0).m_82520_(xFactor * 0.1, 0, zFactor * 0.1));
            affectedEntityIn.m_6858_(false);

            // Damage grows with the amplifier: amplifier 0 deals 1 and amplifier 2 deals 3.
            affectedEntityIn.m_6469_(affectedEntityIn.m_269291_().m_269079_(DamageTypes.ELECTRIC_SHOCK), amplifierIn + 1);

            if(!affectedEntityIn.m_9236_().m_5776_())
            {
                SendParticlesPacket packet = new SendParticlesPacket((ParticleOptions) ParticleTypesRegistry.LOGIC_LIGHTNING_BOLT_PARTICLE.get(), affectedEntityIn.m_20182_().m_82520_(0, affectedEntityIn.m_20206_()/2.0, 0), affectedEntityIn.m_20205_()/2, affectedEntityIn.m_20206_()/2, 30);

                // The value is multiplied by 16, so 10 gives a radius of 160 for the particle
                // packet's target point.
                int viewDistance = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11312_() * 16;
                DevilFruitsNetwork.sendToNearPlayers(packet, new PacketDistributor.TargetPoint(affectedEntityIn.m_20182_().m_7096_(), affectedEntityIn.m_20182_().m_7098_(), affectedEntityIn.m_20182_().m_7094_(), viewDistance, affectedEntityIn.m_9236_().m_46472_()));

                // Volume is 0.3, and the pitch is 0.8 plus 0.2 times m_188501_.
                affectedEntityIn.m_9236_().m_6263_(null, affectedEntityIn.m_20185_(), affectedEntityIn.m_20186_(), affectedEntityIn.m_20189_(), (SoundEvent) SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.3F, (affectedEntityIn.m_217043_().m_188501_() * 0.2F + 0.8F));
            }
        }
        else if(this == MobEffectsRegistry.CHILLED.get())
        {
            // Sits outside the m_5776_ check and adds 2 + 2 * (amplifier + 1) on each call: 4 at
            // amplifier 0, 6 at amplifier 1.
            affectedEntityIn.m_146917_(affectedEntityIn.m_146888_() + 2 + 2 * (amplifierIn + 1));

            if(!affectedEntityIn.m_9236_().m_5776_())
            {
                if(affectedEntityIn.m_6060_())
                {
                    // Returning here skips the freeze check below, so m_6060_ ends the effect with
                    // no chance of freezing on this call.
                    affectedEntityIn.m_21195_(this);
                    return;
                }
                else if(affectedEntityIn.m_5842_())
                {
                    // The instance is read before removal so its amplifier and flags can be
                    // copied. Removing it and re-adding it lowers the duration by 2, so 40 becomes
                    // 38, while a duration of 2 or less just ends the effect.
                    MobEffectInstance effectInstance = affectedEntityIn.m_21124_(this);
                    affectedEntityIn.m_21195_(this);
                    if(effectInstance.m_19557_() > 2)
                    {
                        affectedEntityIn.m_7292_(new MobEffectInstance(this, effectInstance.m_19557_() - 2, effectInstance.m_19564_(), effectInstance.m_19571_(), effectInstance.m_19572_(), effectInstance.m_19575_()));
                    }
                }
                else
                {
                    MobEffectInstance effectInstance = affectedEntityIn.m_21124_(this);
                    int newDuration = effectInstance.m_19557_();

                    // Gathers the entities around the affected one, passing its bounding box
                    // through m_82363_ with (2, 2, 2) and then with (-2, -2, -2).
                    List<Entity> entitiesInArea = affectedEntityIn.m_9236_().m_45933_(null, affectedEntityIn.m_20191_().m_82363_(2, 2, 2).m_82363_(-2, -2, -2));

                    // Each fire projectile or FireForm user found takes 2 off the duration, and
                    // each IceForm user adds 2. For example, 100 with two FireBallEntity and one
                    // IceForm user ends at 98.
                    for(Entity target : entitiesInArea)
                    {
                        if((target instanceof FireBallEntity) || (target instanceof FireBullet) || (target instanceof FlameEmperorEntity))
                        {
                            newDuration -= 2;
                        }
                        else if(target instanceof LivingEntity livingTarget)
                        {
                            if(FireForm.isElementalFormActive(livingTarget, FireForm.KEY))
                            {
                                newDuration -= 2;
                            }
                            else if(IceForm.isElementalFormActive(livingTarget, IceForm.KEY))
                            {
                                newDuration += 2;
                            }
                        }
                    }

                    // The effect is rebuilt only when the total changed. A result of 0 or less
                    // leaves it removed, as when 3 loses 4 to two fire sources and gives -1.
                    if(effectInstance.m_19557_() != newDuration)
                    {
                        affectedEntityIn.m_21195_(this);
                        if(newDuration > 0)
                        {
                            affectedEntityIn.m_7292_(new MobEffectInstance(this, newDuration, effectInstance.m_19564_(), effectInstance.m_19571_(), effectInstance.m_19572_(), effectInstance.m_19575_()));
                        }
                    }
                }

                // Skipped when freezing is disabled in config or the entity's type is listed as
                // immune. It still runs after the water or nearby-source branches, even when those
                // removed the effect.
                if(!ConfigHelper.DISABLE_FREEZING.get() && !ConfigHelper.FREEZING_IMMUNE_ENTITIES.contains(affectedEntityIn.m_6095_()))
                {
                    // freeze once health drops to 10% of max, plus 5% per amplifier level
                    if(affectedEntityIn.m_21223_() <= affectedEntityIn.m_21233_() * ((10 + amplifierIn * 5F) / 100F))
                    {
                        // With 20 max health, amplifier 0 triggers at 2 health or less and
                        // amplifier 2 at 4 or less.
                        affectedEntityIn.m_21195_(this);

                        Level level = affectedEntityIn.m_9236_();
                        // The FrozenEntity is built from the affected entity and added to the same
                        // level before the entity itself is handled.
                        FrozenEntity frozenEntity = new FrozenEntity(level, affectedEntityIn);
                        level.m_7967_(frozenEntity);

                        // Players go through m_6074_, and every other entity goes through
                        // m_146870_.
                        if(affectedEntityIn instanceof Player)
                        {
                            affectedEntityIn.m_6074_();
                        }
                        else
                        {
                            affectedEntityIn.m_146870_();
                        }
                    }
                }
            }
        }
        else if(this == MobEffectsRegistry.DELAYED_DEATH.get())
        {
            // Runs on the default multiple-of-20 schedule, so with 20 max health and a ratio of
            // 0.05 each call deals 1 internal damage.
            affectedEntityIn.m_6469_(affectedEntityIn.m_269291_().m_269079_(DamageTypes.INTERNAL), affectedEntityIn.m_21233_() * ConfigHelper.DELAYED_DEATH_EFFECT_RATIO_OF_MAX_HEALTH_AS_DAMAGE_PER_SECOND.get().floatValue());
        }
    }
}
