/*
 * Defines a Mera Mera no Mi ability with two modes, ignition and extinguishing. The stored MODE
 * value also serves as the ability variant that every behaviour method branches on. The
 * constructor builds the customization menus, and getConfiguration later reads back the chosen
 * mode and extinguishing radius. In ignition mode, server-side attacks set struck entities alight
 * and place fire against the struck face of a block. In extinguishing mode, a server-side unique
 * activation casts rays from the user's eyes to remove fire within the chosen radius, the passive
 * phase is forced to stop, and the energy cost grows with the radius index.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IPassive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FireControl extends AbstractDevilFruitActiveAbility implements ICustomizable, IVariants, IAttackSensitive, IPassive
{
    /**
     * Configuration key for the selected mode; its first value is read as the variant, 0 for
     * ignition and 1 for extinguishing.
     */
    protected static final ResourceLocation MODE = new ResourceLocation("devilfruits", "mode");
    /**
     * Configuration key whose first value is an index from 0 to 5. getExtinguishingRadius maps it
     * to 5, 10, 20, 30, 40 or 50 blocks, and getEnergyConsumption adds it to the cost.
     */
    protected static final ResourceLocation EXTINGUISHING_RADIUS = new ResourceLocation("devilfruits", "extinguishing_radius");

    /**
     * Menus returned by getMainOptions, filled once in the constructor in the order they are
     * added.
     */
    protected List<MainOption> mainOptions = NonNullList.m_122779_();

    public FireControl()
    {
        // A selection-mode option and a regular option are both registered under MODE, so both
        // work on the same configuration entry.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(MODE, 60, Component.m_237115_("devilfruits.ability_customization.fire_control.mode.main_option"));
        ((List) this.mainOptions).add(selectionMode);

        MainOption mode = new MainOption(MODE, Component.m_237115_("devilfruits.ability_customization.fire_control.mode.main_option"), Component.m_237115_("devilfruits.ability_customization.fire_control.mode.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        mode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.mode.ignition"), Component.m_237115_("devilfruits.ability_customization.fire_control.mode.ignition_description"), 0));
        // Extinguishing is offered only once the user's fruit mastery reaches 5, while ignition
        // has no condition.
        mode.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.mode.extinguish"), Component.m_237115_("devilfruits.ability_customization.fire_control.mode.extinguish_description"), 1, ((userIn, abilityData) -> getFruitMastery(userIn) >= 5)));
        this.mainOptions.add(mode);

        // The radius menu is available only while the current variant is 1, so it depends on
        // extinguishing having been chosen first.
        MainOption extinguishingRadius = new MainOption(EXTINGUISHING_RADIUS, Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.main_option"), Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.main_option_description"), 1, ((userIn, abilityData) -> getAbilityVariant(userIn, abilityData) == 1));
        extinguishingRadius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.5_blocks"), Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.5_blocks_description"), 0));
        extinguishingRadius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.10_blocks"), Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.10_blocks_description"), 1));
        // Larger radii unlock one mastery level at a time: 20 blocks at 6, 30 at 7, 40 at 8 and 50
        // at 9, while 5 and 10 blocks are always offered.
        extinguishingRadius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.20_blocks"), Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.20_blocks_description"), 2, ((userIn, abilityData) -> getFruitMastery(userIn) >= 6)));
        extinguishingRadius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.30_blocks"), Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.30_blocks_description"), 3, ((userIn, abilityData) -> getFruitMastery(userIn) >= 7)));
        extinguishingRadius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.40_blocks"), Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.40_blocks_description"), 4, ((userIn, abilityData) -> getFruitMastery(userIn) >= 8)));
        extinguishingRadius.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.50_blocks"), Component.m_237115_("devilfruits.ability_customization.fire_control.extinguishing_radius.50_blocks_description"), 5, ((userIn, abilityData) -> getFruitMastery(userIn) >= 9)));
        this.mainOptions.add(extinguishingRadius);
    }

    @Override
    public int getUnlockingLevel()
    {
        return 4;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Picks the mode label from the current variant and inserts it as the argument of the name
        // key; any other variant yields an empty label.
        Component modeName;
        switch(this.getAbilityVariant(userIn, abilityDataIn))
        {
            case 0 ->
                modeName = Component.m_237115_("devilfruits.ability_customization.fire_control.mode.ignition");
            case 1 ->
                modeName = Component.m_237115_("devilfruits.ability_customization.fire_control.mode.extinguish");
            default ->
                modeName = Component.m_237119_();
        }
        return Component.m_237110_("item.devilfruits.fire_control", modeName);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Uses the same variant switch as getName, but fills the description key with the matching
        // mode explanation.
        Component modeDescription;
        switch(this.getAbilityVariant(userIn, abilityDataIn))
        {
            case 0 ->
                modeDescription = Component.m_237115_("devilfruits.ability_customization.fire_control.mode.ignition_description");
            case 1 ->
                modeDescription = Component.m_237115_("devilfruits.ability_customization.fire_control.mode.extinguish_description");
            default ->
                modeDescription = Component.m_237119_();
        }
        return Component.m_237110_("devilfruits.ability_description.fire_control", modeDescription);
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        return 5;
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        // Only extinguishing mode acts here, and only when the level is not client-side, which is
        // what lets the ServerLevel cast below hold.
        if(this.getAbilityVariant(userIn, abilityDataIn) == 1 && !userIn.m_9236_().m_5776_())
        {
            boolean hasExinguishedFire = false;
            int radius = (int) this.getExtinguishingRadius(userIn, abilityDataIn);
            // The sphere volume pre-sizes the visited-block set. For radius 5 it is 4π·125/3 ≈
            // 523.6, truncated to 523.
            double sphereVolume = ((Math.PI * 4.) * radius * radius * radius) / 3;
            Set<BlockPos> alreadyProcessedBlocks = new HashSet<>((int) sphereVolume);

            Vec3 center = userIn.m_146892_();
            // The asin result is cast to int before clamping. For radius 5, asin(√2/5) ≈ 0.287
            // truncates to 0 and clamps to 1, and larger radii give even smaller values, so every
            // configured radius steps one degree at a time.
            int rotationStep = MathHelper.clamp((int) Math.asin(Math.sqrt(2.) / radius), 1, 359);

            // Cast rays from the eyes in every direction, stopping each ray at the first solid block
            for(int phi = 0; phi < 360; phi += rotationStep)
            {
                // phi covers 0 to 359 and theta 0 to 179, so the whole-degree angles index the
                // precomputed sine and cosine tables directly.
                for(int theta = 0; theta < 180; theta += rotationStep)
                {
                    // rho walks outward one block per step, from the eye position up to radius
                    // minus one.
                    for(int rho = 0; rho < radius; rho++)
                    {
                        // This is a spherical-to-Cartesian conversion with theta measured from the
                        // z axis, so z uses cos(theta) while x and y share sin(theta).
                        double x = center.m_7096_() + rho * LevelHelper.preCalculedTable_sinIntegerDegree.get(theta) * LevelHelper.preCalculedTable_cosIntegerDegree.get(phi);
                        double y = center.m_7098_() + rho * LevelHelper.preCalculedTable_sinIntegerDegree.get(theta) * LevelHelper.preCalculedTable_sinIntegerDegree.get(phi);
                        double z = center.m_7094_() + rho * LevelHelper.preCalculedTable_cosIntegerDegree.get(theta);

                        BlockPos selectedPos = BlockPos.m_274561_(x, y, z);
                        // A position already recorded by an earlier ray is skipped without being
                        // read again, and skipping it does not end the current ray.
                        if(!alreadyProcessedBlocks.contains(selectedPos))
                        {
                            BlockState blockState = userIn.m_9236_().m_8055_(selectedPos);
                            if(blockState.m_60734_() instanceof BaseFireBlock)
                            {
                                // After fire is removed the ray keeps going, so fire lying behind
                                // other fire along the same line is also reached.
                                userIn.m_9236_().m_7471_(selectedPos, false);
                                hasExinguishedFire = true;
                            }
                            else if(!blockState.m_60795_())
                            {
                                // Any block that is neither fire nor air ends only this ray. It is
                                // not added to the set, so every later ray that reaches it stops
                                // there as well.
                                break;
                            }
                            alreadyProcessedBlocks.add(selectedPos);
                        }
                    }
                }
            }
            // One sound plays at the user's position per activation, and only if at least one fire
            // block was removed. Its pitch is 0.7 times one plus 0.2 times the difference of two
            // random draws.
            if(hasExinguishedFire)
            {
                ((ServerLevel) userIn.m_9236_()).m_6263_(null, userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 4.0F, (1.0F + (userIn.m_217043_().m_188501_() - userIn.m_217043_().m_188501_()) * 0.2F) * 0.7F);
            }
        }
    }

    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // In extinguishing mode the passive phase is set to STOPPING at once, so that mode does
        // not keep running as a passive effect.
        if(this.getAbilityVariant(userIn, abilityDataIn) == 1)
        {
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
        }
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn)
    {
        if(!userIn.m_9236_().m_5776_() && this.getAbilityVariant(userIn, abilityDataIn) == 0)
        {
            // Sets the target on fire for 4 plus a random offset from randomInt(-4, 4); the return
            // value still comes from the interface default.
            targetIn.m_20254_(4 + MathHelper.randomInt(-4, 4));
        }
        return IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
    }

    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn)
    {
        if(!userIn.m_9236_().m_5776_() && this.getAbilityVariant(userIn, abilityDataIn) == 0)
        {
            // Fire goes into the block next to the struck face, not into the struck block itself.
            BlockPos pos = posIn.m_121945_(faceIn);
            // Players pass their facing direction to the placement check, and other entities pass
            // NORTH.
            if(BaseFireBlock.m_49255_(userIn.m_9236_(), pos, (userIn instanceof Player ? ((Player) userIn).m_6350_() : Direction.NORTH)))
            {
                userIn.m_9236_().m_7731_(pos, BaseFireBlock.m_49245_(userIn.m_9236_(), pos), 11);
                // Returns true right after placing fire instead of reaching the interface default;
                // if placement is refused, control falls through to the default.
                return true;
            }
        }
        return IAttackSensitive.super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);
    }

    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        IAttackSensitive.super.onAttackEmptySpace(userIn, abilityDataIn);
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn)
    {
        // Only the pre-start check and the unique activation use the custom cost; every other
        // consumption type uses the parent's value.
        if(consumptionTypeIn != IEnergyConsuming.Types.CHECK_BEFORE_STARTING && consumptionTypeIn != IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION)
        {
            return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
        }
        if(this.getAbilityVariant(userIn, abilityDataIn) == 1)
        {
            List<Integer> radiusOption = this.getConfiguration(abilityDataIn, EXTINGUISHING_RADIUS);
            if(!radiusOption.isEmpty())
            {
                // Extinguishing costs one plus the radius index, so the 20-block option (index 2)
                // costs 3. Without a stored radius, or in ignition mode, the cost is 1.
                return 1 + radiusOption.get(0);
            }
        }
        return 1;
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // The first stored MODE value is the variant; when nothing is stored, the IVariants
        // default is used.
        List<Integer> mode = this.getConfiguration(abilityDataIn, MODE);
        if(!mode.isEmpty())
        {
            return mode.get(0);
        }
        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    public float getExtinguishingRadius(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // A missing setting or an index outside 0 to 5 falls through the switch to the 5-block
        // default.
        List<Integer> mode = this.getConfiguration(abilityDataIn, EXTINGUISHING_RADIUS);
        if(!mode.isEmpty())
        {
            switch(mode.get(0))
            {
                case 0 -> { return 5.0F; }
                case 1 -> { return 10.0F; }
                case 2 -> { return 20.0F; }
                case 3 -> { return 30.0F; }
                case 4 -> { return 40.0F; }
                case 5 -> { return 50.0F; }
            }
        }
        return 5.0F;
    }

    public List<MainOption> getMainOptions()
    {
        return this.mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn)
    {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
