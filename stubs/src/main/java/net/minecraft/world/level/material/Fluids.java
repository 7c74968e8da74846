// Stand-in for Minecraft's Fluids: the vanilla fluid kinds the mod names, registered at class load.
package net.minecraft.world.level.material;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids
{
    /** The filled buckets a fluid pickup gives (stand-in items, not in the item registry). */
    private static final Item WATER_BUCKET = new Item(new Item.Properties().m_41487_(1));
    private static final Item LAVA_BUCKET = new Item(new Item.Properties().m_41487_(1));
    /** Forge has no lava fluid type here; this one is not registered. */
    private static final FluidType LAVA_TYPE = new FluidType("block.minecraft.lava");

    /** EMPTY */
    public static final Fluid f_76191_ = register(new Fluid("empty", false, null, null, () -> ForgeMod.EMPTY_TYPE.get(), () -> Blocks.f_50016_));
    /** FLOWING_WATER */
    public static final Fluid f_76192_ = register(new Fluid("flowing_water", false, ParticleTypes.f_123803_, WATER_BUCKET, () -> ForgeMod.WATER_TYPE.get(), () -> Blocks.f_49990_));
    /** WATER */
    public static final Fluid f_76193_ = register(new Fluid("water", true, ParticleTypes.f_123803_, WATER_BUCKET, () -> ForgeMod.WATER_TYPE.get(), () -> Blocks.f_49990_));
    /** FLOWING_LAVA */
    public static final Fluid f_76194_ = register(new Fluid("flowing_lava", false, null, LAVA_BUCKET, () -> LAVA_TYPE, () -> Blocks.f_49991_));
    /** LAVA */
    public static final Fluid f_76195_ = register(new Fluid("lava", true, null, LAVA_BUCKET, () -> LAVA_TYPE, () -> Blocks.f_49991_));

    /** Registers a vanilla fluid in the fluid registry under its name (as Minecraft does at class load). */
    private static Fluid register(Fluid fluidIn)
    {
        ResourceLocation id = new ResourceLocation(fluidIn.toString());
        if (!ForgeRegistries.FLUIDS.containsKey(id))
        {
            ForgeRegistries.FLUIDS.register(id, fluidIn);
        }
        return fluidIn;
    }
}
