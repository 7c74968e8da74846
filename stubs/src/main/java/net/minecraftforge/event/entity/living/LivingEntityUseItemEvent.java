// Stand-in for Forge's LivingEntityUseItemEvent: events of a living entity using an item (only Finish is used).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent
{
    private final ItemStack item;
    private int duration;

    private LivingEntityUseItemEvent(LivingEntity entityIn, ItemStack itemIn, int durationIn)
    {
        super(entityIn);
        this.item = itemIn;
        this.duration = durationIn;
    }

    public ItemStack getItem()
    {
        return this.item;
    }

    public int getDuration()
    {
        return this.duration;
    }

    public void setDuration(int durationIn)
    {
        this.duration = durationIn;
    }

    /**
     * Posted when an item use completes (food eaten, potion drunk); the result stack can be replaced.
     */
    public static class Finish extends LivingEntityUseItemEvent
    {
        private ItemStack result;

        public Finish(LivingEntity entityIn, ItemStack itemIn, int durationIn, ItemStack resultIn)
        {
            super(entityIn, itemIn, durationIn);
            this.result = resultIn;
        }

        public ItemStack getResultStack()
        {
            return this.result;
        }

        public void setResultStack(ItemStack resultIn)
        {
            this.result = resultIn;
        }
    }
}
