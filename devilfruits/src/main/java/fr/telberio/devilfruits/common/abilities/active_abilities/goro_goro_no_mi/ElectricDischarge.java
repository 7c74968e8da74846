/*
 * Passive ability that wraps the user's arms in lightning particles and electrifies whatever they
 * strike. The voltage variant (0 low, 1 medium, 2 high) is read from the VOLTAGE configuration by
 * getAbilityVariant and sets particle density, damage tier, effect chance and energy cost
 * everywhere. On the client, each attack hook only draws an impact burst one block in front of the
 * eyes. On the server, the hooks play a sound, apply the consequences and drain energy. The
 * constructor builds the customization options, with medium and high voltage gated by fruit
 * mastery levels read from config.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.damage.DamageTypes;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.helpers.DevilFruitAbilitiesHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;
import fr.telberio.speedscore.common.helpers.AbilityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Passive Goro Goro No Mi ability that electrifies the user's arms and shocks whatever they hit,
 * with a selectable voltage (low, medium, high).
 */
public class ElectricDischarge extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IEnergyConsuming, IAttackSensitive {
    /**
     * Single key shared by both main options and by the getConfiguration lookup, so the chosen
     * sub-option value is what getAbilityVariant reads back.
     */
    protected static final ResourceLocation VOLTAGE = new ResourceLocation("devilfruits", "voltage");

