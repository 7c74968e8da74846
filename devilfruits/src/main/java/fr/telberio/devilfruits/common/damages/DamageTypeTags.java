/*
 * Declares three tag keys in the damage type registry, each under a rubber_body/ path in the
 * devilfruits namespace. All of them are built by the private create helper, so they share one
 * registry and one namespace.
 */
package fr.telberio.devilfruits.common.damages;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags
{
    TagKey<DamageType> CANNOT_HURT_RUBBER = create("rubber_body/cannot_hurt_rubber");
    TagKey<DamageType> CAN_HURT_RUBBER = create("rubber_body/can_hurt_rubber");
    TagKey<DamageType> DIRECT_ENTITY_ATTACK = create("rubber_body/direct_entity_attack");

    private static TagKey<DamageType> create(String nameIn){
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("devilfruits", nameIn));
    }
}
