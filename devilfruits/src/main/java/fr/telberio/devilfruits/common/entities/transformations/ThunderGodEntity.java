/*
 * Animated model entity for the thunder god transformation, driven by GeckoLib controllers that
 * all read state cached in preAnimationUpdate. On each update, preAnimationUpdate picks the entity
 * whose abilities are read: the transformed user when there is one, otherwise this entity. It
 * reads that entity's accumulated energy only while ThunderGod charges are being consumed, and
 * derives the hovering flag and the main arm from it. The transformation controller plays a
 * one-shot transformation animation and locks movement. The charge, extra, body, arms and legs
 * controllers stay stopped until that animation has finished, then choose charge, levitation,
 * shoot, punch, sprint or walk animations, while the scarf controller loops independently of all
 * of them.
 */
package fr.telberio.devilfruits.common.entities.transformations;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ElThor;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.ThunderGod;
import fr.telberio.devilfruits.common.abilities.effect_abilities.goro_goro_no_mi.AccumulatedChargesEffect;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.helpers.PlayerHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class ThunderGodEntity extends AbstractTransformationEntity
{
    /**
     * One-shot punch animations kept as shared constants because the body and arms controllers
     * also compare against them with isCurrentAnimation, which lets a started punch play out;
     * armSide picks the left or right one.
     */
    private static final RawAnimation PUNCH_ARMS_RIGHT = RawAnimation.begin().then("thunder_god.arms.punch.right", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation PUNCH_ARMS_LEFT = RawAnimation.begin().then("thunder_god.arms.punch.left", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation PUNCH_BODY_RIGHT = RawAnimation.begin().then("thunder_god.body.punch.right", Animation.LoopType.PLAY_ONCE);
    private static final RawAnimation PUNCH_BODY_LEFT = RawAnimation.begin().then("thunder_god.body.punch.left", Animation.LoopType.PLAY_ONCE);
    /**
     * Looping scarf animation, set again on every call of scarfAnimController.
     */
    private static final RawAnimation SCARF_IDLE = RawAnimation.begin().thenLoop("thunder_god.scarf.idle");
    /**
     * Key under which movement is locked when the transformation animation starts and unlocked
     * once it has finished; the lock and the unlock must use this same key so that they pair up.
     */
    public static final ResourceLocation TRANSFORMATION_LOCK_MOVEMENT = new ResourceLocation("devilfruits", "transformation");

    private boolean isRenderingChargedLayer = false;
    /**
     * Set only from outside through setUserSkinLayerRenderingState and read back by
     * isRenderingUserSkinLayer; nothing inside this class changes it.
     */
    private boolean isRenderingUserSkinLayer = false;

    /**
     * Entity whose ability and effect state drives every controller; it starts as this entity and
     * preAnimationUpdate points it at the transformed user whenever one exists.
     */
    private LivingEntity abilityUser = this;
    /**
     * Cached energy level, 0 unless the user is consuming ThunderGod accumulated charges; the
     * thresholds 3 and 6 select the medium and full animation variants.
     */
    private float accumulatedEnergyLevel;
    /**
     * True when accumulatedEnergyLevel is at least 3; it switches the movement animations to their
     * hovering variants and the extra controller to levitation.
     */
    private boolean isHovering;
    /**
     * Arm returned by the user's m_5737_, used to choose between the left and right punch
     * animations.
     */
    private HumanoidArm armSide;

    public ThunderGodEntity(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super((EntityType) entityTypeIn, levelIn);
    }

    @Override
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
        super.scalePoseStack(transformationEntityIn, poseStackIn);
        // Both branches apply the same m_85841_ call with 0.3 on each axis. Only when the
        // transformed user is a Player whose m_7500_() returns true is the extra m_85837_ call
        // with (0.1, -0.3, 0) applied after it.
        if (transformationEntityIn.getTransformedUser() instanceof Player player && player.m_7500_())
        {
            poseStackIn.m_85841_(0.3F, 0.3F, 0.3F);
            poseStackIn.m_85837_(0.1, -0.3, 0);
        }
        else
            poseStackIn.m_85841_(0.3F, 0.3F, 0.3F);
    }

    /**
     * Register the different animation controllers for the entity
     * @param controllerRegistrarIn the animatable manager
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    {
        // The names matter: the charge, extra, body, arms and legs controllers look up the
        // "transformation" controller by this exact name through getController, so renaming it
        // breaks their gating.
        controllerRegistrarIn.add(createController("transformation", 0, this::transformationAnimController));
        controllerRegistrarIn.add(createController("charge", 0, this::chargeAnimController));
        controllerRegistrarIn.add(createController("extra", 0, this::extraAnimController));
        controllerRegistrarIn.add(createController("body", 0, this::bodyAnimController));
        controllerRegistrarIn.add(createController("arms", 0, this::armsAnimController));
        controllerRegistrarIn.add(createController("legs", 0, this::legsAnimController));
        controllerRegistrarIn.add(createController("scarf", 0, this::scarfAnimController));
    }

    /**
     * Update the different variables used by the animation controllers
     */
    @Override
    public void preAnimationUpdate()
    {
        // Runs before the controllers, so they all read the same cached abilityUser, energy level,
        // hovering flag and arm side within one update.
        super.preAnimationUpdate();
        this.abilityUser = this.hasTransformedEntity() ? this.getTransformedUser() : this;
        // Energy is read only while charges are consumed under
        // ACCUMULATED_CHARGES_CONSUMPTION_TAG; otherwise it is 0, which gives the base
        // transformation, no charge animation and no hovering. Example: a level of 4.5 gives the
        // medium transformation, the medium charge loop and hovering, while 7 gives the full
        // variants.
        this.accumulatedEnergyLevel = AccumulatedChargesEffect.isConsumingAccumulatedCharges(this.abilityUser,
                ThunderGod.ACCUMULATED_CHARGES_CONSUMPTION_TAG) ? AccumulatedChargesEffect.getAccumulatedEnergyLevel(this.abilityUser) : 0.0F;
        this.isHovering = this.accumulatedEnergyLevel >= 3.0F;
        this.armSide = this.abilityUser.m_5737_();
    }

    /**
     * Animation controller for the transformation animations.
     * @param eventIn the animation state
     * @return PlayState
     * @param <E> AbstractTransformationEntity type
     */
    protected <E extends AbstractTransformationEntity> PlayState transformationAnimController(AnimationState<E> eventIn)
    {
        // Triggers when the user's m_19880_() collection holds "transformation_animation". The
        // controller is reset so the one-shot animation starts from its first frame, and the
        // variant is chosen by energy: 6 or more is full, 3 or more is medium, anything lower is
        // base. After that, stopTransformationAnimation is called for the transformed user and
        // movement is locked.
        if (this.abilityUser.m_19880_().contains("transformation_animation"))
        {
            eventIn.resetCurrentAnimation();
            if (this.accumulatedEnergyLevel >= 6.0F)
                eventIn.setAnimation(RawAnimation.begin().then("thunder_god.transformation.full", Animation.LoopType.PLAY_ONCE));
            else if (this.accumulatedEnergyLevel >= 3.0F)
                eventIn.setAnimation(RawAnimation.begin().then("thunder_god.transformation.medium", Animation.LoopType.PLAY_ONCE));
            else
                eventIn.setAnimation(RawAnimation.begin().then("thunder_god.transformation.base", Animation.LoopType.PLAY_ONCE));
            AbstractTransformationEntity.stopTransformationAnimation(this.getTransformedUser());
            PlayerHelper.lockMovements(this.abilityUser, TRANSFORMATION_LOCK_MOVEMENT);
        }
        else if (eventIn.getController().hasAnimationFinished())
        {
            PlayerHelper.unlockMovements(this.abilityUser, TRANSFORMATION_LOCK_MOVEMENT);
            return PlayState.STOP;
        }
        return PlayState.CONTINUE;
    }

    /**
     * Animation controller for the accumulated charges animations.
     * When the entity accumulated energy is enough, it will play the appropriate animation.
     * @param eventIn the event
     * @param <E> Abstract Transformation Entity type
     */
    protected <E extends AbstractTransformationEntity> PlayState chargeAnimController(AnimationState<E> eventIn)
    {
        // This controller and every other gated one return STOP while the transformation animation
        // is still playing, so only the transformation and scarf animations run during it.
        if (this.getController("transformation").hasAnimationFinished())
        {
            // Plays the full loop at 6 or more and the medium loop at 3 or more; below 3 it falls
            // through to STOP, so no charge animation shows.
            if (this.accumulatedEnergyLevel >= 6.0F)
            {
                eventIn.setAnimation(RawAnimation.begin().then("thunder_god.charge.full.stay", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            else if (this.accumulatedEnergyLevel >= 3.0F)
            {
                eventIn.setAnimation(RawAnimation.begin().then("thunder_god.charge.medium.stay", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }
        return PlayState.STOP;
    }

    /**
     * Animation controller for the "extra" animations.
     * @param eventIn the event
     * @param <E> Abstract Transformation Entity type
     */
    protected <E extends AbstractTransformationEntity> PlayState extraAnimController(AnimationState<E> eventIn)
    {
        if (this.getController("transformation").hasAnimationFinished())
        {
            // Hovering (energy of 3 or more) loops levitation, otherwise feet_on_ground; in both
            // cases the controller continues once the transformation is done.
            if (this.isHovering)
            {
                eventIn.setAnimation(RawAnimation.begin().then("thunder_god.extra.levitation", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            else
            {
                eventIn.setAnimation(RawAnimation.begin().then("thunder_god.extra.feet_on_ground", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }
        return PlayState.STOP;
    }

    /**
     * Animation controller for the body animations.
     * Uses when walking or using one of the El Thor abilities.
     * @param eventIn the entity event
     * @param <E> baseTransformationEntity
     * @return PlayState
     */
    protected <E extends AbstractTransformationEntity> PlayState bodyAnimController(AnimationState<E> eventIn)
    {
        if (this.getController("transformation").hasAnimationFinished())
        {
            final float partialTick = eventIn.getPartialTick();
            // Priority order is El Thor use, then a new punch, then an unfinished punch, then
            // sprinting, then walking; with none of these the controller stops.
            if (ElThor.isUsingAbility(this.abilityUser))
            {
                // The one-shot shoot animation is set again only when it is not the current stage
                // or the controller has stopped. This stops it restarting on every update, yet it
                // starts over each time it ends while the ability is still in use.
                if (!eventIn.isCurrentAnimationStage("thunder_god.body.shoot") ||
                        eventIn.getController().getAnimationState() == AnimationController.State.STOPPED)
                {
                    eventIn.resetCurrentAnimation();
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.body.shoot", Animation.LoopType.PLAY_ONCE));
                }
                return PlayState.CONTINUE;
            }
            else if (this.shouldStartAttack())
            {
                // A new punch resets the controller so the punch starts from its first frame, even
                // if another punch is still playing.
                eventIn.resetCurrentAnimation();
                eventIn.setAnimation(this.armSide == HumanoidArm.RIGHT ? PUNCH_BODY_RIGHT : PUNCH_BODY_LEFT);
                return PlayState.CONTINUE;
            }
            else if ((eventIn.isCurrentAnimation(PUNCH_BODY_RIGHT) || eventIn.isCurrentAnimation(PUNCH_BODY_LEFT)) &&
                    eventIn.getController().getAnimationState() != AnimationController.State.STOPPED)
                return PlayState.CONTINUE;
            else if (this.isSprinting(partialTick))
            {
                if (this.isHovering)
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.body.sprint_hovering", Animation.LoopType.LOOP));
                else
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.body.sprinting", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            else if (this.isWalking(partialTick))
            {
                if (this.isHovering)
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.body.hovering", Animation.LoopType.LOOP));
                else
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.body.walking", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }
        return PlayState.STOP;
    }

    /**
     * Animation controller for the arms animations.
     * Uses when walking or using one of the El Thor abilities.
     * @param eventIn the entity event
     * @param <E> baseTransformationEntity
     * @return PlayState
     */
    protected <E extends AbstractTransformationEntity> PlayState armsAnimController(AnimationState<E> eventIn)
    {
        if (this.getController("transformation").hasAnimationFinished())
        {
            final float partialTick = eventIn.getPartialTick();
            // Same priority and the same shoot and punch handling as bodyAnimController, using the
            // arm animation names.
            if (ElThor.isUsingAbility(this.abilityUser))
            {
                if (!eventIn.isCurrentAnimationStage("thunder_god.arms.shoot") ||
                        eventIn.getController().getAnimationState() == AnimationController.State.STOPPED)
                {
                    eventIn.resetCurrentAnimation();
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.arms.shoot", Animation.LoopType.PLAY_ONCE));
                }
                return PlayState.CONTINUE;
            }
            else if (this.shouldStartAttack())
            {
                eventIn.resetCurrentAnimation();
                eventIn.setAnimation(this.armSide == HumanoidArm.RIGHT ? PUNCH_ARMS_RIGHT : PUNCH_ARMS_LEFT);
                return PlayState.CONTINUE;
            }
            else if ((eventIn.isCurrentAnimation(PUNCH_ARMS_RIGHT) || eventIn.isCurrentAnimation(PUNCH_ARMS_LEFT)) &&
                    eventIn.getController().getAnimationState() != AnimationController.State.STOPPED)
                return PlayState.CONTINUE;
            else if (this.isSprinting(partialTick))
            {
                // Unlike the body and legs, the arms reuse "thunder_god.arms.hovering" for both
                // sprinting and walking while hovering.
                if (this.isHovering)
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.arms.hovering", Animation.LoopType.LOOP));
                else
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.arms.sprinting", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            else if (this.isWalking(partialTick))
            {
                if (this.isHovering)
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.arms.hovering", Animation.LoopType.LOOP));
                else
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.arms.walking", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }
        return PlayState.STOP;
    }

    /**
     * Animation controller for the legs animations.
     * Uses when walking or using one of the El Thor abilities.
     * @param eventIn the entity event
     * @param <E> baseTransformationEntity
     * @return PlayState
     */
    protected <E extends AbstractTransformationEntity> PlayState legsAnimController(AnimationState<E> eventIn)
    {
        if (this.getController("transformation").hasAnimationFinished())
        {
            final float partialTick = eventIn.getPartialTick();
            // Same order as the body controller but without the punch branches, so the legs keep
            // their movement animation during a punch.
            if (ElThor.isUsingAbility(this.abilityUser))
            {
                if (!eventIn.isCurrentAnimationStage("thunder_god.legs.shoot") ||
                        eventIn.getController().getAnimationState() == AnimationController.State.STOPPED)
                {
                    eventIn.resetCurrentAnimation();
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.legs.shoot", Animation.LoopType.PLAY_ONCE));
                }
                return PlayState.CONTINUE;
            }
            else if (this.isSprinting(partialTick))
            {
                if (this.isHovering)
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.legs.sprint_hovering", Animation.LoopType.LOOP));
                else
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.legs.sprinting", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            else if (this.isWalking(partialTick))
            {
                if (this.isHovering)
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.legs.hovering", Animation.LoopType.LOOP));
                else
                    eventIn.setAnimation(RawAnimation.begin().then("thunder_god.legs.walking", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }
        return PlayState.STOP;
    }

    /**
     * Animation controller for the scarf animations.
     * Always plays the looping scarf idle animation.
     * @param eventIn the entity event
     * @param <E> baseTransformationEntity
     * @return PlayState
     */
    protected <E extends AbstractTransformationEntity> PlayState scarfAnimController(AnimationState<E> eventIn)
    {
        // Not gated on the transformation controller, so the scarf keeps looping even while the
        // transformation animation plays.
        eventIn.setAnimation(SCARF_IDLE);
        return PlayState.CONTINUE;
    }

    public boolean isRenderingChargedLayer()
    {
        return this.isRenderingChargedLayer;
    }

    public void setUserSkinLayerRenderingState(boolean newValueIn)
    {
        this.isRenderingUserSkinLayer = newValueIn;
    }

    public boolean isRenderingUserSkinLayer()
    {
        return this.isRenderingUserSkinLayer;
    }
}
