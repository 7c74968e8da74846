// Stand-in for Minecraft's PotionItem: a bottle whose potion is named in its tag (see PotionUtils).
package net.minecraft.world.item;

public class PotionItem extends Item
{
    public PotionItem(Item.Properties propertiesIn)
    {
        super(propertiesIn);
    }

    /** use: the potion starts being drunk. */
    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level levelIn, net.minecraft.world.entity.player.Player playerIn, net.minecraft.world.InteractionHand usedHandIn)
    {
        playerIn.m_6672_(usedHandIn);
        return net.minecraft.world.InteractionResultHolder.m_19096_(playerIn.m_21120_(usedHandIn));
    }

    /** getUseDuration: 32 ticks. */
    @Override
    public int m_8105_(ItemStack stackIn)
    {
        return 32;
    }

    /**
     * finishUsingItem: the potion's effects are applied (server side; instant ones act on their next effect tick), and
     * the bottle is used up (an empty glass bottle is not kept here).
     */
    @Override
    public ItemStack m_5922_(ItemStack stackIn, net.minecraft.world.level.Level levelIn, net.minecraft.world.entity.LivingEntity livingEntityIn)
    {
        if (!levelIn.m_5776_())
        {
            for (net.minecraft.world.effect.MobEffectInstance effect : net.minecraft.world.item.alchemy.PotionUtils.m_43579_(stackIn).m_43488_())
            {
                livingEntityIn.m_7292_(new net.minecraft.world.effect.MobEffectInstance(effect));
            }
        }
        if (!(livingEntityIn instanceof net.minecraft.world.entity.player.Player player && player.m_150110_().f_35937_))
        {
            stackIn.m_41774_(1);
        }
        return stackIn;
    }
}
