// Stand-in for Minecraft's LootContext: a loot roll in progress, reading its LootParams.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext
{
    private final LootParams params;

    public LootContext(LootParams paramsIn)
    {
        this.params = paramsIn;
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
