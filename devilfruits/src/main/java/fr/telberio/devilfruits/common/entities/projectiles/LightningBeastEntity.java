/*
 * Models a projectile shaped as one of three beasts and charged at one of three voltages. It
 * releases electric shock damage on every entity near its center except its owner, then removes
 * itself. The discharge fires on an entity or block hit, on entering lava or water, or once
 * received damage reaches the voltage's threshold. It runs only where the level's m_5776_ is
 * false. Each m_8119_ call bends motion toward the lightning attraction and, where m_5776_ is
 * true, scatters bolt particles. Variant and voltage reach other sides through spawn data and
 * saved tags, and both paths rebuild the box size from them.
 */
package fr.telberio.devilfruits.common.entities.projectiles;

import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.GeckoLibHelper;
import fr.telberio.speedscore.common.entities.projectiles.AbstractSpeedsCoreProjectile;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LightningBeastEntity extends AbstractSpeedsCoreProjectile implements GeoEntity, IEntityAdditionalSpawnData
{
    /* PROPERTIES */
    protected final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Selects the looping animation and is written, with voltage, to both spawn data and saved
     * tags.
     */
    protected Variants beastVariant;
    /**
     * Drives the attraction radius and factor, discharge radius, shock damage, damage threshold
     * and box size.
     */
    protected DevilFruitAbilitiesHelper.Voltages voltage;

    /**
     * Running sum of damage received through m_6469_. It is not written to saved tags, so it
     * restarts at zero after a load.
     */
    protected float damageTaken;

    /* CONSTRUCTORS */
    public LightningBeastEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
        // Defaults keep both fields non-null until readSpawnData or m_7378_ replaces them.
        beastVariant = Variants.WOLF; voltage = DevilFruitAbilitiesHelper.Voltages.LOW;
        damageTaken = 0.0F;
    }

    public LightningBeastEntity(EntityType<? extends AbstractSpeedsCoreProjectile> entityTypeIn, LivingEntity shooterIn, float powerIn, Variants beastVariantIn, DevilFruitAbilitiesHelper.Voltages voltageIn)
    {
        super(entityTypeIn, shooterIn, powerIn);
        beastVariant = beastVariantIn; voltage = voltageIn;
        // Size depends only on voltage, since every variant maps to the same dimensions.
        // readSpawnData and m_7378_ must repeat this, because only this constructor and those
        // methods set f_19815_.
        this.f_19815_ = beastVariant.getDimensions(voltage);

        // Copies the shooter's two angles and mirrors them into f_19860_ and f_19859_, so both
        // pairs start out equal.
        this.m_19915_(shooterIn.m_146908_(), shooterIn.m_146909_());
        this.f_19860_ = this.m_146909_();
        this.f_19859_ = this.m_146908_();

        damageTaken = 0.0F;
    }

    /* VOLTAGE */
    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn)
    {
        this.m_5834_();
        // Only this branch accumulates damage. For example, if getDamageBeforeDischarge gave 10,
        // hits of 4, 4 and 3 would reach 11 on the third and discharge. The method returns true in
        // every case.
        if (!m_9236_().m_5776_())
        {
            damageTaken += amountIn;
            if (damageTaken >= getVoltage().getDamageBeforeDischarge()) { performDischarge(); }
        }
        return true;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // Attraction to Lightning
        int radius; double factor;
        // Lower voltage pulls from farther and harder: LOW uses radius 15 with factor 0.10, HIGH
        // only radius 3 with factor 0.001. Any other constant falls back to LOW's values.
        switch (getVoltage())
        {
            case LOW -> { radius = 15; factor = 0.10D; }
            case MEDIUM -> { radius = 7; factor = 0.01D; }
            case HIGH -> { radius = 3; factor = 0.001D; }
            default -> { radius = 15; factor = 0.10D; }
        }

        Vec3 motion = DevilFruitAbilitiesHelper.getLightningAttractionMotion(this, radius, factor);
        // The pull is added to the current velocity rather than replacing it, so the beast keeps
        // its heading while drifting.
        if (motion != Vec3.f_82478_) m_20256_(m_20184_().m_82549_(motion));

        // Particles
        if (m_9236_().m_5776_())
        {
            // Particles fill the box: x and z within half the width of the entity's position, and
            // y from m_20186_ up to m_20186_ plus the full height. A MEDIUM beast (2 by 2) gives x
            // and z offsets within ±1 and y from 0 to 2 above it. Each particle inherits the
            // entity's current velocity.
            float halfWidth = m_20205_() / 2.0F;
            float halfHeight = m_20206_() / 2.0F;
            int particleCount = 15;

            for (int i = 0; i < particleCount; i++)
            {
                double xPos = m_20185_() + MathHelper.randomFloat(-halfWidth, halfWidth);
                double yPos = m_20186_() + halfHeight + MathHelper.randomFloat(-halfHeight, halfHeight);
                double zPos = m_20189_() + MathHelper.randomFloat(-halfWidth, halfWidth);

                m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), xPos, yPos, zPos, m_20184_().m_7096_(), m_20184_().m_7098_(), m_20184_().m_7094_());
            }
        }
    }

    /**
     * Common end of every trigger (hits, lava, water, damage threshold): shocks everything in a
     * cube around the body's mid-height, then removes the beast.
     */
    protected void performDischarge()
    {
        if (!m_9236_().m_5776_())
        {
            float radius;
            // Discharge reach grows with voltage: 0.75, 1.5 and 3.5 for LOW, MEDIUM and HIGH.
            switch (getVoltage())
            {
                case LOW -> radius = 0.75F;
                case MEDIUM -> radius = 1.5F;
                case HIGH -> radius = 3.5F;
                default -> radius = 0.75F;
            }
            Vec3 center = m_20182_().m_82520_(0, m_20206_()/2, 0);

            // The point box is grown by radius on both sides of each axis. A MEDIUM discharge
            // therefore covers a 3 by 3 by 3 cube centered halfway up the body. The predicate
            // drops the m_19749_ owner.
            List<Entity> targets = m_9236_().m_6249_(this, new AABB(center, center).m_82363_(-radius, -radius, -radius).m_82363_(radius, radius, radius), entity -> entity != this.m_19749_());
            for (Entity target : targets)
            {
                // Damage is worked out per target from voltage and target, and the source names
                // the owner as the cause.
                float damage = DevilFruitAbilitiesHelper.getLightningDamage(getVoltage(), target);
                target.m_6469_(m_269291_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, m_19749_()), damage);
            }
            // Removal follows the loop even when no entity was found, so every discharge ends the
            // beast.
            m_146870_();
        }
    }

    @Override
    public void m_142036_()
    {
        super.m_142036_();

        if (m_9236_().m_5776_())
        {
            m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), SoundEventsRegistry.ELECTRIC_BURST.get(), SoundSource.PLAYERS, 0.5F, f_19796_.m_188501_() * 0.2F + 0.8F, false);

            // The burst sphere's radius is half the box diagonal. LOW (1 by 1) gives sqrt(0.25 +
            // 0.25) ≈ 0.707, so the angle step PI / (5.7 * 0.707) ≈ 0.78 yields 5 polar rings.
            // Bigger spheres get smaller steps, which keeps surface spacing roughly even.
            double radius = Math.sqrt(Math.pow(m_20205_() / 2D, 2) + Math.pow(m_20206_() / 2D, 2));
            Vec3 center = m_20182_().m_82520_(0, m_20206_()/2, 0);

            for (double polar = 0D; polar <= Math.PI; polar += Math.PI / (5.7F * radius))
            {
                double y = radius * Math.cos(polar);
                for (double azimuth = 0D; azimuth < 2D * Math.PI; azimuth += Math.PI / (5.7F * radius))
                {
                    double x = radius * Math.cos(azimuth) * Math.sin(polar);
                    double z = radius * Math.sin(azimuth) * Math.sin(polar);

                    // Velocity is the point's offset (x, y, z) from the center, normalized and
                    // scaled to 0.05, so each particle moves away from the center.
                    Vec3 motion = new Vec3(center.m_7096_() + x, center.m_7098_() + y, center.m_7094_() + z).m_82549_(center.m_82548_()).m_82541_().m_82490_(0.05D);
                    m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), center.m_7096_() + x, center.m_7098_() + y, center.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());
                }
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult pResultIn)
    {
        super.m_5790_(pResultIn);
        // The inherited hit handling runs first, then the discharge. The block, lava and water
        // hooks below follow the same order.
        performDischarge();
    }

    @Override
    protected void m_8060_(BlockHitResult pResultIn)
    {
        super.m_8060_(pResultIn);
        performDischarge();
    }

    @Override
    protected void onIsInLava()
    {
        super.onIsInLava();
        performDischarge();
    }

    @Override
    protected void onIsInWaterOrBubble()
    {
        super.onIsInWaterOrBubble();
        performDischarge();
    }

    @Override
    public boolean m_6087_() { return true; }

    @Override
    protected void m_37283_()
    {
        Vec3 motion = this.m_20184_();
        double d0 = motion.m_165924_();
        this.m_146926_((float)(-Mth.m_14136_(motion.f_82480_, d0) * (double)(180F / (float)Math.PI)));
        // Both angles are recomputed from velocity: the first from vertical speed against
        // horizontal length d0, the second from x against z. Each is converted by 180/PI into
        // degrees.
        this.m_146922_((float)(-Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (double)(180F / (float)Math.PI)));
    }

    /* MOVEMENT */
    @Override
    protected double getGravityValue() { return 0.0D; }

    @Override
    protected double getMotionResistance() { return 1.0D; }

    /* GETTERS */
    public Variants getBeastVariant() { return beastVariant; }

    public DevilFruitAbilitiesHelper.Voltages getVoltage() { return voltage; }

    /* NETWORKING */
    @Override
    public void writeSpawnData(FriendlyByteBuf bufferIn)
    {
        // readSpawnData reads these in the same order (two floats, then variant identifier, then
        // voltage name), so the two methods must change together.
        bufferIn.writeFloat(this.m_146909_()); bufferIn.writeFloat(this.m_146908_());
        bufferIn.m_130070_(beastVariant.getIdentifier()); bufferIn.m_130070_(voltage.name());
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalDataIn)
    {
        this.m_146926_(additionalDataIn.readFloat()); this.m_146922_(additionalDataIn.readFloat());
        // valueOf throws on a name it does not know, so both sides must share the same enum
        // constants.
        beastVariant = Variants.getVariantFromIdentifier(additionalDataIn.m_130277_()); voltage = DevilFruitAbilitiesHelper.Voltages.valueOf(additionalDataIn.m_130277_());
        this.f_19815_ = beastVariant.getDimensions(voltage);
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        super.m_7380_(compoundIn);
        // Stored as constant names. Renaming a constant makes m_7378_'s valueOf throw for saved
        // beasts that carry the old name.
        compoundIn.m_128359_("beastVariant", beastVariant.getIdentifier());
        compoundIn.m_128359_("voltage", voltage.name());
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        super.m_7378_(compoundIn);
        beastVariant = Variants.getVariantFromIdentifier(compoundIn.m_128461_("beastVariant"));
        voltage = DevilFruitAbilitiesHelper.Voltages.valueOf(compoundIn.m_128461_("voltage"));
        this.f_19815_ = beastVariant.getDimensions(voltage);
    }

    /* GEOMODEL */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    {
        // A single controller with transition length 0, delegating every frame to
        // animationHandler.
        controllerRegistrarIn.add(new AnimationController<>(this, "controller", 0, this::animationHandler));
    }

    private <E extends LightningBeastEntity> PlayState animationHandler(AnimationState<E> animationStateIn)
    {
        // A loop is only set while the helper reports an empty animation name. After that the
        // controller keeps playing the chosen loop.
        if (GeckoLibHelper.getAnimationName(animationStateIn).equals(""))
        {
            switch (getBeastVariant())
            {
                case WOLF -> animationStateIn.setAnimation(RawAnimation.begin().thenLoop("lightning_beast_wolf.run"));
                case BIRD -> animationStateIn.setAnimation(RawAnimation.begin().thenLoop("lightning_beast_bird.fly"));
                case DRAGON -> animationStateIn.setAnimation(RawAnimation.begin().thenLoop("lightning_beast_dragon.attack"));
            }
        }

        return PlayState.CONTINUE;
    }

    /* MISC */
    public enum Variants
    {
        WOLF,
        BIRD,
        DRAGON;

        /**
         * These dimensions are shared by all variants and are public, static and not final.
         */
        public static EntityDimensions LOW_VOLTAGE_DIMENSIONS = new EntityDimensions(1, 1, false);
        public static EntityDimensions MEDIUM_VOLTAGE_DIMENSIONS = new EntityDimensions(2, 2, false);
        public static EntityDimensions HIGH_VOLTAGE_DIMENSIONS = new EntityDimensions(5, 5, false);

        public String getIdentifier() { return name(); }

        /**
         * The variant does not affect the size. The default branch only serves a voltage constant
         * outside the three, falling back to the registered type's m_20680_.
         */
        EntityDimensions getDimensions(DevilFruitAbilitiesHelper.Voltages voltageIn)
        {
            return switch (voltageIn)
            {
                case LOW -> LOW_VOLTAGE_DIMENSIONS;
                case MEDIUM -> MEDIUM_VOLTAGE_DIMENSIONS;
                case HIGH -> HIGH_VOLTAGE_DIMENSIONS;
                default -> EntitiesRegistry.LIGHTNING_BEAST.get().m_20680_();
            };
        }

        public static Variants getVariantFromIdentifier(String identifierIn)
        {
            // The match is exact and case-sensitive, and it throws for unknown identifiers.
            return valueOf(identifierIn);
        }
    }
}
