/*
 * Heals users in either phoenix transformation on each tick and charges energy to their user menu
 * capability for the health restored, for the fire-tick removal and for stripping the listed
 * effects. Every step, including the particle burst, runs only while the user is below m_21233_,
 * so a user at that value pays nothing and keeps any fire or listed effects. Gating goes through
 * canTakePlace, and the per-tick work goes through ITickEffect's onTick.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PhoenixRegenerationEffect extends AbstractDevilFruitEffectAbility implements ITickEffect {

    public final static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_regeneration");

    /**
     * onTick removes these effects; each one is checked on its own, so their order does not change
     * the total cost.
     */
    public static final List<MobEffect> CURABLE_MOB_EFFECTS = Arrays.asList(
            MobEffects.f_19614_,
            MobEffects.f_19615_,
            MobEffects.f_19604_
    );

    //CONSTRUCTOR
    public PhoenixRegenerationEffect() {
        super(KEY);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        // Only PHOENIX or PHOENIX_INSTINCT pass, in addition to the base class checks.
        EntityType<?> transformationType = ITransformation.getTransformation(userIn);

        return super.canTakePlace(userIn)
                && (transformationType == EntitiesRegistry.PHOENIX.get() || transformationType == EntitiesRegistry.PHOENIX_INSTINCT.get());
    }

    public void onTick(LivingEvent.LivingTickEvent eventIn) {
        LivingEntity user = eventIn.getEntity();
        UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Without the capability nothing happens, not even healing, because every step charges
        // energy to it.
        if (userMenu == null) return;

        //REGENERATION
        float missingHealth = user.m_21233_() - user.m_21223_();
        if (missingHealth > 0) {

            //GET PHOENIX REGEN AMOUNT
            float recoveredHealth;
            // The heal is 2 unless exactly 1 is missing; for example, 0.5 missing still heals 2
            // and charges 2 energy.
            if (missingHealth == 1f) recoveredHealth = 1f;
            else recoveredHealth = 2f;

            //GAIN HEALTH AND REMOVE HIS ENERGY
            user.m_5634_(recoveredHealth);
            // Energy is charged one to one with the health restored.
            userMenu.depleteEnergy(recoveredHealth);

            //REMOVE FIRE TICKS AND REMOVE HIS ENERGY
            if (user.m_6060_()) {
                user.m_252836_();
                // A flat cost of 1 each tick that this branch runs.
                userMenu.depleteEnergy(1f);
            }

            //REMOVE UNDESIRABLES POTION EFFECTS AND REMOVE HIS ENERGY
            float effectRemovingCost = 0f;
            for (MobEffect mobEffect : CURABLE_MOB_EFFECTS) {

                //TODO: REFACTOR
                if (user.m_21023_(mobEffect)) {
                    MobEffectInstance effect = user.m_21124_(mobEffect);
                    // Instances whose m_19557_ is -1 are skipped and stay on the user at no cost.
                    if (effect.m_19557_() == -1) continue;
                    // The cost is m_19557_ divided by 20, times m_19564_ plus one; for example,
                    // 200 and 1 give 10 × 2 = 20.
                    effectRemovingCost += (effect.m_19557_() / 20f) * (effect.m_19564_() + 1f);
                    user.m_21195_(mobEffect);
                }

            }
            // Costs for all removed effects are summed and charged in a single call, which is
            // skipped when the sum is zero.
            if (effectRemovingCost > 0f) userMenu.depleteEnergy(effectRemovingCost);

            //FLAME PARTICLE
            final int TIMES = 10;
            // Spawns ten HEALING_FLAME particles at random points within plus or minus m_20205_
            // horizontally and from 0 to m_20206_ vertically, all with zero velocity.
            for (int i = 0; i < TIMES; i++) {
                double xPos = user.m_20182_().m_7096_() + MathHelper.randomDouble(-user.m_20205_(), user.m_20205_());
                double yPos = user.m_20182_().m_7098_() + MathHelper.randomDouble(0d, user.m_20206_());
                double zPos = user.m_20182_().m_7094_() + MathHelper.randomDouble(-user.m_20205_(), user.m_20205_());
                user.m_9236_().m_7106_((ParticleOptions) ParticleTypesRegistry.HEALING_FLAME.get(), xPos, yPos, zPos, 0d, 0d, 0d);
            }
        }
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }
}
