/*
 * An area-freezing ability whose single activation sweeps horizontal rings outward from the user's
 * mid-height. It freezes exposed blocks and damages and chills the living entities it meets. The
 * RADIUS configuration yields a variant index from 0 to 3, which getRadius maps to 15, 30, 50 or
 * 100 blocks. That radius sets the energy cost, the cooldown, the freezing budget of each ray and
 * the damage falloff for entities. Frozen-block replacements from freezeBlock are collected and
 * handed to the level manipulator capability in one batch after the sweep, while water and lava
 * are replaced on the spot.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.block_entities.FrozenBlockEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.BlocksRegistry;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.tags.BlockTags;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.level_manipulator.LevelManipulatorProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.IPlantable;

import oshi.util.tuples.Triplet;

/**
 * The IceAge ability is a Devil Fruit ability that allows the user to freeze a large area around them, creating an ice-covered battlefield.<br>
 * It has four variants based on the freezing radius: 15, 30, 50, or 100 blocks.<br>
 * The ability interacts with blocks to freeze them, turns water into frosted ice and lava into obsidian, and also applies a freezing effect to nearby entities.<br>
 * The user must meet certain requirements based on their Devil Fruit mastery level to unlock the more powerful variants.
 *
 * @see AbstractDevilFruitActiveAbility
 * @see ICustomizable
 * @see IVariants
 */
public class IceAge extends AbstractDevilFruitActiveAbility implements ICustomizable, IVariants {

    /**
     * Key shared by the options built in the constructor and by the configuration lookup in
     * getAbilityVariant, so both must keep using the same location.
     */
    protected static final ResourceLocation RADIUS = new ResourceLocation("devilfruits", "radius");

