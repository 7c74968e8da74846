// Stand-in for Minecraft's TridentItem: an item used by holding it (72000 ticks), damaged like a weapon; throwing is the subclass's job.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TridentItem extends Item
{
    public TridentItem(Item.Properties propertiesIn)
    {
        super(propertiesIn);
    }

    /** use: starts holding the trident unless it is about to break. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level levelIn, Player playerIn, InteractionHand handIn)
    {
        ItemStack stack = playerIn.m_21120_(handIn);
        if (stack.m_41763_() && stack.m_41773_() >= stack.m_41776_() - 1)
        {
            return InteractionResultHolder.m_19100_(stack);
        }
        playerIn.m_6672_(handIn);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** getUseDuration */
    @Override
    public int m_8105_(ItemStack stackIn)
    {
        return 72000;
    }

    /** hurtEnemy: costs one durability. */
    @Override
    public boolean m_7579_(ItemStack stackIn, LivingEntity targetIn, LivingEntity attackerIn)
    {
        stackIn.m_41622_(1, attackerIn, (entity) -> { });
        return true;
    }
}
