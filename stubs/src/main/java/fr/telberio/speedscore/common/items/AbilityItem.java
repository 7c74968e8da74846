// Replacement for speedscore's AbilityItem, written from the mod's calls: the item standing for an active ability, whose stacks carry the ability's AbilityData.
package fr.telberio.speedscore.common.items;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.collect.MapMaker;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * An ability item: one stack per ability slot of a UserMenu. The run state of the ability lives in
 * the stack's {@link AbilityData}.
 */
public class AbilityItem extends Item
{
    public AbilityItem()
    {
        super(new Item.Properties());
    }

    /**
     * Per-stack state of an active ability: lifecycle state, casting and cooldown timers, stopping
     * reason, the customization choices and free additional data for the ability's own use.
     * A live object is kept per stack (by identity, weakly) so hooks see each other's changes; it is copied
     * into the stack NBT by {@link #writeAbilityData}.
     */
    public static class AbilityData
    {
        /** NBT key of the ability data inside the stack tag. */
        public static final String ABILITY_DATA_TAG = "speedscore:ability_data";
        /** Reason given when an ability ends by itself (its state set to STOPPING). */
        public static final ResourceLocation NATURAL_STOP = new ResourceLocation("speedscore", "natural_stop");

        private static final Map<ItemStack, AbilityData> LIVE_DATA = new MapMaker().weakKeys().makeMap();

        /** Lifecycle states of an active ability. */
        public enum AbilityState
        {
            NO_STATE, ON_START, IN_CASTING, ACTIVE_ONCE, PASSIVELY_ACTIVE, STOPPING, IN_COOLDOWN
        }

        private AbilityState abilityState = AbilityState.NO_STATE;
        private int castingTimer;
        private int castingDuration;
        private int cooldownTimer;
        private int cooldownDuration;
        private ResourceLocation stoppingReason = NATURAL_STOP;
        private CompoundTag additionalData = new CompoundTag();
        private CompoundTag configuration = new CompoundTag();
        private Item abilityItem;

        public AbilityData()
        {
        }

        /** Data built by hand (e.g. for an effect driving an ability-like cost). */
        public AbilityData(AbilityState stateIn, int castingTimerIn, int castingDurationIn, CompoundTag additionalDataIn, int cooldownTimerIn, int cooldownDurationIn, Item abilityItemIn)
        {
            this.abilityState = stateIn;
            this.castingTimer = castingTimerIn;
            this.castingDuration = castingDurationIn;
            this.additionalData = additionalDataIn;
            this.cooldownTimer = cooldownTimerIn;
            this.cooldownDuration = cooldownDurationIn;
            this.abilityItem = abilityItemIn;
        }

        /** The ability item of a hand-built data, or null. */
        public Item getAbilityItem()
        {
            return this.abilityItem;
        }

        /**
         * The live data of a stack: created from the stack's NBT the first time it is asked for.
         */
        public static AbilityData getAbilityData(ItemStack stackIn)
        {
            return LIVE_DATA.computeIfAbsent(stackIn, stack ->
            {
                AbilityData data = new AbilityData();
                CompoundTag tag = stack.m_41783_();
                if (tag != null && tag.m_128441_(ABILITY_DATA_TAG))
                {
                    data.deserialize(tag.m_128469_(ABILITY_DATA_TAG));
                }
                return data;
            });
        }

        /** Makes dataIn the live data of the stack and writes it into the stack NBT. */
        public static void writeAbilityData(ItemStack stackIn, AbilityData dataIn)
        {
            LIVE_DATA.put(stackIn, dataIn);
            stackIn.m_41784_().m_128365_(ABILITY_DATA_TAG, dataIn.serialize());
        }

