// Replacement for speedscore's DamageTypeTags, written from the mod's calls: the damage type tags the framework declares.
package fr.telberio.speedscore.common.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Damage type tags of the framework (data: data/speedscore/tags/damage_type/...).
 */
public interface DamageTypeTags
{
    /** Damage dealt directly by an entity's attack (melee, thrown, shot). */
    TagKey<DamageType> DIRECT_ENTITY_ATTACK = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("speedscore", "direct_entity_attack"));
}
