// Replacement for Haki Rise's DamageTypeTags, written from the devilfruits bridges' calls: the damage-type tags that get through armament haki.
package fr.telberio.haki_rise.common.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Damage-type tag keys in the haki_rise namespace.
 */
public interface DamageTypeTags
{
    TagKey<DamageType> BYPASSES_HARDENING_ARMAMENT_HAKI = create("bypasses_hardening_armament_haki");
    TagKey<DamageType> BYPASSES_AURA_PROJECTION_ARMAMENT_HAKI = create("bypasses_aura_projection_armament_haki");

    private static TagKey<DamageType> create(String nameIn)
    {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("haki_rise", nameIn));
    }
}
