// Stand-in for Minecraft's DefaultAttributes: the attribute suppliers of entity types, filled by Forge's EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Attribute suppliers by entity type. The host puts the map filled by
 * {@code EntityAttributeCreationEvent} into {@link #FORGE_ATTRIBUTES}; living entities read their
 * starting attributes from here. Players have their vanilla supplier.
 */
public class DefaultAttributes
{
    /** Suppliers registered through Forge's attribute creation event. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();

    /** getSupplier: null when the type has none registered. */
    @Nullable
    public static AttributeSupplier m_22297_(EntityType<?> entityTypeIn)
    {
        AttributeSupplier supplier = FORGE_ATTRIBUTES.get(entityTypeIn);
        if (supplier == null && entityTypeIn == EntityType.f_20532_)
        {
            supplier = Player.m_36340_().m_22265_();
        }
        return supplier;
    }
}
