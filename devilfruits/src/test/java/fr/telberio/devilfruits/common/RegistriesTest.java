/*
 * Walks every entry of the mod's entity and item deferred registers on the host. Each entity type
 * builds an entity in the host level through m_20615_, and that entity's m_6095_ must return the
 * very same type object. A new ItemStack of each item must give false from m_41619_.
 */
package fr.telberio.devilfruits.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import fr.telberio.devilfruits.TestHost;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/**
 * Every entity type and item the mod registers can be made on the host.
 */
class RegistriesTest
{
    @Test
    void everyRegisteredEntityTypeAndItemCanBeCreated()
    {
        TestHost.host();
        for (RegistryObject<EntityType<?>> type : EntitiesRegistry.ENTITIES.getEntries())
        {
            Entity entity = type.get().m_20615_(TestHost.host().level);
            // The registry id is the failure message, so a failing assertion names the entry.
            assertSame(type.get(), entity.m_6095_(), type.getId().toString());
        }
        for (RegistryObject<Item> item : ItemsRegistry.ITEMS.getEntries())
        {
            assertFalse(new ItemStack(item.get()).m_41619_(), item.getId().toString());
        }
    }
}
