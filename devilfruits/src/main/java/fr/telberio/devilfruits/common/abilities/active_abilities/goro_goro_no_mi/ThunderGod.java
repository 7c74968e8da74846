/*
 * Defines a transformation ability that is switched on once and then re-run through
 * onPassiveActivation until onStop undoes it. Each passive call can drain accumulated charges, and
 * the remaining level picks one of three voltage tiers. That tier sets the added reach, the shock
 * damage, the hitbox size, the camera offset and the particle bursts. The attack handlers
 * re-derive the tier from the same shared charge state, but only while the consumption flag under
 * ACCUMULATED_CHARGES_CONSUMPTION_TAG is set. onStop must remove the same four stat keys and the
 * crouching lock that the passive step adds.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import com.mojang.datafixers.util.Pair;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.entities.transformations.ThunderGodEntity;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ThunderGod extends AbstractPassiveDevilFruitActiveAbility implements ITransformation, ICustomizable
{
    /**
     * Key under which this ability marks itself as consuming charges. It is set or cleared in
     * onUniqueActivation, onPassiveActivation and onStop, and the attack handlers read it to
     * decide whether the charge level counts.
     */
    public static final ResourceLocation ACCUMULATED_CHARGES_CONSUMPTION_TAG = new ResourceLocation("devilfruits", "thunder_god_accumulated_charges_consumption_tag");
    /**
     * Tier thresholds are always tested full-first, so a level of 6 or more never falls into the
     * medium band; a level of 4.5 gives the medium tier.
     */
    public static final float FULL_MODE_MIN_ACCUMULATED_CHARGES = 6.0F;
    public static final float MEDIUM_MODE_MIN_ACCUMULATED_CHARGES = 3.0F;
    /**
     * Divided by 20 in onPassiveActivation, so each call removes 25; twenty calls remove the full
     * 500.
     */
    public static final float ACCUMULATED_ENERGY_CONSUMPTION_PER_SECOND = 500.0F;
    public static final String TRANSFORMATION_NAME = "thunder_god";
    /**
     * Each key formats to a string such as "devilfruits:thunder_god_add_reach_distance". onStop
     * removes modifiers by these exact strings, so the adding and removing sides must stay in
     * sync.
     */
    public static final String ADD_REACH_DISTANCE_KEY = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_reach_distance");
    public static final String ADD_ATTACK_RANGE_KEY   = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "add_attack_range");
    public static final String MUL_GRAVITY_KEY        = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "mul_gravity");
    public static final String MUL_STRENGTH_KEY       = String.format("%s:%s_%s", "devilfruits", TRANSFORMATION_NAME, "mul_strength");

    /**
     * Lock id passed to both lockCrouching and unlockCrouching; the two calls must use the same
     * value to pair up.
     */
    private static final ResourceLocation CROUCHING_LOCK = new ResourceLocation("devilfruits", "thunder_god_lock");

    /**
     * Holds the single consumption toggle built in the constructor; getMainOptions returns this
     * same list rather than a copy.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

    public ThunderGod()
    {
        super();
        // The toggle's stored choice is read back in onPassiveActivation through
        // CONSUME_ACCUMULATED_CHARGES, where only a first value of 1 turns draining on.
        this.mainOptions.add(new AccumulatedChargesEffect.ConsumeAccumulatedChargesMainOption(Arrays.asList(
                new Pair<>(Component.m_237110_("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second", 0.1F),
                        Component.m_237110_("devilfruits.ability_customization.generic_goro_goro_no_mi.consume_accumulated_charges.consumption_per_second_description", 0.1F)))));
    }

    @Override
    public int getUnlockingLevel()
    {
        return 14;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.thunder_god");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.thunder_god");
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The flag is set as soon as the ability starts, so attack handlers see the charge level
        // even before the first passive call re-checks the configuration.
        super.onUniqueActivation(userIn, abilityDataIn);

        if (userIn.m_9236_().m_5776_())
            AbstractTransformationEntity.startTransformationAnimation(userIn);

        AccumulatedChargesEffect.setConsumingAccumulatedCharges(userIn, ACCUMULATED_CHARGES_CONSUMPTION_TAG, true);
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);
        ITransformation.super.onPassiveActivation(userIn, abilityDataIn);

        // Stays 0 when consumption is off, which forces the lowest tier: EXTRA_HIGH and no added
        // reach.
        float accumulatedEnergyLevel = 0.0F;

        List<Integer> consumeAccumulatedCharges = this.getConfiguration(abilityDataIn, AccumulatedChargesEffect.ConsumeAccumulatedChargesMainOption.CONSUME_ACCUMULATED_CHARGES);
        // An empty configuration list counts as "off", the same as any first value other than 1.
        if (!consumeAccumulatedCharges.isEmpty() && consumeAccumulatedCharges.get(0) == 1)
        {
            float accumulatedEnergyConsumption = ACCUMULATED_ENERGY_CONSUMPTION_PER_SECOND;
            if (accumulatedEnergyConsumption > 0.0F)
            {
                AccumulatedChargesEffect.setConsumingAccumulatedCharges(userIn, ACCUMULATED_CHARGES_CONSUMPTION_TAG, true);

                if (!userIn.m_9236_().m_5776_())
                {
                    // Draining happens only where m_5776_() is false. The third argument is true
                    // only when f_19797_ is a multiple of 5.
                    AccumulatedChargesEffect.decreaseAccumulatedEnergyAmount(userIn, accumulatedEnergyConsumption / 20.0F, userIn.f_19797_ % 5 == 0);
                }
            }

            // Read after draining, so the tier reflects the level left by this call.
            accumulatedEnergyLevel = AccumulatedChargesEffect.getAccumulatedEnergyLevel(userIn);
        }
        else
        {
            AccumulatedChargesEffect.setConsumingAccumulatedCharges(userIn, ACCUMULATED_CHARGES_CONSUMPTION_TAG, false);
        }

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            double additionalReachDistance = 0.0D;
            double additionalAttackRange   = 0.0D;

            // The modifiers are rebuilt from the current level on every call, and the lowest band
            // writes 0.0 instead of skipping. The same key therefore follows the level down as
            // charges run out. Example: a level of 7 adds 4.0 to both reaches, and a level of 2
            // adds 0.0.
            if (accumulatedEnergyLevel >= FULL_MODE_MIN_ACCUMULATED_CHARGES)
            {
                additionalReachDistance = 4.0D;
                additionalAttackRange   = 4.0D;
            }
            else if (accumulatedEnergyLevel >= MEDIUM_MODE_MIN_ACCUMULATED_CHARGES)
            {
                additionalReachDistance = 2.0D;
                additionalAttackRange   = 2.0D;
            }

            EntityHelper.StatsController.Modifier reachDistanceModifier = new EntityHelper.StatsController.Modifier(ADD_REACH_DISTANCE_KEY, additionalReachDistance, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.BLOCK_REACH, reachDistanceModifier);

            EntityHelper.StatsController.Modifier attackRangeModifier = new EntityHelper.StatsController.Modifier(ADD_ATTACK_RANGE_KEY, additionalAttackRange, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, attackRangeModifier);

            // Gravity and strength use fixed MULTIPLY_BASE values of 0.4 and 0.0 whatever the tier
            // is.
            EntityHelper.StatsController.Modifier gravityModifier = new EntityHelper.StatsController.Modifier(MUL_GRAVITY_KEY, 0.4D, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.GRAVITY, gravityModifier);

            EntityHelper.StatsController.Modifier strengthMulModifier = new EntityHelper.StatsController.Modifier(MUL_STRENGTH_KEY, 0.0D, EntityHelper.StatsController.Modifier.Operations.MULTIPLY_BASE);
            userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, strengthMulModifier);
        }

        // Re-applied on every passive call; onStop releases it with the same CROUCHING_LOCK id.
        PlayerHelper.lockCrouching(userIn, CROUCHING_LOCK);

        // Same three-way tier choice as the attack handlers, but driven by the level gated on the
        // configuration option instead of on the consumption flag.
        DevilFruitAbilitiesHelper.Voltages voltage = DevilFruitAbilitiesHelper.Voltages.EXTRA_HIGH;
        if (accumulatedEnergyLevel >= FULL_MODE_MIN_ACCUMULATED_CHARGES)
        {
            voltage = DevilFruitAbilitiesHelper.Voltages.CATASTROPHIC;
        }
        else if (accumulatedEnergyLevel >= MEDIUM_MODE_MIN_ACCUMULATED_CHARGES)
        {
            voltage = DevilFruitAbilitiesHelper.Voltages.EXTREME;
        }

        // Contact damage: each entity returned for the user's m_20191_() is shocked on every
        // passive call. Where m_5776_() is true, only a burst is drawn at the centre of the two
        // boxes combined through m_82323_.
        List<Entity> hitEntities = DevilFruitAbilitiesHelper.getLightningVulnerableEntity(userIn.m_9236_(), userIn.m_20191_(), userIn);
        for (Entity hitEntity : hitEntities)
        {
            if (userIn.m_9236_().m_5776_())
            {
                this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_20191_().m_82323_(hitEntity.m_20191_()).m_82399_(), voltage);
            }
            else
            {
                hitEntity.m_6469_(userIn.m_9236_().m_269111_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, userIn), DevilFruitAbilitiesHelper.getLightningDamage(voltage, hitEntity));
                if (hitEntity instanceof LivingEntity)
                    ((LivingEntity) hitEntity).m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (8 + MathHelper.randomInt(-4, 6)), 0, false, false));
            }
        }

        if (userIn.m_9236_().m_5776_())
        {
            // The ambient sound plays only when f_19797_ is a multiple of 20, and the particle
            // cloud only when it is a multiple of 5.
            if (userIn.f_19797_ % 20 == 0)
            {
                userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.35F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);
            }

            if (userIn.f_19797_ % 5 == 0)
            {
                // Let k be voltage.ordinal() minus 4. The spread grows with the square root of k
                // and the particle count is 15 times k. With k = 1 and m_20205_() at 2.2, there
                // are 15 particles spread ±1.65 horizontally; with k = 2 there are 30 particles
                // spread about ±2.33.
                float voltageFactor = (float) Math.sqrt(voltage.ordinal() - 4);
                float widthHalfOffset = userIn.m_20205_() / 2.0F * voltageFactor * 1.5F;
                float heightHalfOffset = userIn.m_20206_() / 2.0F * voltageFactor;
                int particleCount = 15 * (voltage.ordinal() - 4);
                for (int i = 0; i < particleCount; i++)
                {
                    double xPos = userIn.m_20185_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
                    // Centred vertically on half of m_20206_() above m_20186_(), with a random
                    // offset of up to heightHalfOffset either way.
                    double yPos = userIn.m_20186_() + userIn.m_20206_() / 2.0F + MathHelper.randomFloat(-heightHalfOffset, heightHalfOffset);
                    double zPos = userIn.m_20189_() + MathHelper.randomFloat(-widthHalfOffset, widthHalfOffset);
                    userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), xPos, yPos, zPos, 0.0D, 0.0D, 0.0D);
                }
            }
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);
        // Clearing the flag makes later attack handler calls treat the level as 0 until the
        // ability is activated again.
        AccumulatedChargesEffect.setConsumingAccumulatedCharges(userIn, ACCUMULATED_CHARGES_CONSUMPTION_TAG, false);

        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            // Removes by the same four keys that onPassiveActivation adds, so stats return to
            // their unmodified values.
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.BLOCK_REACH, ADD_REACH_DISTANCE_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.ENTITY_REACH, ADD_ATTACK_RANGE_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.GRAVITY, MUL_GRAVITY_KEY);
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH, MUL_STRENGTH_KEY);
        }

        // Also releases ThunderGodEntity.TRANSFORMATION_LOCK_MOVEMENT, a lock this class itself
        // never sets.
        PlayerHelper.unlockMovements(userIn, ThunderGodEntity.TRANSFORMATION_LOCK_MOVEMENT);
        PlayerHelper.unlockCrouching(userIn, CROUCHING_LOCK);
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn)
    {
        // The transformation's own handling runs first, and its cancel result both gates the shock
        // and is passed back unchanged.
        boolean isCanceled = ITransformation.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);

        // The level counts only while the consumption flag is set; otherwise the tier is
        // EXTRA_HIGH.
        float accumulatedEnergyLevel = AccumulatedChargesEffect.isConsumingAccumulatedCharges(userIn, ACCUMULATED_CHARGES_CONSUMPTION_TAG) ? AccumulatedChargesEffect.getAccumulatedEnergyLevel(userIn) : 0.0F;
        DevilFruitAbilitiesHelper.Voltages voltage = DevilFruitAbilitiesHelper.Voltages.EXTRA_HIGH;
        if (accumulatedEnergyLevel >= FULL_MODE_MIN_ACCUMULATED_CHARGES)
        {
            voltage = DevilFruitAbilitiesHelper.Voltages.CATASTROPHIC;
        }
        else if (accumulatedEnergyLevel >= MEDIUM_MODE_MIN_ACCUMULATED_CHARGES)
        {
            voltage = DevilFruitAbilitiesHelper.Voltages.EXTREME;
        }

        // Where m_5776_() is true, only the visual burst plays, at a point 4.0 along m_20154_()
        // from m_146892_(). Elsewhere, damage and the ELECTRIFIED effect apply only if the attack
        // was not cancelled.
        if (userIn.m_9236_().m_5776_())
        {
            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_().m_82490_(4.0D)), voltage);
        }
        else if (!isCanceled)
        {
            targetIn.m_6469_(userIn.m_9236_().m_269111_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, userIn), DevilFruitAbilitiesHelper.getLightningDamage(voltage, targetIn));
            if (targetIn instanceof LivingEntity)
                ((LivingEntity) targetIn).m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20 * (8 + MathHelper.randomInt(-4, 6)), 0, false, false));
        }

        return isCanceled;
    }

    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn)
    {
        // Block hits only draw the burst and never deal shock damage; the cancel decision is left
        // entirely to ITransformation.
        if (userIn.m_9236_().m_5776_())
        {
            float accumulatedEnergyLevel = AccumulatedChargesEffect.isConsumingAccumulatedCharges(userIn, ACCUMULATED_CHARGES_CONSUMPTION_TAG) ? AccumulatedChargesEffect.getAccumulatedEnergyLevel(userIn) : 0.0F;
            DevilFruitAbilitiesHelper.Voltages voltage = DevilFruitAbilitiesHelper.Voltages.EXTRA_HIGH;
            if (accumulatedEnergyLevel >= FULL_MODE_MIN_ACCUMULATED_CHARGES)
            {
                voltage = DevilFruitAbilitiesHelper.Voltages.CATASTROPHIC;
            }
            else if (accumulatedEnergyLevel >= MEDIUM_MODE_MIN_ACCUMULATED_CHARGES)
            {
                voltage = DevilFruitAbilitiesHelper.Voltages.EXTREME;
            }

            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_().m_82490_(4.0D)), voltage);
        }

        return ITransformation.super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);
    }

    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The parent handling runs before the burst, unlike onAttackBlock, which defers to the
        // parent last.
        ITransformation.super.onAttackEmptySpace(userIn, abilityDataIn);

        if (userIn.m_9236_().m_5776_())
        {
            float accumulatedEnergyLevel = AccumulatedChargesEffect.isConsumingAccumulatedCharges(userIn, ACCUMULATED_CHARGES_CONSUMPTION_TAG) ? AccumulatedChargesEffect.getAccumulatedEnergyLevel(userIn) : 0.0F;
            DevilFruitAbilitiesHelper.Voltages voltage = DevilFruitAbilitiesHelper.Voltages.EXTRA_HIGH;
            if (accumulatedEnergyLevel >= FULL_MODE_MIN_ACCUMULATED_CHARGES)
            {
                voltage = DevilFruitAbilitiesHelper.Voltages.CATASTROPHIC;
            }
            else if (accumulatedEnergyLevel >= MEDIUM_MODE_MIN_ACCUMULATED_CHARGES)
            {
                voltage = DevilFruitAbilitiesHelper.Voltages.EXTREME;
            }

            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_().m_82490_(4.0D)), voltage);
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {

        // All three check types cost a flat 25. Any other consumption type falls through to the
        // parent's value.
        if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING ||
                consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE ||
                consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE)
            return 25.0F;

        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 60;
    }

    public Double getCameraDistanceOffset(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Unlike the attack handlers, this reads the level whether or not consumption is on. A
        // level of 6 or more gives 8.0, 3 up to 6 gives 7.0, and below 3 gives 6.0.
        float accumulatedEnergyLevel = AccumulatedChargesEffect.getAccumulatedEnergyLevel(userIn);
        if (accumulatedEnergyLevel >= FULL_MODE_MIN_ACCUMULATED_CHARGES)
        {
            return 8.0D;
        }
        else if (accumulatedEnergyLevel >= MEDIUM_MODE_MIN_ACCUMULATED_CHARGES)
        {
            return 7.0D;
        }

        return 6.0D;
    }

    public EntityType<?> getTransformationType(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return EntitiesRegistry.THUNDER_GOD.get();
    }

    public List<ICustomizable.MainOption> getMainOptions()
    {
        return this.mainOptions;
    }

    public int getAttackDelay(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 5;
    }

    @Override
    public Pair<Float, EntityDimensions> getEyeHeightAndDimensions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Pose currentPoseIn)
    {
        // Like the camera offset, this ignores the consumption flag, so stored charges alone
        // decide the size.
        float accumulatedEnergyLevel = AccumulatedChargesEffect.getAccumulatedEnergyLevel(userIn);
        if (accumulatedEnergyLevel >= FULL_MODE_MIN_ACCUMULATED_CHARGES)
        {
            float w = 2.2F;
            float h = 7.5F;
            // Base sizes of 2.2 by 7.5 are scaled by the ratio of the pose's dimensions to those
            // of Player.f_36088_. A pose matching it yields exactly 2.2 by 7.5, with an eye height
            // of 7.5 × 0.85 = 6.375.
            EntityDimensions newDimension = new EntityDimensions(w * userIn.m_6972_(currentPoseIn).f_20377_ / Player.f_36088_.f_20377_, h * userIn.m_6972_(currentPoseIn).f_20378_ / Player.f_36088_.f_20378_, false);
            float eyeHeight = newDimension.f_20378_ * 0.85F;
            return new Pair<>(eyeHeight, newDimension);
        }
        else if (accumulatedEnergyLevel >= MEDIUM_MODE_MIN_ACCUMULATED_CHARGES)
        {
            float w = 2.2F;
            float h = 6.0F;
            EntityDimensions newDimension = new EntityDimensions(w * userIn.m_6972_(currentPoseIn).f_20377_ / Player.f_36088_.f_20377_, h * userIn.m_6972_(currentPoseIn).f_20378_ / Player.f_36088_.f_20378_, false);
            // The medium tier keeps the width and lowers the height to 6.0, giving an eye height
            // of 6.0 × 0.85 = 5.1.
            float eyeHeight = newDimension.f_20378_ * 0.85F;
            return new Pair<>(eyeHeight, newDimension);
        }

        // Below the medium threshold the transformation's default size applies.
        return ITransformation.super.getEyeHeightAndDimensions(userIn, abilityDataIn, currentPoseIn);
    }

    /**
     * Draws one impact particle at originIn and then a sphere of bolt particles around it. The
     * sphere grows denser and faster with k = voltage.ordinal() minus 4.
     */
    public void performContactVisualEffect(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Vec3 originIn, DevilFruitAbilitiesHelper.Voltages voltageIn)
    {
        userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHTNING_IMPACT.get(), originIn.m_7096_(), originIn.m_7098_(), originIn.m_7094_(), 0.0D, 0.0D, 0.0D);

        int voltageOrdinal = voltageIn.ordinal();

        float radiusEffect = 0.1F;
        // Polar angle i steps by π/(5k), so k = 1 gives rings about every 36 degrees from top to
        // bottom, and k = 2 halves that spacing.
        for(double i = 0; i <= Math.PI; i += Math.PI / (5 * (voltageOrdinal - 4)))
        {
            double y = radiusEffect * Math.cos(i);
            // About ten particles are placed around each ring, at steps of π/5 in the azimuth
            // angle a.
            for(double a = 0; a < Math.PI * 2; a += Math.PI / 5)
            {
                // Spherical coordinates with a radius of 0.1 place each particle on a small sphere
                // around the origin.
                double x = radiusEffect * Math.cos(a) * Math.sin(i);
                double z = radiusEffect * Math.sin(a) * Math.sin(i);
                // The speed is 0.05 plus 0.1 times k, so k = 1 gives 0.15 and k = 2 gives 0.25.
                Vec3 motion = new Vec3(originIn.m_7096_() + x, originIn.m_7098_() + y, originIn.m_7094_() + z).m_82549_(originIn.m_82548_()).m_82541_().m_82490_(0.05D + 0.1F * (voltageOrdinal - 4));
                userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), originIn.m_7096_() + x, originIn.m_7098_() + y, originIn.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
            }
        }

        // Played at the user's position rather than at originIn, at volume 0.5 with a pitch
        // between 0.8 and 1.0.
        userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.5F, userIn.m_217043_().m_188501_() * 0.2F + 0.8F, false);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
