// Replacement for speedscore's UserMenuImplementation, written from the mod's calls: the UserMenu of one entity, holding its abilities and running them.
package fr.telberio.speedscore.common.capabilities.user_menu;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Function;

import fr.telberio.speedscore.client.helpers.ClientAbilityHelper;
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
import fr.telberio.speedscore.common.network.SpeedsCoreNetwork;
import fr.telberio.speedscore.common.network.UserMenuSyncMessage;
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
 * <p>
 * Synchronization: at the end of each tick of its user, the parts named by the raised flags are
 * sent over {@link SpeedsCoreNetwork} (server flags to the players near the user, client flags of
 * the client's own player to the server), then the flags are lowered.
 */
public class UserMenuImplementation implements UserMenuInterface
{
    /** Energy regained per tick. */
    public static final float ENERGY_REGENERATION = 0.05F;

    /**
     * Server flag bits naming what is sent to the clients: 1, 2, 4 and 8 the server-to-client data
     * (the mod raises 4 with it, 2 with the Heliceratops toggle), 16 the trigger abilities, 32 the
     * effect abilities, 64 the ability slots (stacks with their ability data); the mod raises
     * (byte) 0xF0, bits 16 and up, when it adds or takes out abilities. The energy goes with every message.
     */
    public static final int SYNC_SERVER_TO_CLIENT_DATA = 1 | 2 | 4 | 8;
    public static final int SYNC_TRIGGER_ABILITIES = 16;
    public static final int SYNC_EFFECT_ABILITIES = 32;
    public static final int SYNC_SLOTS = 64;
    public static final int SYNC_ALL = SYNC_SERVER_TO_CLIENT_DATA | SYNC_TRIGGER_ABILITIES | SYNC_EFFECT_ABILITIES | SYNC_SLOTS;
    /** Client flag bit: the client-to-server data, the one part a client sends. */
    public static final int SYNC_CLIENT_TO_SERVER_DATA = 1;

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
    /** Lifecycle states of the slots and of the trigger abilities when last sent. */
    private String sentSlotStates;
    private String sentTriggerStates = "";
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
        this.sentSlotStates = this.slotStates();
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
        this.synchronize();
    }

    // ---- synchronization ----

    /**
     * Sends what the raised flags name and lowers them. On the server a changed lifecycle state (an
     * ability started, stopped or cooling down) raises the slot or trigger flag first.
     */
    private void synchronize()
    {
        if (this.owner.m_9236_().m_5776_())
        {
            if (this.clientSynchronizationFlags != 0 && ClientAbilityHelper.isEntityClientPlayer(this.owner))
            {
                SpeedsCoreNetwork.sendToServer(new UserMenuSyncMessage(this.owner.m_19879_(), this.writeSyncData(this.clientSynchronizationFlags, false)));
            }
            this.clientSynchronizationFlags = 0;
            return;
        }
        String slotStates = this.slotStates();
        String triggerStates = this.triggerStates();
        if (!slotStates.equals(this.sentSlotStates))
        {
            this.serverSynchronizationFlags |= SYNC_SLOTS;
        }
        if (!triggerStates.equals(this.sentTriggerStates))
        {
            this.serverSynchronizationFlags |= SYNC_TRIGGER_ABILITIES;
        }
        if (this.serverSynchronizationFlags != 0)
        {
            SpeedsCoreNetwork.sendToPlayersNear(this.owner, new UserMenuSyncMessage(this.owner.m_19879_(), this.writeSyncData(this.serverSynchronizationFlags, true)));
            this.sentSlotStates = slotStates;
            this.sentTriggerStates = triggerStates;
        }
        this.serverSynchronizationFlags = 0;
    }

    private String slotStates()
    {
        StringBuilder states = new StringBuilder();
        for (ItemStack stack : this.slots)
        {
            states.append(stack.m_41619_() ? "-" : AbilityItem.AbilityData.getAbilityData(stack).getAbilityState().name()).append(',');
        }
        return states.toString();
    }

    private String triggerStates()
    {
        StringBuilder states = new StringBuilder();
        this.triggerAbilities.forEach((key, trigger) -> states.append(key).append('=').append(trigger.getState()).append(','));
        return states.toString();
    }

    /**
     * The parts the flags name: from the server (see {@link #SYNC_SERVER_TO_CLIENT_DATA} and the
     * next bits) with the energy; from a client, its client-to-server data under
     * {@link #SYNC_CLIENT_TO_SERVER_DATA}.
     */
    public CompoundTag writeSyncData(int flagsIn, boolean fromServerIn)
    {
        CompoundTag tag = new CompoundTag();
        if (!fromServerIn)
        {
            if ((flagsIn & SYNC_CLIENT_TO_SERVER_DATA) != 0)
            {
                tag.m_128365_("clientToServerData", this.clientToServerData.m_6426_());
            }
            return tag;
        }
        if ((flagsIn & SYNC_SLOTS) != 0)
        {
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
        }
        if ((flagsIn & SYNC_EFFECT_ABILITIES) != 0)
        {
            tag.m_128365_("effectAbilities", writeAbilities(this.effectAbilities, AbstractEffectAbility::serialize));
        }
        if ((flagsIn & SYNC_TRIGGER_ABILITIES) != 0)
        {
            tag.m_128365_("triggerAbilities", writeAbilities(this.triggerAbilities, AbstractTriggerAbility::serialize));
        }
        if ((flagsIn & SYNC_SERVER_TO_CLIENT_DATA) != 0)
        {
            tag.m_128365_("serverToClientData", this.serverToClientData.m_6426_());
        }
        tag.m_128350_("energy", this.energy);
        return tag;
    }

    /**
     * Takes in the parts the tag holds: all of them when they come from the server, only the
     * client-to-server data when they come from the client. Effect and trigger abilities kept keep
     * their instance (and what it does not save), those gone are dropped.
     */
    public void readSyncData(CompoundTag tagIn, boolean fromServerIn)
    {
        if (tagIn.m_128441_("clientToServerData"))
        {
            this.clientToServerData = tagIn.m_128469_("clientToServerData");
        }
        if (!fromServerIn)
        {
            return;
        }
        if (tagIn.m_128441_("slots"))
        {
            CompoundTag slotsTag = tagIn.m_128469_("slots");
            for (int i = 0; i < SLOT_COUNT; i++)
            {
                String key = String.valueOf(i);
                this.slots[i] = slotsTag.m_128441_(key) ? ItemStack.m_41712_(slotsTag.m_128469_(key)) : ItemStack.f_41583_;
            }
        }
        if (tagIn.m_128441_("effectAbilities"))
        {
            readAbilities(tagIn.m_128469_("effectAbilities"), this.effectAbilities, AbstractEffectAbility::createInstance, AbstractEffectAbility::deserialize);
        }
        if (tagIn.m_128441_("triggerAbilities"))
        {
            readAbilities(tagIn.m_128469_("triggerAbilities"), this.triggerAbilities, AbstractTriggerAbility::createInstance, AbstractTriggerAbility::deserialize);
        }
        if (tagIn.m_128441_("serverToClientData"))
        {
            this.serverToClientData = tagIn.m_128469_("serverToClientData");
        }
        if (tagIn.m_128441_("energy"))
        {
            this.energy = tagIn.m_128457_("energy");
        }
    }

    private static <T> CompoundTag writeAbilities(Map<ResourceLocation, T> abilitiesIn, Function<T, CompoundTag> serializerIn)
    {
        CompoundTag tag = new CompoundTag();
        abilitiesIn.forEach((key, ability) -> tag.m_128365_(key.toString(), serializerIn.apply(ability)));
        return tag;
    }

    private static <T> void readAbilities(CompoundTag tagIn, Map<ResourceLocation, T> abilitiesIn, Function<ResourceLocation, T> factoryIn, BiConsumer<T, CompoundTag> deserializerIn)
    {
        abilitiesIn.keySet().removeIf(key -> !tagIn.m_128441_(key.toString()));
        for (String key : tagIn.m_128431_())
        {
            T ability = abilitiesIn.computeIfAbsent(new ResourceLocation(key), factoryIn);
            if (ability != null)
            {
                deserializerIn.accept(ability, tagIn.m_128469_(key));
            }
        }
    }

    // ---- saving ----

    @Override
    public CompoundTag serializeNBT()
    {
        CompoundTag tag = this.writeSyncData(SYNC_ALL, true);
        tag.m_128350_("maxEnergy", this.maxEnergy);
        tag.m_128365_("clientData", this.clientData.m_6426_());
        tag.m_128365_("serverData", this.serverData.m_6426_());
        tag.m_128365_("clientToServerData", this.clientToServerData.m_6426_());
        return tag;
    }

    /** Reads a saved menu, which then is sent whole to the clients. */
    @Override
    public void deserializeNBT(CompoundTag tagIn)
    {
        if (tagIn.m_128441_("maxEnergy"))
        {
            this.maxEnergy = tagIn.m_128457_("maxEnergy");
        }
        this.energy = this.maxEnergy;
        this.readSyncData(tagIn, true);
        this.clientData = tagIn.m_128469_("clientData");
        this.serverData = tagIn.m_128469_("serverData");
        this.serverSynchronizationFlags = SYNC_ALL;
    }
}
