package net.minecraftforge.common;

// Stand-in for Forge's ForgeHooks: the attribute sets mods give their entity types (EntityAttributeCreationEvent).

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class ForgeHooks
{
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new LinkedHashMap<>();

    private ForgeHooks()
    {
    }

    /**
     * Default attributes declared by mods, by entity type (read by the host when creating a living entity).
     */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView()
    {
        return Collections.unmodifiableMap(FORGE_ATTRIBUTES);
    }

    /**
     * Posts EntityAttributeCreationEvent on a mod bus, adding what it collects to the view.
     */
    public static void modifyAttributes(IEventBus modBusIn)
    {
        modBusIn.post(new EntityAttributeCreationEvent(FORGE_ATTRIBUTES));
    }
}
