package fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.AbstractDevilFruitTriggerAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Lifecycle: start locks movement, onEffect applies damage and the crater on a single tick, and
 * stop unlocks movement.
 */
public abstract class AbstractStompTrigger extends AbstractDevilFruitTriggerAbility
{
    public static AABB DEFAULT_AFFECT_AREA = new AABB(-2.0D, -2.0D, -2.0D, 2.0D, 2.0D, 2.0D);

    /**
     * One lock key shared by every stomp subclass, so stop on any of them releases it.
     */
    protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits", "abstract_stomp_trigger_lock_key");

    /**
     * Constructor, should be called on the creation of the child class to setup the {@link ResourceLocation} key for the ability
     *
     * @param abilityTriggerKeyIn The {@link ResourceLocation} key (FULL NAME, with mod id and path)
     */
    public AbstractStompTrigger(ResourceLocation abilityTriggerKeyIn)
    {
        super(abilityTriggerKeyIn);
    }

    @Override
    public boolean canBeStarted(LivingEntity userIn)
    {
        // The parent fruit checks run before the transformation test.
        return super.canBeStarted(userIn) && this.isValidTransformation(ITransformation.getTransformation(userIn));
    }

    @Override
    public void start(LivingEntity userIn)
    {
        super.start(userIn);
        PlayerHelper.lockMovements(userIn, LOCK_KEY);
    }

    @Override
    public void onEffect(LivingEntity userIn)
    {
        // The capability may be missing. In that case no "_active" flag is written and
        // isUsingTriggerAbility stays false.
        super.onEffect(userIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userIn.m_9236_().m_5776_())
        {
            if (userMenu != null)
            {
                // Written every tick under m_5776_ with the key "<ability key>_active", for
                // example "devilfruits:foo_active". Only the key's presence matters, not the byte
                // value.
                userMenu.getClientData().m_128344_(this.getKey().toString() + "_active", (byte) 0);
            }
        }
        // Do the damages effect
        else
        {
            // Fires on one tick only. Example: duration 30 and getEffectStartTimerInTicks 10
            // trigger it when 20 ticks remain. A timer outside 0..duration never triggers it.
            if (this.getRemainingTicks() == this.getAbilityDuration(userIn) - this.getEffectStartTimerInTicks())
            {
                double knockBackStrength = this.getKnockBackStrength(userIn);
                AABB areaOffsets = this.getAffectedAreaBoundingBox(userIn);
                AABB affectedArea = userIn.m_20191_().m_82363_(areaOffsets.f_82291_, areaOffsets.f_82292_, areaOffsets.f_82293_).m_82363_(areaOffsets.f_82288_, areaOffsets.f_82289_, areaOffsets.f_82290_);
                List<Entity> nearEntities = userIn.m_9236_().m_45933_(userIn, affectedArea);

                // Apply the damages to entities + knockback
                for (Entity entity : nearEntities)
                {
                    // Knockback only applies to entities for which m_6469_ returned true.
                    if (entity.m_6469_(userIn.m_269291_().m_269333_(userIn), this.getStompDamages(userIn)))
                    {
                        // Knock back
                        double x = entity.m_20185_() - userIn.m_20185_();
                        // The offset from user to entity is scaled by knockBackStrength and added
                        // to the entity's velocity. Example: an entity 2 blocks away on x with
                        // strength 0.5 gains 1.0 on x. Farther entities are pushed harder.
                        double y = (entity.m_20186_() - userIn.m_20186_());
                        double z = entity.m_20189_() - userIn.m_20189_();
                        entity.m_20256_(entity.m_20184_().m_82520_(x * knockBackStrength, y * knockBackStrength, z * knockBackStrength));
                    }
                }

                // Perform the crater effect
                LevelHelper
                        .performCircularEffect(
                                userIn.m_9236_(), this.getStompOrigin(userIn), LevelHelper.PUSHED_OUTWARD, this.getMaxExplosionResistance(userIn), this.getStompRadius(userIn), this.getStompRadiusOffset(userIn));
            }
        }
    }

