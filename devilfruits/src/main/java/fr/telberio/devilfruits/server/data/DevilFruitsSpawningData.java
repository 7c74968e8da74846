package fr.telberio.devilfruits.server.data;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class DevilFruitsSpawningData extends SavedData
{
    //----- Variables Started Here -----//

    private Map<DevilFruit.DevilFruitEnum, Integer> fruitsSpawnCount = new HashMap<>();

    //----- Getters Started Here -----//

    /**
     * Returns the current count of the given {@link DevilFruit} in the data.
     *
     * If the data doesn't yet exist, will return a default count of {@code 0}.
     * @param devilFruitIn The {@link DevilFruitEnum} we want to know the count of
     * @return The current count of the given {@link DevilFruitEnum} in this world
     */
    public int getSpawnCount(DevilFruit.DevilFruitEnum devilFruitIn)
    {
        return fruitsSpawnCount.containsKey(devilFruitIn) ? fruitsSpawnCount.get(devilFruitIn) : 0;
    }

    /**
     * Sets a new spawning count for the given {@link DevilFruitEnum} and saves it in the data.
     * @param devilFruitIn The {@link DevilFruitEnum} we want to update the count of
     * @param newValueIn The potential new count
     */
    public void setSpawnCount(DevilFruit.DevilFruitEnum devilFruitIn, int newValueIn)
    {
        // Counts are held between 0 and the configured maximum copies; with a maximum of 3,
        // setting 5 stores 3 and setting -1 stores 0. The maximum is read at each call, so stored
        // counts follow the config value in force when they were set.
        fruitsSpawnCount.put(devilFruitIn, MathHelper.clamp(newValueIn, 0, ConfigHelper.MAX_COPY_OF_THE_SAME_DEVIL_FRUIT.get()));
        m_77762_();
    }

    //----- Dat Conversion Methods -----//

    @Override
    public CompoundTag m_7176_(CompoundTag compoundTagIn)
    {
        CompoundTag keys = new CompoundTag();
        CompoundTag spawnCount = new CompoundTag();
        int count = 0;

        // Each fruit's registry name is stored under a sequential index "0", "1", … so load can
        // walk the indices up to keyCount.
        for (DevilFruit.DevilFruitEnum devilFruit : fruitsSpawnCount.keySet())
        {
            // Null keys are skipped without advancing count, keeping the indices contiguous.
            if (devilFruit != null)
            {
                keys.m_128359_(String.valueOf(count), devilFruit.getRegistryName());
                spawnCount.m_128405_(devilFruit.getRegistryName(), fruitsSpawnCount.get(devilFruit));
                count++;
            }
        }

        // This is the number of entries written, which can be less than the map size when a null
        // key was skipped.
        compoundTagIn.m_128405_("keyCount", count);
        compoundTagIn.m_128365_("keys", keys);
        compoundTagIn.m_128365_("spawnCount", spawnCount);

        return compoundTagIn;
    }

    public static DevilFruitsSpawningData load(CompoundTag compoundTagIn)
    {
        DevilFruitsSpawningData data = new DevilFruitsSpawningData();
        CompoundTag keys = compoundTagIn.m_128469_("keys");
        CompoundTag spawnCount = compoundTagIn.m_128469_("spawnCount");
        int keyCount = compoundTagIn.m_128451_("keyCount");

        for (int i = 0; i < keyCount; i++)
        {
            String devilFruitName = keys.m_128461_(String.valueOf(i));
            // Loaded counts are not clamped, so lowering the configured maximum leaves larger
            // saved counts unchanged until they are set again.
            data.fruitsSpawnCount.put(DevilFruit.DevilFruitEnum.getMatchingFruit(devilFruitName), spawnCount.m_128451_(devilFruitName));
        }
        return data;
    }

    //----- Misc Methods Started Here -----//

    public static DevilFruitsSpawningData get(ServerLevel level)
    {
        return level.m_8895_().m_164861_(DevilFruitsSpawningData::load, DevilFruitsSpawningData::new, "devil_fruits_spawning_data");
    }
}
