/*
 * Implements a fire ability that sends out 360 one-degree rays from the user at foot height and
 * places fire where each ray ends, making an outer ring and an inner ring. The configured
 * INNER_RADIUS option picks a variant from 0 to 4, and that variant sets the name, the
 * description, the energy cost and the base radius of 10 to 50 blocks. While casting, particles
 * appear around the user on the client. When the cast resolves, onUniqueActivation scales the
 * radius by the casting progress, burns and knocks back entities along the rays, and sets a
 * "uniqueActivation" flag. shouldReallyStop honours stop requests once that flag is set, and
 * onStop clears it.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BlazeRings extends AbstractDevilFruitActiveAbility implements ICustomizable, IVariants, IHoldable, IMultiActivation {
    /**
     * Shared key that ties the selection-mode option, the size option and the configuration lookup
     * in getAbilityVariant together.
     */
    protected static final ResourceLocation INNER_RADIUS = new ResourceLocation("devilfruits", "inner_radius");
    protected List<ICustomizable.MainOption> mainOptions;

    public BlazeRings() {
        mainOptions = NonNullList.m_122779_();
        // Selection-mode entry that sits before the size option in the list, keyed on the same
        // INNER_RADIUS.
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(INNER_RADIUS, 60, Component
                .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.main_option"));
        ((List) mainOptions).add(selectionMode);
        // Size option whose sub-option indices 0 to 4 are the variant numbers that
        // getAbilityVariant returns and that getRadius maps to 10, 20, 30, 40 and 50 blocks.
        ICustomizable.MainOption size = new ICustomizable.MainOption(INNER_RADIUS, Component
                .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.main_option"),
                Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.main_option_description"),
                1, ICustomizable.MainOption.ALWAYS_AVAILABLE);

        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius"
                + ".10_blocks"), Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.10_blocks"
                + "_description"), 0));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius"
                + ".20_blocks"), Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.20_blocks"
                + "_description"), 1));
        // The three largest radii are gated on fruit mastery (at least 7, 8 and 9), while 10 and
        // 20 blocks carry no condition.
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius"
                + ".30_blocks"), Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.30_blocks"
                + "_description"), 2, (user, abilityData) -> getFruitMastery(user) >= 7));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius"
                + ".40_blocks"), Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.40_blocks"
                + "_description"), 3, (user, abilityData) -> getFruitMastery(user) >= 8));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius"
                + ".50_blocks"), Component.m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.50_blocks"
                + "_description"), 4, (user, abilityData) -> getFruitMastery(user) >= 9));

        mainOptions.add(size);
    }

    @Override
    public int getUnlockingLevel() {
        return 6;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component radiusName;
        // Each variant picks its translation key, which is passed as the argument of the ability's
        // name.
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> radiusName = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.10_blocks");
            case 1 -> radiusName = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.20_blocks");
            case 2 -> radiusName = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.30_blocks");
            case 3 -> radiusName = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.40_blocks");
            case 4 -> radiusName = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.50_blocks");
            // A variant outside 0 to 4 leaves the argument as an empty component instead of
            // failing.
            default -> radiusName = Component.m_237119_();
        }
        return Component.m_237110_("item.devilfruits.blaze_rings", radiusName);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component radiusDescription;
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> radiusDescription = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.10_blocks"
                            + "_description");
            case 1 -> radiusDescription = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.20_blocks"
                            + "_description");
            case 2 -> radiusDescription = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.30_blocks"
                            + "_description");
            case 3 -> radiusDescription = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.40_blocks"
                            + "_description");
            case 4 -> radiusDescription = Component
                    .m_237115_("devilfruits.ability_customization.blaze_rings.inner_radius.50_blocks"
                            + "_description");
            default -> radiusDescription = Component.m_237119_();
        }
        return Component.m_237110_("devilfruits.ability_description.blaze_rings", radiusDescription);
    }

    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onCasting(userIn, abilityDataIn);
        // Runs only on the client side: each call spawns one motionless particle at a random point
        // within the user's bounding-box width and height.
        if (userIn.m_9236_().m_5776_()) {
            float halfWidth = userIn.m_20205_() / 2;
            double xPos = userIn.m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
            double yPos = userIn.m_20186_() + MathHelper.randomFloat(0, userIn.m_20206_());
            double zPos = userIn.m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);
            userIn.m_9236_().m_7106_(ParticleTypes.f_123744_, xPos, yPos, zPos, 0, 0, 0);
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);

        // The flag makes shouldReallyStop accept stop requests once the ring has been released.
        abilityDataIn.getAdditionalData().m_128379_("uniqueActivation", true);
        // Example: with a casting timer of 5 out of a duration of 20, the factor is 1 - 5/20 =
        // 0.75, so a 40-block variant reaches 30 blocks.
        float castingFactor = 1 - (float) abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration();
        // The 5-block floor keeps a ring even when the factor falls to zero or below.
        float radius = Math.max(this.getRadius(userIn, abilityDataIn) * castingFactor, 5F);

        Set<Entity> hitEntities = new HashSet<>();
        // The inner ring sits a fifth of the radius inside the outer ring, truncated toward zero;
        // for example, 30 gives an offset of 6 and the 5-block floor gives 1.
        int innerRingDistance = (int) (radius / 5F);
        // One ray per whole degree; rho walks outward one block at a time using the precomputed
        // cosine and sine tables, so a ray ends at the first obstacle or at its last step below
        // the radius.
        for (int theta = 0; theta < 360; theta++) {
            for (int rho = 1; rho < radius; rho++) {
//                x = ρ cos θ
                double x = userIn.m_20185_() + rho * LevelHelper.preCalculedTable_cosIntegerDegree.get(theta);
                double y = userIn.m_20186_();
//                z = ρ sin θ
                double z = userIn.m_20189_() + rho * LevelHelper.preCalculedTable_sinIntegerDegree.get(theta);
                BlockPos pos = BlockPos.m_274561_(x, y, z);
                BlockState blockState = userIn.m_9236_().m_8055_(pos);
                // A ray keeps going through air, bushes, sugar cane and one specific block; any
                // other block stops it.
                if (blockState.m_60795_() || blockState.m_60713_(Blocks.f_50083_) || blockState.m_60734_() instanceof BushBlock ||
                        blockState.m_60734_() instanceof SugarCaneBlock) {
                    // Until the last step, open cells only hit entities. On the last step (rho + 1
                    // >= radius) the ray places its fire. With a radius of 10, fire goes at rho 9
                    // and inner fire at 9 - 2 = 7.
                    if (rho + 1 < radius) {
                        List<Entity> entityInBox = userIn.m_9236_().m_45933_(userIn, new AABB(pos));
                        for (Entity target : entityInBox) {
                            // The set is shared by all rays, so an entity that several rays or
                            // cells cover takes damage, ignition and knockback only once per
                            // activation.
                            if (!hitEntities.contains(target)) {
                                target.m_6469_(userIn.m_269291_().m_269298_(DamageTypes.BURN_BY, userIn), 2);
                                // The burn time is 4 seconds shifted by a random amount between -4
                                // and 4.
                                target.m_20254_(4 + MathHelper.randomInt(-4, 4));
                                // Passing the negated ray direction to knockback pushes the target
                                // outward along the ray, away from the user.
                                if (target instanceof LivingEntity) {
                                    ((LivingEntity) target).m_147240_(1,
                                            -LevelHelper.preCalculedTable_cosIntegerDegree.get(theta),
                                            -LevelHelper.preCalculedTable_sinIntegerDegree.get(theta));
                                }
                                hitEntities.add(target);
                            }
                        }
                        // Skips the break below so that the ray advances to the next rho.
                        continue;
                    }
                    // The ray reached its edge unobstructed, so fire goes on the edge cell and on
                    // the cell innerRingDistance blocks closer to the user.
                    userIn.m_9236_().m_46597_(pos, BaseFireBlock.m_49245_(userIn.m_9236_(), pos));
                    double xInner = userIn.m_20185_() + (rho - innerRingDistance) *
                            LevelHelper.preCalculedTable_cosIntegerDegree.get(theta);
                    double yInner = userIn.m_20186_();
                    double zInner = userIn.m_20189_() + (rho - innerRingDistance) *
                            LevelHelper.preCalculedTable_sinIntegerDegree.get(theta);
                    BlockPos innerPos = BlockPos.m_274561_(xInner, yInner, zInner);
                    userIn.m_9236_().m_46597_(innerPos, BaseFireBlock.m_49245_(userIn.m_9236_(), innerPos));
                } else {
                    // The ray hit an obstacle, so fire goes on the last open cell before it; if
                    // the block at rho 1 already stops the ray, rho - 1 is 0 and the fire lands at
                    // the user's own position.
                    double xPrev = userIn.m_20185_() + (rho - 1) *
                            LevelHelper.preCalculedTable_cosIntegerDegree.get(theta);
                    double yPrev = userIn.m_20186_();
                    double zPrev = userIn.m_20189_() + (rho - 1) *
                            LevelHelper.preCalculedTable_sinIntegerDegree.get(theta);
                    BlockPos prevPos = BlockPos.m_274561_(xPrev, yPrev, zPrev);
                    userIn.m_9236_().m_46597_(prevPos, BaseFireBlock.m_49245_(userIn.m_9236_(), prevPos));

                    // The inner fire is placed only if it lands beyond the user, so a ray stopped
                    // close to the user produces no inner-ring fire.
                    if (rho - 1 - innerRingDistance > 0) {
                        double xInner = userIn.m_20185_() + (rho - 1 - innerRingDistance) *
                                LevelHelper.preCalculedTable_cosIntegerDegree.get(theta);
                        double yInner = userIn.m_20186_();
                        double zInner = userIn.m_20189_() + (rho - 1 - innerRingDistance) *
                                LevelHelper.preCalculedTable_sinIntegerDegree.get(theta);
                        BlockPos innerPos = BlockPos.m_274561_(xInner, yInner, zInner);
                        userIn.m_9236_().m_46597_(innerPos, BaseFireBlock.m_49245_(userIn.m_9236_(), innerPos));
                    }
                }
                // Reached after any fire placement, this ends the current ray so that each degree
                // places at most one outer fire and one inner fire.
                break;
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Clearing the flag means the next cast starts without the forced-stop behaviour.
        abilityDataIn.getAdditionalData().m_128473_("uniqueActivation");
    }

    @Override
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        // Once onUniqueActivation has set the flag, any stop reason is accepted even if the
        // interface default would refuse it.
        return IMultiActivation.super.shouldReallyStop(userIn, abilityDataIn, reasonIn) ||
                abilityDataIn.getAdditionalData().m_128441_("uniqueActivation");
    }

    public float getRadius(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Base radius before the casting factor; variant 0 and any unexpected variant both fall
        // back to 10 blocks.
        return switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 1 -> 20;
            case 2 -> 30;
            case 3 -> 40;
            case 4 -> 50;
            default -> 10;
        };
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // The first configured value of the INNER_RADIUS option is the variant; with nothing
        // configured, the interface default decides.
        List<Integer> radius = this.getConfiguration(abilityDataIn, INNER_RADIUS);
        if (!radius.isEmpty()) {
            return radius.get(0);
        }
        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    public List<ICustomizable.MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 20;
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 35;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING ||
                consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            // Starting and resolving cost 5 plus 2 per variant step, so 10 blocks costs 5 and 40
            // blocks (variant 3) costs 11; other consumption types defer to the parent.
            return 5 + 2 * this.getAbilityVariant(userIn, abilityDataIn);
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
