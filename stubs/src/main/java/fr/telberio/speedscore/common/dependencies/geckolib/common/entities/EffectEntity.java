// Replacement for speedscore's EffectEntity, written from the mod's calls: an animated effect bound to the entity that caused it, removed when it can no longer exist.
package fr.telberio.speedscore.common.dependencies.geckolib.common.entities;

import java.util.UUID;

import fr.telberio.speedscore.common.helpers.LevelHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * An effect entity (e.g. a room): each tick on the server it is discarded once
 * {@link #canStillExist} is false. Its origin entity is kept by UUID and saved.
 */
public abstract class EffectEntity extends Entity implements GeoEntity
{
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private UUID originEntityUUID;
    private Entity originEntity;

    public EffectEntity(EntityType<?> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public EffectEntity(EntityType<?> entityTypeIn, Level levelIn, Entity originEntityIn)
    {
        this(entityTypeIn, levelIn);
        this.setOriginEntity(originEntityIn);
    }

    public void setOriginEntity(Entity originEntityIn)
    {
        this.originEntity = originEntityIn;
        this.originEntityUUID = originEntityIn == null ? null : originEntityIn.m_20148_();
    }

    /** The entity that caused the effect, or null when gone. */
    public Entity getOriginEntity()
    {
        if ((this.originEntity == null || this.originEntity.m_213877_()) && this.originEntityUUID != null)
        {
            this.originEntity = LevelHelper.getEntityFromUUID(this.m_9236_(), this.originEntityUUID);
        }
        return this.originEntity != null && !this.originEntity.m_213877_() ? this.originEntity : null;
    }

    /** Whether the effect may stay; by default while its origin entity exists. */
    public boolean canStillExist()
    {
        return this.getOriginEntity() != null;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && !this.canStillExist())
        {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        if (compoundIn.m_128403_("originEntity"))
        {
            this.originEntityUUID = compoundIn.m_128342_("originEntity");
        }
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        if (this.originEntityUUID != null)
        {
            compoundIn.m_128362_("originEntity", this.originEntityUUID);
        }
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
}
