/*
 * Global loot modifier that can add one devil fruit to loot coming from a container. When the
 * container test passes and a random roll falls below the configured probability, it shuffles a
 * copy of the sorted fruit list. It adds the first fruit whose world-wide spawn count is still
 * below the configured cap, then stores that count plus one in the per-world spawning data. Its
 * codec carries only the loot conditions.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class DevilFruitsSpawningModifier extends LootModifier {

	public static final Codec<DevilFruitsSpawningModifier> CODEC = RecordCodecBuilder.create(inst ->
			codecStart(inst).apply(inst, DevilFruitsSpawningModifier::new)
	);

	public DevilFruitsSpawningModifier(LootItemCondition[] conditionsIn) {
		super(conditionsIn);
	}

	@Override
	public Codec<? extends IGlobalLootModifier> codec() {
		return CODEC;
	}

	@Override
	protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLootIn, LootContext contextIn) {

		// Any of these may be absent, which is why each one is null-checked before use.
		Vec3 origin = contextIn.m_78953_(LootContextParams.f_81460_);
		Entity thisEntity = contextIn.m_78953_(LootContextParams.f_81455_);
		Entity killerEntity = contextIn.m_78953_(LootContextParams.f_81458_);

		// Loot from a container block, or from a player killed by a container entity
		boolean isContainer = (origin != null && contextIn.m_78952_().m_7702_(BlockPos.m_274446_(origin)) instanceof Container) || (thisEntity instanceof Player && (killerEntity != null && (killerEntity instanceof Container)));

		// A roll is drawn between 0 and 1; with a configured probability of 0.05, only rolls below
		// 0.05 go on to add a fruit.
		if (isContainer && MathHelper.randomFloat(0.0F, 1.0F) < ConfigHelper.PROBABILITY_FOR_A_FRUIT_TO_SPAWN.get()) {

			DevilFruitsSpawningData data = DevilFruitsSpawningData.get(contextIn.m_78952_());

			int maxCopyOfSameFruit = ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get();

			// The clone keeps the shuffle from reordering the shared sorted array; Arrays.asList
			// is fixed-size but allows the element swaps that shuffle uses.
			List<DevilFruit.DevilFruitEnum> availableFruits = Arrays.asList(DevilFruit.DevilFruitEnum.getSortedValues().clone());
			Collections.shuffle(availableFruits);

			// At most one fruit is added per loot roll; with a cap of 1 and every fruit already
			// spawned once, nothing is added and the loot is returned unchanged.
			for (int i = 0; i < availableFruits.size(); i++) {
				DevilFruit.DevilFruitEnum fruit = availableFruits.get(i);
				int fruitCount = data.getSpawnCount(fruit);
				if (fruitCount < maxCopyOfSameFruit) {
					generatedLootIn.add(fruit.getItem().m_7968_());
					// The count is raised right after the item is added, so later rolls see the
					// new total for this fruit.
					data.setSpawnCount(fruit, fruitCount + 1);
					break;
				}
			}

		}

		return generatedLootIn;

	}

}
