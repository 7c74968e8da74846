/*
 * Declares tag keys over the damage type registry in the devilfruits namespace, paired as can and
 * cannot sets for the rubber body and bubble wrapping checks.
 */
package fr.telberio.devilfruits.common.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags
{
    TagKey<DamageType> CANNOT_HURT_RUBBER = create("rubber_body/cannot_hurt_rubber");
    TagKey<DamageType> CAN_HURT_RUBBER = create("rubber_body/can_hurt_rubber");
    TagKey<DamageType> CANNOT_BREAK_BUBBLE_WRAPPING = create("bubble_wrapping/cannot_break_bubble_wrapping");
    TagKey<DamageType> CAN_BREAK_BUBBLE_WRAPPING = create("bubble_wrapping/can_break_bubble_wrapping");

    /**
     * nameIn becomes the path under the devilfruits namespace, so "rubber_body/can_hurt_rubber"
     * names the tag devilfruits:rubber_body/can_hurt_rubber.
     */
    private static TagKey<DamageType> create(String nameIn)
    {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("devilfruits", nameIn));
    }
}
