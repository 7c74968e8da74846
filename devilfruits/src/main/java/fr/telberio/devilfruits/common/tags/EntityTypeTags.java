/*
 * Holds entity-type tag keys in the devilfruits namespace, each built with TagKey.m_203882_
 * against Registries.f_256939_ so the key belongs to entity types rather than blocks or items.
 */
package fr.telberio.devilfruits.common.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {

    private EntityTypeTags() {}

    /**
     * Unlike the item tag of the same leaf name, whose path sits under rubber_body/, this path has
     * no subfolder.
     */
    public static final TagKey<EntityType<?>> CAN_HURT_RUBBER = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("devilfruits", "can_hurt_rubber"));
    public static final TagKey<EntityType<?>> CAN_HURT_LOGIA = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("devilfruits", "can_hurt_logia"));
    public static final TagKey<EntityType<?>> CAN_BREAK_BUBBLE_WRAPPING = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("devilfruits", "can_break_bubble_wrapping"));
}
