/*
 * Implements a fire-ball ability that the parent class drives: this class supplies the options,
 * the costs and the projectile factory, and the parent handles launching. A ball-size option,
 * keyed on the parent's BALL_SIZE, offers small, medium and huge choices, with the larger sizes
 * gated on fruit mastery. The chosen size, read back through getBallSize, decides the variant
 * number, the energy cost and the size passed to createFireBall. On the client, a player user also
 * swings the main hand when the ability resolves.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.abstracts.AbstractFireBallAbility;
import fr.telberio.devilfruits.common.entities.projectiles.FireBallEntity;
import fr.telberio.devilfruits.common.entities.projectiles.abstracts.AbstractFireBallEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class FireBall extends AbstractFireBallAbility implements IVariants {

    public FireBall() {
        // Fills the inherited option list that the parent reads through BALL_SIZE; the
        // selection-mode entry precedes the size option.
        mainOptions = NonNullList.m_122779_();
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(BALL_SIZE, 60, Component
                .m_237115_("devilfruits.ability_customization.generic.ball_size.main_option"));
        ((List) mainOptions).add(selectionMode);
        // Sub-option indices 0 to 2 mirror the variant numbers that getAbilityVariant returns for
        // SMALL, MEDIUM and HUGE.
        ICustomizable.MainOption size = new ICustomizable.MainOption(BALL_SIZE, Component.m_237115_("devilfruits.ability_customization.generic.ball_size" +
                ".main_option"), Component.m_237115_("devilfruits.ability_customization.generic.ball_size" +
                ".main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.small"),
                Component.m_237115_("devilfruits.ability_customization.generic.ball_size.small"
                        + "_description"), 0));
        // Medium needs fruit mastery of at least 6 and huge at least 10; small is always
        // selectable.
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.medium"),
                Component.m_237115_("devilfruits.ability_customization.generic.ball_size.medium"
                        + "_description"), 1, (user, abilityData) -> getFruitMastery(user) >= 6));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.huge"),
                Component.m_237115_("devilfruits.ability_customization.generic.ball_size.huge" + "_description"), 2,
                (user, abilityData) -> getFruitMastery(user) >= 10));
        mainOptions.add(size);
    }

    @Override
    public int getUnlockingLevel() {
        return 3;
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237110_("item.devilfruits.fire_ball", this.getBallSizeName(userIn, abilityDataIn));
    }

    @Override 
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237110_("devilfruits.ability_description.fire_ball", this.getBallSizeDescription(userIn, abilityDataIn));
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        // The swing runs only on the client side and only for players, giving the throw its arm
        // animation.
        if (userIn.m_9236_().m_5776_() && userIn instanceof Player) {
            ((Player) userIn).m_6674_(InteractionHand.MAIN_HAND);
        }
    }

    @Override
    public Entity createFireBall(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, AbstractFireBallEntity.Size sizeIn) {
        // Factory the parent calls to build the projectile; the size comes from the parent, and
        // the registered fire-ball entity type fixes the kind of entity created.
        return new FireBallEntity(EntitiesRegistry.FIRE_BALL.get(), userIn, 2.4F, sizeIn);
    }

    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityData) {
        // Converts the ball size into variant numbers 0, 1 and 2; any other size falls back to the
        // interface default.
        return switch (this.getBallSize(userIn, abilityData)) {
            case SMALL -> 0;
            case MEDIUM -> 1;
            case HUGE -> 2;
            default -> IVariants.super.getAbilityVariant(userIn, abilityData);
        };
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityData, IEnergyConsuming.Types consumptionType) {
        if (consumptionType == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionType == IEnergyConsuming.Types.IN_UNIQUE_ACTIVATION) {
            // Starting and resolving cost 10, 15 or 20 by ball size; any other size or consumption
            // type uses the parent's cost.
            return switch (this.getBallSize(userIn, abilityData)) {
                case SMALL -> 10;
                case MEDIUM -> 15;
                case HUGE -> 20;
                default -> super.getEnergyConsumption(userIn, abilityData, consumptionType);
            };
        }
        return super.getEnergyConsumption(userIn, abilityData, consumptionType);
    }

    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return 10;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI;
    }
}
