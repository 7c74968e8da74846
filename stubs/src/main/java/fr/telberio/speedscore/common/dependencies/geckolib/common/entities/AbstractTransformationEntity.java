// Replacement for speedscore's AbstractTransformationEntity, written from the mod's calls: the animated creature drawn in place of a transformed user.
package fr.telberio.speedscore.common.dependencies.geckolib.common.entities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A transformation creature, bound to the user it stands for ({@link #getTransformedUser}); its
 * animation predicates read the user's state (walking, sprinting, attacking, transforming).
 */
public abstract class AbstractTransformationEntity extends LivingEntity implements GeoEntity
{
    /** Client data key set while the transformation animation of a user plays. */
    public static final String TRANSFORMATION_ANIMATION_TAG = "speedscore:transformation_animation";

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /** Controllers created by {@link #createController}, by name. */
    protected final Map<String, AnimationController<? extends AbstractTransformationEntity>> controllerMap = new HashMap<>();
    /** The user this creature stands for, or null. */
    protected LivingEntity transformationUser;

    public AbstractTransformationEntity(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    /** Starts the transformation animation of the user's creature. */
    public static void startTransformationAnimation(LivingEntity userIn)
    {
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(userIn);
        if (userMenu != null)
        {
            userMenu.getClientData().m_128379_(TRANSFORMATION_ANIMATION_TAG, true);
        }
    }

    /** Ends the transformation animation of the user's creature. */
    public static void stopTransformationAnimation(LivingEntity userIn)
    {
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(userIn);
        if (userMenu != null)
        {
            userMenu.getClientData().m_128473_(TRANSFORMATION_ANIMATION_TAG);
        }
    }

    public LivingEntity getTransformedUser()
    {
        return this.transformationUser;
    }

    public void setTransformedUser(LivingEntity userIn)
    {
        this.transformationUser = userIn;
    }

    public boolean hasTransformedEntity()
    {
        return this.transformationUser != null;
    }

    /** The user, or this creature when unbound. */
    protected LivingEntity getAnimatedEntity()
    {
        return this.transformationUser != null ? this.transformationUser : this;
    }

    public boolean shouldStartTransformation()
    {
        UserMenuInterface userMenu = AbilityHelper.getUserMenu(this.getAnimatedEntity());
        return userMenu != null && userMenu.getClientData().m_128471_(TRANSFORMATION_ANIMATION_TAG);
    }

    public boolean isSprinting(float partialTickIn)
    {
        return this.getAnimatedEntity().m_20142_();
    }

    public boolean isWalking(float partialTickIn)
    {
        LivingEntity entity = this.getAnimatedEntity();
        double dx = entity.m_20184_().f_82479_;
        double dz = entity.m_20184_().f_82481_;
        return dx * dx + dz * dz > 1.0E-5D;
    }

    /** The user began an arm swing. */
    public boolean shouldStartAttack()
    {
        return this.getAnimatedEntity().f_20911_;
    }

    public boolean isAttacking()
    {
        return false;
    }

    /** Called before the animations of a frame are updated. */
    public void preAnimationUpdate()
    {
    }

    /** Scales the pose stack before the creature is drawn (rendering: none by default). */
    public void scalePoseStack(AbstractTransformationEntity transformationEntityIn, PoseStack poseStackIn)
    {
    }

    /** Creates a controller of this creature, kept for {@link #getController}. */
    @SuppressWarnings("unchecked")
    protected <E extends AbstractTransformationEntity> AnimationController<E> createController(String nameIn, int transitionTicksIn, AnimationController.AnimationStateHandler<E> handlerIn)
    {
        AnimationController<E> controller = new AnimationController<>((E) this, nameIn, transitionTicksIn, handlerIn);
        this.controllerMap.put(nameIn, controller);
        return controller;
    }

    /** The controller created under this name, or null. */
    @SuppressWarnings("unchecked")
    public <E extends AbstractTransformationEntity> AnimationController<E> getController(String nameIn)
    {
        return (AnimationController<E>) this.controllerMap.get(nameIn);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache()
    {
        return this.geoCache;
    }

    @Override
    public Iterable<ItemStack> m_6168_()
    {
        return Collections.emptyList();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slotIn)
    {
        LivingEntity user = this.transformationUser;
        return user != null ? user.m_6844_(slotIn) : ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot slotIn, ItemStack stackIn)
    {
    }

    @Override
    public HumanoidArm m_5737_()
    {
        LivingEntity user = this.transformationUser;
        return user != null ? user.m_5737_() : HumanoidArm.RIGHT;
    }
}