    @Override
    public void stop(LivingEntity userIn)
    {
        super.stop(userIn);
        // Movement is unlocked before the client flag is removed; both happen on every stop.
        PlayerHelper.unlockMovements(userIn, LOCK_KEY);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userIn.m_9236_().m_5776_() && userMenu != null)
        {
            userMenu.getClientData().m_128473_(this.getKey().toString() + "_active");
        }
    }

    public int getCooldownDuration(LivingEntity userIn)
    {
        return 60;
    }

    /**
     * Override this getter to customise the origin of the stomp effect
     * This vector is computed near the feet of the player, for this reason, if you change this value, of if you change the animation of the
     * stomp, please make sure the 2 are in sync, else this will cause some visual glitches
     *
     * @param userIn The user
     *
     * @return The stomp effect origin
     */
    protected Vec3 getStompOrigin(LivingEntity userIn)
    {
        // Origin is one block below the user's m_20182_ position.
        return userIn.m_20182_().m_82520_(0.0D, -1.0D, 0.0D);
    }

    /**
     * Override this getter to customise the entity knock back strength
     *
     * @param userIn The user
     *
     * @return The knockback strength (0.5 by default)
     */
    protected double getKnockBackStrength(LivingEntity userIn)
    {
        return 0.5D;
    }

    /**
     * Get the bounding box used to know which entity will be affected by the stomp effect If you have an igt ability linked to this ability,
     * please make sure you have the same bounding box here else there might be some unwanted glitches in some cases
     *
     * @param userIn The user
     *
     * @return The {@link AABB} used to get all the entities affected
     */
    protected AABB getAffectedAreaBoundingBox(LivingEntity userIn)
    {
        return DEFAULT_AFFECT_AREA;
    }

    /**
     * Get the max explosion resistance which was put in parameter when doing the
     * {@link LevelHelper#performCircularEffect(Level, Vec3, byte, float, int, int)}
     *
     * @param userIn The user
     *
     * @return The max explosion resistance used by the perform circular effect
     */
    protected float getMaxExplosionResistance(LivingEntity userIn)
    {
        return 2.5F;
    }

    /**
     * Get the stomp effect radius which was put in parameter when doing the
     * {@link LevelHelper#performCircularEffect(Level, Vec3, byte, float, int, int)}
     *
     * @param userIn The user
     *
     * @return The stomp radius put in parameter
     */
    protected int getStompRadius(LivingEntity userIn)
    {
        return 2;
    }

    /**
     * Get the stomp effect radius offset which was put in parameter when doing the
     * {@link LevelHelper#performCircularEffect(Level, Vec3, byte, float, int, int)}
     *
     * @param userIn The user
     *
     * @return The stomp radius offset put in parameter
     */
    protected int getStompRadiusOffset(LivingEntity userIn)
    {
        return 3;
    }

    /**
     * Get the damages dealt to the entities hit by the stomp
     *
     * @param userIn Le {@link LivingEntity} user
     *
     * @return Les dommages des pieds
     */
    protected abstract float getStompDamages(LivingEntity userIn);

    /**
     * CAREFUL, use this method wisely, this getter should be in sync with the animation launched when the ability is started It
     * represents the timer at which point the entity should stomp the ground
     *
     * @return The effect start timer in ticks
     */
    protected abstract int getEffectStartTimerInTicks();

    /**
     * Override this getter to tell which transformation can use this ability
     *
     * @param transformationTypeIn The transformation {@link EntityType}
     *
     * @return True if the transformation is allowed, false otherwise
     */
    public abstract boolean isValidTransformation(@Nullable EntityType<?> transformationTypeIn);

    /**
     * Use this method to know if a user is using an AbstractStompTrigger ability or not.
     *
     * @param userIn The user
     * @param abilityKeyIn The ability key
     *
     * @return True is the user is using a stomp trigger ability, false otherwise
     */
    public static boolean isUsingTriggerAbility(LivingEntity userIn, ResourceLocation abilityKeyIn)
    {
        // Unlike the fly-dash and take-off checks, this one does not test m_5776_, but the flag is
        // only ever written under it.
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null)
        {
            return userMenu.getClientData().m_128441_(abilityKeyIn.toString() + "_active");
        }
        return false;
    }
}
