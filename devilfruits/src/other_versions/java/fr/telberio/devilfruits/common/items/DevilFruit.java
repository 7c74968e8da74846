/*
 * Edible item for each devil fruit, together with a per-fruit mastery record and an enum listing
 * every fruit with its level cap, type and description. When m_5922_ runs and m_5776_ is false,
 * the matching DevilFruitEnum is found by the item's registry path and passed to the entity's
 * devil fruits data capability. Each enum constant maps to an item under the devilfruits namespace
 * by its lowercase name, and Mastery saves and reloads that same name. Items of this class are
 * replaced in the world by a DevilFruitItemEntity.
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
import net.minecraft.network.chat.MutableComponent;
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

public class DevilFruit extends Item
{
    /**
     * Shared food settings: builder values 4 and 0.3f, the m_38765_ flag, and MobEffects.f_19604_
     * for 200 ticks at amplifier 0 with chance 1.0; the supplier builds a new instance each time
     * it is called.
     */
    public static final FoodProperties DEVIL_FRUIT = (new FoodProperties.Builder()).m_38760_(4).m_38758_(0.3f).m_38765_().effect(() -> new MobEffectInstance(MobEffects.f_19604_, 200, 0), 1.0f).m_38767_();
    
    public DevilFruit()
    {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41489_(DEVIL_FRUIT));
    }
    
    /**
     * Triggers when the item is finished being consumed<br>
     * Adds the fruit and its abilities to the consumer's capability
     */
    @Override
    public ItemStack m_5922_(final ItemStack itemStackIn, final Level levelIn, final LivingEntity livingEntityIn)
    {
        if(!livingEntityIn.m_9236_().m_5776_())
        {
            // An entity without the capability gets null from orElse, so eating still finishes but
            // adds nothing.
            final DevilFruitsDataInterface devilFruitsData = livingEntityIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitsData != null)
            {
                // The lookup uses the item's registry path, so a path that matches no constant
                // name also adds nothing.
                final DevilFruitEnum fruit = DevilFruitEnum.getMatchingFruit(itemStackIn);
                if(fruit != null) {
                    devilFruitsData.addFruitAndAbilities(livingEntityIn , fruit);
                }
            }
        }
    
        // The superclass result is returned in every case, whether or not a fruit was added.
        return super.m_5922_(itemStackIn, levelIn, livingEntityIn);
    }
    
    /**
     * Makes the Item spawn as its own custom entity
     */
    @Override
    public boolean hasCustomEntity(final ItemStack stack) {
        return true;
    }
    
    /**
     * Returns the custom entity for the item
     */
    @Nullable
    @Override
    public Entity createEntity(final Level levelIn, final Entity entityIn, final ItemStack itemStackIn)
    {
        if (entityIn instanceof ItemEntity)
        {
            // The replacement takes the original's coordinates and a m_41777_ copy of its stack,
            // gets m_32010_(40), the m_20148_ of the original's m_19749_ when that is non-null,
            // and the original's m_20184_.
            final ItemEntity itemEntity = new DevilFruitItemEntity(levelIn, entityIn.m_20185_(), entityIn.m_20186_(), entityIn.m_20189_(), itemStackIn.m_41777_());
            itemEntity.m_32010_(40);
        
            if (((ItemEntity)entityIn).m_19749_() != null) {
                itemEntity.m_32052_(((ItemEntity)entityIn).m_19749_().m_20148_());
            }
        
            itemEntity.m_20256_(entityIn.m_20184_());
            return itemEntity;
        }
        else {
            // Entities that are not ItemEntity instances get no replacement.
            return null;
        }
    }

    // ========================================================================
    // ==================         MASTERY FLUENCY CLASS         ===============
    // ========================================================================
    
    /**
     *<h3>              --------   Mastery   --------</h3>
     * Class used to store the information
     * about a devil fruit's mastery level
     *
     */
    public static class Mastery
    {
        /**
         * NO_MASTERY is one shared, non-final instance with no fruit, so any change made to its
         * state is seen by every holder.
         */
        public static Mastery NO_MASTERY = new Mastery(null);
        
        private DevilFruitEnum devilFruit;
        /**
         * Total experience, which addExperience keeps within 0..getMaxExperience(); the level is
         * derived from it, never stored.
         */
        private int experience;
        
        /**
         * Set only when an update changes the derived level, or when loaded as true from NBT; only
         * resetDirty clears it.
         */
        private boolean dirty;
        
        public Mastery(final DevilFruitEnum devilFruitIn)
        {
            this.devilFruit = devilFruitIn;
            this.experience = 0;
            this.dirty = false;
        }
        
        /**
         * @see MathHelper#clamp(int, int, int)
         * @param amountIn the amount of experience to add
         */
        public void addExperience(final int amountIn)
        {
            // Example with max level 10 (cap 9000): at 2950, level 3, adding 100 gives 3050, level
            // 4, so dirty is set; adding -5000 instead clamps to 0, level 1.
            final int preUpdateLevel = this.getLevel();
            
            this.experience = MathHelper.clamp(this.experience + amountIn, 0, this.getMaxExperience());
            
            if(this.getLevel() != preUpdateLevel) {
                this.dirty = true;
            }
        }
        
        public void setLevel(int levelIn)
        {
            // The level is clamped to 1..getMaxLevel(), then experience is set to the start of
            // that level, e.g. level 4 gives 3000, so any progress inside a level is dropped.
            levelIn = MathHelper.clamp(levelIn, 1, this.getMaxLevel());
            
            final int preUpdateLevel = this.getLevel();
    
            this.experience = ((levelIn - 1) * this.getExperiencePerLevel());
    
            if(this.getLevel() != preUpdateLevel) {
                this.dirty = true;
            }
        }
        
        public int getExperience() {
            return this.experience;
        }
        
        public int getLevel() {
            // Integer division: 0 to 999 is level 1, 1000 to 1999 is level 2, and the cap 9000 for
            // max level 10 gives exactly level 10.
            return (this.experience / this.getExperiencePerLevel()) + 1;
        }
        
        public int getMaxExperience() {
            // The cap is the first experience value of the top level, so nothing builds up past
            // it; max level 30 gives 29000.
            return (this.getMaxLevel() - 1) * this.getExperiencePerLevel();
        }
        
        public int getMaxLevel() {
            // Without a fruit this is -999, which makes getMaxExperience (-999 - 1) * 1000 =
            // -1000000.
            return (this.devilFruit == null ? -999 : this.devilFruit.getMaxLevel());
        }
        
        public int getExperiencePerLevel() {
            // A fixed 1000 for every fruit; getLevel, setLevel and getMaxExperience all derive
            // from it.
            return 1000;
        }
        
        public DevilFruitEnum getDevilFruit() {
            return this.devilFruit;
        }
        
        public boolean isDirty() {
            return this.dirty;
        }
        
        public void resetDirty() {
            this.dirty = false;
        }
        
        // --------------------------------------------------------------------
        
        public CompoundTag serializeNBT()
        {
            // Writes experience, the fruit's lowercase name only when a fruit is set, and the
            // dirty flag; deserializeNBT reads back the same three keys.
            final CompoundTag masteryData = new CompoundTag();
            masteryData.m_128405_("experience", this.experience);
            if(this.devilFruit != null) {
                masteryData.m_128359_("devilFruit", this.devilFruit.getRegistryName());
            }
            masteryData.m_128379_("dirty", this.dirty);
            
            return masteryData;
        }
        
        public void deserializeNBT(final CompoundTag nbtIn)
        {
            // Experience is loaded as stored, without clamping to the fruit's cap.
            this.experience = nbtIn.m_128451_("experience");
            // A missing key keeps the current fruit, while a name that matches no constant sets
            // the fruit to null.
            if(nbtIn.m_128441_("devilFruit")) {
                this.devilFruit = DevilFruitEnum.getMatchingFruit(nbtIn.m_128461_("devilFruit"));
            }
            this.dirty = nbtIn.m_128471_("dirty");
        }
    }
    
    // ========================================================================
    // ===================         DEVIL FRUIT ENUM         ===================
    // ========================================================================
    
    /**
     *<h3>              --------   Devil Fruit Enum   --------</h3>
     * Enum consisting of all devil fruits<br>
     * Also regroups devil fruit-related properties
     * and methods
     */
    public enum DevilFruitEnum
    {
        /**
         * Each constant gives its max mastery level and its type. The lowercased constant name
         * serves as the item registry path, the NBT value and the translation key suffix, so
         * renaming a constant changes all three.
         */
        KILO_KILO_NO_MI(10, Types.PARAMECIA),
        BOMU_BOMU_NO_MI(10, Types.PARAMECIA),
        SUKE_SUKE_NO_MI(10, Types.PARAMECIA),
        KIRA_KIRA_NO_MI(10, Types.PARAMECIA),
        OPE_OPE_NO_MI(30, Types.PARAMECIA),
        GOMU_GOMU_NO_MI(30, Types.PARAMECIA),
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
         * Locale.ENGLISH keeps the lowercasing independent of the system locale, so registry and
         * translation keys do not shift between machines.
         */
        private final String name = this.name().toLowerCase(Locale.ENGLISH);
        private final int maxLevel;
        private final Types type;
        private final Component description;
        
        DevilFruitEnum(final int maxLevelIn, final Types typeIn) {
            this.maxLevel = maxLevelIn;
            this.type = typeIn;
            // Default description key, e.g. devilfruits.devil_fruit_description.ope_ope_no_mi.
            this.description = Component.m_237115_("devilfruits.devil_fruit_description." + this.name);
        }
        
        DevilFruitEnum(final int maxLevelIn, final Types typeIn, final Component descriptionIn) {
            this.maxLevel = maxLevelIn;
            this.type = typeIn;
            this.description = descriptionIn;
        }
        
        /**
         * Checks if the player has the fruit
         */
        public boolean hasFruit(final LivingEntity userIn)
        {
            // False when the entity lacks the capability or when its data does not list this
            // fruit.
            final DevilFruitsDataInterface devilFruitsData = userIn.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
            if(devilFruitsData != null && devilFruitsData.hasFruit(this)) {
                return true;
            }
            
            return false;
        }
    
        /**
         * Returns the description of the fruit, or the
         * unknown description if the fruit has none
         */
        public Component getDescription(final LivingEntity livingEntityIn)
        {
            boolean hasKnowledge = true;
            
            if(hasKnowledge = true)
            {
                // The description is resolved with getString, and an empty result selects
                // UNKNOWN_DESCRIPTION in place of the stored component.
                if(this.description.getString().isEmpty()) {
                    hasKnowledge = false;
                }
            }
            
            if(hasKnowledge)
            {
                return this.getDescription();
            }
            else {
                return UNKNOWN_DESCRIPTION;
            }
        }
    
        public Component getDescription() {
            return this.description;
        }
    
        public Types getType() {
            return this.type;
        }
    
        public int getMaxLevel() {
            return this.maxLevel;
        }
    
        public String getRegistryName() {
            return this.name;
        }
    
        public Component getName()
        {
            final MutableComponent name = Component.m_237115_("item.devilfruits." + this.name);
            // The name carries hover text from devilfruits.fruit_name.hover_description with two
            // arguments: the type name passed through m_6881_ and coloured GOLD, and this fruit's
            // description.
            name.m_130938_(style -> style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237110_("devilfruits.fruit_name.hover_description", new Object[] {this.getType().getName().m_6881_().m_130940_(ChatFormatting.GOLD), this.getDescription()}))));
            return name;
        }
        
        @Nullable
        public Item getItem() {
            // Builds the key devilfruits:<lowercase name>, e.g. devilfruits:mera_mera_no_mi.
            return ForgeRegistries.ITEMS.getValue(new ResourceLocation("devilfruits", this.getRegistryName()));
        }
    
        @Nullable
        public static DevilFruitEnum getMatchingFruit(final ItemStack itemStackIn)
        {
            // Only the path is compared, not the namespace, so an item in another namespace with a
            // matching path maps to the same fruit.
            final String fruitName = ForgeRegistries.ITEMS.getKey(itemStackIn.m_41720_()).m_135815_();
            return DevilFruitEnum.getMatchingFruit(fruitName);
        }
        
        @Nullable
        public static DevilFruitEnum getMatchingFruit(final String fruitNameIn)
        {
            // Linear scan of the cached array using an exact, case-sensitive match, so only
            // lowercase names match; anything else gives null.
            for(final DevilFruitEnum fruit : DevilFruitEnum.getValues())
            {
                if(fruit.getRegistryName().equals(fruitNameIn))
                {
                    return fruit;
                }
            }
            
            return null;
        }
        
        /**
         * values() returns a new array on each call; this cached one is handed to every caller, so
         * they all share it.
         */
        private static final DevilFruitEnum[] values = values();  // caches values() allocation to avoid method overhead
        public static DevilFruitEnum[] getValues() {
            return DevilFruitEnum.values;
        }
        
        /**
         * A separate array from its own values() call, so sorting it leaves the order from
         * getValues unchanged.
         */
        private static final DevilFruitEnum[] sortedValues = values();
        
        /**
         * Provides an array consisting of all devil fruits<br>
         * Can be sorted by calling {@link DevilFruitEnum#sortSortedValues()}
         */
        public static DevilFruitEnum[] getSortedValues() {
            return DevilFruitEnum.sortedValues;
        }
        
        public static void sortSortedValues()
        {
            // Sorts in place by the resolved display name, ignoring case, so the order follows the
            // language in use when this runs; until it runs, getSortedValues gives declaration
            // order.
            Arrays.sort(DevilFruitEnum.sortedValues, (f1, f2) -> {
                return f1.getName().getString().compareToIgnoreCase(f2.getName().getString());
            });
        }
    
        /**
         * Each type resolves its name from devilfruits.fruit_type.<lowercase name> and its
         * description from the same key plus .desc, and the name carries that description as hover
         * text.
         */
        public enum Types
        {
            PARAMECIA,
            SPECIAL_PARAMECIA,
            ZOAN,
            ANCIENT_ZOAN,
            MYTHICAL_ZOAN,
            LOGIA;
        
            public Component getName()
            {
                final String nameTranslatableText = "devilfruits.fruit_type." + this.name().toLowerCase(Locale.ENGLISH);
                final MutableComponent name = Component.m_237115_(nameTranslatableText);
                name.m_130938_(style -> style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, this.getDescription())));
                return name;
            }
        
            public Component getDescription()
            {
                final String nameTranslatableText = "devilfruits.fruit_type." + this.name().toLowerCase(Locale.ENGLISH);
                return Component.m_237115_(nameTranslatableText + ".desc");
            }
        }
    }
}
