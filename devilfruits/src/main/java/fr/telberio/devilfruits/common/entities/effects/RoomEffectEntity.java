/*
 * Creates a visual effect entity tied to an origin entity and placed at that entity's position
 * when it is created. It loops a single animation through one GeckoLib controller. On the server
 * the effect removes itself once it no longer has an origin entity. It reports that it may still
 * exist only while the origin is a living entity with an active Room.
 */
package fr.telberio.devilfruits.common.entities.effects;

import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Room;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.EffectEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;

public class RoomEffectEntity extends EffectEntity
{
    protected static final RawAnimation ROOM_ANIM = RawAnimation.begin().thenLoop("room.molang_animation");

    public RoomEffectEntity(EntityType<?> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public RoomEffectEntity(Level levelIn, Entity originEntityIn)
    {
        super(EntitiesRegistry.ROOM_EFFECT.get(), levelIn, originEntityIn);

        // The effect takes the origin's position once, when it is constructed.
        this.m_20219_(originEntityIn.m_20182_());
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // Only the server removes the effect, and only once the origin lookup returns null.
        if (!this.m_9236_().m_5776_() && this.getOriginEntity() == null)
        {
            this.m_146870_();
        }
    }

    // TODO: add overlay

    private <E extends EffectEntity> PlayState animationPredicate(AnimationState<E> eventIn)
    {
        eventIn.setAnimation(ROOM_ANIM);

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegisterIn)
    {
        // The controller uses a 20 tick transition, and its predicate always plays the looping
        // room animation.
        controllerRegisterIn.add(new AnimationController<>(this, "animationController", 20, this::animationPredicate));
    }

    @Override
    public boolean canStillExist()
    {
        Entity originEntity = this.getOriginEntity();

        // An origin that is not a living entity makes this false, just as an inactive Room does.
        if (originEntity instanceof LivingEntity livingOriginEntity && Room.hasActiveRoom(livingOriginEntity))
        {
            return true;
        }

        return false;
    }
}
