// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types the mod and DamageSources use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes
{
    /** LAVA */
    ResourceKey<DamageType> f_268546_ = create("lava");
    /** HOT_FLOOR */
    ResourceKey<DamageType> f_268752_ = create("hot_floor");
    /** IN_WALL */
    ResourceKey<DamageType> f_268612_ = create("in_wall");
    /** CRAMMING */
    ResourceKey<DamageType> f_268722_ = create("cramming");
    /** DROWN */
    ResourceKey<DamageType> f_268441_ = create("drown");
    /** STARVE */
    ResourceKey<DamageType> f_268576_ = create("starve");
    /** FALL */
    ResourceKey<DamageType> f_268469_ = create("fall");
    /** FLY_INTO_WALL */
    ResourceKey<DamageType> f_268493_ = create("fly_into_wall");
    /** FELL_OUT_OF_WORLD */
    ResourceKey<DamageType> f_268724_ = create("out_of_world");
    /** GENERIC */
    ResourceKey<DamageType> f_268433_ = create("generic");
    /** MAGIC */
    ResourceKey<DamageType> f_268515_ = create("magic");
    /** WITHER */
    ResourceKey<DamageType> f_268530_ = create("wither");
    /** FREEZE */
    ResourceKey<DamageType> f_268444_ = create("freeze");
    /** THROWN */
    ResourceKey<DamageType> f_268566_ = create("thrown");

    private static ResourceKey<DamageType> create(String nameIn)
    {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", nameIn));
    }
}
