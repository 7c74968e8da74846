/*
 * Keeps a living entity's eaten devil fruits, one Mastery per fruit, plus its warp waypoints, and
 * moves that data to and from NBT for both saving and client syncing. Changes to fruits set a sync
 * flag. The ability methods push matching abilities from the three ability registries into the
 * entity's user menu capability, then mark the menu with one shared flag byte. updateAbilities
 * re-runs the unlock pass for any fruit whose mastery is dirty, and the water check combines fruit
 * ownership with the entity's fluid height. Loading rebuilds the map through addFruit, so the live
 * fruit cap applies on every load and copy.
 */
package fr.telberio.devilfruits.common.capabilities.devil_fruits_data;

import fr.telberio.devilfruits.common.abilities.IDevilFruit;
import fr.telberio.devilfruits.common.capabilities.data_holders.WarpWaypoints;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.items.DevilFruit.Mastery;
import fr.telberio.devilfruits.server.config.ServerConfig;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeMod;

public class DevilFruitsDataImplementation implements DevilFruitsDataInterface {

    /**
     * The key set is the list of eaten fruits. addFruit caps it at the live max_eatable_fruits
     * config value and skips duplicates. Iteration order decides the index each fruit gets when
     * serialized.
     */
    HashMap<DevilFruitEnum, Mastery> fruitsAndMastery = new HashMap<>();
    /**
     * Saved and synced along with the fruits, each path calling the matching pair of the
     * waypoints' own serializers.
     */
    WarpWaypoints warpWaypoints = new WarpWaypoints();
    /**
     * Null until setRubberHuman is called. Neither serializer writes it, so deserialization leaves
     * it unchanged and copyFrom does not carry it over.
     */
    RubberHuman rubberHuman;

    /**
     * Starts true, so a new instance reports that it needs a client sync. Adding and removing
     * fruits set it back to true.
     */
    boolean shouldSyncToClient = true;


    public DevilFruitsDataImplementation() {
        rubberHuman = null;
    }

    @Override
    public WarpWaypoints getWarpWaypoints() {
        return warpWaypoints;
    }

