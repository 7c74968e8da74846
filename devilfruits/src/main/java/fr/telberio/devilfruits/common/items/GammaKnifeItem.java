/*
 * Single-stack item that, when the level's m_5776_ is false, tries to deal 1.0 damage from the
 * player to a living entity it hits with onLeftClickEntity. If that m_6469_ call returns true, the
 * entity gets DELAYED_DEATH for 2000 ticks. The stack shrinks by one on each such hit, even when
 * the entity is not living or the damage call returns false. Its entity lifespan is 0, and client
 * rendering goes through the shared custom renderer.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class GammaKnifeItem extends Item
{
    public GammaKnifeItem()
    {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1));
    }
    
    @Override
    public int getEntityLifespan(final ItemStack itemStackIn, final Level levelIn) {
        return 0;
    }
    
    @Override
    public boolean onLeftClickEntity(final ItemStack itemStackIn, final Player playerIn, final Entity entityIn)
    {
        if(!playerIn.m_9236_().m_5776_())
        {
            // The instanceof check runs first, so m_6469_ is only called on living entities; 2000
            // ticks is 100 seconds at 20 ticks per second.
            if(entityIn instanceof LivingEntity && entityIn.m_6469_(playerIn.m_269291_().m_269075_(playerIn), 1.0f)) {
                ((LivingEntity)entityIn).m_7292_(new MobEffectInstance(MobEffectsRegistry.DELAYED_DEATH.get(), 2000, 0, false, false));
            }
    
            itemStackIn.m_41774_(1);
        }
        
        // The return value comes only from the superclass; neither the effect nor the shrink above
        // changes it.
        return super.onLeftClickEntity(itemStackIn, playerIn, entityIn);
    }
    
    @Override
    public boolean m_142305_(final ItemStack itemStackIn, final ItemStack otherItemStackIn, final Slot slotIn, final ClickAction actionIn, final Player playerIn, final SlotAccess accessIn)
    {
        return true;
    }
    
    @Override
    public void initializeClient(final Consumer<IClientItemExtensions> consumerIn)
    {
        consumerIn.accept(new IClientItemExtensions()
        {
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                return CustomBlockEntityWithoutLevelRenderer.INSTANCE;
            }
        });
    }
}
