/*
 * Both the capability lookups and the entity's save data use this single data object.
 */
package fr.telberio.devilfruits.common.capabilities.devil_fruits_data;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every entity that can hold abilities (see LoadingEvents). It owns one
 * DevilFruitsDataImplementation, answers DEVIL_FRUITS_DATA with it, and saves it with the entity.
 */
public class DevilFruitsDataProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * Forge fills this handle from the registered DevilFruitsDataInterface type. getCapability
     * matches requests against it.
     */
    public static final Capability<DevilFruitsDataInterface> DEVIL_FRUITS_DATA = CapabilityManager.get(new CapabilityToken<>(){});

    /**
     * Each provider creates its own data object when it is built.
     */
    private final DevilFruitsDataInterface devilFruitsData = new DevilFruitsDataImplementation();
    /**
     * The supplier returns the same instance every time, so all holders of this optional share one
     * object.
     */
    private final LazyOptional<DevilFruitsDataInterface> optional = LazyOptional.of(() -> this.devilFruitsData);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capabilityIn, @Nullable Direction sideIn) {
        // Matching capability requests get the shared optional, and any other capability gets an
        // empty one. The side argument is ignored.
        return DEVIL_FRUITS_DATA.orEmpty(capabilityIn, this.optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        // The NBT layout is whatever the data object writes.
        return this.devilFruitsData.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbtIn) {
        this.devilFruitsData.deserializeNBT(nbtIn);
    }
}
