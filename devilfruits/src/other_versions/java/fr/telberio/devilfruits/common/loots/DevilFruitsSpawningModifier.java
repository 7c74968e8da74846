/*
 * Adds at most one devil fruit to loot generated for a container, gated by a configured
 * probability and a per-fruit cap on copies. Spawn counts live in DevilFruitsSpawningData fetched
 * from the loot context's level. Each fruit placed here raises its count, so the cap holds across
 * every roll that reads that data.
 */
package fr.telberio.devilfruits.common.loots;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.server.data.DevilFruitsSpawningData;
import fr.telberio.speedscore.common.helpers.MathHelper;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class DevilFruitsSpawningModifier extends LootModifier
{
    public static final Codec<DevilFruitsSpawningModifier> CODEC = RecordCodecBuilder.create(
            (instance) -> LootModifier.codecStart(instance).apply(instance, DevilFruitsSpawningModifier::new)
    );

    public DevilFruitsSpawningModifier(final LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    @Override
    @NotNull
    protected ObjectArrayList<ItemStack> doApply(@NotNull final ObjectArrayList<ItemStack> generatedLootIn, @NotNull final LootContext contextIn) {
        Vec3 origin = contextIn.m_78953_(LootContextParams.f_81460_);
        Entity killerEntity = contextIn.m_78953_(LootContextParams.f_81458_);

        // Loot counts as container loot if the block entity at the origin is a Container, or if
        // killerEntity is itself a Container. Each side is null-checked, so loot with neither
        // passes through untouched.
        boolean isContainer = ((origin != null) && (contextIn.m_78952_().m_7702_(BlockPos.m_274446_(origin)) instanceof Container)) ||
                ((killerEntity != null) && (killerEntity instanceof Container));

        if(isContainer)
        {
            // For example, a configured 0.25 lets about one roll in four try to add a fruit.
            if(MathHelper.randomFloat(0, 1) < ConfigHelper.PROBABILITY_FOR_A_FRUIT_TO_SPAWN.get())
            {
                DevilFruitsSpawningData data = DevilFruitsSpawningData.get(contextIn.m_78952_());
                int maxCopyOfSameFruit = ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get();
                // Shuffling works on a clone, so the array from getSortedValues keeps its order
                // while each roll tries the fruits in a fresh random order.
                List<DevilFruit.DevilFruitEnum> availableFruits = Arrays.asList(DevilFruit.DevilFruitEnum.getSortedValues().clone());
                Collections.shuffle(availableFruits);

                for (int i = 0; i < availableFruits.size(); i++)
                {
                    DevilFruit.DevilFruitEnum fruit = availableFruits.get(i);
                    int fruitCount = data.getSpawnCount(fruit);

                    // The first fruit below the cap is added and its count raised by one. With a
                    // cap of 1, any fruit already spawned once is skipped, and when every fruit
                    // has reached the cap nothing is added even though the roll succeeded.
                    if(fruitCount < maxCopyOfSameFruit)
                    {
                        generatedLootIn.add(fruit.getItem().m_7968_());
                        data.setSpawnCount(fruit, fruitCount + 1);
                        break;
                    }
                }
            }
        }

        return generatedLootIn;
    }
}
