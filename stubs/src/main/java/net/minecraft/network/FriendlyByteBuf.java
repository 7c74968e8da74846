// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf wrapper with Minecraft's read/write helpers (varints, UTF, UUID, binary NBT, ids, enums).
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Unlike Minecraft's, which is itself a ByteBuf, this only wraps one and offers just these
 * methods.
 */
public class FriendlyByteBuf
{
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf sourceIn)
    {
        this.source = sourceIn;
    }

    // ---- plain ByteBuf values ----

    public FriendlyByteBuf writeInt(int valueIn)
    {
        this.source.writeInt(valueIn);
        return this;
    }

    public int readInt()
    {
        return this.source.readInt();
    }

    public FriendlyByteBuf writeFloat(float valueIn)
    {
        this.source.writeFloat(valueIn);
        return this;
    }

    public float readFloat()
    {
        return this.source.readFloat();
    }

    public FriendlyByteBuf writeDouble(double valueIn)
    {
        this.source.writeDouble(valueIn);
        return this;
    }

    public double readDouble()
    {
        return this.source.readDouble();
    }

    public FriendlyByteBuf writeBoolean(boolean valueIn)
    {
        this.source.writeBoolean(valueIn);
        return this;
    }

    public boolean readBoolean()
    {
        return this.source.readBoolean();
    }

    // ---- Minecraft helpers ----

    /** writeVarInt: 7 bits per byte, high bit = more. */
    public FriendlyByteBuf m_130130_(int valueIn)
    {
        while ((valueIn & -128) != 0)
        {
            this.source.writeByte(valueIn & 127 | 128);
            valueIn >>>= 7;
        }
        this.source.writeByte(valueIn);
        return this;
    }

    /** readVarInt */
    public int m_130242_()
    {
        int value = 0;
        int shift = 0;
        byte current;
        do
        {
            current = this.source.readByte();
            value |= (current & 127) << shift;
            shift += 7;
            if (shift > 35)
            {
                throw new RuntimeException("VarInt too big");
            }
        }
        while ((current & 128) != 0);
        return value;
    }

    /** writeVarIntArray: length then values, as varints. */
    public FriendlyByteBuf m_130089_(int[] valuesIn)
    {
        this.m_130130_(valuesIn.length);
        for (int value : valuesIn)
        {
            this.m_130130_(value);
        }
        return this;
    }

    /** readVarIntArray */
    public int[] m_130100_()
    {
        // The read length has no bound here; Minecraft rejects a length above the readable bytes
        // with a DecoderException.
        int[] values = new int[this.m_130242_()];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = this.m_130242_();
        }
        return values;
    }

    /** writeUtf: varint byte length then UTF-8 bytes. */
    public FriendlyByteBuf m_130070_(String valueIn)
    {
        // No length limit here; Minecraft's writeUtf throws an EncoderException for strings over
        // 32767 characters.
        byte[] bytes = valueIn.getBytes(StandardCharsets.UTF_8);
        this.m_130130_(bytes.length);
        this.source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_()
    {
        // Read without a cap; Minecraft's readUtf fails on strings over 32767 characters.
        byte[] bytes = new byte[this.m_130242_()];
        this.source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeUUID: two longs. */
    public FriendlyByteBuf m_130077_(UUID valueIn)
    {
        this.source.writeLong(valueIn.getMostSignificantBits());
        this.source.writeLong(valueIn.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_()
    {
        return new UUID(this.source.readLong(), this.source.readLong());
    }

    /** writeResourceLocation: as its "ns:path" string. */
    public FriendlyByteBuf m_130085_(ResourceLocation locationIn)
    {
        return this.m_130070_(locationIn.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_()
    {
        return new ResourceLocation(this.m_130277_());
    }

    /** writeEnum: the ordinal as a varint. */
    public FriendlyByteBuf m_130068_(Enum<?> valueIn)
    {
        return this.m_130130_(valueIn.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> enumClassIn)
    {
        return enumClassIn.getEnumConstants()[this.m_130242_()];
    }

    /** writeNbt: the compound in binary NBT form (a lone end byte for null). */
    public FriendlyByteBuf m_130079_(CompoundTag tagIn)
    {
        try (DataOutputStream output = new DataOutputStream(new ByteBufOutputStream(this.source)))
        {
            if (tagIn == null)
            {
                output.writeByte(Tag.TAG_END);
            }
            else
            {
                output.writeByte(Tag.TAG_COMPOUND);
                output.writeUTF("");
                tagIn.write(output);
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt: the compound written by writeNbt, or null. */
    public CompoundTag m_130260_()
    {
        try
        {
            // No size accounting here; Minecraft's readNbt fails once the tag's accounted size
            // passes 2 MiB.
            DataInputStream input = new DataInputStream(new ByteBufInputStream(this.source));
            byte id = input.readByte();
            if (id == Tag.TAG_END)
            {
                return null;
            }
            input.readUTF();
            Tag tag = Tag.read(id, input);
            if (!(tag instanceof CompoundTag))
            {
                throw new IOException("Root tag must be a compound tag");
            }
            return (CompoundTag) tag;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** Forge writeRegistryId: the registry's name then the entry's name. */
    public <T> void writeRegistryId(IForgeRegistry<T> registryIn, T entryIn)
    {
        ResourceLocation key = registryIn.getKey(entryIn);
        if (key == null)
        {
            throw new IllegalArgumentException("Can't find id for '" + entryIn + "' in registry '" + registryIn.getRegistryName() + "'");
        }
        this.m_130085_(registryIn.getRegistryName());
        // The entry goes as its name; Forge writes its numeric id as a varint here, so the bytes
        // differ.
        this.m_130085_(key);
    }

    /** Forge readRegistryId: the entry written by writeRegistryId, looked up in the named registry. */
    @SuppressWarnings("unchecked")
    public <T> T readRegistryId()
    {
        ResourceLocation registryName = this.m_130281_();
        ResourceLocation key = this.m_130281_();
        for (IForgeRegistry<?> registry : ForgeRegistries.all())
        {
            if (registry.getRegistryName().equals(registryName))
            {
                return (T) registry.getValue(key);
            }
        }
        throw new IllegalArgumentException("Unknown registry " + registryName);
    }

    /** Forge writeFluidStack: as FluidStack.writeToPacket writes it. */
    public void writeFluidStack(FluidStack stackIn)
    {
        stackIn.writeToPacket(this);
    }

    /** Forge readFluidStack */
    public FluidStack readFluidStack()
    {
        return FluidStack.readFromPacket(this);
    }
}
