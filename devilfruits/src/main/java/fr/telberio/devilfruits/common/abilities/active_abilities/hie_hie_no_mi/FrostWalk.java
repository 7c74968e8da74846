/*
 * Runs while active as a passive ability: on the server it turns matching blocks in a sphere
 * around the user into other blocks, and on the client it shows an occasional particle. Starting
 * it writes a boolean marker under KEY into the user menu's client or server data and forcefully
 * stops IceForm. Stopping removes the marker, and isAbilityActive lets other code test for it on
 * either side. The start and passive checks cost a flat 0.1 energy.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FrostWalk extends AbstractPassiveDevilFruitActiveAbility {
    /**
     * onStart passes these classes to AbilityHelper so they are stopped when this ability starts.
     */
    public static final Set<Class<?>> INCOMPATIBLE_ABILITIES = new HashSet(Arrays.asList(IceForm.class));
    /**
     * Its string form is the tag key of the marker that onStart sets, onStop removes and
     * isAbilityActive reads.
     */
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "frost_walk");

    public int getUnlockingLevel() {
        return (Integer)ConfigHelper.ELEMENTAL_FORM_UNLOCKING_LEVEL.get();
    }

    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.frost_walk");
    }

    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.frost_walk");
    }

    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Each side writes only its own tag, so the client marker and the server marker are
            // set separately by whichever side runs onStart.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128379_(KEY.toString(), true);
        }

        AbilityHelper.forcefullyStopActiveAbilities(userIn, INCOMPATIBLE_ABILITIES, abilityDataIn);
    }

    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            // Removing the key is enough, because isAbilityActive only checks whether the key
            // exists.
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128473_(KEY.toString());
        }

    }

    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        if (userIn.m_9236_().m_5776_()) {
            // Only one tick in 60 emits, and the loop runs exactly once, so one particle appears
            // every 60 ticks.
            if (userIn.f_19797_ % 60 == 0) {
                for(int i = 0; (double)i < (double)1.0F; ++i) {
                    // Particles spawn within plus or minus 1.5 times f_20377_ horizontally and up
                    // to 0.4 times f_20378_ above m_20186_.
                    double width = (double)userIn.f_19815_.f_20377_ * 1.5;
                    double height = (double)userIn.f_19815_.f_20378_ * 0.8;
                    double x = userIn.m_20185_() + MathHelper.randomDouble(-width, width);
                    double y = userIn.m_20186_() + MathHelper.randomDouble(0.0F, height / (double)2.0F);
                    double z = userIn.m_20189_() + MathHelper.randomDouble(-width, width);
                    double xVec = x - userIn.m_20185_();
                    // Taking the negative absolute value makes the vertical drift always point
                    // down, whichever side of m_20188_ the particle is on.
                    double yVec = -Math.abs(y - userIn.m_20188_());
                    double zVec = z - userIn.m_20189_();
                    // Dividing by vecSum normalizes the offset, so with scale 0.01 every particle
                    // drifts at speed 0.01.
                    double vecSum = Math.sqrt(xVec * xVec + yVec * yVec + zVec * zVec);
                    double scale = 0.01;
                    ParticleOptions particle = (ParticleOptions)ParticleTypesRegistry.COLD_STEAM.get();
                    userIn.m_9236_().m_7106_(particle, x, y, z, scale * xVec / vecSum, scale * yVec / vecSum, scale * zVec / vecSum);
                }
            }
        } else {
            int frostWalkRadius = (Integer)ConfigHelper.FROST_WALK_RADIUS.get();

            // The loops run from -r to r-1, so for r equal to 3 they cover offsets -3 to 2 on each
            // axis.
            for(int x = -frostWalkRadius; x < frostWalkRadius; ++x) {
                for(int z = -frostWalkRadius; z < frostWalkRadius; ++z) {
                    for(int y = -frostWalkRadius; y < frostWalkRadius; ++y) {
                        Vec3 pos = userIn.m_20182_().m_82520_((double)x, (double)y, (double)z);
                        double dist = userIn.m_20182_().m_82557_(pos);
                        // Comparing the squared distance with r squared keeps a sphere. With r of
                        // 3, offset (2,2,2) gives 12 and is kept, while (-3,0,-3) gives 18 and is
                        // skipped.
                        if (dist < (double)(frostWalkRadius * frostWalkRadius)) {
                            BlockPos blocPos = BlockPos.m_274446_(pos);
                            BlockState blockstate = userIn.m_9236_().m_8055_(blocPos);
                            if (blockstate.m_60713_(Blocks.f_49991_)) {
                                BlockState defaultNewState;
                                // A block matching f_49991_ becomes f_50080_ when its fluid state
                                // passes m_76170_, and f_50652_ otherwise.
                                if (blockstate.m_60819_().m_76170_()) {
                                    defaultNewState = Blocks.f_50080_.m_49966_();
                                } else {
                                    defaultNewState = Blocks.f_50652_.m_49966_();
                                }

                                userIn.m_9236_().m_46597_(blocPos, defaultNewState);
                            } else if (blockstate.m_60713_(Blocks.f_49990_)) {
                                userIn.m_9236_().m_46597_(blocPos, Blocks.f_50449_.m_49966_());
                            } else if (blockstate.m_60713_(Blocks.f_50083_)) {
                                userIn.m_9236_().m_46597_(blocPos, Blocks.f_50016_.m_49966_());
                            }
                        }
                    }
                }
            }
        }

    }

    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // Returns 0.1 for CHECK_BEFORE_STARTING, CHECK_CONTINE_PASSIVE and IS_PASSIVE, and defers
        // to super for every other type.
        return consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING && consumptionTypeIn != IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE && consumptionTypeIn != IEnergyConsuming.Types.IS_PASSIVE ? super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn) : 0.1F;
    }

    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }

    /**
     * Reads the marker of the side it runs on, so it follows onStart and onStop on that side. It
     * returns false when the user has no user menu capability.
     */
    public static boolean isAbilityActive(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag data = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            return data.m_128441_(KEY.toString());
        } else {
            return false;
        }
    }
}
