// Replacement for speedscore's ICustomizable, written from the mod's calls: an active ability whose behaviour is chosen through options stored in its AbilityData.
package fr.telberio.speedscore.common.abilities.active_abilities.interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;

import fr.telberio.speedscore.client.screens.widgets.AdvancedMainOptionTab;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Each {@link MainOption} (keyed by a ResourceLocation) offers sub-{@link Option}s; the values of
 * the chosen ones are kept in the AbilityData (at most maxSelectableSubOptions of them).
 */
public interface ICustomizable
{
    List<MainOption> getMainOptions();

    /** Chosen sub-option values of a main option, in choice order (empty when none). */
    default List<Integer> getConfiguration(AbilityItem.AbilityData abilityDataIn, ResourceLocation mainOptionRegistryNameIn)
    {
        return abilityDataIn.getConfiguration(mainOptionRegistryNameIn);
    }

    /**
     * Toggles the sub-option value subOptionKey of a main option: removed when chosen, otherwise
     * added, dropping the oldest choice beyond maxSelectableSubOptionsIn.
     */
    default void setConfiguration(AbilityItem.AbilityData abilityDataIn, ResourceLocation mainOptionRegistryNameIn, int subOptionKey, int maxSelectableSubOptionsIn)
    {
        List<Integer> values = new ArrayList<>(abilityDataIn.getConfiguration(mainOptionRegistryNameIn));
        if (values.contains(subOptionKey))
        {
            values.remove(Integer.valueOf(subOptionKey));
        }
        else
        {
            values.add(subOptionKey);
            while (maxSelectableSubOptionsIn > 0 && values.size() > maxSelectableSubOptionsIn)
            {
                values.remove(0);
            }
        }
        abilityDataIn.setConfiguration(mainOptionRegistryNameIn, values);
    }

    /** First chosen value of a main option, 0 when nothing is chosen. */
    default int getSelectedSubOptionIndex(AbilityItem.AbilityData abilityDataIn, ResourceLocation mainOptionRegistryNameIn)
    {
        List<Integer> values = this.getConfiguration(abilityDataIn, mainOptionRegistryNameIn);
        return values.isEmpty() ? 0 : values.get(0);
    }

