package fr.telberio.devilfruits.common.registries;

import com.mojang.serialization.Codec;

import fr.telberio.devilfruits.common.loots.BubblyCoralModifier;
import fr.telberio.devilfruits.common.loots.DevilFruitsSpawningModifier;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the codecs of the mod's global loot modifiers. The name of each entry is the "type" that
 * the loot modifier data files (data/devilfruits/loot_modifiers) give, prefixed with devilfruits:.
 */
public class LootModifierSerializersRegistry {

	public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "devilfruits");

	public static final RegistryObject<Codec<DevilFruitsSpawningModifier>> DEVIL_FRUITS_SPAWNING = LOOT_MODIFIER_SERIALIZERS.register("devil_fruits_spawning", () -> DevilFruitsSpawningModifier.CODEC);

	public static final RegistryObject<Codec<BubblyCoralModifier>> BUBBLY_CORAL = LOOT_MODIFIER_SERIALIZERS.register("bubbly_coral", () -> BubblyCoralModifier.CODEC);

}
