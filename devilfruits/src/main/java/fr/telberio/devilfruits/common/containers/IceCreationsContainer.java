/*
 * Acts as a virtual container whose slots are fixed ice item templates, producing items on demand
 * instead of storing them. Reading a slot returns the template's m_41777_. Both removal methods go
 * through createItem, which caps the count by the template's m_41741_ and by the player's user
 * menu energy, then, when the level's m_5776_ is false, charges the per-item cost from
 * getCreationEnergyCost. A stack placed into any slot is spawned as an item entity at the player
 * instead of being kept.
 */
package fr.telberio.devilfruits.common.containers;

import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class IceCreationsContainer implements Container
{

    public final Player player;
    /**
     * Shared by every instance and immutable; the list index is the slot index, so reordering it
     * changes which item each slot produces.
     */
    public static List<ItemStack> ICE_CREATION_ITEMS = List.of(Items.f_41980_.m_7968_(),
                                                                Items.f_42201_.m_7968_(),
                                                                Items.f_42363_.m_7968_(),
                                                                ItemsRegistry.ICE_TRIDENT_ITEM.get().m_7968_(),
                                                                ItemsRegistry.ICE_SABER_ITEM.get().m_7968_(),
                                                                ItemsRegistry.ICE_PICKAXE_ITEM.get().m_7968_(),
                                                                ItemsRegistry.ICE_AXE_ITEM.get().m_7968_(),
                                                                ItemsRegistry.ICE_SHOVEL_ITEM.get().m_7968_(),
                                                                ItemsRegistry.ICE_HOE_ITEM.get().m_7968_());

    /**
     * Per-item energy cost in four tiers: 0.02 for Items.f_42201_, 0.03 for the four ice tools,
     * 0.04 for Items.f_42363_, the trident and the saber, and 0.01 for anything else, including
     * Items.f_41980_.
     */
    public static float getCreationEnergyCost(ItemStack stackIn) {
        if (stackIn.m_150930_(Items.f_42201_)) {
            return 0.02f;
        } else if (stackIn.m_150930_(ItemsRegistry.ICE_PICKAXE_ITEM.get()) || stackIn.m_150930_(ItemsRegistry.ICE_SHOVEL_ITEM.get()) ||
                stackIn.m_150930_(ItemsRegistry.ICE_AXE_ITEM.get()) || stackIn.m_150930_(ItemsRegistry.ICE_HOE_ITEM.get())) {
            return 0.03f;
        } else if (stackIn.m_150930_(Items.f_42363_) || stackIn.m_150930_(ItemsRegistry.ICE_TRIDENT_ITEM.get()) || stackIn.m_150930_(ItemsRegistry.ICE_SABER_ITEM.get())) {
            return 0.04f;
        } else {
            return 0.01f;
        }
    }

    public IceCreationsContainer(Player playerIn) {
        this.player = playerIn;
    }

    @Override
    public void m_6211_() {
    }

    @Override
    public int m_6643_() {
        // Fixed at the list's nine entries.
        return ICE_CREATION_ITEMS.size();
    }

    @Override
    public boolean m_7983_() {
        // Always reports content, since every slot can produce items again.
        return false;
    }

    @Override
    public ItemStack m_8020_(int slotIn) {
        // No bounds check, so an index outside 0 to 8 throws from List.get.
        return ICE_CREATION_ITEMS.get(slotIn).m_41777_();
    }

    @Override
    public ItemStack m_7407_(int slotIn, int amountIn) {
        // The amount is clamped in createItem, so a request of 0 or less still produces one item
        // if energy allows.
        return createItem(slotIn, amountIn);
    }

    @Override
    public ItemStack m_8016_(int slotIn) {
        // Always asks for a single item.
        return createItem(slotIn, 1);
    }

    @Override
    public void m_6836_(int slotIn, ItemStack stackIn) {

        if (this.player != null) {
            // Nothing is stored; the stack is spawned at the player's m_20185_ and m_20189_, 0.3
            // below m_20188_, so the slot keeps producing its template.
            this.player.m_9236_().m_7967_(new ItemEntity(this.player.m_9236_(), this.player.m_20185_(), this.player.m_20188_() - (double)0.3F, this.player.m_20189_(), stackIn));
        }
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player pPlayer) {
        // Any player may use this container.
        return true;
    }

    // Creates up to a full stack of the item in the given slot
    public ItemStack getMaxStackSizeItemstack(int slotIdIn)
    {
        // Integer.MAX_VALUE is clamped in createItem down to the template's m_41741_, giving the
        // largest count energy allows.
        return createItem(slotIdIn, Integer.MAX_VALUE);
    }

    // Create item of wanted amount in stack if possible, otherwise as many as the current energy allows.
    // Depletes energy accordingly.
    private ItemStack createItem(int slotIdIn, int wantedAmountIn)
    {
        // Clamped to at least 1 and at most the template's m_41741_; for example a wanted 64
        // against a limit of 16 becomes 16.
        int creationAmount = MathHelper.clamp(wantedAmountIn, 1, ICE_CREATION_ITEMS.get(slotIdIn).m_41741_());

        if (!hasEnoughEnergy(ICE_CREATION_ITEMS.get(slotIdIn), creationAmount))
        {
            // With 0.1 energy and a 0.04 cost this is (int)(0.1 / 0.04) = 2, so a request for 16
            // is cut to 2 and costs 0.08.
            int availableCount = getAvailbleCountWithCurrentEnergy(ICE_CREATION_ITEMS.get(slotIdIn));
            if (availableCount <= 0){
                // Energy does not cover even one item, so nothing is created or charged.
                return ItemStack.f_41583_;
            }
            creationAmount = Math.min(creationAmount, availableCount);
        }

        // The energy checks above run on both sides, but energy is only deducted when m_5776_ is
        // false.
        if (this.player != null && !this.player.m_9236_().m_5776_()) {
            float energyCost = getCreationEnergyCost(ICE_CREATION_ITEMS.get(slotIdIn)) * creationAmount;
            UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            userMenu.depleteEnergy(energyCost);
        }

        // The result is built from the template with creationAmount as its count, leaving the
        // shared template unchanged.
        return ICE_CREATION_ITEMS.get(slotIdIn).m_255036_(creationAmount);
    }

    // Return the maximum number of item of given type that can be created with current amount of energy.
    public int getAvailbleCountWithCurrentEnergy(ItemStack itemStackIn)
    {
        // Checking one item first makes the result 0 whenever energy is below a single item's
        // cost.
        if (hasEnoughEnergy(itemStackIn, 1)) {
            UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                return (int) (userMenu.getEnergy() / getCreationEnergyCost(itemStackIn));
            }
        }

        return 0;
    }

    // Return if player has enough energy for creating an item of given type with given amount.
    public boolean hasEnoughEnergy(ItemStack itemStackIn, int amountIn)
    {
        UserMenuInterface userMenu = this.player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            return userMenu.getEnergy() >= (getCreationEnergyCost(itemStackIn) * amountIn);
        }

        // Without the capability there is never enough energy, so createItem returns
        // ItemStack.f_41583_.
        return false;
    }
}
