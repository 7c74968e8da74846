/*
 * Holds resource keys naming four damage types in the devilfruits namespace. A key only names an
 * entry and does not create one, so damage built from ELECTRIC_SHOCK needs a damage type
 * registered under devilfruits:electric_shock.
 */
package fr.telberio.devilfruits.common.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypes
{
    ResourceKey<DamageType> ELECTRIC_SHOCK = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("devilfruits", "electric_shock"));
    ResourceKey<DamageType> ELECTRIC_SHOCK_BY = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("devilfruits", "electric_shock_by"));
    ResourceKey<DamageType> BURN_BY = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("devilfruits", "burn_by"));
    ResourceKey<DamageType> INTERNAL = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("devilfruits", "internal"));
}
