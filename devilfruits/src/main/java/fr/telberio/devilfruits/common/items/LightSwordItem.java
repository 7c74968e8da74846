/*
 * Defines an epic-rarity sword on the LIGHT tier that vanishes as a dropped item, refuses other
 * stacks being placed onto it in inventory slots, reports only the dig tool action, and draws
 * through the shared custom item renderer.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.registries.TiersRegistry;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class LightSwordItem extends SwordItem
{
    
    public LightSwordItem()
    {
        // Attack damage bonus 10 on top of the tier, and -2.4 attack speed, which against the base
        // of 4 gives 1.6 attacks per second.
        super(TiersRegistry.LIGHT, 10, -2.4F, new Item.Properties().
                m_41497_(Rarity.EPIC));
    }
    
    @Override
    public int getEntityLifespan(ItemStack itemStackIn, Level levelIn)
    {
        // A lifespan of zero ticks makes a dropped sword's item entity expire on its first age
        // check.
        return 0;
    }
    
    @Override
    public void m_6883_(ItemStack itemStackIn, Level levelIn, Entity entityIn, int slotIdIn, boolean isSelectedIn)
    {
        super.m_6883_(itemStackIn, levelIn, entityIn, slotIdIn, isSelectedIn);
    }
    
    @Override
    public boolean m_142305_(ItemStack itemStackIn, ItemStack otherItemStackIn, Slot slotIn,
                                          ClickAction actionIn, Player playerIn, SlotAccess accessIn)
    {
        // Returning true marks the click as handled, so vanilla's stack merging or swapping onto
        // this sword never runs.
        return true;
    }
    
    public boolean canPerformAction(ItemStack itemStackIn, ToolAction toolActionIn)
    {
        // Only SWORD_DIG passes; sweep and every other action are refused.
        return toolActionIn == ToolActions.SWORD_DIG;
    }
    
    
    
    public void initializeClient(Consumer<IClientItemExtensions> consumerIn)
    {
        consumerIn.accept(new IClientItemExtensions()
        {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                return CustomBlockEntityWithoutLevelRenderer.INSTANCE;
            }
        });
    }
}