        public CompoundTag serialize()
        {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("state", this.abilityState.name());
            tag.m_128405_("castingTimer", this.castingTimer);
            tag.m_128405_("castingDuration", this.castingDuration);
            tag.m_128405_("cooldownTimer", this.cooldownTimer);
            tag.m_128405_("cooldownDuration", this.cooldownDuration);
            tag.m_128359_("stoppingReason", this.stoppingReason.toString());
            tag.m_128365_("additionalData", this.additionalData.m_6426_());
            tag.m_128365_("configuration", this.configuration.m_6426_());
            return tag;
        }

        public void deserialize(CompoundTag tagIn)
        {
            this.abilityState = tagIn.m_128441_("state") ? AbilityState.valueOf(tagIn.m_128461_("state")) : AbilityState.NO_STATE;
            this.castingTimer = tagIn.m_128451_("castingTimer");
            this.castingDuration = tagIn.m_128451_("castingDuration");
            this.cooldownTimer = tagIn.m_128451_("cooldownTimer");
            this.cooldownDuration = tagIn.m_128451_("cooldownDuration");
            this.stoppingReason = tagIn.m_128441_("stoppingReason") ? new ResourceLocation(tagIn.m_128461_("stoppingReason")) : NATURAL_STOP;
            this.additionalData = tagIn.m_128469_("additionalData");
            this.configuration = tagIn.m_128469_("configuration");
        }

        public AbilityState getAbilityState()
        {
            return this.abilityState;
        }

        public void setAbilityState(AbilityState stateIn)
        {
            this.abilityState = stateIn;
        }

        /** Casting ticks still to run; counts down from the casting duration to 0. */
        public int getCastingTimer()
        {
            return this.castingTimer;
        }

        public void setCastingTimer(int timerIn)
        {
            this.castingTimer = timerIn;
        }

        public int getCastingDuration()
        {
            return this.castingDuration;
        }

        public void setCastingDuration(int durationIn)
        {
            this.castingDuration = durationIn;
        }

        /** Cooldown ticks still to run; counts down to 0. */
        public int getCooldownTimer()
        {
            return this.cooldownTimer;
        }

        public void setCooldownTimer(int timerIn)
        {
            this.cooldownTimer = timerIn;
        }

        public int getCooldownDuration()
        {
            return this.cooldownDuration;
        }

        public void setCooldownDuration(int durationIn)
        {
            this.cooldownDuration = durationIn;
        }

        public ResourceLocation getStoppingReason()
        {
            return this.stoppingReason;
        }

        public void setStoppingReason(ResourceLocation reasonIn)
        {
            this.stoppingReason = reasonIn != null ? reasonIn : NATURAL_STOP;
        }

        /** Free data of the ability (its own keys), kept across ticks and saves. */
        public CompoundTag getAdditionalData()
        {
            return this.additionalData;
        }

        /** The chosen sub-option values of a customization main option (empty when none). */
        public List<Integer> getConfiguration(ResourceLocation mainOptionIn)
        {
            List<Integer> values = new ArrayList<>();
            String key = mainOptionIn.toString();
            if (this.configuration.m_128441_(key))
            {
                CompoundTag list = this.configuration.m_128469_(key);
                int size = list.m_128451_("size");
                for (int i = 0; i < size; i++)
                {
                    values.add(list.m_128451_(String.valueOf(i)));
                }
            }
            return values;
        }

        public void setConfiguration(ResourceLocation mainOptionIn, List<Integer> valuesIn)
        {
            CompoundTag list = new CompoundTag();
            list.m_128405_("size", valuesIn.size());
            for (int i = 0; i < valuesIn.size(); i++)
            {
                list.m_128405_(String.valueOf(i), valuesIn.get(i));
            }
            this.configuration.m_128365_(mainOptionIn.toString(), list);
        }

        /** True while the ability runs: casting, active or stopping. */
        public boolean isRunning()
        {
            return this.abilityState == AbilityState.IN_CASTING || this.abilityState == AbilityState.ACTIVE_ONCE || this.abilityState == AbilityState.PASSIVELY_ACTIVE || this.abilityState == AbilityState.STOPPING;
        }
    }
}