    /**
     * Filled once in the constructor and handed out as-is by getMainOptions.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

    public ElectricDischarge(){
        // The first entry is a selection-mode option on VOLTAGE; the second carries the three
        // voltage choices, whose values 0, 1 and 2 become the ability variant.
        MainOption.SelectionModeMainOption selectionMode = new MainOption.SelectionModeMainOption(VOLTAGE, 60, Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.main_option"));
        mainOptions.add(selectionMode);

        MainOption armVoltage = new MainOption(VOLTAGE, Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.main_option"), Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        armVoltage.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.low_voltage"), Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.low_voltage_description"), 0));
        // Medium is offered only once the user's fruit mastery reaches the configured level; low,
        // above, has no condition and so is always selectable.
        armVoltage.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage"), Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage_description"), 1, (user, abilityData) -> this.getFruitMastery(user) >= ConfigHelper.GORO_GORO_NO_MI_MEDIUM_VOLTAGE_UNLOCKING_LEVEL.get()));
        armVoltage.addSubOption(new Option(Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.high_voltage"), Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.high_voltage_description"), 2, (user, abilityData) -> this.getFruitMastery(user) >= ConfigHelper.GORO_GORO_NO_MI_HIGH_VOLTAGE_UNLOCKING_LEVEL.get()));
        mainOptions.add(armVoltage);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Stays empty if the variant falls outside 0–2, so the name is still built, just without a
        // voltage label.
        Component voltageName = Component.m_237119_();

        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> voltageName = Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.low_voltage");
            case 1 -> voltageName = Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage");
            case 2 -> voltageName = Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.high_voltage");
        }

        return Component.m_237110_("item.devilfruits.electric_discharge", voltageName);
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component voltageDescription = Component.m_237119_();

        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0 -> voltageDescription = Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.low_voltage_description");
            case 1 -> voltageDescription = Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.medium_voltage_description");
            case 2 -> voltageDescription = Component.m_237115_("devilfruits.ability_customization.electric_discharge.voltage.high_voltage_description");
        }

        return Component.m_237110_("devilfruits.ability_description.electric_discharge", voltageDescription);
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn){
        // Blocked while the user is transformed into the Thunder God entity, even if every
        // base-class condition passes.
        return super.canStart(userIn, abilityDataIn) && !(ITransformation.getTransformation(userIn) == EntitiesRegistry.THUNDER_GOD.get());
    }


    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);

        // Particles are purely visual, so this runs only client side, and only when the tick
        // counter is even, halving the spawn rate.
        if (!userIn.m_9236_().m_5776_() || userIn.f_19797_%2 != 0)
            return;

        // Maps the swinging hand to a physical arm: main hand means the main-arm side, off hand
        // the opposite side, so a left-handed user swinging the main hand counts as the left arm.
        boolean isSwingingRightArm = false;

        if (userIn.f_20911_) {
            isSwingingRightArm =
                    (userIn.f_20912_ == InteractionHand.MAIN_HAND && userIn.m_5737_() == HumanoidArm.RIGHT)
                            || (userIn.f_20912_ == InteractionHand.OFF_HAND && userIn.m_5737_() == HumanoidArm.LEFT);
        }

        boolean isSwingingLeftArm = false;

        if (userIn.f_20911_) {
            isSwingingLeftArm =
                    (userIn.f_20912_ == InteractionHand.OFF_HAND && userIn.m_5737_() == HumanoidArm.RIGHT)
                            || (userIn.f_20912_ == InteractionHand.MAIN_HAND && userIn.m_5737_() == HumanoidArm.LEFT);
        }

        // 10, 20 or 30 particles per arm for low, medium and high voltage.
        float particleCount = 10 * (this.getAbilityVariant(userIn, abilityDataIn) + 1);

        // Arms that are not swinging get a column of lightning particles
        if (!isSwingingRightArm) {
            // Lerp with factor 0 returns the first rotation value; the 90-degree offset puts the
            // column beside the body at radius 0.4.
            double yaw = Mth.m_14179_(0f, userIn.f_20884_, userIn.f_20883_) + 90;
            double r = 0.4d;
            // The constant converts degrees to radians; the yaw is negated to match the game's
            // rotation direction.
            double x = r * Math.sin(-yaw * 0.017453292519943295);
            double y = 0.8f;
            double z = r * Math.cos(-yaw * 0.017453292519943295);
            for (int i = 0; i < particleCount; i++) {
                // The increment reduces to 0.6 / particleCount, so the column always climbs from
                // 0.8 to 1.4 blocks whatever the count. For example, at 10 particles each step is
                // 0.06 and the first sits at 0.86.
                y += particleCount * (0.6F / particleCount) / particleCount;
                userIn.m_9236_().m_7106_(
                        DevilFruitAbilitiesHelper.getLightningBoltParticle(),
                        userIn.m_20185_() + x + MathHelper.randomDouble(-particleCount/150d, particleCount/150d),
                        userIn.m_20186_() + y,
                        userIn.m_20189_() + z + MathHelper.randomDouble(-particleCount/150d, particleCount/150d),
                        0,
                        0,
                        0);
            }
        }
        if (!isSwingingLeftArm){
            // Same column, mirrored 180 degrees to the other side of the body.
            double yaw = Mth.m_14179_(0f, userIn.f_20884_, userIn.f_20883_) + 90 + 180;
            double r = 0.4d;
            double x = r * Math.sin(-yaw * 0.017453292519943295);
            double y = 0.8f;
            double z = r * Math.cos(-yaw * 0.017453292519943295);
            for (int i = 0; i < particleCount; i++) {
                y += particleCount * (0.6F / particleCount) / particleCount;
                userIn.m_9236_().m_7106_(
                        DevilFruitAbilitiesHelper.getLightningBoltParticle(),
                        userIn.m_20185_() + x + MathHelper.randomDouble(-particleCount/150d, particleCount/150d),
                        userIn.m_20186_() + y,
                        userIn.m_20189_() + z + MathHelper.randomDouble(-particleCount/150d, particleCount/150d),
                        0,
                        0,
                        0);
            }
        }
    }

    @Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceledIn) {
        // The interface's cancel result is returned unchanged; electrical effects apply only on
        // the server and only when the attack is not cancelled.
        boolean isCanceled = IAttackSensitive.super.onAttackEntity(userIn, abilityDataIn, targetIn, isCanceledIn);
        int voltageIndex = this.getAbilityVariant(userIn, abilityDataIn);

        if (userIn.m_9236_().m_5776_()) {
            // The burst point is the eye position plus the look vector, one block ahead of the
            // eyes.
            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_()));
        }

        else if (!isCanceled) {
            // Pitch varies randomly between 0.8 and 1.0.
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.2f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);

            DevilFruitAbilitiesHelper.Voltages voltage;
            // Any variant other than 1 or 2 falls back to LOW.
            switch (voltageIndex){
                case 1 -> voltage = DevilFruitAbilitiesHelper.Voltages.MEDIUM;
                case 2 -> voltage = DevilFruitAbilitiesHelper.Voltages.HIGH;
                default -> voltage = DevilFruitAbilitiesHelper.Voltages.LOW;
            }

            targetIn.m_6469_(userIn.m_9236_().m_269111_().m_269298_(DamageTypes.ELECTRIC_SHOCK_BY, userIn), DevilFruitAbilitiesHelper.getLightningDamage(voltage, targetIn));

            if (targetIn instanceof LivingEntity){
                // Chance is 30%, 60% or 90% for low, medium and high. Duration is 20 × (3 +
                // randomInt(-2, 3)) ticks at amplifier 0, with the two false flags for ambient and
                // visible.
                if (MathHelper.randomInt(1, 100) <= 30 * (voltageIndex + 1)) {
                    ((LivingEntity) targetIn).m_7292_(new MobEffectInstance(MobEffectsRegistry.ELECTRIFIED.get(), 20*(3 + MathHelper.randomInt(-2, 3)), 0, false, false));
                }
            }

            // Flat 15 plus a small voltage term: low 15.1, medium about 15.28, high about 15.52.
            AbilityHelper.consumeAbilityUserEnergy(userIn, (float) (0.1f * Math.pow(voltageIndex + 1, 1.5d) + 15));
        }
        return isCanceled;
    }

    @Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceledIn) {
        boolean isCanceled = IAttackSensitive.super.onAttackBlock(userIn, abilityDataIn, posIn, faceIn, isCanceledIn);
        if (userIn.m_9236_().m_5776_()){
            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_()));
        }
        else if (!isCanceled) {
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.2f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);

            // Each server-side block hit adds 6 damage to the main-hand item. The total is clamped
            // to the item's maximum damage, so the value never goes past it.
            ItemStack heldTool = userIn.m_21205_();
            if (heldTool.m_41763_()) {
                int damageValue = MathHelper.clamp(heldTool.m_41773_() + 6, 0, heldTool.m_41776_());
                heldTool.m_41721_(damageValue);
            }

            BlockState blockState = userIn.m_9236_().m_8055_(posIn);
            // Block hardness divided by 10, clamped to 0.1–1. Hardness 1.5 gives 0.15 and a base
            // cost of 2.25, while hardness 50 or more gives the full 15. Negative hardness clamps
            // to 0.1, giving 1.5.
            float consumptionRatio = MathHelper.clamp(blockState.m_60800_(userIn.m_9236_(), posIn)/10f, 0.1f, 1f);

            int voltageIndex = this.getAbilityVariant(userIn, abilityDataIn);
            AbilityHelper.consumeAbilityUserEnergy(userIn, (float) (0.1f * Math.pow(voltageIndex + 1, 1.5d)) + (15f * consumptionRatio));
        }
        return isCanceled;
    }

    @Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // This hook has no cancel flag, so the server branch below always runs.
        IAttackSensitive.super.onAttackEmptySpace(userIn, abilityDataIn);
        if (userIn.m_9236_().m_5776_()){
            this.performContactVisualEffect(userIn, abilityDataIn, userIn.m_146892_().m_82549_(userIn.m_20154_()));
        }
        else{
            userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.ELECTRIFIED.get(), SoundSource.PLAYERS, 0.2f, userIn.m_217043_().m_188501_() * 0.2f + 0.8f);

            int voltageIndex = this.getAbilityVariant(userIn, abilityDataIn);
            // A cheaper flat 3.75 for swinging at nothing; for example, low voltage costs 3.85.
            AbilityHelper.consumeAbilityUserEnergy(userIn, (float) (0.1f * Math.pow(voltageIndex + 1, 1.5d)) + 3.75f);
        }
    }


    /**
     * Client-side burst shared by all three attack hooks: one impact particle, then a sphere of
     * bolts flying outward from originIn.
     */
    public void performContactVisualEffect(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Vec3 originIn){

        userIn.m_9236_().m_7106_(ParticleTypesRegistry.LIGHTNING_IMPACT.get(), originIn.m_7096_(), originIn.m_7098_(), originIn.m_7094_(), 0, 0, 0);

        int bodyVoltageIndex = this.getAbilityVariant(userIn, abilityDataIn);
        float radiusEffect = 0.1f;

        // Sphere of bolt particles moving outward from the origin
        for (double i = 0; i <= Math.PI; i+=Math.PI/(5 * (bodyVoltageIndex + 1))){
            double y = radiusEffect * Math.cos(i);

            // The azimuth step is 0.2π, giving about ten bolts per ring.
            for (double a = 0; a < 2*Math.PI; a+=0.1*2*Math.PI) {
                double x = radiusEffect * Math.cos(a) * Math.sin(i);
                double z = radiusEffect * Math.sin(a) * Math.sin(i);

                // Adding the negated origin leaves just the offset, which is normalized and scaled
                // to speed 0.05, 0.15 or 0.25 by voltage. At the poles the offset is still ±0.1 on
                // y, so normalizing never divides by zero.
                Vec3 motion = new Vec3(originIn.m_7096_() + x, originIn.m_7098_() + y, originIn.m_7094_() + z).m_82549_(originIn.m_82548_()).m_82541_().m_82490_(0.05 + 0.1f * bodyVoltageIndex);

                userIn.m_9236_().m_7106_(DevilFruitAbilitiesHelper.getLightningBoltParticle(), originIn.m_7096_() + x, originIn.m_7098_() + y, originIn.m_7094_() + z, motion.m_7096_(), motion.m_7098_(), motion.m_7094_());

            }
        }
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Types consumptionTypeIn) {
        // For the start check, the continuation check and the ongoing passive drain, the cost is
        // 1, 2 or 3 by voltage. Other consumption types, or a variant outside 0–2, defer to the
        // base class.
        if (consumptionTypeIn == Types.CHECK_BEFORE_STARTING || consumptionTypeIn == Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == Types.IS_PASSIVE) {
            switch (this.getAbilityVariant(userIn, abilityDataIn)) {
                case 0 -> {
                    return 1;
                }
                case 1 -> {
                    return 2;
                }
                case 2 -> {
                    return 3;
                }
            }
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Only the first configured value is used; with no configuration stored the ability
        // behaves as low voltage.
        List<Integer> voltage = this.getConfiguration(abilityDataIn, VOLTAGE);
        if(!voltage.isEmpty()){
            return voltage.get(0);
        }
        return 0;
    }

    public List<ICustomizable.MainOption> getMainOptions(){
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.GORO_GORO_NO_MI;
    }
}
