// Stand-in for Minecraft's ItemEntity: a dropped item stack that moves with its motion, has a pickup delay and a thrower, and despawns after its lifespan.
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An item lying or flying in the level. Each tick it moves by its motion (falling by 0.04, slowed
 * by 0.98), and it is discarded when its age reaches the Forge lifespan (6000 ticks).
 */
public class ItemEntity extends Entity
{
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    @Nullable
    private UUID thrower;
    /** Forge: ticks before the item despawns. */
    public int lifespan = 6000;

    public ItemEntity(EntityType<?> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
    }

    public ItemEntity(Level levelIn, double xIn, double yIn, double zIn, ItemStack stackIn)
    {
        this(EntityType.f_20461_, levelIn);
        this.m_6034_(xIn, yIn, zIn);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
        this.m_20334_(this.f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, this.f_19796_.m_188500_() * 0.2D - 0.1D);
        this.m_32045_(stackIn);
    }

    /** getItem */
    public ItemStack m_32055_()
    {
        return this.item;
    }

    /** setItem */
    public void m_32045_(ItemStack stackIn)
    {
        this.item = stackIn;
    }

    /** setPickUpDelay */
    public void m_32010_(int delayIn)
    {
        this.pickupDelay = delayIn;
    }

    /** setThrower */
    public void m_32052_(@Nullable UUID throwerIn)
    {
        this.thrower = throwerIn;
    }

    /** getOwner: the thrower, looked up in the server level. */
    @Nullable
    public Entity m_19749_()
    {
        return this.thrower != null && this.m_9236_() instanceof ServerLevel serverLevel ? serverLevel.m_8791_(this.thrower) : null;
    }

    @Override
    public void m_8119_()
    {
        if (this.item.m_41619_())
        {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.pickupDelay > 0 && this.pickupDelay != 32767)
        {
            --this.pickupDelay;
        }
        if (!this.m_20096_())
        {
            this.m_20334_(this.m_20184_().f_82479_ * 0.98D, this.m_20184_().f_82480_ * 0.98D - 0.04D, this.m_20184_().f_82481_ * 0.98D);
        }
        this.m_146884_(this.m_20182_().m_82549_(this.m_20184_()));
        ++this.age;
        if (!this.m_9236_().f_46443_ && this.age >= this.lifespan)
        {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7380_(CompoundTag compoundIn)
    {
        compoundIn.m_128405_("Age", this.age);
        compoundIn.m_128405_("PickupDelay", this.pickupDelay);
        compoundIn.m_128405_("Lifespan", this.lifespan);
        if (this.thrower != null)
        {
            compoundIn.m_128362_("Thrower", this.thrower);
        }
        if (!this.item.m_41619_())
        {
            compoundIn.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
        }
    }

    @Override
    protected void m_7378_(CompoundTag compoundIn)
    {
        this.age = compoundIn.m_128451_("Age");
        this.pickupDelay = compoundIn.m_128451_("PickupDelay");
        if (compoundIn.m_128441_("Lifespan"))
        {
            this.lifespan = compoundIn.m_128451_("Lifespan");
        }
        if (compoundIn.m_128403_("Thrower"))
        {
            this.thrower = compoundIn.m_128342_("Thrower");
        }
        this.m_32045_(ItemStack.m_41712_(compoundIn.m_128469_("Item")));
    }
}
