/*
 * Defines an axe on the ICE tier whose per-tick hook, while the holder's IceForm elemental form is
 * active, lowers the stack's m_41773_ value by one and drains 0.1 of the holder's ability energy.
 */
package fr.telberio.devilfruits.common.items.ice_items;

import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;
import fr.telberio.devilfruits.common.registries.TiersRegistry;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class IceAxeItem extends AxeItem
{
    public IceAxeItem()
    {
        // ICE tier with a 5.0F attack damage bonus and -3.0F attack speed, marked UNCOMMON.
        super(TiersRegistry.ICE, 5.0F, -3.0F, new Properties().m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public void m_6883_(ItemStack stackIn, Level levelIn, Entity entityIn, int slotIdIn, boolean isSelectedIn)
    {
        super.m_6883_(stackIn, levelIn, entityIn, slotIdIn, isSelectedIn);
        // Fires only when f_19797_ is a multiple of 20 (40 passes, 41 does not) and m_41768_
        // holds; the instanceof test must stay ahead of the casts.
        if(entityIn.f_19797_ % 20 == 0 && stackIn.m_41768_() && entityIn instanceof LivingEntity)
        {
            if(IceForm.isElementalFormActive((LivingEntity)entityIn, IceForm.KEY))
            {
                stackIn.m_41721_(stackIn.m_41773_() - 1);
                AbilityHelper.consumeAbilityUserEnergy((LivingEntity)entityIn, 0.1F);
            }
        }
    }
}
