/*
 * Implements an ability of the HIE_HIE_NO_MI fruit. One activation sweeps a cylinder around the
 * user, with radius up to 9 and ten layers tall. It queues eligible blocks to be frozen and spawns
 * an IceSpikesEntity on each living entity found in the swept cells. Frozen blocks go into a list
 * that is handed to the level manipulator capability in one batch at the end. Each direction has a
 * limited freezing budget, so ice does not spread far through dense terrain.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.effects.IceSpikesEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.level_manipulator.LevelManipulatorProvider;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import oshi.util.tuples.Triplet;

public class IceSpikes extends AbstractDevilFruitActiveAbility
{
    @Override
    public int getUnlockingLevel()
    {
        return 6;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("item.devilfruits.ice_spikes");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return Component.m_237115_("devilfruits.ability_description.ice_spikes");
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);

        // All block and entity work happens only when m_5776_ is false on the user's level;
        // otherwise only the superclass activation runs.
        if(!userIn.m_9236_().m_5776_())
        {
            float radius = 10;
            // With radius 10 each direction starts at 10/3 ≈ 3.33. A frozen block costs 1 and
            // scanning goes on while strength is at least 1, so a direction freezes at most three
            // blocks (3.33 → 2.33 → 1.33 → 0.33).
            double defaultRayStrength = radius / 3.0;

            Level levelIn = userIn.m_9236_();
            // The scan center is the user's position raised by half of m_20206_, so the vertical
            // layers from -5 to 4 sit around that point.
            Vec3 centerIn = userIn.m_20182_().m_82520_(0, userIn.m_20206_()/2, 0);

            boolean canAbilitiesAffectEnvironment = AbilityHelper.canAbilitiesAffectEnvironment(levelIn);

            // The list capacity is 4/3·π·10³ ≈ 4188.8, giving 4189 slots. When the environment may
            // not change, the list stays null; every use of it is guarded by the same flag.
            double sphereVolume = canAbilitiesAffectEnvironment ? Math.pow(radius, 3) * Math.PI * (4.0/3.0) : 0;
            List<Triplet<BlockPos, BlockState, Consumer<BlockEntity>>> blocksToConstruct = canAbilitiesAffectEnvironment
                    ? new ArrayList<>((int) sphereVolume + 1) : null;

            // There is one strength per whole degree, indexed by phi and shared by every rho.
            // Blocks frozen on near rings use up the budget of that direction for the farther
            // rings too.
            double[] rayStrength = new double[360];
            Arrays.fill(rayStrength, defaultRayStrength);

            // Different (rho, phi, yPos) points round to the same BlockPos, most of all near the
            // center. This set keeps such a block from being frozen or charged twice.
            Set<BlockPos> alreadyProcessedBlocks = new HashSet<>(1001);
            // Keyed by m_19879_, so an entity spanning several scanned cells gets only one spikes
            // entity.
            Set<Integer> alreadyHitEntities = new HashSet<>();
            //Lancer de rayons sur une sphère
            for(int rho = 0; rho < radius; rho++) //radius
            {
                // For every rho from 0 to 9 the cast gives 0. For rho 0 and 1, √2/rho is infinite
                // or above 1, so asin is NaN; for rho ≥ 2 it is below one radian. The clamp
                // therefore yields a step of 1.
                int rotationStep = MathHelper.clamp((int) Math.asin(Math.sqrt(2.0) / rho), 1, 359);
                for(int phi = 0; phi < 360; phi += rotationStep)
                {
                    // This loop covers ten layers, from yPos -5 to 4. A layer is skipped once this
                    // direction's strength falls below 1.
                    for(int yPos = -5; yPos < 5 && rayStrength[phi] >= 1; yPos += rotationStep)
                    {
                        // Points lie on a horizontal circle of radius rho, using the LevelHelper
                        // tables looked up by the whole degree phi.
                        double x = centerIn.m_7096_() + rho * LevelHelper.preCalculedTable_cosIntegerDegree.get(phi);
                        double y = centerIn.m_7098_() + yPos;
                        double z = centerIn.m_7094_() + rho * LevelHelper.preCalculedTable_sinIntegerDegree.get(phi);

                        BlockPos selectedPos = BlockPos.m_274561_(x, y, z);
                        BlockState blockState = levelIn.m_8055_(selectedPos);
                        // A block qualifies only if environment changes are allowed, it was not
                        // seen before, it fails m_60795_, and it touches air or a plantable block.
                        if(canAbilitiesAffectEnvironment && !alreadyProcessedBlocks.contains(selectedPos) && !blockState.m_60795_() && IceAge.isInContactWithAirOrPlantableBlock(levelIn, selectedPos))
                        {
                            // Strength is charged before freezing, so a block still costs 1 even
                            // when freezeBlock returns null.
                            rayStrength[phi] -= 1;

                            alreadyProcessedBlocks.add(selectedPos);
                            Triplet<BlockPos, BlockState, Consumer<BlockEntity>> blockToFreeze = IceAge.freezeBlock(userIn.m_9236_(), selectedPos, userIn);
                            if(blockToFreeze != null)
                            {
                                blocksToConstruct.add(blockToFreeze);
                            }
                        }
                        // The box covers the cell around the block's center (±0.5). It is scanned
                        // even when blocks may not change. The user is excluded and only
                        // LivingEntity instances match.
                        List<Entity> hitEntities = levelIn.m_6249_(userIn, new AABB(selectedPos.m_252807_().m_82520_(-0.5, -0.5, -0.5), selectedPos.m_252807_().m_82520_(0.5, 0.5, 0.5)), entity -> entity instanceof LivingEntity);
                        for(Entity target : hitEntities)
                        {
                            if(!alreadyHitEntities.contains(target.m_19879_()))
                            {
                                IceSpikesEntity spikes = new IceSpikesEntity(
                                        levelIn,
                                        target.m_20182_(),
                                        userIn);
                                levelIn.m_7967_(spikes);
                                alreadyHitEntities.add(target.m_19879_());
                            }
                        }
                    }
                }
            }
            // The batch is sent with argument 3 only if something was queued. The flag is tested
            // first, so the null list is never read.
            if(canAbilitiesAffectEnvironment && !blocksToConstruct.isEmpty())
            {
                levelIn.getCapability(LevelManipulatorProvider.LEVEL_MANIPULATOR).ifPresent((manipulator) -> manipulator.constructBlocksWithBlockEntity(blocksToConstruct, 3));
            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // The start check and the activation itself each cost 0.1; every other consumption type
        // uses the superclass value.
        return consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION ? 0.1f : super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }
}
