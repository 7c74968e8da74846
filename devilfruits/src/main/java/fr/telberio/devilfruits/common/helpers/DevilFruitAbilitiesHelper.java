package fr.telberio.devilfruits.common.helpers;

import fr.telberio.devilfruits.common.entities.effects.ElThorEffectEntity;
import fr.telberio.devilfruits.common.entities.projectiles.LightningBeastEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ThunderWelcomeEntity;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.tags.ItemTags;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.TriPredicate;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Abilities helper class for DevilFruits.
 */
public abstract class DevilFruitAbilitiesHelper
{

    /**
     * The class holds only static helpers. The private constructor keeps instances and outside
     * subclasses from being made.
     */
    private DevilFruitAbilitiesHelper() {}

    /**
     * Get affected entities in a rectangle in front of the attacker's eyes, and call 'onHitEntityIn' on them.<br>
     * Use 'onHitBlockIn' to determine if the rays should be stopped when they collide with a block (the rectangle is then shortened).<br>
     *
     * @param attackerIn The origin of the rectangle.
     * @param onHitEntityIn The action that we can perform on collided entity. Null : nothing will be done.
     * @param onHitBlockIn The action that can be performed on the collided block, this is called even when there isn't block colliding, so you need to check it inside. (Use 'isAir()') Null : nothing.
     *
     * @see ElThorEffectEntity
     */
    public static void performAttackOnArea(final LivingEntity attackerIn, final double thicknessIn, final double deepnessIn,
                                           @Nullable final BiConsumer<LivingEntity, Entity> onHitEntityIn,
                                           @Nullable final TriPredicate<LivingEntity, BlockState, BlockPos> onHitBlockIn)
    {
        boolean debug = false;
        // Angles are converted with π/180. An input of 0 gives theta = 90°, a level ray. An input
        // of 90 gives 180°, straight down, since the ray's y part is cos(theta).
        double theta = (attackerIn.m_146909_() + 90.0F) * 0.017453292519943295D;
        // phi = 0 points the ray along +Z. Because of the negation, a positive input turns it
        // toward −X.
        double phi = (-attackerIn.m_146908_()) * 0.017453292519943295D;
        // Creating the vector base of the ray
        Vec3 startingPoint = attackerIn.m_146892_();
        // Rectangles sides
        double halfThickness = thicknessIn / 2.0D;
        double rayLength = deepnessIn;
        // theta is the angle between Y axe and the ray direction.
        // phi is the rotation of attacker around Y axe.
        Vec3 rayDirection = new Vec3(Math.sin(theta) * Math.sin(phi), Math.cos(theta), Math.sin(theta) * Math.cos(phi));
        // leftDirection works out to (cos phi, cos(π/2), −sin phi). Its y part is zero up to
        // rounding, so it is horizontal, unit length and perpendicular to the ray for any theta,
        // e.g. (1, 0, 0) when the ray faces +Z.
        Vec3 leftDirection = new Vec3(Math.sin(Math.PI / 2.0D) * Math.sin(phi + Math.PI / 2.0D), Math.cos(Math.PI / 2.0D), Math.sin(Math.PI / 2.0D) * Math.cos(phi + Math.PI / 2.0D));
        Vec3 downDirection = leftDirection.m_82537_(rayDirection).m_82541_();

        // Get colliding blocks

        if(onHitBlockIn != null && AbilityHelper.canAbilitiesAffectEnvironment(attackerIn.m_9236_()))
        {
            // Creating list of starting points of rays
            List<Vec3> rayStartingPos = new ArrayList<>();
            rayDirection.m_82549_(startingPoint);
            // Step between each rays
            float step = (float) Math.min(0.5D, halfThickness / 2);
            float gap;
            // The step is min(0.5, thickness/4), and gaps stay strictly below halfThickness.
            // Thickness 4 gives step 0.5 and gaps 0.5, 1.0 and 1.5. Each gap adds 2 side rays plus
            // 4 per inner gap, so 3 × (2 + 12) = 42 rays. Thickness 1 gives step 0.25, a single
            // gap and 6 rays.
            for(gap = step; gap < halfThickness; gap += step)
            {
                rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82490_(gap))); // Left
                rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82548_().m_82490_(gap))); // Right
                float gap2;
                for(gap2 = step; gap2 < halfThickness; gap2 += step)
                {
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82490_(gap).m_82549_(downDirection.m_82490_(gap2)))); // Bottom Left
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82548_().m_82490_(gap).m_82549_(downDirection.m_82490_(gap2)))); // Bottom Right
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82490_(gap).m_82549_(downDirection.m_82548_().m_82490_(gap2)))); // Top Left
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82548_().m_82490_(gap).m_82549_(downDirection.m_82548_().m_82490_(gap2)))); // Top Right
                }
            }
            // Loop on rays
            for(gap = 0; gap <= rayLength; gap += step)
            {
                boolean breakLoop = false;
                // For each rays...
                for(Vec3 startingPos : rayStartingPos)
                {
                    //... advance gap*rayDirection then collect the point
                    BlockPos pos = BlockPos.m_274446_(startingPos.m_82549_(rayDirection.m_82490_(gap)));
                    BlockState blockState = attackerIn.m_9236_().m_8055_(pos);
                    // Do what we want with the collision point
                    breakLoop |= onHitBlockIn.test(attackerIn, blockState, pos);
                }
                if(breakLoop)
                {
                    break;
                }
            }
            // The box used for entities ends where the march stopped. With no stop, gap ends one
            // step past the last sampled distance, e.g. 10.5 for deepness 10 and step 0.5, and the
            // entity check uses that length.
            rayLength = gap;
        }

        // Get affected entities
        if(onHitEntityIn != null)
        {
            // Each start corner is the start point moved halfThickness along ±leftDirection and
            // ±downDirection. Each end corner adds rayLength along the ray.
            Vec3 topLeftPos = startingPoint.m_82549_(leftDirection.m_82549_(downDirection.m_82548_()).m_82490_(halfThickness));
            Vec3 endTopLeftPos = topLeftPos.m_82549_(rayDirection.m_82490_(rayLength));
            Vec3 topRightPos = startingPoint.m_82549_(leftDirection.m_82548_().m_82549_(downDirection.m_82548_()).m_82490_(halfThickness));
            Vec3 endTopRightPos = topRightPos.m_82549_(rayDirection.m_82490_(rayLength));
            Vec3 bottomLeftPos = startingPoint.m_82549_(leftDirection.m_82549_(downDirection).m_82490_(halfThickness));
            Vec3 endBottomLeftPos = bottomLeftPos.m_82549_(rayDirection.m_82490_(rayLength));
            Vec3 bottomRightPos = startingPoint.m_82549_(leftDirection.m_82548_().m_82549_(downDirection).m_82490_(halfThickness));
            Vec3 endBottomRightPos = bottomRightPos.m_82549_(rayDirection.m_82490_(rayLength));

            List<Vec3> elThorVertices = Arrays.asList(topLeftPos, endTopLeftPos, endTopRightPos, topRightPos, bottomRightPos, endBottomRightPos, endBottomLeftPos, bottomLeftPos);
            // The list always holds eight points, so getAsDouble never throws. The axis-aligned
            // box around them is only a coarse prefilter; for a tilted ray it covers more than the
            // rectangle.
            double xMax = elThorVertices.stream().map((vec1) -> vec1.m_7096_()).mapToDouble(Double::doubleValue).max().getAsDouble();
            double xMin = elThorVertices.stream().map((vec1) -> vec1.m_7096_()).mapToDouble(Double::doubleValue).min().getAsDouble();
            double yMax = elThorVertices.stream().map((vec1) -> vec1.m_7098_()).mapToDouble(Double::doubleValue).max().getAsDouble();
            double yMin = elThorVertices.stream().map((vec1) -> vec1.m_7098_()).mapToDouble(Double::doubleValue).min().getAsDouble();
            double zMax = elThorVertices.stream().map((vec1) -> vec1.m_7094_()).mapToDouble(Double::doubleValue).max().getAsDouble();
            double zMin = elThorVertices.stream().map((vec1) -> vec1.m_7094_()).mapToDouble(Double::doubleValue).min().getAsDouble();
            AABB potentialTargetsBox = new AABB(xMin, yMin, zMin, xMax, yMax, zMax);
            List<Entity> potentialTargets = attackerIn.m_9236_().m_45933_(attackerIn, potentialTargetsBox);
            if(!potentialTargets.isEmpty())
            {
                List<Vec3> axis = Arrays.asList(downDirection, leftDirection, downDirection.m_82548_(), leftDirection.m_82548_(), rayDirection, rayDirection.m_82548_());
                for(Entity target : potentialTargets)
                {
                    // Only entities that pass the check against the eight corners and six face
                    // directions reach onHitEntityIn.
                    if(ElThorEffectEntity.isColliding(elThorVertices, axis, target))
                    {
                        onHitEntityIn.accept(attackerIn, target);
                    }
                }
            }

            if(debug)
            {
                if(attackerIn.m_9236_().m_5776_())
                {
                    for(Vec3 pos : elThorVertices)
                    {
                        attackerIn.m_9236_().m_7106_(ParticleTypes.f_123796_, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }
    }

    /**
     * Get affected entities in a rectangle starting at 'startingPointIn' and oriented by the given angles, and call 'onHitEntityIn' on them.<br>
     * Use 'onHitBlockIn' to determine if the rays should be stopped when they collide with a block (the rectangle is then shortened).<br>
     *
     * @param attackerIn The attacker, excluded from the targets.
     * @param startingPointIn The position of the rays.
     * @param thetaDegreeIn The eulerian angle between <b>Y axis</b> and ray direction.
     * @param phiDegreeIn Angle around <b>Y axis</b>.
     * @param thicknessIn Thickness of the rectangle. (Height)
     * @param deepnessIn Deepness of the rectangle. (Width)
     * @param onHitEntityIn The action that we can perform on collided entity. Null : nothing will be done.
     * @param onHitBlockIn The action that can be performed on the collided block, this is called even when there isn't block colliding, so you need to check it inside. (Use 'isAir()') Null : nothing.
     *
     * @see ElThorEffectEntity
     */
    public static void performAttackOnArea(final LivingEntity attackerIn, final Vec3 startingPointIn, final double thetaDegreeIn, final double phiDegreeIn, final double thicknessIn, final double deepnessIn,
                                           @Nullable final BiConsumer<LivingEntity, Entity> onHitEntityIn,
                                           @Nullable final TriPredicate<LivingEntity, BlockState, BlockPos> onHitBlockIn)
    {
        boolean debug = true;
        // The frame is the same as in the attacker-based overload, but the angles come in directly
        // in degrees. Theta 90 is level, theta 0 points straight up, and phi 0 points along +Z.
        double theta = thetaDegreeIn * 0.017453292519943295D;
        double phi = phiDegreeIn * 0.017453292519943295D;
        // Creating the vector base of the ray
        Vec3 startingPoint = startingPointIn;
        // Rectangles sides
        double halfThickness = thicknessIn / 2.0D;
        double rayLength = deepnessIn;
        // theta is the angle between Y axe and the ray direction.
        // phi is the rotation around Y axe.
        Vec3 rayDirection = new Vec3(Math.sin(theta) * Math.sin(phi), Math.cos(theta), Math.sin(theta) * Math.cos(phi));
        Vec3 leftDirection = new Vec3(Math.sin(Math.PI / 2.0D) * Math.sin(phi + Math.PI / 2.0D), Math.cos(Math.PI / 2.0D), Math.sin(Math.PI / 2.0D) * Math.cos(phi + Math.PI / 2.0D));
        Vec3 downDirection = leftDirection.m_82537_(rayDirection).m_82541_();

        // Get colliding blocks

        if(onHitBlockIn != null && AbilityHelper.canAbilitiesAffectEnvironment(attackerIn.m_9236_()))
        {
            // Creating list of starting points of rays
            List<Vec3> rayStartingPos = new ArrayList<>();
            rayDirection.m_82549_(startingPoint);
            // Step between each rays
            float step = (float) Math.min(0.5D, halfThickness / 2);
            float gap;
            // The ray sampling matches the attacker-based overload, e.g. 42 rays for thickness 4.
            for(gap = step; gap < halfThickness; gap += step)
            {
                rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82490_(gap))); // Left
                rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82548_().m_82490_(gap))); // Right
                float gap2;
                for(gap2 = step; gap2 < halfThickness; gap2 += step)
                {
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82490_(gap).m_82549_(downDirection.m_82490_(gap2)))); // Bottom Left
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82548_().m_82490_(gap).m_82549_(downDirection.m_82490_(gap2)))); // Bottom Right
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82490_(gap).m_82549_(downDirection.m_82548_().m_82490_(gap2)))); // Top Left
                    rayStartingPos.add(startingPoint.m_82549_(leftDirection.m_82548_().m_82490_(gap).m_82549_(downDirection.m_82548_().m_82490_(gap2)))); // Top Right
                }
            }
            // Loop on rays
            for(gap = 0; gap <= rayLength; gap += step)
            {
                boolean breakLoop = false;
                // For each rays...
                for(Vec3 startingPos : rayStartingPos)
                {
                    //... advance gap*rayDirection then collect the point
                    BlockPos pos = BlockPos.m_274446_(startingPos.m_82549_(rayDirection.m_82490_(gap)));
                    BlockState blockState = attackerIn.m_9236_().m_8055_(pos);
                    // Do what we want with the collision point
                    breakLoop |= onHitBlockIn.test(attackerIn, blockState, pos);
                }
                if(breakLoop)
                {
                    break;
                }
            }
            // As in the other overload, the entity box ends where the march stopped, or one step
            // past the last sampled distance.
            rayLength = gap;
        }

        // Get affected entities
        if(onHitEntityIn != null)
        {
            Vec3 topLeftPos = startingPoint.m_82549_(leftDirection.m_82549_(downDirection.m_82548_()).m_82490_(halfThickness));
            Vec3 endTopLeftPos = topLeftPos.m_82549_(rayDirection.m_82490_(rayLength));
            Vec3 topRightPos = startingPoint.m_82549_(leftDirection.m_82548_().m_82549_(downDirection.m_82548_()).m_82490_(halfThickness));
            Vec3 endTopRightPos = topRightPos.m_82549_(rayDirection.m_82490_(rayLength));
            Vec3 bottomLeftPos = startingPoint.m_82549_(leftDirection.m_82549_(downDirection).m_82490_(halfThickness));
            Vec3 endBottomLeftPos = bottomLeftPos.m_82549_(rayDirection.m_82490_(rayLength));
            Vec3 bottomRightPos = startingPoint.m_82549_(leftDirection.m_82548_().m_82549_(downDirection).m_82490_(halfThickness));
            Vec3 endBottomRightPos = bottomRightPos.m_82549_(rayDirection.m_82490_(rayLength));

            List<Vec3> elThorVertices = Arrays.asList(topLeftPos, endTopLeftPos, endTopRightPos, topRightPos, bottomRightPos, endBottomRightPos, endBottomLeftPos, bottomLeftPos);
            double xMax = elThorVertices.stream().map((vec1) -> vec1.m_7096_()).mapToDouble(Double::doubleValue).max().getAsDouble();
            double xMin = elThorVertices.stream().map((vec1) -> vec1.m_7096_()).mapToDouble(Double::doubleValue).min().getAsDouble();
            double yMax = elThorVertices.stream().map((vec1) -> vec1.m_7098_()).mapToDouble(Double::doubleValue).max().getAsDouble();
            double yMin = elThorVertices.stream().map((vec1) -> vec1.m_7098_()).mapToDouble(Double::doubleValue).min().getAsDouble();
            double zMax = elThorVertices.stream().map((vec1) -> vec1.m_7094_()).mapToDouble(Double::doubleValue).max().getAsDouble();
            double zMin = elThorVertices.stream().map((vec1) -> vec1.m_7094_()).mapToDouble(Double::doubleValue).min().getAsDouble();
            AABB potentialTargetsBox = new AABB(xMin, yMin, zMin, xMax, yMax, zMax);
            List<Entity> potentialTargets = attackerIn.m_9236_().m_45933_(attackerIn, potentialTargetsBox);
            if(!potentialTargets.isEmpty())
            {
                List<Vec3> axis = Arrays.asList(downDirection, leftDirection, downDirection.m_82548_(), leftDirection.m_82548_(), rayDirection, rayDirection.m_82548_());
                for(Entity target : potentialTargets)
                {
                    if(ElThorEffectEntity.isColliding(elThorVertices, axis, target))
                    {
                        onHitEntityIn.accept(attackerIn, target);
                    }
                }
            }

            if(debug)
            {
                if(attackerIn.m_9236_().m_5776_())
                {
                    for(Vec3 pos : elThorVertices)
                    {
                        attackerIn.m_9236_().m_7106_(ParticleTypes.f_123796_, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0.0D, 0.0D, 0.0D);
                    }
                }
            }
        }
    }

    /**
     * @return A motion vector attracting the entity towards the lightning rods within the given radius.
     */
    public static Vec3 getLightningAttractionMotion(Entity entityIn, int radiusIn, double finalFactorIn)
    {
        double factor = 1.0D;
        Vec3 motion = Vec3.f_82478_;
        int sqrRadius = radiusIn * radiusIn;
        BlockPos basePos = entityIn.m_20183_();
        // This scans (2 × radiusIn)³ blocks, 4096 for radius 8. A radius of 0 or less scans
        // nothing and returns zero motion.
        for(int x = -radiusIn; x < radiusIn; x++)
        {
            for(int y = -radiusIn; y < radiusIn; y++)
            {
                for(int z = -radiusIn; z < radiusIn; z++)
                {
                    BlockPos pos = new BlockPos(basePos.m_123341_() + x, basePos.m_123342_() + y, basePos.m_123343_() + z);
                    // A block pulls only if its m_123331_ to basePos is below radiusIn squared and
                    // it matches Blocks.f_152587_.
                    if((basePos.m_123331_(pos)) < sqrRadius && entityIn.m_9236_().m_8055_(pos).m_60713_(Blocks.f_152587_))
                    {
                        // Both ends go through the same conversion, so this is the plain block
                        // offset from basePos to the rod.
                        Vec3 directionMotion = pos.m_252807_().m_82549_(basePos.m_252807_().m_82548_());
                        double sqrDirectionMotionLength = directionMotion.m_82556_();
                        // Scaling the offset by 1/|d|² leaves a pull of length 1/|d|. A rod at
                        // offset (3, 0, 4) adds (0.12, 0, 0.16), length 0.2. A rod in the entity's
                        // own block has length 0 and is skipped, which avoids dividing by zero.
                        if(sqrDirectionMotionLength > 0)
                        {
                            // Closer rods attract more strongly
                            motion = motion.m_82549_(directionMotion.m_82490_(1/ (sqrDirectionMotionLength)).m_82490_(factor));
                        }
                    }
                }
            }
        }
        // finalFactorIn scales the summed pull once, after every rod has been added.
        motion = motion.m_82490_(finalFactorIn);
        return motion;
    }

    /**
     * Calculate the lightning damage for the given voltage.<br>
     * The damage multiplier is increased by 0.5 for each armor item, and for living entities each held item, that stores energy.
     */
    public static float getLightningDamage(final Voltages usedVoltageIn, @Nullable final Entity hitEntityIn)
    {
        // A null hitEntityIn leaves the multiplier at 1, so the result is the voltage's default
        // damage.
        float damage = usedVoltageIn.getDefaultDamage();
        float multiplier = 1.0F;
        IEnergyStorage energyStorage;
        if(hitEntityIn != null)
        {
            for(ItemStack itemStack : hitEntityIn.m_6168_())
            {
                energyStorage = itemStack.getCapability(ForgeCapabilities.ENERGY).orElse(null);
                // Only stacks with stored energy above zero count. An energy-capable item that is
                // empty adds nothing.
                if(energyStorage != null && energyStorage.getEnergyStored() > 0)
                {
                    multiplier += 0.5D;
                }
            }
            // Living entities have two more stacks checked, each worth another 0.5.
            if(hitEntityIn instanceof LivingEntity)
            {
                energyStorage = ((LivingEntity) hitEntityIn).m_21205_().getCapability(ForgeCapabilities.ENERGY).orElse(null);
                if(energyStorage != null && energyStorage.getEnergyStored() > 0)
                {
                    multiplier += 0.5D;
                }
                energyStorage = ((LivingEntity) hitEntityIn).m_21206_().getCapability(ForgeCapabilities.ENERGY).orElse(null);
                if(energyStorage != null && energyStorage.getEnergyStored() > 0)
                {
                    multiplier += 0.5D;
                }
            }
        }
        // For example, MEDIUM (16) against an entity with three charged stacks deals 16 × 2.5 =
        // 40.
        return (damage * multiplier);
    }

    /**
     * The result holds entities in the box other than excludedTargetIn. It leaves out the listed
     * lightning, effect and projectile types, arrows, lightning bolts, and item entities whose
     * stack is tagged CONDUCTIVE.
     */
    public static List<Entity> getLightningVulnerableEntity(Level levelIn, AABB boundingBoxIn, @Nullable Entity excludedTargetIn)
    {
        List<Entity> entityList = levelIn.m_6249_(excludedTargetIn, boundingBoxIn, (entity) -> !(entity instanceof LightningBeastEntity)
                && !(entity instanceof ElThorEffectEntity)
                && !(entity instanceof ThunderWelcomeEntity)
                && !(entity instanceof AbstractArrow)
                && !(entity instanceof LightningBolt)
                && !(entity instanceof ItemEntity && ((ItemEntity) entity).m_32055_().m_204117_(ItemTags.CONDUCTIVE)));
        return entityList;
    }

    public static ParticleOptions getGammaLightningBoltParticle()
    {
        // default shares case 0, so any value outside 0–5 still returns the first variant.
        switch(MathHelper.randomInt(0, 5))
        {
            default:
            case 0:
                return ParticleTypesRegistry.GAMMA_LIGHTNING_BOLT_PARTICLE_1.get();
            case 1:
                return ParticleTypesRegistry.GAMMA_LIGHTNING_BOLT_PARTICLE_2.get();
            case 2:
                return ParticleTypesRegistry.GAMMA_LIGHTNING_BOLT_PARTICLE_3.get();
            case 3:
                return ParticleTypesRegistry.GAMMA_LIGHTNING_BOLT_PARTICLE_4.get();
            case 4:
                return ParticleTypesRegistry.GAMMA_LIGHTNING_BOLT_PARTICLE_5.get();
            case 5:
                return ParticleTypesRegistry.GAMMA_LIGHTNING_BOLT_PARTICLE_6.get();
        }
    }

    public static ParticleOptions getLightningBoltParticle()
    {
        // default shares case 0, so any value outside 0–5 still returns the first variant.
        switch(MathHelper.randomInt(0, 5))
        {
            default:
            case 0:
                return ParticleTypesRegistry.LIGHTNING_BOLT_PARTICLE_1.get();
            case 1:
                return ParticleTypesRegistry.LIGHTNING_BOLT_PARTICLE_2.get();
            case 2:
                return ParticleTypesRegistry.LIGHTNING_BOLT_PARTICLE_3.get();
            case 3:
                return ParticleTypesRegistry.LIGHTNING_BOLT_PARTICLE_4.get();
            case 4:
                return ParticleTypesRegistry.LIGHTNING_BOLT_PARTICLE_5.get();
            case 5:
                return ParticleTypesRegistry.LIGHTNING_BOLT_PARTICLE_6.get();
        }
    }

    /**
     * The constants are listed by rising default damage, and the discharge value never decreases
     * from one to the next. getDefaultDamage is private, but getLightningDamage in the enclosing
     * class can still read it.
     */
    public enum Voltages
    {
        INSIGNIFIANT(1.0F, 1.0F),
        EXTRA_LOW(2.0F, 2.0F),
        LOW(6.5F, 4.0F),
        MEDIUM(16.0F, 10.0F),
        HIGH(40.0F, 20.0F),
        EXTRA_HIGH(60.0F, 30.0F),
        EXTREME(85.0F, 45.0F),
        CATASTROPHIC(100.0F, 60.0F);

        private final float defaultDamage_;
        /** The damage that can be done before it gets discharged. */
        private final float damageBeforeDissipating_;

        /**
         * damageBeforeDischargeIn fills damageBeforeDissipating_, which is read back through
         * getDamageBeforeDischarge.
         */
        Voltages(float defaultDamageIn, float damageBeforeDischargeIn)
        {
            this.defaultDamage_ = defaultDamageIn;
            this.damageBeforeDissipating_ = damageBeforeDischargeIn;
        }

        private float getDefaultDamage()
        {
            return defaultDamage_;
        }

        public float getDamageBeforeDischarge()
        {
            return damageBeforeDissipating_;
        }
    }
}
