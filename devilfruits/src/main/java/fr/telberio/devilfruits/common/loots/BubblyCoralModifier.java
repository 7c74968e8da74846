/*
 * Appends one default stack of the BUBBLY_CORAL item to the generated loot whenever the modifier's
 * loot conditions pass. The conditions are its only serialized state: CODEC reads them and hands
 * them to the constructor, and codec() returns that same CODEC.
 */
package fr.telberio.devilfruits.common.loots;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.telberio.devilfruits.common.registries.ItemsRegistry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class BubblyCoralModifier extends LootModifier
{
    /**
     * Decodes only the shared condition array via codecStart, so the modifier has no settings of
     * its own.
     */
    public static final Codec<BubblyCoralModifier> CODEC = RecordCodecBuilder.create(inst -> LootModifier.codecStart(inst).apply(inst, BubblyCoralModifier::new));

    public BubblyCoralModifier(final LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(@NotNull final ObjectArrayList<ItemStack> generatedLootIn, @NotNull final LootContext contextIn) {
        // The incoming list is changed in place and returned, so any loot already rolled is kept.
        generatedLootIn.add(ItemsRegistry.BUBBLY_CORAL.get().m_7968_());
        return generatedLootIn;
    }
}
