// Stand-in for Minecraft's NbtUtils: block positions as {X, Y, Z} compounds; block states as {Name, StateId (index in this program's state table)}, read back exactly by StateId, else as the named block's default state.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class NbtUtils
{
    private static final List<BlockState> STATES = new ArrayList<>();
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

    private NbtUtils()
    {
    }

    /** writeBlockPos */
    public static CompoundTag m_129224_(BlockPos posIn)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", posIn.m_123341_());
        tag.m_128405_("Y", posIn.m_123342_());
        tag.m_128405_("Z", posIn.m_123343_());
        return tag;
    }

    /** readBlockPos: missing coordinates read as 0. */
    public static BlockPos m_129239_(CompoundTag tagIn)
    {
        return new BlockPos(tagIn.m_128451_("X"), tagIn.m_128451_("Y"), tagIn.m_128451_("Z"));
    }

    /** writeBlockState */
    public static CompoundTag m_129202_(BlockState stateIn)
    {
        CompoundTag tag = new CompoundTag();
        synchronized (STATES)
        {
            Integer id = STATE_IDS.get(stateIn);
            if (id == null)
            {
                id = STATES.size();
                STATES.add(stateIn);
                STATE_IDS.put(stateIn, id);
            }
            tag.m_128405_("StateId", id);
        }
        ResourceLocation name = ForgeRegistries.BLOCKS.getKey(stateIn.m_60734_());
        if (name != null)
        {
            tag.m_128359_("Name", name.toString());
        }
        return tag;
    }

    /** readBlockState: the state written by writeBlockState (by StateId, else the named block's default state, else air's). */
    public static BlockState m_247651_(HolderGetter<Block> blockGetterIn, CompoundTag tagIn)
    {
        synchronized (STATES)
        {
            int id = tagIn.m_128451_("StateId");
            if (tagIn.m_128441_("StateId") && id >= 0 && id < STATES.size())
            {
                return STATES.get(id);
            }
        }
        ResourceLocation name = new ResourceLocation(tagIn.m_128441_("Name") ? tagIn.m_128461_("Name") : "air");
        return blockGetterIn.lookup(name).or(() -> blockGetterIn.lookup(new ResourceLocation("air"))).map(Block::m_49966_).orElse(null);
    }
}
