// Stand-in for Minecraft's DamageSource: a damage type key with the direct and causing entities and an optional position; tags answer from the damage_type tag files.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Where damage comes from. The damage type is kept by its key; a damage type tag is the set of
 * type ids its tag files list.
 */
public class DamageSource
{
    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(ResourceKey<DamageType> typeIn, Entity directEntityIn, Entity causingEntityIn, Vec3 positionIn)
    {
        this.type = typeIn;
        this.causingEntity = causingEntityIn;
        this.directEntity = directEntityIn;
        this.damageSourcePosition = positionIn;
    }

    public DamageSource(ResourceKey<DamageType> typeIn, Entity directEntityIn, Entity causingEntityIn)
    {
        this(typeIn, directEntityIn, causingEntityIn, null);
    }

    public DamageSource(ResourceKey<DamageType> typeIn, Vec3 positionIn)
    {
        this(typeIn, null, null, positionIn);
    }

    public DamageSource(ResourceKey<DamageType> typeIn, Entity entityIn)
    {
        this(typeIn, entityIn, entityIn);
    }

    public DamageSource(ResourceKey<DamageType> typeIn)
    {
        this(typeIn, null, null, null);
    }

    /** type: the damage type the key names, from its data file. */
    public DamageType m_269415_()
    {
        return DamageType.resolve(this.type);
    }

    /** getMsgId */
    public String m_19385_()
    {
        return this.m_269415_().f_268677_();
    }

    /** getDirectEntity: the entity that hit (a projectile, or the attacker itself). */
    public Entity m_7640_()
    {
        return this.directEntity;
    }

    /** getEntity: the entity responsible (a projectile's owner, or the attacker). */
    public Entity m_7639_()
    {
        return this.causingEntity;
    }

    /** getSourcePosition: the given position, else the direct entity's position, else null. */
    public Vec3 m_7270_()
    {
        if (this.damageSourcePosition != null)
        {
            return this.damageSourcePosition;
        }
        return this.directEntity != null ? this.directEntity.m_20182_() : null;
    }

    /** is(TagKey): whether this source's type is in the tag. */
    public boolean m_269533_(TagKey<DamageType> tagIn)
    {
        return net.minecraft.tags.TagFileReader.contents("damage_type", tagIn.f_203868_()).contains(this.type.m_135782_());
    }

    /** is(ResourceKey): whether this source is of the given type. */
    public boolean m_276093_(ResourceKey<DamageType> typeIn)
    {
        return this.type == typeIn || this.type.m_135782_().equals(typeIn.m_135782_());
    }

    @Override
    public String toString()
    {
        return "DamageSource (" + this.type.m_135782_() + ")";
    }
}
