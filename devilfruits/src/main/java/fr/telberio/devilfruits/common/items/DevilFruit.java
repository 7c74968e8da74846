/*
 * Defines the devil fruit food item, a per-fruit mastery record, and the table of every fruit with
 * its level cap, type and text keys. Eating the item looks up the matching fruit from the stack's
 * registry path and passes it to the eater's devil-fruit capability. Dropped stacks are respawned
 * as a dedicated item entity. Mastery stores only experience and derives the level from it,
 * setting a dirty flag when the level changes so a consumer can react and then call resetDirty.
 * The enum keeps two arrays of its constants; one is sorted in place by display name when
 * sortSortedValues is called.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.entities.misc.DevilFruitItemEntity;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class DevilFruit extends Item {
	
	/**
	 * Every fruit is eaten with the same food values and always applies one effect instance
	 * lasting 200 ticks at amplifier 0, since its chance is 1.0.
	 */
	public static final FoodProperties DEVIL_FRUIT = new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38765_().effect(() -> new MobEffectInstance(MobEffects.f_19604_, 200, 0), 1.0F).m_38767_();

	public DevilFruit() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41489_(DEVIL_FRUIT));
	}

	/**
	 * Grants the fruit only when the level check fails, the entity has the devil-fruit capability
	 * and the stack's item name matches a fruit; the inherited behaviour then runs in every case.
	 */
	@Override
	public ItemStack m_5922_(ItemStack itemStackIn, Level levelIn, LivingEntity livingEntityIn) {

		if (!livingEntityIn.m_9236_().m_5776_()) {
			DevilFruitsDataInterface devilFruitsData = livingEntityIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
			if (devilFruitsData != null) {

				DevilFruitEnum fruit = DevilFruitEnum.getMatchingFruit(itemStackIn);
				if (fruit != null) devilFruitsData.addFruitAndAbilities(livingEntityIn, fruit);

			}
		}

		return super.m_5922_(itemStackIn, levelIn, livingEntityIn);

	}

	public boolean hasCustomEntity(ItemStack stack) {
		return true;
	}

	/**
	 * Swaps a dropped ItemEntity for a DevilFruitItemEntity at the same coordinates, copying its
	 * motion vector and, only when m_19749_ is non-null, the id taken from it; any other entity
	 * type gets null.
	 */
	@Nullable
	public Entity createEntity(Level levelIn, Entity entityIn, ItemStack itemStackIn) {

		if (entityIn instanceof ItemEntity) {
			ItemEntity itemEntity = new DevilFruitItemEntity(levelIn, entityIn.m_20185_(), entityIn.m_20186_(), entityIn.m_20189_(), itemStackIn.m_41777_());
			itemEntity.m_32010_(40);
			if (((ItemEntity)entityIn).m_19749_() != null) itemEntity.m_32052_(((ItemEntity)entityIn).m_19749_().m_20148_());
			itemEntity.m_20256_(entityIn.m_20184_());
			return itemEntity;
		}

		return null;
		
	}
	
	/**
	 * Experience is kept within 0 and getMaxExperience, and the level is derived from it, so the
	 * two cannot disagree.
	 */
	public static class Mastery {
		
		/**
		 * Has a null fruit, so serializeNBT writes no "devilFruit" key for it.
		 */
		public static Mastery NO_MASTERY = new Mastery(null);
		
		private DevilFruitEnum devilFruit;
		private int experience;
		private boolean dirty;
		
		public Mastery(DevilFruitEnum devilFruitIn) {
			devilFruit = devilFruitIn;
			experience = 0;
			dirty = false;
		}
		
		/**
		 * Dirty is set only when the level changes: with a cap of 10, going from 500 to 900 leaves
		 * it unset, while going from 0 by 2500 moves the level from 1 to 3 and sets it.
		 */
		public void addExperience(int amountIn) {
			int preUpdateLevel = this.getLevel();
			experience = MathHelper.clamp(experience + amountIn, 0, this.getMaxExperience());
			if (this.getLevel() != preUpdateLevel) dirty = true;
		}
		
		/**
		 * Maps a level to the first experience value of that level; for example, level 4 gives (4
		 * - 1) * 1000 = 3000.
		 */
		public void setLevel(int levelIn) {
			levelIn = MathHelper.clamp(levelIn, 1, this.getMaxLevel());
			int preUpdateLevel = this.getLevel();
			experience = (levelIn - 1) * this.getExperiencePerLevel();
			if (this.getLevel() != preUpdateLevel) dirty = true;
		}
		
		public int getExperience() {
			return experience;
		}
		
		/**
		 * Integer division makes each 1000 points one level: 0 to 999 is level 1 and 2999 is level
		 * 3.
		 */
		public int getLevel() {
			return experience / this.getExperiencePerLevel() + 1;
		}
		
		/**
		 * For a cap of 10 this is 9 * 1000 = 9000, exactly the experience at which getLevel
		 * returns 10.
		 */
		public int getMaxExperience() {
			return (this.getMaxLevel() - 1) * this.getExperiencePerLevel();
		}
		
		public int getMaxLevel() {
			if (devilFruit == null) return -999; // No fruit attached, as for NO_MASTERY
			return devilFruit.getMaxLevel();
		}
		
		public int getExperiencePerLevel() {
			return 1000;
		}
		
		public DevilFruitEnum getDevilFruit() {
			return devilFruit;
		}
		
		public boolean isDirty() {
			return dirty;
		}
		
		public void resetDirty() {
			dirty = false;
		}
		
		public CompoundTag serializeNBT() {
			CompoundTag masteryData = new CompoundTag();
			masteryData.m_128405_("experience", experience);
			if (devilFruit != null) masteryData.m_128359_("devilFruit", devilFruit.getRegistryName());
			masteryData.m_128379_("dirty", dirty);
			return masteryData;
		}
		
		/**
		 * Keeps the current fruit when the key is absent; a stored name matching no fruit sets it
		 * to null.
		 */
		public void deserializeNBT(CompoundTag nbtIn) {
			experience = nbtIn.m_128451_("experience");
			if (nbtIn.m_128441_("devilFruit")) devilFruit = DevilFruitEnum.getMatchingFruit(nbtIn.m_128461_("devilFruit"));
			dirty = nbtIn.m_128471_("dirty");
		}
	}

	public enum DevilFruitEnum {
		
		KILO_KILO_NO_MI(10, Types.PARAMECIA),
		BOMU_BOMU_NO_MI(10, Types.PARAMECIA),
		SUKE_SUKE_NO_MI(10, Types.PARAMECIA),
		KIRA_KIRA_NO_MI(10, Types.PARAMECIA),
		OPE_OPE_NO_MI(30, Types.PARAMECIA),
		GOMU_GOMU_NO_MI(30, Types.PARAMECIA),
		WAPU_WAPU_NO_MI(10, Types.PARAMECIA),
		ZO_ZO_NO_MI_ELEPHANT(10, Types.ZOAN),
		INU_INU_NO_MI_WOLF(10, Types.ZOAN),
		RYU_RYU_NO_MI_TRICERATOPS(15, Types.ANCIENT_ZOAN),
		TORI_TORI_NO_MI_PHOENIX(15, Types.MYTHICAL_ZOAN),
		GORO_GORO_NO_MI(30, Types.LOGIA),
		HIE_HIE_NO_MI(30, Types.LOGIA),
		MERA_MERA_NO_MI(30, Types.LOGIA),
		PIKA_PIKA_NO_MI(30, Types.LOGIA);
		
		public static final Component UNKNOWN_DESCRIPTION = Component.m_237115_("devilfruits.devil_fruit_description.unknown_fruit");
		
		/**
		 * Each values() call returns a new array, so this one keeps declaration order while
		 * sortedValues is reordered on its own.
		 */
		private static final DevilFruitEnum[] values = DevilFruitEnum.values();
		
		private static final DevilFruitEnum[] sortedValues = DevilFruitEnum.values();
		
		/**
		 * Field initializers run before the constructor body, so this is set when the constructor
		 * builds the key; for GOMU_GOMU_NO_MI it is "gomu_gomu_no_mi".
		 */
		private final String name = this.name().toLowerCase(Locale.ENGLISH);
		private final int maxLevel;
		private final Types type;
		private final Component description;
		
		DevilFruitEnum(int maxLevelIn, Types typeIn) {
			this.maxLevel = maxLevelIn;
			this.type = typeIn;
			this.description = Component.m_237115_("devilfruits.devil_fruit_description." + name);
		}
		
		DevilFruitEnum(int maxLevelIn, Types typeIn, Component descriptionIn) {
			this.maxLevel = maxLevelIn;
			this.type = typeIn;
			this.description = descriptionIn;
		}		
		
		public boolean hasFruit(LivingEntity userIn) {
			DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
			if (devilFruitsData != null && devilFruitsData.hasFruit(this)) return true;
			return false;
		}
		
		/**
		 * Uses UNKNOWN_DESCRIPTION when the description's text is empty.
		 */
		public Component getDescription(LivingEntity livingEntityIn) {
			boolean hasKnowledge = true;
			if (this.description.getString().isEmpty()) hasKnowledge = false;
			if (hasKnowledge) return this.getDescription();
			else return UNKNOWN_DESCRIPTION;
		}
		
		public Component getDescription() {
			return description;
		}

		public Types getType() {
			return type;
		}
		
		public int getMaxLevel() {
			return maxLevel;
		}
		
		public String getRegistryName() {
			return name;
		}
		
		/**
		 * Builds "item.devilfruits.<name>" with a hover event whose text fills the
		 * hover_description key with the type name in gold and this fruit's description.
		 */
		public Component getName() {
			return Component.m_237115_("item.devilfruits." + name)
					.m_130938_(style -> style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237110_("devilfruits.fruit_name.hover_description", this.getType().getName().m_6881_().m_130940_(ChatFormatting.GOLD), this.getDescription()))));
		}
		
		@javax.annotation.Nullable
		public Item getItem() {
			// Looks up "devilfruits:<name>", so each fruit needs an item registered under its
			// lowercase constant name; the result can be null.
			return ForgeRegistries.ITEMS.getValue(new ResourceLocation("devilfruits", this.getRegistryName()));
		}
		
		@javax.annotation.Nullable
		public static DevilFruitEnum getMatchingFruit(ItemStack itemStackIn) {
			String fruitName = ForgeRegistries.ITEMS.getKey(itemStackIn.m_41720_()).m_135815_();
			return getMatchingFruit(fruitName);
		}

		@javax.annotation.Nullable
		public static DevilFruitEnum getMatchingFruit(String fruitNameIn) {
			for (DevilFruitEnum fruit : DevilFruitEnum.getValues()) {
				if (fruit.getRegistryName().equals(fruitNameIn)) return fruit;
			}
			return null;
		}
		
		public static DevilFruitEnum[] getValues() {
			return values;
		}
		
		/**
		 * Returns the shared array itself, so callers that reorder it change the order for
		 * everyone.
		 */
		public static DevilFruitEnum[] getSortedValues() {
			return sortedValues;
		}
		
		/**
		 * Sorts in place by the displayed name string, ignoring case; before the first call the
		 * order is the declaration order.
		 */
		public static void sortSortedValues() {
			Arrays.sort(sortedValues, (f1, f2) -> f1.getName().getString().compareToIgnoreCase(f2.getName().getString()));
		}
		
		public static enum Types {
			PARAMECIA,
			SPECIAL_PARAMECIA,
			ZOAN,
			ANCIENT_ZOAN,
			MYTHICAL_ZOAN,
			LOGIA;
			
			/**
			 * The hover text uses the same key with ".desc" appended, taken from getDescription.
			 */
			public Component getName() {
				String nameTranslatableText = "devilfruits.fruit_type." + this.name().toLowerCase(Locale.ENGLISH);
				return Component.m_237115_(nameTranslatableText).m_130938_(style -> style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, this.getDescription())));
			}
			
			public Component getDescription() {
				String nameTranslatableText = "devilfruits.fruit_type." + this.name().toLowerCase(Locale.ENGLISH);
				return Component.m_237115_(nameTranslatableText + ".desc");
			}
		}
	}
}
