// Stand-in for Minecraft's DamageSources: the factory of damage sources an entity or level hands out; each type key is resolved from its damage_type data file.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources
{
    private static final ResourceKey<DamageType> MOB_ATTACK = vanilla("mob_attack");
    private static final ResourceKey<DamageType> PLAYER_ATTACK = vanilla("player_attack");
    private static final ResourceKey<DamageType> EXPLOSION = vanilla("explosion");
    private static final ResourceKey<DamageType> PLAYER_EXPLOSION = vanilla("player_explosion");

    private static ResourceKey<DamageType> vanilla(String nameIn)
    {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", nameIn));
    }

    /** source(key) */
    public DamageSource m_269079_(ResourceKey<DamageType> typeIn)
    {
        DamageType.resolve(typeIn);
        return new DamageSource(typeIn);
    }

    /** source(key, entity): the entity is both direct and causing. */
    public DamageSource m_269298_(ResourceKey<DamageType> typeIn, Entity entityIn)
    {
        DamageType.resolve(typeIn);
        return new DamageSource(typeIn, entityIn);
    }

    /** source(key, direct, causing) */
    public DamageSource m_268998_(ResourceKey<DamageType> typeIn, Entity directEntityIn, Entity causingEntityIn)
    {
        DamageType.resolve(typeIn);
        return new DamageSource(typeIn, directEntityIn, causingEntityIn);
    }

    /** lava */
    public DamageSource m_269233_()
    {
        return this.m_269079_(DamageTypes.f_268546_);
    }

    /** generic */
    public DamageSource m_269264_()
    {
        return this.m_269079_(DamageTypes.f_268433_);
    }

    /** magic */
    public DamageSource m_269425_()
    {
        return this.m_269079_(DamageTypes.f_268515_);
    }

    /** wither */
    public DamageSource m_269251_()
    {
        return this.m_269079_(DamageTypes.f_268530_);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mobIn)
    {
        return this.m_269298_(MOB_ATTACK, mobIn);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player playerIn)
    {
        return this.m_269298_(PLAYER_ATTACK, playerIn);
    }

    /** explosion(direct, causing): a player explosion when both are known. */
    public DamageSource m_269036_(Entity directEntityIn, Entity causingEntityIn)
    {
        return this.m_268998_(causingEntityIn != null && directEntityIn != null ? PLAYER_EXPLOSION : EXPLOSION, directEntityIn, causingEntityIn);
    }
}
