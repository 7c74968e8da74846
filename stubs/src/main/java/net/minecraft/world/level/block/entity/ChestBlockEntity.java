// Stand-in for Minecraft's ChestBlockEntity: a container of 27 item stack slots, saved with the block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container
{
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public ChestBlockEntity(BlockPos posIn, BlockState stateIn)
    {
        super(BlockEntityType.f_58918_, posIn, stateIn);
    }

    /** The loot table still to roll into the chest (RandomizableContainerBlockEntity), and its seed. */
    private net.minecraft.resources.ResourceLocation lootTable;
    private long lootTableSeed;

    /** setLootTable: the table rolled when the chest is first opened. */
    public void m_59626_(net.minecraft.resources.ResourceLocation lootTableIn, long seedIn)
    {
        this.lootTable = lootTableIn;
        this.lootTableSeed = seedIn;
    }

    /**
     * unpackLootTable: on the first opening, rolls the chest's table at its centre (origin, and the
     * player as this entity) into its slots, once.
     */
    public void m_59640_(@javax.annotation.Nullable Player playerIn)
    {
        if (this.lootTable != null && this.f_58857_ instanceof net.minecraft.server.level.ServerLevel level && level.m_7654_() != null)
        {
            net.minecraft.world.level.storage.loot.LootTable table = level.m_7654_().m_278653_().m_278676_(this.lootTable);
            this.lootTable = null;
            net.minecraft.world.level.storage.loot.LootParams.Builder builder = new net.minecraft.world.level.storage.loot.LootParams.Builder(level)
                    .m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81460_, net.minecraft.world.phys.Vec3.m_82512_(this.f_58858_));
            if (playerIn != null)
            {
                builder.m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81455_, playerIn);
            }
            table.m_287188_(this, builder.build(), this.lootTableSeed);
        }
    }

    @Override
    public void m_6211_()
    {
        this.items.clear();
    }

    @Override
    public int m_6643_()
    {
        return this.items.size();
    }

    @Override
    public boolean m_7983_()
    {
        return this.items.stream().allMatch(ItemStack::m_41619_);
    }

    /** getItem: the stack in the slot itself (not a copy). */
    @Override
    public ItemStack m_8020_(int slotIn)
    {
        return this.items.get(slotIn);
    }

    @Override
    public ItemStack m_7407_(int slotIn, int amountIn)
    {
        return ContainerHelper.m_18969_(this.items, slotIn, amountIn);
    }

    @Override
    public ItemStack m_8016_(int slotIn)
    {
        ItemStack stack = this.items.get(slotIn);
        this.items.set(slotIn, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slotIn, ItemStack stackIn)
    {
        this.items.set(slotIn, stackIn);
    }

    @Override
    public void m_6596_()
    {
    }

    @Override
    public boolean m_6542_(Player playerIn)
    {
        return true;
    }

    /** load: the stacks saved under "Items", by slot number. */
    @Override
    public void m_142466_(CompoundTag tagIn)
    {
        this.items = NonNullList.m_122780_(27, ItemStack.f_41583_);
        CompoundTag itemsTag = tagIn.m_128469_("Items");
        for (int i = 0; i < this.items.size(); i++)
        {
            if (itemsTag.m_128441_(String.valueOf(i)))
            {
                this.items.set(i, ItemStack.m_41712_(itemsTag.m_128469_(String.valueOf(i))));
            }
        }
    }

    /** saveAdditional: the non-empty stacks under "Items", by slot number. */
    @Override
    protected void m_183515_(CompoundTag tagIn)
    {
        CompoundTag itemsTag = new CompoundTag();
        for (int i = 0; i < this.items.size(); i++)
        {
            if (!this.items.get(i).m_41619_())
            {
                itemsTag.m_128365_(String.valueOf(i), this.items.get(i).m_41739_(new CompoundTag()));
            }
        }
        tagIn.m_128365_("Items", itemsTag);
    }
}
