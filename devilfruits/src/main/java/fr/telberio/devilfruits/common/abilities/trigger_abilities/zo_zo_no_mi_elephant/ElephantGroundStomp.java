/*
 * Sets up the elephant's ground stomp, a sneak-jump combo whose stomp behaviour comes from
 * AbstractStompTrigger. This class supplies the numbers: radius 1 with offset 3, damage from
 * physical strength, an effect start timer of 9 ticks and a 14-tick duration. It also limits use
 * to the elephant transformation.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractStompTrigger;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class ElephantGroundStomp extends AbstractStompTrigger implements ISneakJumpCombo {

    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "elephant_ground_stomp");

    public ElephantGroundStomp() {
        super(KEY);
    }

    @Override
    protected int getStompRadius(LivingEntity userIn) {
        return 1;
    }

    @Override
    protected int getStompRadiusOffset(LivingEntity userIn) {
        return 3;
    }

    @Override
    protected float getStompDamages(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        double basePhysicalStrength = (userMenu != null ? userMenu.getStatsController().getBaseValue(userIn, EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1.0d);
        // Half the user's base physical strength, so strength 8 gives 4 damage; without a user
        // menu capability the fallback strength of 1.0 gives 0.5.
        return (float) (basePhysicalStrength / 2);
    }

    @Override
    protected int getEffectStartTimerInTicks() {
        return 9;
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
        // Only the elephant transformation qualifies.
        return transformationTypeIn == EntitiesRegistry.ELEPHANT.get();
    }

    @Override
    public int getAbilityDuration(LivingEntity userIn) {
        return 14;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
    }
}
