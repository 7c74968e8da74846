// Replacement for Haki Rise's HakiDataProvider, written from the devilfruits bridges' calls: the HAKI_DATA capability token and a saved provider of one HakiData.
package fr.telberio.haki_rise.common.capabilities;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to entities by Haki Rise; answers HAKI_DATA with its HakiData and saves it with the
 * entity.
 */
public class HakiDataProvider implements ICapabilitySerializable<CompoundTag>
{
    public static final Capability<HakiData> HAKI_DATA = CapabilityManager.get(new CapabilityToken<>()
    {
    });

    private final HakiData hakiData = new HakiData();
    private final LazyOptional<HakiData> optional = LazyOptional.of(() -> this.hakiData);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capabilityIn, @Nullable Direction sideIn)
    {
        return HAKI_DATA.orEmpty(capabilityIn, this.optional);
    }

    @Override
    public CompoundTag serializeNBT()
    {
        return this.hakiData.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbtIn)
    {
        this.hakiData.deserializeNBT(nbtIn);
    }
}
