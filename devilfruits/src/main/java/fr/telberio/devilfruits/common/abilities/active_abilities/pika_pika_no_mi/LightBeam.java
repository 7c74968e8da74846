/*
 * Implements a light beam ability with three variants chosen through a customization option: a
 * regular laser, a thinner small laser, and a chargeable laser that needs higher fruit mastery.
 * Variants 0 and 1 fire from onUniqueActivation. Variant 2 is holdable and fires from onStop, and
 * it scales beam size, damage, explosion, energy and cooldown by comparing the casting timer with
 * the casting duration. In each case the client plays the sound and the hand swing, while the
 * server spawns a BeamEntity. The BeamEntity's impact callback damages living entities crossed by
 * the segment from the start point to the impact point.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.pika_pika_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.effects.BeamEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LightBeam extends AbstractDevilFruitActiveAbility implements ICustomizable, IVariants, IHoldable {
    /**
     * Passed as the distance argument to every beam spawned here.
     */
    protected static final float MAX_DISTANCE = 100f;
    protected static final Color BEAM_COLOR = new Color(255, 255, 146);
    /**
     * Shared key used by the selection mode option, the active mode option and getAbilityVariant,
     * so the configuration stored under it decides the variant.
     */
    protected static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");

    /**
     * Built once in the constructor and returned as is by getMainOptions.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public LightBeam() {
        // Main Options

        // Selection Mode
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(ACTIVE_MODE, 60, Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.main_option"));
        mainOptions.add(selectionMode);

        // Active Mode
        MainOption activeMode = new MainOption(ACTIVE_MODE, Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.regular_laser"), Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.regular_laser_description"), 0));
        // Each sub-option's integer is the variant value that getAbilityVariant reads back. The
        // small laser needs fruit mastery of at least 4 and the chargeable laser at least 5; the
        // regular laser has no condition.
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.small_laser"), Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.small_laser_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 4));
        activeMode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser"), Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser_description"), 2, (user, abilityData) -> getFruitMastery(user) >= 5));
        mainOptions.add(activeMode);
    }

    @Override
    public int getUnlockingLevel() {
        return 2;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component name = Component.m_237119_();
        // A variant other than 0, 1 or 2 leaves name as the empty component, which is still
        // inserted into the translated name.
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                name = Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.regular_laser");
            }
            case 1 -> {
                name = Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.small_laser");
            }
            case 2 -> {
                name = Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser");
            }
        }
        return Component.m_237110_("item.devilfruits.light_beam", name);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component description = Component.m_237119_();
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                description = Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.regular_laser_description");

            }
            case 1 -> {
                description = Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.small_laser_description");

            }
            case 2 -> {
                description = Component.m_237115_("devilfruits.ability_customization.light_beam.active_mode.chargeable_laser_description");

            }
        }
        return Component.m_237110_("devilfruits.ability_description.light_beam", description);
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        int abilityVariant = getAbilityVariant(userIn, abilityDataIn);
        if (abilityVariant != 2) {
            // The start point is the eye position plus one copy of the direction vector. The
            // impact callbacks capture it as the fixed start of the segment they test against.
            Vec3 beamStartingPoint = userIn.m_146892_().m_82520_(userIn.m_20154_().m_7096_(), (double) userIn.m_20154_().m_7098_(), userIn.m_20154_().m_7094_());
            if (userIn.m_9236_().m_5776_()) {

                userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.LIGHT_BEAM.get(), SoundSource.PLAYERS, 0.3f, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F, false);
                userIn.m_6674_(InteractionHand.MAIN_HAND);
            } else {
                BeamEntity lightBeam = null;
                if (abilityVariant == 0) {
                    // Regular laser, size 0.3. The callback gathers living entities in the box
                    // spanned by the start and impact points, skips the user, and keeps those
                    // whose box the segment crosses; doesIntersect writes the crossing point into
                    // the one-element array. On the client a particle appears at that point; on
                    // the server the target takes 15 damage. Afterwards an explosion of radius 5
                    // and a sound hit the impact point.
                    lightBeam = new BeamEntity(EntitiesRegistry.LIGHT_BEAM.get(), userIn.m_9236_(), userIn, 10, MAX_DISTANCE, 0.3f, BEAM_COLOR, (beam, level, impactPos) -> {
                        List<LivingEntity> potentialTargets = level.m_45976_(LivingEntity.class, new AABB(beamStartingPoint, impactPos));
                        for (LivingEntity hitTarget : potentialTargets) {
                            if (hitTarget != userIn) {
                                Vec3[] intersptionPoint = {null};
                                if (MathHelper.doesIntersect(hitTarget.m_20191_(), beamStartingPoint, impactPos, intersptionPoint)) {
                                    if (level.m_5776_()) {
                                        userIn.m_9236_().m_7106_(ParticleTypes.f_123797_, intersptionPoint[0].m_7096_(), intersptionPoint[0].m_7098_(), intersptionPoint[0].m_7094_(), 0, 0, 0);
                                    } else {
                                        hitTarget.m_6469_(userIn.m_269291_().m_269036_(beam, userIn), 15f);
                                    }
                                }
                            }
                        }
                        LevelHelper.makeExplosion(level, impactPos, 5, 50D, userIn.m_269291_().m_269036_(beam, userIn), 25f, false, true, userIn);
                        level.m_6263_(null, impactPos.m_7096_(), impactPos.m_7098_(), impactPos.m_7094_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    });
                } else if (abilityVariant == 1) {
                    // Small laser, size 0.1. It uses the same hit test and 15 damage, but it
                    // causes no explosion or impact sound.
                    lightBeam = new BeamEntity(EntitiesRegistry.LIGHT_BEAM.get(), userIn.m_9236_(), userIn, 10, MAX_DISTANCE, 0.1f, BEAM_COLOR, (beam, level, impactPos) -> {
                        List<LivingEntity> potentialTargets = level.m_45976_(LivingEntity.class, new AABB(beamStartingPoint, impactPos));
                        for (LivingEntity hitTarget : potentialTargets) {
                            if (hitTarget != userIn) {
                                Vec3[] intersptionPoint = {null};
                                if (MathHelper.doesIntersect(hitTarget.m_20191_(), beamStartingPoint, impactPos, intersptionPoint)) {
                                    if (level.m_5776_()) {
                                        userIn.m_9236_().m_7106_(ParticleTypes.f_123797_, intersptionPoint[0].m_7096_(), intersptionPoint[0].m_7098_(), intersptionPoint[0].m_7094_(), 0, 0, 0);
                                    } else {
                                        hitTarget.m_6469_(userIn.m_269291_().m_269036_(beam, userIn), 15f);
                                    }
                                }
                            }
                        }
                    });
                }

                // lightBeam stays null for any other variant, so nothing is spawned. Otherwise one
                // starting-light particle is sent 0.1 below the start point before the beam entity
                // is added.
                if (lightBeam != null) {
                    ((ServerLevel) userIn.m_9236_()).m_8767_(ParticleTypesRegistry.BEAM_STARTING_LIGHT.get(), beamStartingPoint.m_7096_(), beamStartingPoint.m_7098_() - 0.1f, beamStartingPoint.m_7094_(), 1, 0, 0, 0, 0);
                    userIn.m_9236_().m_7967_(lightBeam);
                }
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);

        // The chargeable laser fires on release rather than on activation, and it uses the same
        // start point rule.
        if (getAbilityVariant(userIn, abilityDataIn) == 2) {
            Vec3 beamStartingPoint = userIn.m_146892_().m_82520_(userIn.m_20154_().m_7096_(), (double) userIn.m_20154_().m_7098_(), userIn.m_20154_().m_7094_());
            if (userIn.m_9236_().m_5776_()) {
                userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.LIGHT_BEAM.get(), SoundSource.PLAYERS, 0.3f, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F, false);
                userIn.m_6674_(InteractionHand.MAIN_HAND);
            } else {
                // Size is 2 * (1 - timer / duration), clamped to 0.1..2. With a duration of 20, a
                // timer of 5 gives 1.5 and a timer of 0 gives 2. A timer of 20 gives 0, which the
                // clamp raises to 0.1.
                final float beamSize = MathHelper.clamp(2 * (1 - ((float) abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration())), 0.1f, 2f);
                final BeamEntity lightBeam = new BeamEntity(EntitiesRegistry.LIGHT_BEAM.get(), userIn.m_9236_(), userIn, 10, MAX_DISTANCE, beamSize, BEAM_COLOR, (beam, level, impactPos) -> {
                    List<LivingEntity> potentialTargets = level.m_45976_(LivingEntity.class, new AABB(beamStartingPoint, impactPos));
                    for (LivingEntity hitTarget : potentialTargets) {
                        if (hitTarget != userIn) {
                            Vec3[] intersptionPoint = {null};
                            if (MathHelper.doesIntersect(hitTarget.m_20191_(), beamStartingPoint, impactPos, intersptionPoint)) {
                                if (level.m_5776_()) {
                                    userIn.m_9236_().m_7106_(ParticleTypes.f_123797_, intersptionPoint[0].m_7096_(), intersptionPoint[0].m_7098_(), intersptionPoint[0].m_7094_(), 0, 0, 0);
                                } else {
                                    // Damage is 15 * size, clamped to 15..30. A size of 1.5 deals
                                    // 22.5, and any size of 1 or less deals 15.
                                    hitTarget.m_6469_(userIn.m_269291_().m_269036_(beam, userIn), MathHelper.clamp(15f * beamSize, 15f, 30f));
                                }
                            }
                        }
                    }

                    // Below size 0.3 there is no explosion or sound. Otherwise the radius is 5 *
                    // size truncated, so a size of 1.5 gives 7.
                    if (beamSize >= 0.3f) {
                        LevelHelper.makeExplosion(level, impactPos, (int) (5f * beamSize), 50D, userIn.m_269291_().m_269036_(beam, userIn), 25f, false, true, userIn);
                        level.m_6263_(null, impactPos.m_7096_(), impactPos.m_7098_(), impactPos.m_7094_(), SoundEvents.f_11913_, SoundSource.NEUTRAL, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    }
                });

                ((ServerLevel) userIn.m_9236_()).m_8767_(ParticleTypesRegistry.BEAM_STARTING_LIGHT.get(), beamStartingPoint.m_7096_(), beamStartingPoint.m_7098_() - 0.1f, beamStartingPoint.m_7094_(), 1, 0, 0, 0, 0);
                userIn.m_9236_().m_7967_(lightBeam);
            }
        }
    }

    @Override
    public boolean isHoldableFeatureActive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Only the chargeable variant is held, which is what leads to onStop firing it.
        return getAbilityVariant(userIn, abilityDataIn) == 2;
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Variant 2 gets a casting duration of 20, which is the denominator in its energy formula.
        if (getAbilityVariant(userIn, abilityDataIn) == 2) {
            return 20;
        }
        return super.getCastingDuration(userIn, abilityDataIn);
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Variant 0 costs 15 and variant 1 costs 5. Variant 2 costs 30 * (1 - timer / casting
        // duration), clamped to 5..30, so a timer of 5 out of 20 costs 22.5. Other variants and
        // other consumption types fall through to 0.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            switch (getAbilityVariant(userIn, abilityDataIn)) {
                case 0 -> {
                    return 15f;
                }
                case 1 -> {
                    return 5f;
                }
                case 2 -> {
                    return MathHelper.clamp(30f * (1 - ((float) abilityDataIn.getCastingTimer()) / getCastingDuration(userIn, abilityDataIn)), 5F, 30f);
                }
            }
        }

        return 0f;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The first value stored under ACTIVE_MODE is the variant; when nothing is stored, the
        // interface default is used.
        List<Integer> mode = getConfiguration(abilityDataIn, ACTIVE_MODE);
        if (!mode.isEmpty()) {
            return mode.get(0);
        }
        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> {
                return 10;
            }
            case 1 -> {
                return 5;
            }
            case 2 -> {
                // Cooldown is 30 * (1 - timer / duration) truncated, with no clamp. A timer of 5
                // out of 20 gives 22, and a timer equal to the duration gives 0.
                return (int) (30 * (1f - ((float) abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration())));
            }
        }
        // Reached only for a variant outside 0 to 2.
        return 1;
    }

    @Override
    public List<MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.PIKA_PIKA_NO_MI;
    }
}
