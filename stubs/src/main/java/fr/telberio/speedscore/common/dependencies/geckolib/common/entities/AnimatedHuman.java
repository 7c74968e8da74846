// Replacement for speedscore's AnimatedHuman, written from the mod's calls: an animated copy of a human user, drawn with GeckoLib in place of the vanilla model.
package fr.telberio.speedscore.common.dependencies.geckolib.common.entities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * An animated human bound to the entity it copies ({@link #getHumanEntity}); its controllers are
 * kept by name in {@link #controllerMap} ("global" by default).
 */
public class AnimatedHuman extends LivingEntity implements GeoEntity
{
    protected final Map<String, AnimationController<? extends AnimatedHuman>> controllerMap = new HashMap<>();
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private LivingEntity humanEntity;

    public AnimatedHuman(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public LivingEntity getHumanEntity()
    {
        return this.humanEntity;
    }

    public void setHumanEntity(LivingEntity humanEntityIn)
    {
        this.humanEntity = humanEntityIn;
    }

    public boolean hasHumanEntity()
    {
        return this.humanEntity != null;
    }

    public AnimationController<? extends AnimatedHuman> getAnimationController(String nameIn)
    {
        return this.controllerMap.get(nameIn);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrarIn)
    {
        AnimationController<AnimatedHuman> globalController = new AnimationController<>(this, "global", 0, this::globalPredicate);
        this.controllerMap.put("global", globalController);
        controllerRegistrarIn.add(globalController);
    }

    protected <E extends AnimatedHuman> PlayState globalPredicate(AnimationState<E> animationStateIn)
    {
        return PlayState.CONTINUE;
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
        return this.humanEntity != null ? this.humanEntity.m_6844_(slotIn) : ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot slotIn, ItemStack stackIn)
    {
    }

    @Override
    public HumanoidArm m_5737_()
    {
        return this.humanEntity != null ? this.humanEntity.m_5737_() : HumanoidArm.RIGHT;
    }
}
