/*
 * Declares the per-entity devil fruit data capability, which @AutoRegisterCapability registers.
 * serializeNBT and deserializeNBT, inherited from INBTSerializable, handle saving, while
 * serializeForSyncing and deserializeForSyncing form a separate pair for client updates.
 */
package fr.telberio.devilfruits.common.capabilities.devil_fruits_data;

import fr.telberio.devilfruits.common.capabilities.data_holders.WarpWaypoints;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.devilfruits.common.items.DevilFruit.DevilFruitEnum;
import fr.telberio.devilfruits.common.items.DevilFruit.Mastery;
import fr.telberio.devilfruits.server.config.ServerConfig;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.util.INBTSerializable;

@AutoRegisterCapability
public interface DevilFruitsDataInterface extends INBTSerializable<CompoundTag>
{
    ResourceLocation WATER_WEAKNESS_LOCK_KEY = new ResourceLocation("devilfruits", "water_weakness_lock");
    /**
     * As an interface field it is static and final, read once when the interface is initialized,
     * so later config changes do not reach it; addFruit reads the config directly instead.
     */
    int MAX_EATABLE_FRUITS = ServerConfig.SERVER_CONFIG.maxEatableFruits.get();

    WarpWaypoints getWarpWaypoints();
    void updateAbilities(LivingEntity userIn);

    Mastery getMastery(DevilFruitEnum fruitIn);

    boolean canUseFruits(LivingEntity userIn);

    boolean isNeutralizedByWater(LivingEntity userIn);
    boolean isNeutralizedBySeaPrismStone(LivingEntity userIn);

    boolean hasAnyFruit();
    boolean hasFruit(DevilFruitEnum fruitIn);
    int getFruitsCount();

    void removeEatenFruit(DevilFruitEnum fruitIn);
    void addFruit(DevilFruitEnum fruitIn);
    void addFruitAndAbilities(LivingEntity userIn, DevilFruitEnum fruitIn);

    void refreshFruitAbilities(LivingEntity userIn, DevilFruitEnum fruitIn);

    void addFruitsAbilities(LivingEntity userIn);
    void removeFruitsAbilities(LivingEntity userIn, Set<DevilFruitEnum>  fruitsIn);
    Set<DevilFruitEnum> getEatenFruits();

    void setSyncToClientsBoolean(boolean valueIn);
    boolean shouldSyncToClients();

    void setRubberHuman(RubberHuman rubberHumanIn);
    /**
     * Null until setRubberHuman is called, because the implementation starts without one.
     */
    @Nullable RubberHuman getRubberHuman();

    void copyFrom(DevilFruitsDataInterface devilFruitsDataIn);

    CompoundTag serializeForSyncing();
    void deserializeForSyncing(CompoundTag nbtIn);

}
