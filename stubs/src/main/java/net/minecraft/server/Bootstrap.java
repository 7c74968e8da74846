// Stand-in for Minecraft's Bootstrap: puts the vanilla content that the stand-ins declare into the registries before mods load.
package net.minecraft.server;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Vanilla registration. Blocks, fluids and particle types register themselves when their holder
 * class loads; items (by the names {@link Items} keeps), effects, potions, entity types and
 * attributes are registered here under "minecraft:" + their vanilla name. Vanilla's tags are data
 * files ({@code data/minecraft/tags}) read like the mod's.
 */
public class Bootstrap
{
    private static boolean done;

    /** bootStrap */
    public static synchronized void m_135870_()
    {
        if (done)
        {
            return;
        }
        done = true;
        touch(Blocks.class);
        touch(Fluids.class);
        touch(ParticleTypes.class);
        Items.names().forEach(nameIn -> register(ForgeRegistries.ITEMS, nameIn, Items.byName(nameIn)));
        registerFields(MobEffects.class, MobEffect.class, ForgeRegistries.MOB_EFFECTS, MobEffects::nameOf);
        registerFields(Potions.class, Potion.class, ForgeRegistries.POTIONS, Potions::nameOf);
        registerFields(EntityType.class, EntityType.class, ForgeRegistries.ENTITY_TYPES, (EntityType<?> type) -> type.m_20675_().replaceFirst("^entity\\.minecraft\\.", ""));
        registerFields(Attributes.class, Attribute.class, ForgeRegistries.ATTRIBUTES, (Attribute attribute) -> attribute.toString().replaceFirst("^attribute\\.name\\.", ""));
    }

    private static void touch(Class<?> holderIn)
    {
        try
        {
            Class.forName(holderIn.getName(), true, holderIn.getClassLoader());
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Registers every public static field of that type in the holder class, by its vanilla name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <V> void registerFields(Class<?> holderIn, Class<?> typeIn, IForgeRegistry registryIn, Function<V, String> nameIn)
    {
        for (Field field : holderIn.getFields())
        {
            if (!Modifier.isStatic(field.getModifiers()) || !typeIn.isAssignableFrom(field.getType()))
            {
                continue;
            }
            try
            {
                V value = (V) field.get(null);
                String name = value == null ? null : nameIn.apply(value);
                if (name != null && !name.isEmpty())
                {
                    register(registryIn, name, value);
                }
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Registers the value under "minecraft:" + its name, unless the name or the value is already there. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void register(IForgeRegistry registryIn, String nameIn, Object valueIn)
    {
        ResourceLocation key = new ResourceLocation("minecraft", nameIn);
        if (!registryIn.containsKey(key) && registryIn.getKey(valueIn) == null)
        {
            ((net.minecraftforge.registries.ForgeRegistry) registryIn).register(key, valueIn);
        }
    }
}
