// Stand-in for Minecraft's DamageTypeTags: the vanilla damage type tag keys the mod tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Holds eight damage type tag keys, each interned under the damage_type registry key; Minecraft's
 * class defines many more tags than this stub does.
 */
public final class DamageTypeTags
{
    private static final ResourceKey<?> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    /** BYPASSES_ARMOR */
    public static final TagKey<DamageType> f_268490_ = create("bypasses_armor");
    /** BYPASSES_INVULNERABILITY */
    public static final TagKey<DamageType> f_268738_ = create("bypasses_invulnerability");
    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    /** IS_DROWNING */
    public static final TagKey<DamageType> f_268581_ = create("is_drowning");
    /** IS_FALL */
    public static final TagKey<DamageType> f_268549_ = create("is_fall");
    /** IS_FREEZING */
    public static final TagKey<DamageType> f_268419_ = create("is_freezing");
    /** IS_LIGHTNING */
    public static final TagKey<DamageType> f_268725_ = create("is_lightning");
    /** IS_EXPLOSION */
    public static final TagKey<DamageType> f_268415_ = create("is_explosion");

    private DamageTypeTags()
    {
    }

    private static TagKey<DamageType> create(String nameIn)
    {
        return TagKey.m_203882_(REGISTRY, new ResourceLocation(nameIn));
    }
}
