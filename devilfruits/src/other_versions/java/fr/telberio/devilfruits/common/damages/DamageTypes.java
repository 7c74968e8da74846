/*
 * Resource keys that name three damage types in the damage type registry under the devilfruits
 * namespace. The electrified effect looks up ELECTRIC_SHOCK through the affected entity's damage
 * sources when it deals its per-pulse damage.
 */
package fr.telberio.devilfruits.common.damages;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypes
{
    public static final ResourceKey< DamageType > ELECTRIC_SHOCK = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation( "devilfruits", "electric_shock" ) );
    public static final ResourceKey< DamageType > ELECTRIC_SHOCK_BY = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation( "devilfruits", "electric_shock_by" ) );
    public static final ResourceKey< DamageType > BURN_BY = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation( "devilfruits", "burn_by" ) );
}
