// Stand-in for Minecraft's LootTable: a loot table by id; the host ships no vanilla table contents, so a roll yields what Forge's global loot modifiers add.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;

/**
 * A roll ({@link #m_287195_}) makes a LootContext of the params, takes the table's own items (none
 * here) and hands them to {@link ForgeHooks#modifyLoot} as Forge's LootTable does.
 */
public class LootTable
{
    private final ResourceLocation lootTableId;

    public LootTable(ResourceLocation lootTableIdIn)
    {
        this.lootTableId = lootTableIdIn;
    }

    /** Forge: getLootTableId */
    public ResourceLocation getLootTableId()
    {
        return this.lootTableId;
    }

    /** getRandomItems(LootParams): the loot of one roll, after the global loot modifiers. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams paramsIn)
    {
        LootContext context = new LootContext(paramsIn);
        return ForgeHooks.modifyLoot(this.lootTableId, new ObjectArrayList<>(), context);
    }

    /** fill: rolls the table and puts the stacks into the container's empty slots, in order. */
    public void m_287188_(Container containerIn, LootParams paramsIn, long seedIn)
    {
        int slot = 0;
        for (ItemStack stack : this.m_287195_(paramsIn))
        {
            while (slot < containerIn.m_6643_() && !containerIn.m_8020_(slot).m_41619_())
            {
                slot++;
            }
            if (slot >= containerIn.m_6643_())
            {
                return;
            }
            containerIn.m_6836_(slot++, stack);
        }
    }
}
