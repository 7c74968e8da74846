// Replacement for speedscore's NbtHelper, written from the mod's calls: vectors, enums, resource locations and entity types to and from NBT compounds.
package fr.telberio.speedscore.common.helpers;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each value is written into a compound of its own, read back by the matching read method.
 */
public class NbtHelper
{
    public static CompoundTag writeVec3(Vec3 vecIn)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("x", vecIn.f_82479_);
        tag.m_128347_("y", vecIn.f_82480_);
        tag.m_128347_("z", vecIn.f_82481_);
        return tag;
    }

    public static Vec3 readVec3(CompoundTag tagIn)
    {
        return new Vec3(tagIn.m_128459_("x"), tagIn.m_128459_("y"), tagIn.m_128459_("z"));
    }

    public static CompoundTag writeEnum(Enum<?> valueIn)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", valueIn.name());
        return tag;
    }

    /** The constant written by writeEnum, or the first constant when absent or unknown. */
    public static <E extends Enum<E>> E readEnum(CompoundTag tagIn, Class<E> enumClassIn)
    {
        String name = tagIn.m_128461_("name");
        for (E constant : enumClassIn.getEnumConstants())
        {
            if (constant.name().equals(name))
            {
                return constant;
            }
        }
        E[] constants = enumClassIn.getEnumConstants();
        return constants.length > 0 ? constants[0] : null;
    }

    public static CompoundTag writeResourceLocation(ResourceLocation locationIn)
    {
        CompoundTag tag = new CompoundTag();
        if (locationIn != null)
        {
            tag.m_128359_("location", locationIn.toString());
        }
        return tag;
    }

    public static ResourceLocation readResourceLocation(CompoundTag tagIn)
    {
        return tagIn.m_128441_("location") ? new ResourceLocation(tagIn.m_128461_("location")) : null;
    }

    public static CompoundTag writeEntityType(EntityType<?> entityTypeIn)
    {
        return writeResourceLocation(entityTypeIn == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(entityTypeIn));
    }

    public static EntityType<?> readEntityType(CompoundTag tagIn)
    {
        ResourceLocation location = readResourceLocation(tagIn);
        return location == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(location);
    }
}
