// Stand-in for Forge's ForgeMod: the attributes and fluid types Forge adds (reach, gravity, step height, water/empty fluid types), registered at class load.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod
{
    public static final RegistryObject<Attribute> ENTITY_GRAVITY = attribute("entity_gravity",
            new RangedAttribute("forge.entity_gravity", 0.08D, -8.0D, 8.0D));
    /** Block reach distance of players (survival default 4.5). */
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach",
            new RangedAttribute("forge.block_reach", 4.5D, 0.0D, 1024.0D));
    /** Entity reach distance of players (default 3). */
    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach",
            new RangedAttribute("forge.entity_reach", 3.0D, 0.0D, 1024.0D));
    /** Height added to the blocks a living entity steps up without jumping (default 0). */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = attribute("step_height_addition",
            new RangedAttribute("forge.step_height", 0.0D, -512.0D, 512.0D));

    public static final RegistryObject<FluidType> EMPTY_TYPE = fluidType("empty", new FluidType("block.minecraft.air"));
    public static final RegistryObject<FluidType> WATER_TYPE = fluidType("water", new FluidType("block.minecraft.water"));

    private ForgeMod()
    {
    }

    private static RegistryObject<Attribute> attribute(String pathIn, Attribute attributeIn)
    {
        return register(ForgeRegistries.ATTRIBUTES, new ResourceLocation("forge", pathIn), attributeIn);
    }

    private static RegistryObject<FluidType> fluidType(String pathIn, FluidType typeIn)
    {
        return register(ForgeRegistries.FLUID_TYPES, new ResourceLocation("minecraft", pathIn), typeIn);
    }

    private static <T> RegistryObject<T> register(IForgeRegistry<T> registryIn, ResourceLocation nameIn, T valueIn)
    {
        registryIn.register(nameIn, valueIn);
        return RegistryObject.create(nameIn, registryIn);
    }
}