    /** Position of a main option in {@link #getMainOptions}, -1 when absent. */
    default int getMainOptionIndex(ResourceLocation mainOptionRegistryNameIn)
    {
        List<MainOption> mainOptions = this.getMainOptions();
        for (int i = 0; i < mainOptions.size(); i++)
        {
            if (mainOptions.get(i).getRegistryName().equals(mainOptionRegistryNameIn))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * A customization entry: name, description, how many sub-options may be chosen, availability.
     */
    class MainOption
    {
        public static final BiPredicate<LivingEntity, AbilityItem.AbilityData> ALWAYS_AVAILABLE = (user, abilityData) -> true;

        protected final ResourceLocation registryName;
        protected final BiFunction<LivingEntity, AbilityItem.AbilityData, Component> name;
        protected final BiFunction<LivingEntity, AbilityItem.AbilityData, Component> description;
        protected final BiFunction<LivingEntity, AbilityItem.AbilityData, Integer> maxSelectableSubOptions;
        protected final BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailable;
        protected final List<Option> subOptions = new ArrayList<>();

        public MainOption(ResourceLocation registryNameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> nameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> descriptionIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Integer> maxSelectableSubOptionsIn, BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn)
        {
            this.registryName = registryNameIn;
            this.name = nameIn;
            this.description = descriptionIn;
            this.maxSelectableSubOptions = maxSelectableSubOptionsIn;
            this.isAvailable = isAvailableIn;
        }

        public MainOption(ResourceLocation registryNameIn, Component nameIn, Component descriptionIn, int maxSelectableSubOptionsIn, BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn)
        {
            this(registryNameIn, (user, data) -> nameIn, (user, data) -> descriptionIn, (user, data) -> maxSelectableSubOptionsIn, isAvailableIn);
        }

        public ResourceLocation getRegistryName()
        {
            return this.registryName;
        }

        public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
        {
            return this.name.apply(userIn, abilityDataIn);
        }

        public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
        {
            return this.description.apply(userIn, abilityDataIn);
        }

        public int getMaxSelectableSubOptions(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
        {
            return this.maxSelectableSubOptions.apply(userIn, abilityDataIn);
        }

        public boolean isAvailable(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
        {
            return this.isAvailable.test(userIn, abilityDataIn);
        }

        public void addSubOption(Option optionIn)
        {
            this.subOptions.add(optionIn);
        }

        public List<Option> getSubOptions()
        {
            return this.subOptions;
        }

        /**
         * A main option whose choice is made through a selection mode (a radial menu held for
         * the given time) rather than the list.
         */
        public static class SelectionModeMainOption extends MainOption
        {
            /** Registry name of the selection mode entries themselves. */
            public static final ResourceLocation SELECTION_MODE = new ResourceLocation("speedscore", "selection_mode");

            /** How a selection is being made. */
            public enum SelectionTypes
            {
                KEY_HELD, MOUSE_WHEEL
            }

            /** Selection time (ticks) for a selection type, user and data. */
            @FunctionalInterface
            public interface SelectionTime
            {
                int apply(SelectionTypes selectionTypeIn, LivingEntity userIn, AbilityItem.AbilityData abilityDataIn);
            }

            private final BiFunction<LivingEntity, AbilityItem.AbilityData, ResourceLocation> targetMainOption;
            private final SelectionTime selectionTime;

            /** Selection among the sub-options of the main option the function names (null: none). */
            public SelectionModeMainOption(BiFunction<LivingEntity, AbilityItem.AbilityData, ResourceLocation> targetMainOptionIn, SelectionTime selectionTimeIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> nameIn)
            {
                super(SELECTION_MODE, nameIn, nameIn, (user, data) -> 1, ALWAYS_AVAILABLE);
                this.targetMainOption = targetMainOptionIn;
                this.selectionTime = selectionTimeIn;
            }

            /** Selection among the sub-options of one main option. */
            public SelectionModeMainOption(ResourceLocation targetMainOptionIn, int selectionTimeIn, Component nameIn)
            {
                this((user, data) -> targetMainOptionIn, (type, user, data) -> selectionTimeIn, (user, data) -> nameIn);
            }

            /** The main option whose sub-options are selected, or null. */
            public ResourceLocation getTargetMainOption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
            {
                return this.targetMainOption.apply(userIn, abilityDataIn);
            }

            public int getSelectionTime(SelectionTypes selectionTypeIn, LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
            {
                return this.selectionTime.apply(selectionTypeIn, userIn, abilityDataIn);
            }
        }

        /**
         * A main option edited in its own tab of the ability screen.
         */
        public abstract static class AdvancedMainOption extends MainOption
        {
            public AdvancedMainOption(ResourceLocation registryNameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> nameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> descriptionIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Integer> maxSelectableSubOptionsIn, BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn)
            {
                super(registryNameIn, nameIn, descriptionIn, maxSelectableSubOptionsIn, isAvailableIn);
            }

            public abstract AdvancedMainOptionTab getTab(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn);
        }
    }

    /**
     * A choice of a main option: name, description, stored value and availability.
     */
    class Option
    {
        protected final BiFunction<LivingEntity, AbilityItem.AbilityData, Component> name;
        protected final BiFunction<LivingEntity, AbilityItem.AbilityData, Component> description;
        protected final int value;
        protected final BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailable;
        protected final boolean showName;
        protected final boolean showDescription;

        public Option(BiFunction<LivingEntity, AbilityItem.AbilityData, Component> nameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> descriptionIn, int valueIn, BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn, boolean showNameIn, boolean showDescriptionIn)
        {
            this.name = nameIn;
            this.description = descriptionIn;
            this.value = valueIn;
            this.isAvailable = isAvailableIn;
            this.showName = showNameIn;
            this.showDescription = showDescriptionIn;
        }

        public Option(BiFunction<LivingEntity, AbilityItem.AbilityData, Component> nameIn, BiFunction<LivingEntity, AbilityItem.AbilityData, Component> descriptionIn, int valueIn, BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn)
        {
            this(nameIn, descriptionIn, valueIn, isAvailableIn, true, true);
        }

        public Option(Component nameIn, Component descriptionIn, int valueIn, BiPredicate<LivingEntity, AbilityItem.AbilityData> isAvailableIn)
        {
            this((user, data) -> nameIn, (user, data) -> descriptionIn, valueIn, isAvailableIn);
        }

        public Option(Component nameIn, Component descriptionIn, int valueIn)
        {
            this(nameIn, descriptionIn, valueIn, MainOption.ALWAYS_AVAILABLE);
        }

        public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
        {
            return this.name.apply(userIn, abilityDataIn);
        }

        public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
        {
            return this.description.apply(userIn, abilityDataIn);
        }

        public int getValue()
        {
            return this.value;
        }

        public boolean isAvailable(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
        {
            return this.isAvailable.test(userIn, abilityDataIn);
        }

        public boolean shouldShowName()
        {
            return this.showName;
        }

        public boolean shouldShowDescription()
        {
            return this.showDescription;
        }
    }
}