    /**
     * Options returned by getMainOptions; filled once in the constructor and not changed anywhere
     * else in this class.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public IceAge() {
        super();
        // Both options registered here use RADIUS, so the sub-option index chosen by the user is
        // what getAbilityVariant later reads back.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(RADIUS, 60, Component.m_237115_("devilfruits.ability_customization.ice_age.radius.main_option"));
        this.mainOptions.add(selectionMode);

        MainOption size = new MainOption(RADIUS, Component.m_237115_("devilfruits.ability_customization.ice_age.radius.main_option"), Component.m_237115_("devilfruits.ability_customization.ice_age.radius.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        // Sub-option indices 0 to 3 are the variant numbers that getName, getDescription and
        // getRadius switch on, so a new size needs a matching case in each. The 15-block option
        // has no requirement, while the larger ones need fruit mastery of at least 7, 12 and 17.
        size.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.ice_age.radius.15_blocks"), Component.m_237115_("devilfruits.ability_customization.ice_age.radius.15_blocks_description"), 0));
        size.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.ice_age.radius.30_blocks"), Component.m_237115_("devilfruits.ability_customization.ice_age.radius.30_blocks_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 7));
        size.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.ice_age.radius.50_blocks"), Component.m_237115_("devilfruits.ability_customization.ice_age.radius.50_blocks_description"), 2, (user, abilityData) -> getFruitMastery(user) >= 12));
        size.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.ice_age.radius.100_blocks"), Component.m_237115_("devilfruits.ability_customization.ice_age.radius.100_blocks_description"), 3, (user, abilityData) -> getFruitMastery(user) >= 17));
        this.mainOptions.add(size);
    }

    @Override
    public int getUnlockingLevel() {
        return 5;
    }

    /**
     * Inserts the radius label into the item.devilfruits.ice_age translation. Variant 0 and any
     * value other than 1, 2 or 3 fall back to the 15-block label, matching getRadius.
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component radiusName = switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 1 -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.30_blocks");
            case 2 -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.50_blocks");
            case 3 -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.100_blocks");
            default -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.15_blocks");
        };

        return Component.m_237110_("item.devilfruits.ice_age", radiusName);
    }

    /**
     * Same variant-to-key mapping as getName, but with the description keys.
     */
    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component radiusDesc = switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 1 -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.30_blocks_description");
            case 2 -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.50_blocks_description");
            case 3 -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.100_blocks_description");
            default -> Component.m_237115_("devilfruits.ability_customization.ice_age.radius.15_blocks_description");
        };

        return Component.m_237110_("devilfruits.ability_description.ice_age", radiusDesc);
    }

    /**
     * The pre-start check and the unique activation each cost exactly the radius, so variant 2
     * costs 50; every other consumption type uses the parent's value.
     */
    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        return consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING && consumptionTypeIn != IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION ?
                super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn) : this.getRadius(userIn, abilityDataIn);
    }

    /**
     * Cooldown is twice the radius, truncated to int: 30 for 15 blocks and 200 for 100 blocks.
     */
    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return (int) (this.getRadius(userIn, abilityDataIn) * 2.0F);
    }

    /**
     * Runs the parent activation first, then does the sweep only when the level is not client
     * side. For each distance rho and each whole degree phi, it samples heights around the center,
     * freezes qualifying blocks and hits living entities in that block's cell. Each degree acts as
     * a ray with its own strength budget, so rays that meet many surfaces stop early while open
     * rays keep reaching outward.
     */
    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        if (!userIn.m_9236_().m_5776_()) {
            final float radius = this.getRadius(userIn, abilityDataIn); // Freezing radius in blocks.
            // Each frozen surface block costs 1 and a ray stops once its strength is below 1. So
            // radius 15 gives 5.0 and at most 5 frozen blocks per degree, and radius 100 gives
            // 33.33 and at most 33.
            final double explosionStrengthIn = radius / 3.0D;
            final Level levelIn = userIn.m_9236_();
            // The center is the user's position raised by half their height; both the sampled
            // heights and the entity falloff are measured from it.
            final Vec3 centerIn = userIn.m_20182_().m_82520_(0.0D, userIn.m_20206_() / 2.0D, 0.0D);
            final boolean canAbilitiesAffectEnvironment = AbilityHelper.canAbilitiesAffectEnvironment(levelIn);

            // The volume only sizes the list: radius 15 gives about 14137, so the list starts with
            // capacity 14138. When the environment may not be changed, the list stays null, which
            // is why each later use is guarded by canAbilitiesAffectEnvironment.
            double sphereVolume = canAbilitiesAffectEnvironment ?
                    (4.0D * Math.PI * radius * radius * radius) / 3.0D : 0.0D;
            List<Triplet<BlockPos, BlockState, Consumer<BlockEntity>>> blocksToConstruct = canAbilitiesAffectEnvironment ? new ArrayList<>((int) sphereVolume + 1) : null;

            int rotationStep;

            double[] rayStrength = new double[360];
            Arrays.fill(rayStrength, explosionStrengthIn);

            BlockPos selectedPos;
            BlockState blockState;
            List<Entity> hitEntities;
            double x, y, z, sqrDistance;
            float distanceFactor;
            // Processed positions and hit entity ids persist across all rings. A position reached
            // again from another ray or ring, as all 360 degrees do at rho 0, is neither frozen
            // nor charged twice, and each entity is hit only once.
            Set<BlockPos> alreadyProcessedBlocks = new HashSet<>((int) (radius * radius * radius) + 1);
            Set<Integer> alreadyHitEntities = new HashSet<>();
            Triplet<BlockPos, BlockState, Consumer<BlockEntity>> blockToFreeze;

            // rho covers whole block distances from 0 to radius minus 1, e.g. 0 to 14 for 15
            // blocks, so inner rings spend a ray's budget before outer ones.
            for (int rho = 0; rho < radius; rho++) { // We process all layers under the sphere.

                // The rotationStep ensures that the blocks are processed only once under each phi section based on the radius.
                rotationStep = MathHelper.clamp((int) Math.asin(Math.sqrt(2.0D) / rho), 1, 359);

                // Math.asin returns radians. For every rho of 2 or more the argument is at most
                // 0.707, asin gives at most about 0.785, and the cast gives 0. For rho 0 and 1 the
                // argument exceeds 1, so asin gives NaN and the cast also gives 0. The clamp lifts
                // all of these to 1, so every degree and height step is visited on every ring.
                for (int phi = 0; phi < 360; phi += rotationStep) {
                    // With step 1, heights run from 5 below to 4 above the center, giving ten
                    // samples. An exhausted budget ends this degree for the current ring and for
                    // all outer rings, since it is never restored, and that also stops entity
                    // checks along the ray.
                    for (int yPos = -5; yPos < 5 && rayStrength[phi] >= 1.0D; yPos += rotationStep) {
                        x = centerIn.m_7096_() + rho * LevelHelper.preCalculedTable_cosIntegerDegree.get(phi);
                        y = centerIn.m_7098_() + yPos;
                        z = centerIn.m_7094_() + rho * LevelHelper.preCalculedTable_sinIntegerDegree.get(phi);

                        // The fractional coordinates become the block position containing them, so
                        // neighbouring degrees on small rings often land on the same block, which
                        // alreadyProcessedBlocks absorbs.
                        selectedPos = BlockPos.m_274561_(x, y, z);
                        blockState = levelIn.m_8055_(selectedPos);

                        /*
                         * Block freezing management :
                         * - If abilities cannot affect the environment, there is no point in executing this block of code, so we do not.
                         * - If the block has already been processed in this same activation, no point to reprocess it.
                         * - If the block is air or void, there is no point trying to do something.
                         * - Only the blocks at the surface of a composition of blocks are processed.
                         */
                        if (canAbilitiesAffectEnvironment && !alreadyProcessedBlocks.contains(selectedPos) && !blockState.m_60795_() && isInContactWithAirOrPlantableBlock(levelIn, selectedPos)) {
                            rayStrength[phi] -= 1.0D; // Decrease the ray strength.
                            // The position is recorded even when freezeBlock returns null, so
                            // unfreezable blocks and converted water or lava spend budget once and
                            // are not retried.
                            alreadyProcessedBlocks.add(selectedPos);

                            blockToFreeze = freezeBlock(userIn.m_9236_(), selectedPos, userIn);
                            if (blockToFreeze != null)
                                blocksToConstruct.add(blockToFreeze);
                        }

                        // Searches a one-block box centred on the sampled block, excluding the
                        // user and keeping only living entities. This runs even when the
                        // environment is protected or the block is air, so entities are still hit.
                        hitEntities = levelIn.m_6249_(userIn, new AABB(selectedPos.m_252807_().m_82520_(-0.5D, -0.5D, -0.5D), selectedPos.m_252807_().m_82520_(0.5D, 0.5D, 0.5D)), entity -> entity instanceof LivingEntity);
                        for (Entity target : hitEntities) {
                            if (!alreadyHitEntities.contains(target.m_19879_())) {
                                // The target freezing ability is influenced by the target's distance from the center of the explosion.
                                sqrDistance = MathHelper.computeSqrtDistPointAABB(centerIn, target.m_20191_());
                                // The value is divided by radius squared: with radius 15, a value
                                // of 56.25 gives 1 − 56.25/225 = 0.75, which freezeEntity turns
                                // into 7.5 damage and 950 ticks of chill.
                                distanceFactor = (float) (1.0D - sqrDistance / (radius * radius));
                                this.freezeEntity(userIn, abilityDataIn, target, distanceFactor);
                                alreadyHitEntities.add(target.m_19879_());
                            }
                        }
                    }
                }
            }

            // Frozen blocks are placed only after all rays are traced, so apart from water and
            // lava replaced on the spot, the contact tests see the original world. If the level
            // lacks the manipulator capability, nothing is placed.
            if (canAbilitiesAffectEnvironment && !blocksToConstruct.isEmpty()) { // Now the affected blocks are constructed.
                levelIn.getCapability(LevelManipulatorProvider.LEVEL_MANIPULATOR).ifPresent(given -> given.constructBlocksWithBlockEntity(blocksToConstruct, 3));
            }
        }
    }

    /**
     * True when any of the six face neighbours is air, or when the block above is plantable, so
     * ground under crops or flowers counts as exposed and fully buried blocks are skipped by the
     * sweep.
     */
    public static boolean isInContactWithAirOrPlantableBlock(Level levelIn, BlockPos blockPosIn) {
        return levelIn.m_8055_(blockPosIn.m_7494_()).m_60795_() ||
                levelIn.m_8055_(blockPosIn.m_7495_()).m_60795_() ||
                levelIn.m_8055_(blockPosIn.m_122012_()).m_60795_() ||
                levelIn.m_8055_(blockPosIn.m_122019_()).m_60795_() ||
                levelIn.m_8055_(blockPosIn.m_122024_()).m_60795_() ||
                levelIn.m_8055_(blockPosIn.m_122029_()).m_60795_() ||
                levelIn.m_8055_(blockPosIn.m_7494_()).m_60734_() instanceof IPlantable;
    }

    /**
     * Skips targets of the frozen entity type and non-living targets. Damage is 10 scaled by
     * distanceFactorIn, so a factor of 1 gives 10 damage and 1200 ticks of chill.
     */
    public boolean freezeEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, float distanceFactorIn) {
        final float FREEZING_DAMAGE = 10.0F ;
        final int CHILLED_AMPLIFIER = 0;
        final int MIN_CHILLED_DURATION_IN_TICKS = 200;
        final int ADDITIONAL_DURATION_IN_TICKS = 1000;

        if (!userIn.m_9236_().m_5776_()) {
            if (targetIn.m_6095_() != EntitiesRegistry.FROZEN_ENTITY.get()) {
                if (targetIn instanceof LivingEntity) {
                    // Chilled is applied only when the hurt call reports that damage landed,
                    // lasting 200 ticks plus 1000 times the factor at amplifier 0. True is
                    // returned only in that case, and onUniqueActivation ignores the result.
                    if (targetIn.m_6469_(userIn.m_269291_().m_269298_(DamageTypes.f_268444_, userIn), FREEZING_DAMAGE * distanceFactorIn)) {
                        ((LivingEntity) targetIn).m_147207_(new MobEffectInstance(MobEffectsRegistry.CHILLED.get(), MIN_CHILLED_DURATION_IN_TICKS + (int) (ADDITIONAL_DURATION_IN_TICKS * distanceFactorIn), CHILLED_AMPLIFIER, false, false, true), userIn);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Freezes the block and its block entity. If the block contains water or lava, it is turned into frosted ice or obsidian instead.
     * Return a {@link Triplet} to be constructed with level manipulator if the block can be converted into a frozen block.
     */
    public static Triplet<BlockPos, BlockState, Consumer<BlockEntity>> freezeBlock(Level levelIn, BlockPos posIn, @Nullable LivingEntity causeIn) {
        // The block entity is serialized before anything changes, because the second branch calls
        // m_7651_ on it and the new frozen block entity receives this saved data.
        BlockState futureFrozenBlockState = levelIn.m_8055_(posIn);
        BlockEntity futureFrozenBlockEntity = levelIn.m_7702_(posIn);
        CompoundTag futureFrozenBlockData = futureFrozenBlockEntity != null ? futureFrozenBlockEntity.serializeNBT() : null;

        // Blocks tagged CANNOT_FREEZE and plantable blocks are never replaced, and nothing is
        // returned for them.
        if (futureFrozenBlockState.m_204336_(BlockTags.CANNOT_FREEZE) || futureFrozenBlockState.m_60734_() instanceof IPlantable) {
            BlockEntity alreadyFrozenBlockEntity = levelIn.m_7702_(posIn);
            // If the block is already a frozen block, its copied state is applied again.
            if (alreadyFrozenBlockEntity instanceof FrozenBlockEntity) {
                ((FrozenBlockEntity) alreadyFrozenBlockEntity).setCopyState(((FrozenBlockEntity) alreadyFrozenBlockEntity).getCopycatState());
            }

            return null;
        }
        else if (futureFrozenBlockState.m_60819_().m_192917_(Fluids.f_76191_)) {
            // A block whose fluid state is Fluids.f_76191_ becomes a frozen block. One that had a
            // block entity gets the translucent variant and its old entity is passed to m_7651_;
            // others get the plain frozen block.
            BlockState blockState;
            if (futureFrozenBlockEntity != null) {
                futureFrozenBlockEntity.m_7651_();
                blockState = BlocksRegistry.TRANSLUCENT_FROZEN_BLOCK.get().m_49966_();
            }
            else {
                blockState = BlocksRegistry.FROZEN_BLOCK.get().m_49966_();
            }

            // Runs on the new block entity once the manipulator has built the block, storing the
            // original state and saved data. When a player caused it and the original state has
            // tag f_13088_, it calls PiglinAi.m_34873_ for that player; a null causeIn fails the
            // instanceof test.
            Consumer<BlockEntity> applyOnBlockEntity = blockEntity -> {
                if (blockEntity instanceof FrozenBlockEntity) {
                    ((FrozenBlockEntity) blockEntity).setCopyState(futureFrozenBlockState);
                    ((FrozenBlockEntity) blockEntity).setCopycatBlockEntityData(futureFrozenBlockData);
                    if (causeIn instanceof Player && futureFrozenBlockState.m_204336_(net.minecraft.tags.BlockTags.f_13088_)) PiglinAi.m_34873_((Player) causeIn, false);
                }
            };
            return new Triplet<>(posIn, blockState, applyOnBlockEntity);
        }
        else {
            // The two fluid types checked here are replaced at once with m_46597_ rather than
            // queued, and other fluids are left untouched. Either way null is returned, so the
            // caller queues nothing.
            FluidState fluidState = futureFrozenBlockState.m_60819_();
            if (fluidState.m_192917_(Fluids.f_76193_))
                levelIn.m_46597_(posIn, Blocks.f_50449_.m_49966_());
            else if (fluidState.m_192917_(Fluids.f_76195_))
                levelIn.m_46597_(posIn, Blocks.f_50080_.m_49966_());
        }

        return null;
    }

    /**
     * Reads the first value stored under RADIUS and, with no stored choice, defers to the
     * IVariants default. The value is not range-checked, so callers map unknown values to the
     * 15-block case.
     */
    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        List<Integer> radius = this.getConfiguration(abilityDataIn, RADIUS);
        if (!radius.isEmpty()) {
            return radius.get(0);
        }
        else {
            return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
        }
    }

    /**
     * Variants 1, 2 and 3 give 30, 50 and 100 blocks; 0 and any other value give 15.
     */
    public float getRadius(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 1 -> 30.0F;
            case 2 -> 50.0F;
            case 3 -> 100.0F;
            default -> 15.0F;
        };
    }

    /**
     * Returns the field itself, not a copy, so changes made by a caller alter this ability's
     * options.
     */
    public List<MainOption> getMainOptions() {
        return this.mainOptions;
    }

    /**
     * Ties this ability to HIE_HIE_NO_MI whatever the user.
     */
    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }
}
