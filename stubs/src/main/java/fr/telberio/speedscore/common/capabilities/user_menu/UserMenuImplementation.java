// Replacement for speedscore's UserMenuImplementation, written from the mod's calls: the UserMenu of one entity, holding its abilities and running them.
package fr.telberio.speedscore.common.capabilities.user_menu;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IKeySensitive;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.IDoubleKeyPress;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Default UserMenu: {@link #SLOT_COUNT} ability slots (ability item stacks with their AbilityData),
 * per-user instances of effect and trigger abilities, energy (max 1000, regained 0.05 per tick; the mod's costs reach 350),
 * the stats controller and the four data compounds the abilities use.
 */
public class UserMenuImplementation implements UserMenuInterface
{
    /** Energy regained per tick. */
    public static final float ENERGY_REGENERATION = 0.05F;

    private final LivingEntity owner;
    private final ItemStack[] slots = new ItemStack[SLOT_COUNT];
    private final Map<ResourceLocation, AbstractEffectAbility> effectAbilities = new LinkedHashMap<>();
    private final Map<ResourceLocation, AbstractTriggerAbility> triggerAbilities = new LinkedHashMap<>();
    private final EntityHelper.StatsController statsController;
    private float maxEnergy = 1000.0F;
    private float energy = 100.0F;
    private CompoundTag clientData = new CompoundTag();
    private CompoundTag serverData = new CompoundTag();
    private CompoundTag serverToClientData = new CompoundTag();
    private CompoundTag clientToServerData = new CompoundTag();
    private int serverSynchronizationFlags;
    private int clientSynchronizationFlags;
    private boolean holdingRightClick;
    private Entity animatedHuman;
    private Entity transformationEntity;
    private ResourceLocation lastAnimatedHumanAnimationFile;
    private String lastAnimatedHumanAnimation;

    public UserMenuImplementation(LivingEntity ownerIn)
    {
        this.owner = ownerIn;
        this.statsController = new EntityHelper.StatsController(ownerIn);
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            this.slots[i] = ItemStack.f_41583_;
        }
    }

    @Override
    public LivingEntity getOwner()
    {
        return this.owner;
    }

    // ---- ability slots ----

    @Override
    public ItemStack getStackInSlot(int slotIn)
    {
        return slotIn >= 0 && slotIn < SLOT_COUNT ? this.slots[slotIn] : ItemStack.f_41583_;
    }

    @Override
    public void setStackInSlot(int slotIn, ItemStack stackIn)
    {
        if (slotIn >= 0 && slotIn < SLOT_COUNT)
        {
            this.slots[slotIn] = stackIn == null ? ItemStack.f_41583_ : stackIn;
        }
    }

    @Override
    public boolean hasAbility(int slotIn)
    {
        ItemStack stack = this.getStackInSlot(slotIn);
        return !stack.m_41619_() && AbstractActiveAbility.getAbilityInstance(stack.m_41720_()) != null;
    }

    @Override
    public boolean hasAbility(ItemStack stackIn)
    {
        return this.getAbilitySlotFromBars(stackIn.m_41720_()) != -1;
    }

    /** Copies of an ability item held. */
    private int countAbility(Item itemIn)
    {
        int count = 0;
        for (ItemStack stack : this.slots)
        {
            if (!stack.m_41619_() && stack.m_41720_() == itemIn)
            {
                count++;
            }
        }
        return count;
    }

    @Override
    public ItemStack insertAbility(ItemStack stackIn, boolean simulateIn)
    {
        if (stackIn.m_41619_())
        {
            return stackIn;
        }
        AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(stackIn.m_41720_());
        int maxCopies = ability instanceof IDuplicate ? ((IDuplicate) ability).getMaxDuplicates(this.owner, AbilityItem.AbilityData.getAbilityData(stackIn)) : 1;
        if (ability == null || this.countAbility(stackIn.m_41720_()) >= Math.max(1, maxCopies))
        {
            return stackIn;
        }
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (this.slots[i].m_41619_())
            {
                if (!simulateIn)
                {
                    this.slots[i] = stackIn;
                }
                return ItemStack.f_41583_;
            }
        }
        return stackIn;
    }

    @Override
    public ItemStack extractAbility(Item itemIn, boolean simulateIn)
    {
        int slot = this.getAbilitySlotFromBars(itemIn);
        if (slot == -1)
        {
            return ItemStack.f_41583_;
        }
        ItemStack stack = this.slots[slot];
        if (!simulateIn)
        {
            AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(stack);
            if (data.isRunning())
            {
                AbilityHelper.stopActiveAbility(this.owner, stack, AbilityHelper.FORCED_STOP_REASON);
            }
            this.slots[slot] = ItemStack.f_41583_;
        }
        return stack;
    }

    @Override
    public int getAbilitySlotFromBars(Item itemIn)
    {
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (!this.slots[i].m_41619_() && this.slots[i].m_41720_() == itemIn)
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Set<Integer> getActiveAbilities()
    {
        Set<Integer> active = new TreeSet<>();
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (this.hasAbility(i) && AbilityItem.AbilityData.getAbilityData(this.slots[i]).isRunning())
            {
                active.add(i);
            }
        }
        return active;
    }

    @Override
    public void triggerActiveAbility(int slotIn)
    {
        if (this.hasAbility(slotIn))
        {
            AbilityHelper.triggerActiveAbility(this.owner, this.slots[slotIn]);
        }
    }

    @Override
    public boolean triggerActiveAbility(Class<? extends AbstractActiveAbility> abilityClassIn)
    {
        AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(abilityClassIn);
        int slot = ability == null ? -1 : this.getAbilitySlotFromBars(ability.getAbilityItem());
        if (slot == -1)
        {
            return false;
        }
        this.triggerActiveAbility(slot);
        return true;
    }

    @Override
    public void releaseActiveAbility(int slotIn)
    {
        if (this.hasAbility(slotIn))
        {
            AbilityHelper.releaseActiveAbility(this.owner, this.slots[slotIn]);
        }
    }

    // ---- effect and trigger abilities ----

    @Override
    public Map<ResourceLocation, AbstractEffectAbility> getEffectAbilities()
    {
        return this.effectAbilities;
    }

    @Override
    public Map<ResourceLocation, AbstractTriggerAbility> getTriggerAbilities()
    {
        return this.triggerAbilities;
    }

    @Override
    public void addEffectAbility(ResourceLocation keyIn)
    {
        if (!this.effectAbilities.containsKey(keyIn))
        {
            AbstractEffectAbility effect = AbstractEffectAbility.createInstance(keyIn);
            if (effect != null)
            {
                this.effectAbilities.put(keyIn, effect);
            }
        }
    }

    @Override
    public void addTriggerAbility(ResourceLocation keyIn)
    {
        if (!this.triggerAbilities.containsKey(keyIn))
        {
            AbstractTriggerAbility trigger = AbstractTriggerAbility.createInstance(keyIn);
            if (trigger != null)
            {
                this.triggerAbilities.put(keyIn, trigger);
            }
        }
    }

    @Override
    public void reportSneakClick(ISneakClickCombo.Clicks clickIn)
    {
        for (AbstractTriggerAbility trigger : this.triggerAbilities.values())
        {
            if (trigger instanceof ISneakClickCombo && ((ISneakClickCombo) trigger).getClick(this.owner) == clickIn)
            {
                trigger.trigger(this.owner);
            }
        }
    }

    @Override
    public void reportSneakJump()
    {
        for (AbstractTriggerAbility trigger : this.triggerAbilities.values())
        {
            if (trigger instanceof ISneakJumpCombo)
            {
                trigger.trigger(this.owner);
            }
        }
    }

    @Override
    public void reportDoubleKeyPress(String keyMappingNameIn)
    {
        for (AbstractTriggerAbility trigger : this.triggerAbilities.values())
        {
            if (trigger instanceof IDoubleKeyPress && keyMappingNameIn.equals(((IDoubleKeyPress) trigger).getSensitiveKeyMappingName(this.owner)))
            {
                trigger.trigger(this.owner);
            }
        }
    }

    @Override
    public boolean reportKeyInput(String keyMappingNameIn, IKeySensitive.PressContext pressContextIn)
    {
        boolean canceled = false;
        for (int slot : this.getActiveAbilities())
        {
            AbstractActiveAbility ability = AbstractActiveAbility.getAbilityInstance(this.slots[slot].m_41720_());
            AbilityItem.AbilityData data = AbilityItem.AbilityData.getAbilityData(this.slots[slot]);
            if (ability instanceof IKeySensitive keySensitive && keySensitive.isSensitiveToKey(this.owner, data, keyMappingNameIn, pressContextIn))
            {
                canceled |= keySensitive.shouldCancelKey(this.owner, data, keyMappingNameIn, pressContextIn);
                keySensitive.onUseKey(this.owner, data, keyMappingNameIn, pressContextIn);
            }
        }
        return canceled;
    }

    // ---- energy and stats ----

    @Override
    public float getEnergy()
    {
        return this.energy;
    }

    @Override
    public void setEnergy(float energyIn)
    {
        this.energy = Math.max(0.0F, Math.min(this.maxEnergy, energyIn));
    }

    @Override
    public float getMaxEnergy()
    {
        return this.maxEnergy;
    }

    @Override
    public void depleteEnergy(float amountIn)
    {
        this.setEnergy(this.energy - amountIn);
    }

    @Override
    public EntityHelper.StatsController getStatsController()
    {
        return this.statsController;
    }

    // ---- data ----

    @Override
    public CompoundTag getClientData()
    {
        return this.clientData;
    }

    @Override
    public CompoundTag getServerData()
    {
        return this.serverData;
    }

    @Override
    public CompoundTag getServerToClientData()
    {
        return this.serverToClientData;
    }

    @Override
    public CompoundTag getClientToServerData()
    {
        return this.clientToServerData;
    }

    @Override
    public void addServerSynchronizationFlag(int flagIn)
    {
        this.serverSynchronizationFlags |= flagIn;
    }

    @Override
    public void addClientSynchronizationFlag(int flagIn)
    {
        this.clientSynchronizationFlags |= flagIn;
    }

    @Override
    public int getServerSynchronizationFlags()
    {
        return this.serverSynchronizationFlags;
    }

    @Override
    public int getClientSynchronizationFlags()
    {
        return this.clientSynchronizationFlags;
    }

    // ---- input state and visuals ----

    @Override
    public boolean isHoldingRightClick()
    {
        return this.holdingRightClick;
    }

    @Override
    public void setHoldingRightClick(boolean holdingIn)
    {
        this.holdingRightClick = holdingIn;
    }

    @Override
    public Entity getAnimatedHuman()
    {
        return this.animatedHuman;
    }

    @Override
    public void setAnimatedHuman(Entity animatedHumanIn)
    {
        this.animatedHuman = animatedHumanIn;
    }

    @Override
    public Entity getTransformationEntity()
    {
        return this.transformationEntity;
    }

    @Override
    public void setTransformationEntity(Entity transformationEntityIn)
    {
        this.transformationEntity = transformationEntityIn;
    }

    @Override
    public void playAnimatedHumanAnimation(LivingEntity userIn, ResourceLocation animationFileIn, String animationNameIn)
    {
        this.lastAnimatedHumanAnimationFile = animationFileIn;
        this.lastAnimatedHumanAnimation = animationNameIn;
    }

    /** Name of the last animation asked of the animated human, or null. */
    public String getLastAnimatedHumanAnimation()
    {
        return this.lastAnimatedHumanAnimation;
    }

    // ---- ticking ----

    @Override
    public void tick()
    {
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (this.hasAbility(i))
            {
                AbilityHelper.tickActiveAbility(this.owner, this.slots[i]);
            }
        }
        for (AbstractTriggerAbility trigger : this.triggerAbilities.values())
        {
            trigger.tick(this.owner);
        }
        if (this.energy < this.maxEnergy)
        {
            this.setEnergy(this.energy + ENERGY_REGENERATION);
        }
    }

    // ---- saving ----

    @Override
    public CompoundTag serializeNBT()
    {
        CompoundTag tag = new CompoundTag();
        CompoundTag slotsTag = new CompoundTag();
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (!this.slots[i].m_41619_())
            {
                AbilityItem.AbilityData.writeAbilityData(this.slots[i], AbilityItem.AbilityData.getAbilityData(this.slots[i]));
                slotsTag.m_128365_(String.valueOf(i), this.slots[i].m_41739_(new CompoundTag()));
            }
        }
        tag.m_128365_("slots", slotsTag);
        CompoundTag effectsTag = new CompoundTag();
        this.effectAbilities.forEach((key, effect) -> effectsTag.m_128365_(key.toString(), effect.serialize()));
        tag.m_128365_("effectAbilities", effectsTag);
        CompoundTag triggersTag = new CompoundTag();
        this.triggerAbilities.forEach((key, trigger) -> triggersTag.m_128365_(key.toString(), trigger.serialize()));
        tag.m_128365_("triggerAbilities", triggersTag);
        tag.m_128350_("energy", this.energy);
        tag.m_128350_("maxEnergy", this.maxEnergy);
        tag.m_128365_("clientData", this.clientData.m_6426_());
        tag.m_128365_("serverData", this.serverData.m_6426_());
        tag.m_128365_("serverToClientData", this.serverToClientData.m_6426_());
        tag.m_128365_("clientToServerData", this.clientToServerData.m_6426_());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tagIn)
    {
        CompoundTag slotsTag = tagIn.m_128469_("slots");
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            String key = String.valueOf(i);
            this.slots[i] = slotsTag.m_128441_(key) ? ItemStack.m_41712_(slotsTag.m_128469_(key)) : ItemStack.f_41583_;
        }
        this.effectAbilities.clear();
        CompoundTag effectsTag = tagIn.m_128469_("effectAbilities");
        for (String key : effectsTag.m_128431_())
        {
            ResourceLocation effectKey = new ResourceLocation(key);
            this.addEffectAbility(effectKey);
            AbstractEffectAbility effect = this.effectAbilities.get(effectKey);
            if (effect != null)
            {
                effect.deserialize(effectsTag.m_128469_(key));
            }
        }
        this.triggerAbilities.clear();
        CompoundTag triggersTag = tagIn.m_128469_("triggerAbilities");
        for (String key : triggersTag.m_128431_())
        {
            ResourceLocation triggerKey = new ResourceLocation(key);
            this.addTriggerAbility(triggerKey);
            AbstractTriggerAbility trigger = this.triggerAbilities.get(triggerKey);
            if (trigger != null)
            {
                trigger.deserialize(triggersTag.m_128469_(key));
            }
        }
        if (tagIn.m_128441_("maxEnergy"))
        {
            this.maxEnergy = tagIn.m_128457_("maxEnergy");
        }
        this.energy = tagIn.m_128441_("energy") ? tagIn.m_128457_("energy") : this.maxEnergy;
        this.clientData = tagIn.m_128469_("clientData");
        this.serverData = tagIn.m_128469_("serverData");
        this.serverToClientData = tagIn.m_128469_("serverToClientData");
        this.clientToServerData = tagIn.m_128469_("clientToServerData");
    }
}