    /**
     * Does nothing when the entity has no user menu capability. For each eaten fruit whose mastery
     * is dirty, addFruitAndAbilities re-runs the full unlock pass, and addFruit is a no-op here
     * because the fruit is already held. The dirty mark is then cleared, so the pass runs once per
     * change. Because addFruit never inserts a key that is already present, the map is not changed
     * while its key set is being iterated.
     */
    @Override
    public void updateAbilities(LivingEntity userIn)
    {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu != null)
        {
            for (DevilFruitEnum eatenFruit : this.fruitsAndMastery.keySet())
            {
                Mastery mastery = this.getMastery(eatenFruit);
                if(mastery.isDirty())
                {
                    this.addFruitAndAbilities(userIn, eatenFruit);
                    mastery.resetDirty();
                }

            }
        }
    }

    /**
     * A fruit that has not been eaten gets the shared Mastery.NO_MASTERY instead of null, so
     * callers can query any fruit.
     */
    @Override
    public Mastery getMastery(DevilFruitEnum fruitIn) {
        if(this.fruitsAndMastery.containsKey(fruitIn))
            return this.fruitsAndMastery.get(fruitIn);
        return Mastery.NO_MASTERY;
    }

    /**
     * When isCreative holds the entity can always use fruits; otherwise neither neutralization
     * check may be true.
     */
    @Override
    public boolean canUseFruits(LivingEntity userIn) {
        boolean isCreative = (userIn instanceof Player player && player.m_7500_());

        return isCreative || (!this.isNeutralizedByWater(userIn) && !this.isNeutralizedBySeaPrismStone(userIn));
    }

    /**
     * Reports neutralization only for an entity that is not creative, holds a fruit, and is either
     * submerged past half its height or over a deep enough water column. Example for height 1.8:
     * the tolerance is 0.9. With water height 0.3 the remainder 0.6 rounds up to one position to
     * check. With water height 1.0 the first test already passes.
     */
    @Override
    public boolean isNeutralizedByWater(LivingEntity userIn) {

        boolean isCreative = (userIn instanceof Player player && player.m_7500_());

        double waterHeight = userIn.getFluidTypeHeight(ForgeMod.WATER_TYPE.get());
        double toleranceHeight = userIn.m_20206_() * 0.5F;// 50% Entity Height
        double remainingHeight = toleranceHeight - waterHeight;

        int blockOfWaterBellow = 0;
        // Rounds the gap up with a floor of 1, so at least one position is tested even when the
        // gap is zero or negative. A gap of -0.2 checks yOffset 1; a gap of 2.1 checks yOffsets 1
        // to 3.
        int numberOfBlockBeforeNeutralization = (int) Math.max(1, Math.ceil(remainingHeight));

        for(int yOffset = 1; yOffset < 1 + numberOfBlockBeforeNeutralization; yOffset++)
        {
            // Counts each position, taken through m_6625_ with yOffset from the entity's block
            // position, whose fluid is water.
            if(userIn.m_9236_().m_6425_(userIn.m_20183_().m_6625_(yOffset)).getFluidType().equals(ForgeMod.WATER_TYPE.get()))
            {
                blockOfWaterBellow++;
            }
        }

        // Needs every checked position to be water, with m_20069_ true and m_20096_ false at the
        // same time.
        boolean isAboveWaterPit = userIn.m_20069_() && userIn.m_20096_() == false && (blockOfWaterBellow >= numberOfBlockBeforeNeutralization);

        return (!isCreative && this.hasAnyFruit() && (waterHeight > toleranceHeight || isAboveWaterPit));
    }

    @Override
    public boolean isNeutralizedBySeaPrismStone(LivingEntity userIn) {

        return false;
    }

    @Override
    public boolean hasAnyFruit() {
        return !fruitsAndMastery.keySet().isEmpty();
    }

    @Override
    public boolean hasFruit(DevilFruitEnum fruitIn) {
        return this.fruitsAndMastery.keySet().contains(fruitIn);
    }

    @Override
    public int getFruitsCount() {
        return this.fruitsAndMastery.size();
    }

    /**
     * Drops only the fruit and its mastery; abilities already granted stay until
     * removeFruitsAbilities handles them. The sync flag is set even when the fruit was not held.
     */
    @Override
    public void removeEatenFruit(DevilFruitEnum fruitIn) {
        this.fruitsAndMastery.remove(fruitIn);
        this.setSyncToClientsBoolean(true);
    }

    /**
     * Inserts a fresh Mastery only when the fruit is new and the count is below the
     * max_eatable_fruits value read at call time. With a cap of 2 and two fruits held, a third is
     * silently ignored and the sync flag is left alone.
     */
    @Override
    public void addFruit(DevilFruitEnum fruitIn) {


        if(this.fruitsAndMastery.size() < ServerConfig.SERVER_CONFIG.maxEatableFruits.get() && !this.hasFruit(fruitIn))
        {
            this.fruitsAndMastery.put(fruitIn, new Mastery(fruitIn));
            this.setSyncToClientsBoolean(true);
        }

    }

    /**
     * If addFruit rejects the fruit, the unlock pass still runs for the fruits already held.
     */
    @Override
    public void addFruitAndAbilities(LivingEntity userIn, DevilFruitEnum fruitIn)
    {
        this.addFruit(fruitIn);
        this.addFruitsAbilities(userIn);
    }

    /**
     * Grants every non-blacklisted ability whose getFruit for this entity equals fruitIn. It does
     * not check canUnlockAbility or whether the fruit has been eaten. Active abilities are
     * blacklisted by registry name, effect and trigger abilities by key.
     */
    @Override
    public void refreshFruitAbilities(LivingEntity userIn, DevilFruitEnum fruitIn)
    {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu != null)
        {
            List<AbstractActiveAbility> activeAbilities = AbstractActiveAbility.ACTIVE_ABILITY_INSTANCES.values().stream().filter(instance -> ServerConfig.SERVER_CONFIG.blacklistedActiveAbilities.get().contains(instance.getRegistryName().toString()) == false && (instance instanceof IDevilFruit && ((IDevilFruit)instance).getFruit(userIn) == fruitIn)).toList();
            List<AbstractEffectAbility> effectAbilities = AbstractEffectAbility.EFFECT_ABILITY_INSTANCES.values().stream().filter(instance -> ServerConfig.SERVER_CONFIG.blacklistedEffectAbilities.get().contains(instance.getKey().toString()) == false && (instance instanceof IDevilFruit && ((IDevilFruit)instance).getFruit(userIn) == fruitIn)).toList();
            List<AbstractTriggerAbility> triggerAbilities = AbstractTriggerAbility.TRIGGER_ABILITY_INSTANCES.values().stream().filter(instance -> ServerConfig.SERVER_CONFIG.blacklistedTriggerAbilities.get().contains(instance.getKey().toString()) == false  && (instance instanceof IDevilFruit && ((IDevilFruit)instance).getFruit(userIn) == fruitIn)).toList();

            // Active abilities are inserted only when the menu lacks their item stack; effect and
            // trigger keys are passed straight to the menu.
            for (AbstractActiveAbility activeAbility : activeAbilities)
            {
                ItemStack abilityItemStack = activeAbility.getAbilityItemStack();
                if(!userMenu.hasAbility(abilityItemStack))
                    userMenu.insertAbility(abilityItemStack, false);
            }
            for (AbstractEffectAbility effectAbility : effectAbilities)
            {
                userMenu.addEffectAbility(effectAbility.getKey());
            }
            for (AbstractTriggerAbility triggerAbility : triggerAbilities)
            {
                userMenu.addTriggerAbility(triggerAbility.getKey());
            }

            // Setting bits 7 to 4 gives 240 (0xF0), which the byte cast turns into -16. Each of
            // the three ability methods sends this same flag byte.
            int i = 0;
            i |= (1 << 7);
            i |= (1 << 6);
            i |= (1 << 5);
            i |= (1 << 4);

            userMenu.addServerSynchronizationFlag((byte) i);
        }
    }

    /**
     * Follows the same flow as refreshFruitAbilities, but an ability qualifies through
     * canUnlockAbility for this entity instead of by matching one given fruit.
     */
    @Override
    public void addFruitsAbilities(LivingEntity userIn)
    {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu != null)
        {
            List<AbstractActiveAbility> activeAbilities = AbstractActiveAbility.ACTIVE_ABILITY_INSTANCES.values().stream().filter(instance -> ServerConfig.SERVER_CONFIG.blacklistedActiveAbilities.get().contains(instance.getRegistryName().toString()) == false && (instance instanceof IDevilFruit && ((IDevilFruit)instance).canUnlockAbility(userIn))).toList();
            List<AbstractEffectAbility> effectAbilities = AbstractEffectAbility.EFFECT_ABILITY_INSTANCES.values().stream().filter(instance -> ServerConfig.SERVER_CONFIG.blacklistedEffectAbilities.get().contains(instance.getKey().toString()) == false  && (instance instanceof IDevilFruit && ((IDevilFruit)instance).canUnlockAbility(userIn))).toList();
            List<AbstractTriggerAbility> triggerAbilities = AbstractTriggerAbility.TRIGGER_ABILITY_INSTANCES.values().stream().filter(instance -> ServerConfig.SERVER_CONFIG.blacklistedTriggerAbilities.get().contains(instance.getKey().toString()) == false  && (instance instanceof IDevilFruit && ((IDevilFruit)instance).canUnlockAbility(userIn))).toList();

            for (AbstractActiveAbility activeAbility : activeAbilities)
            {
                ItemStack abilityItemStack = activeAbility.getAbilityItemStack();
                if(!userMenu.hasAbility(abilityItemStack))
                    userMenu.insertAbility(abilityItemStack, false);
            }
            for (AbstractEffectAbility effectAbility : effectAbilities)
            {
                userMenu.addEffectAbility(effectAbility.getKey());
            }
            for (AbstractTriggerAbility triggerAbility : triggerAbilities)
            {
                userMenu.addTriggerAbility(triggerAbility.getKey());
            }

            int i = 0;
            i |= (1 << 7);
            i |= (1 << 6);
            i |= (1 << 5);
            i |= (1 << 4);

            userMenu.addServerSynchronizationFlag((byte) i);
        }
    }

    /**
     * Collects abilities whose getFruit for this entity is in the given set, with no blacklist
     * filter, so blacklisted abilities of those fruits are removed too. The fruits themselves stay
     * in the map; removeEatenFruit removes those.
     */
    @Override
    public void removeFruitsAbilities(LivingEntity userIn, Set<DevilFruitEnum> removedFruitsIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);

        if(userMenu != null)
        {
            List<AbstractActiveAbility> activeAbilities = AbstractActiveAbility.ACTIVE_ABILITY_INSTANCES.values().stream().filter(instance -> (instance instanceof IDevilFruit && (removedFruitsIn.contains(((IDevilFruit)instance).getFruit(userIn))))).toList();
            List<AbstractEffectAbility> effectAbilities = AbstractEffectAbility.EFFECT_ABILITY_INSTANCES.values().stream().filter(instance -> (instance instanceof IDevilFruit && (removedFruitsIn.contains(((IDevilFruit)instance).getFruit(userIn))))).toList();
            List<AbstractTriggerAbility> triggerAbilities = AbstractTriggerAbility.TRIGGER_ABILITY_INSTANCES.values().stream().filter(instance -> (instance instanceof IDevilFruit && (removedFruitsIn.contains(((IDevilFruit)instance).getFruit(userIn))))).toList();

            for (AbstractActiveAbility activeAbility : activeAbilities)
            {
                ItemStack abilityItemStack = activeAbility.getAbilityItemStack();
                // Extracts repeatedly so that repeated entries are removed too; the loop ends only
                // once hasAbility reports false.
                while(userMenu.hasAbility(abilityItemStack))
                {
                    userMenu.extractAbility(abilityItemStack.m_41720_(), false);
                }
            }
            for (AbstractEffectAbility effectAbility : effectAbilities)
            {
                userMenu.getEffectAbilities().remove(effectAbility.getKey());
            }
            for (AbstractTriggerAbility triggerAbility : triggerAbilities)
            {
                userMenu.getTriggerAbilities().remove(triggerAbility.getKey());
            }

            int i = 0;
            i |= (1 << 7);
            i |= (1 << 6);
            i |= (1 << 5);
            i |= (1 << 4);

            userMenu.addServerSynchronizationFlag((byte) i);
        }
    }

    /**
     * Returns the map's live key view, so removing through it changes the fruits directly without
     * setting the sync flag.
     */
    @Override
    public Set<DevilFruitEnum> getEatenFruits() {
        return this.fruitsAndMastery.keySet();
    }

    @Override
    public void setSyncToClientsBoolean(boolean valueIn)
    {
        this.shouldSyncToClient = valueIn;
    }

    @Override
    public boolean shouldSyncToClients()
    {
        return this.shouldSyncToClient;
    }

    @Override
    public void setRubberHuman(RubberHuman rubberHumanIn) {
        this.rubberHuman = rubberHumanIn;
    }

    @Override
    public RubberHuman getRubberHuman() {
        return rubberHuman;
    }

    /**
     * Round-trips through serializeNBT, which clears this instance's earlier fruits and re-applies
     * the cap from the current config. The source's rubberHuman and sync flag are not copied.
     */
    @Override
    public void copyFrom(DevilFruitsDataInterface devilFruitsDataIn) {
        this.deserializeNBT(devilFruitsDataIn.serializeNBT());
    }

    /**
     * Writes fruits as indexed pairs devilFruitN and fruitMasteryN plus a size count; two fruits
     * give devilFruit0, fruitMastery0, devilFruit1, fruitMastery1 and size 2. Indices follow
     * HashMap iteration order, not the order the fruits were eaten.
     */
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        CompoundTag fruitsMasteries = new CompoundTag();
        int i = 0;
        for (DevilFruitEnum devilFruit : this.fruitsAndMastery.keySet())
        {
            fruitsMasteries.m_128359_("devilFruit" + i, devilFruit.getRegistryName());
            fruitsMasteries.m_128365_("fruitMastery" + i, this.getMastery(devilFruit).serializeNBT());
            i++;
        }
        fruitsMasteries.m_128405_("size", i);

        nbt.m_128365_("fruitsMasteries", fruitsMasteries);
        nbt.m_128365_("warpWaypoints", this.warpWaypoints.serializeNBT());

        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {

        // Clearing first makes a load replace the current fruits instead of merging into them.
        this.fruitsAndMastery.clear();
        CompoundTag fruitsMasteries = nbt.m_128469_("fruitsMasteries");
        for(int i = 0; i < fruitsMasteries.m_128451_("size"); i++)
        {
            DevilFruitEnum devilFruit = DevilFruitEnum.getMatchingFruit(fruitsMasteries.m_128461_("devilFruit" + i));
            // addFruit enforces the current cap, so a save holding more fruits than
            // max_eatable_fruits keeps only the lowest indices.
            this.addFruit(devilFruit);
            // Skips the mastery when addFruit rejected the fruit, because of the cap or a repeated
            // entry, so only a kept fruit's stored mastery is restored.
            if(this.hasFruit(devilFruit))
                this.getMastery(devilFruit).deserializeNBT(fruitsMasteries.m_128469_("fruitMastery" + i));
        }
        this.warpWaypoints.deserializeNBT(nbt.m_128469_("warpWaypoints"));
    }

    /**
     * Uses the same layout as serializeNBT except for the waypoints' sync serializer; masteries
     * are still written in full.
     */
    @Override
    public CompoundTag serializeForSyncing() {
        CompoundTag nbt = new CompoundTag();
        CompoundTag fruitsMasteries = new CompoundTag();
        int i = 0;
        for (DevilFruitEnum devilFruit : this.fruitsAndMastery.keySet())
        {
            fruitsMasteries.m_128359_("devilFruit" + i, devilFruit.getRegistryName());
            fruitsMasteries.m_128365_("fruitMastery" + i, this.getMastery(devilFruit).serializeNBT());
            i++;
        }
        fruitsMasteries.m_128405_("size", i);

        nbt.m_128365_("fruitsMasteries", fruitsMasteries);
        nbt.m_128365_("warpWaypoints", this.warpWaypoints.serializeForSyncing());

        return nbt;
    }

    /**
     * Reads the layout that serializeForSyncing writes, with the same clear, cap and mastery guard
     * as deserializeNBT, but reads the waypoints through their sync deserializer.
     */
    @Override
    public void deserializeForSyncing(CompoundTag nbtIn) {
        this.fruitsAndMastery.clear();
        CompoundTag fruitsMasteries = nbtIn.m_128469_("fruitsMasteries");
        for(int i = 0; i < fruitsMasteries.m_128451_("size"); i++)
        {
            DevilFruitEnum devilFruit = DevilFruitEnum.getMatchingFruit(fruitsMasteries.m_128461_("devilFruit" + i));
            this.addFruit(devilFruit);
            if(this.hasFruit(devilFruit))
                this.getMastery(devilFruit).deserializeNBT(fruitsMasteries.m_128469_("fruitMastery" + i));
        }
        this.warpWaypoints.deserializeForSyncing(nbtIn.m_128469_("warpWaypoints"));
    }
}
