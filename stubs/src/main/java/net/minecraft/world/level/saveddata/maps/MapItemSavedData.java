// Stand-in for Minecraft's MapItemSavedData: a map's centre, scale and dimension (no colours here).
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class MapItemSavedData extends SavedData
{
    /** centerX */
    public final int f_256718_;
    /** centerZ */
    public final int f_256789_;
    /** scale */
    public final byte f_77890_;
    /** dimension */
    public final ResourceKey<Level> f_77887_;

    public MapItemSavedData(int centerXIn, int centerZIn, byte scaleIn, ResourceKey<Level> dimensionIn)
    {
        this.f_256718_ = centerXIn;
        this.f_256789_ = centerZIn;
        this.f_77890_ = scaleIn;
        this.f_77887_ = dimensionIn;
    }

    /** load */
    public static MapItemSavedData m_164807_(CompoundTag tagIn)
    {
        // A missing dimension gives the overworld here, unlike Minecraft, which throws.
        String dimension = tagIn.m_128441_("dimension") ? tagIn.m_128461_("dimension") : "minecraft:overworld";
        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, new ResourceLocation(dimension));
        byte scale = (byte) Math.max(0, Math.min(tagIn.m_128445_("scale"), 4));
        return new MapItemSavedData(tagIn.m_128451_("xCenter"), tagIn.m_128451_("zCenter"), scale, dimensionKey);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tagIn)
    {
        // Only these four keys are written; Minecraft also saves colours, flags, banners and
        // frames.
        tagIn.m_128359_("dimension", this.f_77887_.m_135782_().toString());
        tagIn.m_128405_("xCenter", this.f_256718_);
        tagIn.m_128405_("zCenter", this.f_256789_);
        tagIn.m_128344_("scale", this.f_77890_);
        return tagIn;
    }
}
