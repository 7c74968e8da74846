// Stand-in for FML's ModList: the set of loaded mod ids, filled by StandInModLoader and settable by the host.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModList
{
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loadedMods = Collections.synchronizedSet(new LinkedHashSet<>());

    private ModList()
    {
        this.loadedMods.add("minecraft");
        this.loadedMods.add("forge");
    }

    public static ModList get()
    {
        return INSTANCE;
    }

    public boolean isLoaded(String modIdIn)
    {
        return this.loadedMods.contains(modIdIn);
    }

    /**
     * Host side: declares a mod id as loaded (or no longer loaded).
     */
    public void setLoaded(String modIdIn, boolean loadedIn)
    {
        if (loadedIn)
        {
            this.loadedMods.add(modIdIn);
        }
        else
        {
            this.loadedMods.remove(modIdIn);
        }
    }
}
