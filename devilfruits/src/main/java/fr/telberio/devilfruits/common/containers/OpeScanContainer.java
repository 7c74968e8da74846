/*
 * Shows up to 200 stacks loaded by Scan.loadContainerInList from a scanned container and swaps
 * them with a stack the player carries. The constructor fills the items list and keeps the
 * container that call returns. performShamblesOnItem decides how many items move from the player's
 * user menu energy, exchanges the carried and scanned stacks, gives the player what was received,
 * and puts what was sent both into this list and into the first free slot of the scanned
 * container. It then plays the SHAMBLES sound at the player and, when its position can be found,
 * at the scanned container, and finally deducts 1 energy per item received. The energy helpers
 * apply the same one-per-item rule.
 */
package fr.telberio.devilfruits.common.containers;

import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Scan;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class OpeScanContainer implements Container
{
    /**
     * Fixed size of 200, each slot starting as ItemStack.f_41583_; these slots are filled only by
     * the constructor and by m_6836_.
     */
    protected final List<ItemStack> items = NonNullList.m_122780_(200, ItemStack.f_41583_);
    protected final Player player;
    /**
     * Set once in the constructor; when it is null performShamblesOnItem does nothing.
     */
    protected final Container scannedContainer;

    public OpeScanContainer(Player playerIn) {
        this.player = playerIn;
        this.scannedContainer = Scan.loadContainerInList(this.player, this.items);
    }

    @Override
    public void m_6211_() {
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack itemstack : items) {
            if (!itemstack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slotIn) {
        // Indexes at or past 200 give ItemStack.f_41583_ instead of throwing.
        return slotIn >= items.size() ? ItemStack.f_41583_ : items.get(slotIn);
    }

    @Override
    public ItemStack m_7407_(int slotIn, int amountIn) {
        // Slots that are out of range or already hold nothing give ItemStack.f_41583_ without
        // calling ContainerHelper.m_18969_.
        return (slotIn < this.items.size()) && !items.get(slotIn).m_41619_() ?
                ContainerHelper.m_18969_(this.items, slotIn, amountIn) :
                ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_8016_(int slotIn) {
        if ((slotIn < this.items.size()) && !items.get(slotIn).m_41619_()) {
            // The same stack object is returned, and the slot is set to ItemStack.f_41583_.
            ItemStack itemstack = this.items.get(slotIn);
            this.items.set(slotIn, ItemStack.f_41583_);
            return itemstack;
        } else {
            return ItemStack.f_41583_;
        }
    }

    @Override
    public void m_6836_(int slotIn, ItemStack stackIn) {
        // No range check, unlike the getters above.
        this.items.set(slotIn, stackIn);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player playerIn) {
        return true;
    }

    /**
     * carriedItemStackIn and scannedItemStackIn are modified in place by the splits below, and
     * slotIdIn is the slot in this container that receives the sent stack.
     */
    public void performShamblesOnItem(ItemStack carriedItemStackIn, ItemStack scannedItemStackIn, int slotIdIn) {
        if (this.scannedContainer != null) {
            // -1 marks that no energy branch applied, so the exchange is skipped.
            int scannedAmount = -1;
            int availableAmount = -1;
            // Energy covers the whole scanned stack, so both stacks take part at their full
            // counts.
            if (hasEnoughEnergy(scannedItemStackIn)) {
                scannedAmount = scannedItemStackIn.m_41613_();
                availableAmount = carriedItemStackIn.m_41613_();
            } else if (hasMinEnergy(scannedItemStackIn)) {
                UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
                if (userMenu != null) {
                    // Energy is truncated to whole items, e.g. 5.7 energy with a scanned stack of
                    // 12 allows 5.
                    int amountAllowed = (int) (userMenu.getEnergy() / getStackMinEnergyCost(scannedItemStackIn));
                    scannedAmount = Math.min(scannedItemStackIn.m_41613_(), amountAllowed);
                    // Setting both counts equal sends the exchange to the branch that splits 5
                    // items from each stack.
                    availableAmount = scannedAmount;
                }
            }

            if (scannedAmount == -1 || availableAmount == -1) {
                // Reached when energy is below 1 or the player has no user menu capability;
                // nothing moves and nothing is charged.
                return;
            }

            ItemStack sentStack;
            ItemStack receivedStack;

            // Swap the stacks; a carried stack larger than the scanned amount is split down to it
            if (availableAmount > scannedAmount)
            {
                // For example, carrying 10 against a scanned 4 splits 4 from the carried stack and
                // takes the whole scanned stack.
                sentStack = carriedItemStackIn.m_41620_(scannedAmount);
                receivedStack = scannedItemStackIn.m_278832_();
            }
            else if (availableAmount < scannedAmount)
            {
                // For example, carrying 3 against a scanned 8 sends the whole carried stack and
                // splits all 8 from the scanned one.
                sentStack = carriedItemStackIn.m_278832_();
                receivedStack = scannedItemStackIn.m_41620_(scannedAmount);
            }
            else
            {
                // Split rather than emptied, so the energy-limited count above is what moves.
                sentStack = carriedItemStackIn.m_41620_(scannedAmount);
                receivedStack = scannedItemStackIn.m_41620_(scannedAmount);
            }

            // Charges 1 energy per item received, e.g. 12 items cost 12. Counted before m_36356_,
            // which empties the stack it stores.
            float energyCost = (float) ((receivedStack.m_41613_() * 1f));
            // If m_36356_ returns false, the stack is handed to m_36176_ instead.
            if (!this.player.m_36356_(receivedStack))
                this.player.m_36176_(receivedStack, false);
            // The sent stack replaces what this container showed in the clicked slot.
            this.m_6836_(slotIdIn, sentStack);

            // The sent stack is also placed in the first empty slot of the scanned container. If
            // none is empty it goes back to the player instead.
            boolean placed = false;
            for(int i = 0; i < this.scannedContainer.m_6643_(); ++i) {
                if (this.scannedContainer.m_8020_(i).m_41619_()) {
                    this.scannedContainer.m_6836_(i, sentStack);
                    placed = true;
                    break;
                }
            }
            if (!placed && !this.player.m_36356_(sentStack))
                this.player.m_36176_(sentStack, false);

            // Pitch is a random factor times 0.2 plus 0.8, so it varies between 0.8 and 1.0.
            this.player.m_9236_().m_6263_(null, this.player.m_20185_(), this.player.m_20186_(), this.player.m_20189_(), SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 0.3F, this.player.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
            // The second sound position depends on the scanned container's kind: an entity's own
            // position, the mob of a Scan.ScannedContainer, the f_35978_ of an Inventory, or
            // m_252807_ of a block entity's m_58899_.
            Vec3 secondPos = null;
            if (this.scannedContainer instanceof Entity)
                secondPos = ((Entity)scannedContainer).m_20182_();
            else if (this.scannedContainer instanceof Scan.ScannedContainer)
                secondPos = ((Scan.ScannedContainer)scannedContainer).getMob().m_20182_();
            else if (this.scannedContainer instanceof Inventory)
                secondPos = ((Inventory)this.scannedContainer).f_35978_.m_20182_();
            else if (this.scannedContainer instanceof BlockEntity)
                secondPos = ((BlockEntity)this.scannedContainer).m_58899_().m_252807_();

            // Any other container kind gets only the sound at the player.
            if (secondPos != null)
                this.player.m_9236_().m_6263_(null, secondPos.m_7096_(), secondPos.m_7098_(), secondPos.m_7094_(), SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 0.3F, this.player.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);

            // Energy is deducted only after the exchange and the sounds.
            UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            userMenu.depleteEnergy(energyCost);
        }
    }

    // Return the full cost of a stack without cutting it in two pieces.
    // There is no discount on full stack cost
    public float getFullStackEnergyCost(ItemStack itemStackIn) { return itemStackIn.m_41613_() * 1f;}

    /**
     * A flat 1 energy per item, whatever the stack holds.
     */
    public float getStackMinEnergyCost(ItemStack itemStackIn) {return 1f; }

    /**
     * True once energy reaches the cost of a single item, so at least one item can be exchanged.
     */
    public boolean hasMinEnergy(ItemStack itemStackIn)
    {
        UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            return userMenu.getEnergy() >= getStackMinEnergyCost(itemStackIn);
        }

        return false;
    }

    /**
     * Compares energy with the full stack's count, e.g. 12 items need 12 energy.
     */
    public boolean hasEnoughEnergy(ItemStack itemStackIn)
    {
        UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            return userMenu.getEnergy() >= getFullStackEnergyCost(itemStackIn);
        }

        return false;
    }

    /**
     * Same rule as performShamblesOnItem: 20 energy with a stack of 12 gives 12, 5.7 energy gives
     * 5, and 0.5 energy gives 0.
     */
    public int getAvailbleCountWithCurrentEnergy(ItemStack itemStackIn) {
        if (hasEnoughEnergy(itemStackIn))
        {
            return itemStackIn.m_41613_();
        }
        else if (hasMinEnergy(itemStackIn))
        {
            UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                return (int) (userMenu.getEnergy() / getStackMinEnergyCost(itemStackIn));
            }
        }
        return 0;
    }
}
