// Stand-in for Forge's EntityAttributeCreationEvent: posted on the mod bus to collect the default attributes of the mod's living entity types.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event
{
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> mapIn)
    {
        this.map = mapIn;
    }

    /**
     * @throws IllegalStateException when the type already has attributes, as in Forge
     */
    public void put(EntityType<? extends LivingEntity> entityTypeIn, AttributeSupplier mapIn)
    {
        if (this.map.containsKey(entityTypeIn))
        {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entityTypeIn);
        }
        this.map.put(entityTypeIn, mapIn);
    }
}
