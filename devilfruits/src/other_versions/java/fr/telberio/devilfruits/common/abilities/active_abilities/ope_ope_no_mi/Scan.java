/*
 * Implements an ability that opens an OpeScanMenu on the server for a player inside their Room who
 * aims at a container. Valid targets are an entity that is a Container, a chested horse, a player
 * or a Mob, or a block whose block entity is a Container. loadContainerInList resolves the target
 * with the same predicates and, on the server, copies its slots into a caller-supplied list,
 * wrapping a Mob's equipment in a ScannedContainer. The "already_started" flag makes later
 * canStart calls depend on the open menu, and onPassiveActivation stops the ability once the
 * player's f_36096_ menu is something else. onStop then closes the menu and clears the flag.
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

public class Scan extends AbstractPassiveDevilFruitActiveAbility{

    /**
     * Entity types listed as immune in the config are rejected first. A remaining entity must be
     * one of the four kinds that loadContainerInList can turn into a Container.
     */
    public static final Predicate<Entity> SCAN_VALID_ENTITY_TARGET = entity -> !ConfigHelper.SCAN_ITEM_EXCHANGE_IMMUNE_ENTITIES.contains(entity.m_6095_()) && (entity instanceof Container || entity instanceof AbstractChestedHorse || entity instanceof Player || entity instanceof Mob);
    /**
     * Accepts a position only when its block entity exists, is not of an immune type from the
     * config, and implements Container, so the cast in loadContainerInList holds.
     */
    public static final BiPredicate<Level, BlockPos> SCAN_VALID_BLOCK_TARGET = (level, blockPos) -> {
        BlockEntity blockEntity = level.m_7702_(blockPos);
        return blockEntity != null && !ConfigHelper.SCAN_ITEM_EXCHANGE_IMMUNE_BLOCK_ENTITIES.contains(blockEntity.m_58903_()) && blockEntity instanceof Container;
    };

    /**
     * Entity targets take precedence; the looked-at block is checked only when no valid entity is
     * aimed at within twice the Room radius. Returns null when nothing qualifies, or when an
     * entity is found but the user is outside the Room.
     */
    public static Container loadContainerInList(LivingEntity userIn, List<ItemStack> containerItemStackListIn){
        Container scannedContainer = null;
        Optional<Entity> lookedEntity = EntityHelper.getTargetedEntity(userIn, (int)(Room.getRoomRadius(userIn) * 2.0F), entity -> SCAN_VALID_ENTITY_TARGET.test(entity) && Room.isInRoom(userIn, entity.m_20182_()));
        if(lookedEntity.isPresent()){
            if(Room.isInRoom(userIn, userIn.m_20182_()) && lookedEntity.isPresent()){
                // The order of the instanceof checks matters. A Mob that is also a Container uses
                // its own slots, and a chested horse uses its f_30520_ inventory rather than a
                // wrapper around its equipment.
                if(lookedEntity.get() instanceof Container) scannedContainer = (Container) lookedEntity.get();
                else if(lookedEntity.get() instanceof AbstractChestedHorse) scannedContainer = ((AbstractChestedHorse) lookedEntity.get()).f_30520_;
                else if(lookedEntity.get() instanceof Player) scannedContainer = ((Player)lookedEntity.get()).m_150109_();
                else if(lookedEntity.get() instanceof Mob) scannedContainer = new ScannedContainer((Mob) lookedEntity.get());
            }
        }
        else{
            // The Room test below uses the m_252807_() point of the hit block position, not the
            // exact hit point.
            BlockPos blockPos = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2.0F, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82425_();
            if(Room.isInRoom(userIn, blockPos.m_252807_()) && SCAN_VALID_BLOCK_TARGET.test(userIn.m_9236_(), blockPos)){
                scannedContainer = ((Container)userIn.m_9236_().m_7702_(blockPos));
            }
        }
        if(!userIn.m_9236_().m_5776_() && scannedContainer != null){
            // Copies only as many slots as both sides have. For example, a 27-slot container and a
            // 9-entry list fill indexes 0 to 8, and any extra list entries keep their earlier
            // values.
            for (int i = 0; i < scannedContainer.m_6643_() && i < containerItemStackListIn.size(); i++){
                containerItemStackListIn.set(i, scannedContainer.m_8020_(i));
            }
        }
        return scannedContainer;
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Once started, a repeat is allowed only while the player still has an OpeScanMenu open.
        if(abilityDataIn.getAdditionalData().m_128441_("already_started")){
            return userIn instanceof Player && ((Player)userIn).f_36096_ instanceof OpeScanMenu;
        }
        else{
            Optional<Entity> lookedEntity = EntityHelper.getTargetedEntity(userIn, (int)(Room.getRoomRadius(userIn) * 2.0F), entity -> SCAN_VALID_ENTITY_TARGET.test(entity) && Room.isInRoom(userIn, entity.m_20182_()));
            if(lookedEntity.isPresent()){
                // An entity target also needs the user inside the Room and the parent checks to
                // pass.
                return Room.isInRoom(userIn, userIn.m_20182_()) && lookedEntity.isPresent() && super.canStart(userIn, abilityDataIn);
            }
            else{
                BlockPos blockPos = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2.0F, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82425_();
                // A block target needs the block's m_252807_() point inside the Room and a block
                // entity that passes SCAN_VALID_BLOCK_TARGET.
                return Room.isInRoom(userIn, blockPos.m_252807_()) && SCAN_VALID_BLOCK_TARGET.test(userIn.m_9236_(), blockPos);
            }
        }
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        if(userIn instanceof Player && !userIn.m_9236_().m_5776_()){
            if(!userIn.m_9236_().m_5776_()) {
                // The menu is built from the container id and the player inventory only; the
                // scanned target is not passed in at this point.
                NetworkHooks.openScreen((ServerPlayer) userIn, new SimpleMenuProvider((containerId, playerInventory, player) -> new OpeScanMenu(containerId, playerInventory), Component.m_237115_("devilfruits.tabs.ope_scan_tab_title")));
            }
            // The flag is set only for players on the server side, which is where canStart's
            // repeat branch then applies.
            abilityDataIn.getAdditionalData().m_128379_("already_started", true);
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        // Closing or replacing the scan menu moves the ability to STOPPING at the next passive
        // activation.
        if(userIn instanceof Player && !(((Player)userIn).f_36096_ instanceof OpeScanMenu)){
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
        }
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Closes the menu only on the server, and only while it is still the scan menu, so a
        // different open screen is left alone.
        if(userIn instanceof Player && !userIn.m_9236_().m_5776_() && ((Player)userIn).f_36096_ instanceof OpeScanMenu){
            ((Player)userIn).m_6915_();
        }
        // Cleared whatever the stop reason, so the next start goes through the target checks
        // again.
        abilityDataIn.getAdditionalData().m_128473_("already_started");
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.scan");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.scan");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // The start check and the passive case each cost 0.1; every other type defers to the
        // parent.
        if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE)
            return 0.1F;
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    public int getUnlockingLevel() {
        return 5;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) { return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI; }

    /**
     * Presents a Mob's equipment as a Container with one slot per entry of
     * OptimizationHelper.getEquipmentSlotValues(), in that array's order. Reads and writes go
     * directly to the mob.
     */
    public static class ScannedContainer implements Container{

        private final Mob mob;

        public ScannedContainer(Mob mobIn){
            mob = mobIn;
        }

        @Override
        public int m_6643_() {
            return OptimizationHelper.getEquipmentSlotValues().length;
        }

        @Override
        public boolean m_7983_() {
            for(EquipmentSlot slot : OptimizationHelper.getEquipmentSlotValues()){
                if(mob.m_21033_(slot)){
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int slotIn) {
            // Indexes out of range, and slots where m_21033_ is false, yield ItemStack.f_41583_.
            if(slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length && mob.m_21033_(OptimizationHelper.getEquipmentSlotValues()[slotIn])){
                return mob.m_6844_(OptimizationHelper.getEquipmentSlotValues()[slotIn]);
            }
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_7407_(int slotIn, int amountIn) {
            if(slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length && mob.m_21033_(OptimizationHelper.getEquipmentSlotValues()[slotIn])){
                // Calls m_41620_ with amountIn on the mob's own stack; an amount of zero or less
                // returns f_41583_ without touching it.
                return amountIn > 0 ? mob.m_6844_(OptimizationHelper.getEquipmentSlotValues()[slotIn]).m_41620_(amountIn) : ItemStack.f_41583_;
            }
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_8016_(int slotIn) {
            if(slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length && mob.m_21033_(OptimizationHelper.getEquipmentSlotValues()[slotIn])){
                // The slot's content is read before the slot is set to f_41583_, so the removed
                // stack is what gets returned.
                ItemStack itemstack = mob.m_6844_(OptimizationHelper.getEquipmentSlotValues()[slotIn]);
                mob.m_8061_(OptimizationHelper.getEquipmentSlotValues()[slotIn], ItemStack.f_41583_);
                return itemstack;
            }
            return ItemStack.f_41583_;
        }

        @Override
        public void m_6836_(int slotIn, ItemStack stackIn) {
            // Writes any stack, including an empty one, to the mapped slot; indexes out of range
            // are ignored.
            if(slotIn >= 0 && slotIn < OptimizationHelper.getEquipmentSlotValues().length){
                mob.m_8061_(OptimizationHelper.getEquipmentSlotValues()[slotIn], stackIn);
            }
        }

        /**
         * No change tracking or clearing happens here, because the mob itself holds the slot
         * state.
         */
        @Override
        public void m_6596_() {}

        /**
         * Any player may use this container.
         */
        @Override
        public boolean m_6542_(Player playerIn) { return true;}

        @Override
        public void m_6211_() {}

        public Mob getMob() {
            return mob;
        }
    }
}
