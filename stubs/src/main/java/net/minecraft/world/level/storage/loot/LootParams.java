// Stand-in for Minecraft's LootParams: the level and the named values a loot roll is made with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams
{
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    public LootParams(ServerLevel levelIn, Map<LootContextParam<?>, Object> paramsIn)
    {
        this.level = levelIn;
        this.params = paramsIn;
    }

    /** getLevel */
    public ServerLevel m_287258_()
    {
        return this.level;
    }

    /** getParamOrNull */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T m_287159_(LootContextParam<T> paramIn)
    {
        return (T) this.params.get(paramIn);
    }

    /** Gathers the values of a LootParams. */
    public static class Builder
    {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel levelIn)
        {
            this.level = levelIn;
        }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> paramIn, T valueIn)
        {
            this.params.put(paramIn, valueIn);
            return this;
        }

        /** Builds the parameters (Minecraft checks them against a param set; no check here). */
        public LootParams build()
        {
            return new LootParams(this.level, new HashMap<>(this.params));
        }
    }
}
