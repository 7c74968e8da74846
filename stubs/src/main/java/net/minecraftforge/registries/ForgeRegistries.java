// Stand-in for Forge's ForgeRegistries: the game registries, in-memory, filled by the host (vanilla content) and by RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.fluids.FluidType;

public class ForgeRegistries
{
    private static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    // Declared in the order RegisterEvent is posted for them (a registry before those whose
    // values may use its values when created).
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event", null);
    public static final IForgeRegistry<Fluid> FLUIDS = make("fluid", "empty");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect", null);
    public static final IForgeRegistry<Block> BLOCKS = make("block", "air");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type", "pig");
    public static final IForgeRegistry<Item> ITEMS = make("item", "air");
    public static final IForgeRegistry<Potion> POTIONS = make("potion", "empty");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type", null);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type", null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu", null);
    public static final IForgeRegistry<ArgumentTypeInfo<?, ?>> COMMAND_ARGUMENT_TYPES = make("command_argument_type", null);
    /** Entity attributes (vanilla ones from the host, Forge's from ForgeMod). */
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("attribute", null);
    /** Forge fluid types (water, lava, empty from ForgeMod); a plain registry here, a Supplier in Forge. */
    public static final IForgeRegistry<FluidType> FLUID_TYPES = make("fluid_type", null);

    /** Forge's loot modifier codecs, by name (the "type" of a global loot modifier file). */
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = make(
            new ResourceLocation("forge", "global_loot_modifier_serializers"), null);

    /**
     * Keys of the Forge registries reached by key.
     */
    public static final class Keys
    {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));

        private Keys()
        {
        }
    }

    private ForgeRegistries()
    {
    }

    private static <V> IForgeRegistry<V> make(String pathIn, String defaultPathIn)
    {
        return make(new ResourceLocation("minecraft", pathIn), defaultPathIn == null ? null : new ResourceLocation("minecraft", defaultPathIn));
    }

    private static <V> IForgeRegistry<V> make(ResourceLocation nameIn, ResourceLocation defaultKeyIn)
    {
        ForgeRegistry<V> registry = new ForgeRegistry<>(nameIn, defaultKeyIn);
        ALL.add(registry);
        return registry;
    }

    /**
     * Every registry above, in RegisterEvent order (used by StandInModLoader).
     */
    public static List<ForgeRegistry<?>> all()
    {
        return Collections.unmodifiableList(ALL);
    }
}
