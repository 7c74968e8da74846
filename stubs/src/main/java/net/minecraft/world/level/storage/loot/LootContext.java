// Stand-in for Minecraft's LootContext: a loot roll in progress, reading its LootParams.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext
{
    private final LootParams params;
    /** Forge: the id of the loot table being rolled (set by modifyLoot). */
    private net.minecraft.resources.ResourceLocation queriedLootTableId;

    public LootContext(LootParams paramsIn)
    {
        this.params = paramsIn;
    }

    /** getRandom: the level's random source. */
    public net.minecraft.util.RandomSource m_230907_()
    {
        return this.params.m_287258_().m_213780_();
    }

    /** Forge: setQueriedLootTableId */
    public void setQueriedLootTableId(net.minecraft.resources.ResourceLocation lootTableIdIn)
    {
        this.queriedLootTableId = lootTableIdIn;
    }

    /** Forge: getQueriedLootTableId */
    public net.minecraft.resources.ResourceLocation getQueriedLootTableId()
    {
        return this.queriedLootTableId;
    }

    /** getLevel */
    public ServerLevel m_78952_()
    {
        return this.params.m_287258_();
    }

    /** getParamOrNull */
    @Nullable
    public <T> T m_78953_(LootContextParam<T> paramIn)
    {
        return this.params.m_287159_(paramIn);
    }
}
