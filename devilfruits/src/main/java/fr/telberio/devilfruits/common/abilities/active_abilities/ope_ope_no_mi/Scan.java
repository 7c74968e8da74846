/*
 * Lets a user standing inside their Room look at an entity or block that holds items and open a
 * menu showing those items. canStart and loadContainerInList use the same lookup: an entity is
 * searched first, and only when none is found is the looked-at block tried, with a range of twice
 * the room radius. On the server, onUniqueActivation opens an OpeScanMenu and sets an
 * "already_started" flag in the ability data. onPassiveActivation moves the ability to STOPPING
 * once the player's open menu is no longer an OpeScanMenu, and onStop closes that menu and clears
 * the flag. Mobs with no inventory of their own are wrapped in ScannedContainer, which exposes
 * their equipment slots as container slots.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.client.menu.OpeScanMenu;
import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.helpers.OptimizationHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

public class Scan extends AbstractPassiveDevilFruitActiveAbility
{
    /**
     * An entity is rejected when its m_6095_ value is in the configured immune list; otherwise
     * only containers, chested horses, players and mobs qualify.
     */
    public static final Predicate<Entity> SCAN_VALID_ENTITY_TARGET = (entity) -> !ConfigHelper.SCAN_ITEM_EXCHANGE_IMMUNE_ENTITIES.contains(entity.m_6095_()) && (entity instanceof Container || entity instanceof AbstractChestedHorse || entity instanceof Player || entity instanceof Mob);

    public static final BiPredicate<Level, BlockPos> SCAN_VALID_BLOCK_TARGET = (level, blockPos) -> {

        // The block entity is read first because the null check below must pass before the
        // immune-list lookup can call m_58903_ on it.
        BlockEntity blockEntity = level.m_7702_(blockPos);

        return blockEntity != null && !ConfigHelper.SCAN_ITEM_EXCHANGE_IMMUNE_BLOCK_ENTITIES.contains(blockEntity.m_58903_()) && blockEntity instanceof Container;
    };

    /**
     * This function load the specified container in the ItemStack list.
     *
     * @return the container that was load, or null if no container was found
     */
    public static Container loadContainerInList(LivingEntity userIn, List<ItemStack> containerItemStackListIn)
    {
        // Stays null when neither an entity nor a block qualifies, and the caller gets null back.
        Container scannedContainer = null;

        // The range is truncated to an int, so a room radius of 7.5 gives 15. The filter also
        // requires the target's own position to be inside the user's Room.
        Optional<Entity> lookedEntity = EntityHelper.getTargetedEntity(userIn, (int) (Room.getRoomRadius(userIn) * 2f), (entity) -> SCAN_VALID_ENTITY_TARGET.test(entity) && Room.isInRoom(userIn, entity.m_20182_()));

        if(lookedEntity.isPresent())
        {
            if(Room.isInRoom(userIn, userIn.m_20182_()) && lookedEntity.isPresent())
            {
                // The order of these checks matters: a chested horse is also a Mob, so testing Mob
                // first would show its equipment instead of its chest inventory.
                if(lookedEntity.get() instanceof Container)
                {
                    scannedContainer = (Container) lookedEntity.get();
                }
                else if(lookedEntity.get() instanceof AbstractChestedHorse)
                {
                    scannedContainer = ((AbstractChestedHorse) lookedEntity.get()).f_30520_;
                }
                else if(lookedEntity.get() instanceof Player)
                {
                    scannedContainer = ((Player) lookedEntity.get()).m_150109_();
                }
                else if(lookedEntity.get() instanceof Mob)
                {
                    scannedContainer = new ScannedContainer((Mob) lookedEntity.get());
                }
            }
        }
        else
        {
            // This branch runs only when no entity qualified; the block is found by a ray against
            // visual shapes that also stops on any fluid.
            BlockPos blockPos = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2f, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82425_();
            if(Room.isInRoom(userIn, blockPos.m_252807_()) && SCAN_VALID_BLOCK_TARGET.test(userIn.m_9236_(), blockPos)) scannedContainer = (Container) userIn.m_9236_().m_7702_(blockPos);
        }

        // The copy happens only on the side where the screen is opened for a ServerPlayer, though
        // the container is returned on both sides.
        if(!userIn.m_9236_().m_5776_() && scannedContainer != null)
        {
            // Copies up to the smaller of the two sizes and uses set, so the list must already
            // hold that many entries; a 27-slot chest with a 6-entry list fills only indices 0 to
            // 5.
            for(int i = 0; i < scannedContainer.m_6643_() && i < containerItemStackListIn.size(); ++i)
            {
                containerItemStackListIn.set(i, scannedContainer.m_8020_(i));
            }
        }

        return scannedContainer;
    }

    /**
     * Slot i maps to the i-th entry of OptimizationHelper.getEquipmentSlotValues(), and every read
     * and write goes straight to the wrapped mob.
     */
    public static class ScannedContainer implements Container
    {
        private final Mob mob;

        public ScannedContainer(Mob mobIn)
        {
            this.mob = mobIn;
        }

        @Override
        public int m_6643_()
        {
            return OptimizationHelper.getEquipmentSlotValues().length;
        }

        /**
         * Reports empty only when no equipment slot passes the mob's m_21033_ check.
         */
        public boolean m_7983_()
        {
            for(EquipmentSlot equipmentSlot : OptimizationHelper.getEquipmentSlotValues())
            {
                if(mob.m_21033_(equipmentSlot)) return false;
            }

            return true;
        }

        @Override
        public ItemStack m_8020_(int slotIn)
        {
            // Indices outside the slot array, and slots that fail m_21033_, return the f_41583_
            // stack instead of throwing.
            return slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length && mob.m_21033_(OptimizationHelper.getEquipmentSlotValues()[slotIn]) ? mob.m_6844_(OptimizationHelper.getEquipmentSlotValues()[slotIn]) : ItemStack.f_41583_;
        }

        @Override
        public void m_6836_(int slotIn, ItemStack stackIn)
        {
            // An out-of-range index is ignored without an error.
            if(slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length) mob.m_8061_(OptimizationHelper.getEquipmentSlotValues()[slotIn], stackIn);
        }

        public ItemStack m_7407_(int slotIn, int amountIn)
        {
            if(slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length && mob.m_21033_(OptimizationHelper.getEquipmentSlotValues()[slotIn]))
            {
                // Splits the requested amount off the equipped stack; an amount of zero or less
                // returns f_41583_ and leaves the slot as it was.
                return amountIn > 0 ? mob.m_6844_(OptimizationHelper.getEquipmentSlotValues()[slotIn]).m_41620_(amountIn) : ItemStack.f_41583_;
            }
            return ItemStack.f_41583_;
        }

        public ItemStack m_8016_(int slotIn)
        {
            if(slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length && mob.m_21033_(OptimizationHelper.getEquipmentSlotValues()[slotIn]))
            {
                // The stack is captured before the slot is overwritten so the removed items can
                // still be returned.
                ItemStack itemstack = mob.m_6844_(OptimizationHelper.getEquipmentSlotValues()[slotIn]);
                mob.m_8061_(OptimizationHelper.getEquipmentSlotValues()[slotIn], ItemStack.f_41583_);
                return itemstack;
            }

            return ItemStack.f_41583_;
        }

        public void m_6211_()
        {
        }

        public void m_6596_()
        {
        }

        /**
         * Any player passes this check.
         */
        public boolean m_6542_(Player playerIn)
        {
            return true;
        }

        /**
         * Gets the mob on which this container is acting on.
         */
        public Mob getMob()
        {
            return mob;
        }
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Once the menu has been opened, continuing depends only on the player still having an
        // OpeScanMenu open; the target is not checked again.
        if(abilityDataIn.getAdditionalData().m_128441_("already_started"))
        {
            return userIn instanceof Player && ((Player) userIn).f_36096_ instanceof OpeScanMenu;
        }

        // Repeats the lookup from loadContainerInList so that starting succeeds only when a
        // scannable container would be found.
        Optional<Entity> lookedEntity = EntityHelper.getTargetedEntity(userIn, (int) (Room.getRoomRadius(userIn) * 2f), (entity) -> SCAN_VALID_ENTITY_TARGET.test(entity) && Room.isInRoom(userIn, entity.m_20182_()));

        if(lookedEntity.isPresent())
        {
            // The super check comes last, so the base conditions are evaluated only after a valid
            // target has been found.
            return Room.isInRoom(userIn, userIn.m_20182_()) && lookedEntity.isPresent() && super.canStart(userIn, abilityDataIn);
        }
        else
        {
            BlockPos blockPos = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2f, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82425_();
            return Room.isInRoom(userIn, blockPos.m_252807_()) && SCAN_VALID_BLOCK_TARGET.test(userIn.m_9236_(), blockPos) && super.canStart(userIn, abilityDataIn);
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);

        if(userIn instanceof Player && !userIn.m_9236_().m_5776_())
        {
            // The menu gets only the container id and the player inventory, not the scanned
            // container.
            NetworkHooks.openScreen((ServerPlayer) userIn, new SimpleMenuProvider((containerId, playerInventory, player) -> new OpeScanMenu(containerId, playerInventory), Component.m_237115_("devilfruits.tabs.ope_scan_tab_title")));
            // Setting the flag after opening the menu sends later canStart calls into the
            // menu-open branch.
            abilityDataIn.getAdditionalData().m_128379_("already_started", true);
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);

        // Closing or replacing the scan menu ends the ability on the next passive tick.
        if(userIn instanceof Player && !(((Player) userIn).f_36096_ instanceof OpeScanMenu)) abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);

        if(userIn instanceof Player && !userIn.m_9236_().m_5776_())
        {
            // The screen is closed only if it is still the scan menu, so a different screen the
            // player has opened is left alone.
            if(((Player) userIn).f_36096_ instanceof OpeScanMenu) ((Player) userIn).m_6915_();
        }

        // The flag is removed on both sides, so the next start needs a valid target again.
        abilityDataIn.getAdditionalData().m_128473_("already_started");
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.scan");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.scan");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // The start check and each passive tick cost 0.1; every other consumption type uses the
        // base value.
        if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE) return 0.1f;

        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public int getUnlockingLevel()
    {
        return 5;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }
}
