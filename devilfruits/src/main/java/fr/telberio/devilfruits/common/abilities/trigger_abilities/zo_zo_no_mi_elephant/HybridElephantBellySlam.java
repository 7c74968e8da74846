/*
 * A sneak-jump stomp for the hybrid elephant form, built on AbstractStompTrigger, which this class
 * feeds with a radius, an offset, a damage value and timings. The camera is locked under LOCK_KEY
 * in start and unlocked under the same key in stop, so it stays locked for the whole ability.
 */
package fr.telberio.devilfruits.common.abilities.trigger_abilities.zo_zo_no_mi_elephant;

import fr.telberio.devilfruits.common.abilities.trigger_abilities.abstracts.AbstractStompTrigger;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakJumpCombo;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.PlayerHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class HybridElephantBellySlam extends AbstractStompTrigger implements ISneakJumpCombo {
    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "hybrid_elephant_belly_slam");

    protected static final ResourceLocation LOCK_KEY = new ResourceLocation("devilfruits",
            "hybrid_elephant_belly_slam_lock_key");

    //====================
    // CONSTRUCTOR
    //====================
    public HybridElephantBellySlam() {
        super(KEY);
    }

    //===========================
    // INHERITED FROM ABILITY
    //===========================
    @Override
    public void start(LivingEntity userIn) {
        super.start(userIn);

        // Locked after the parent's start; stop releases the same key, so the two calls must stay
        // paired.
        PlayerHelper.lockCamera(userIn, LOCK_KEY);
    }

    @Override
    public void stop(LivingEntity userIn) {
        super.stop(userIn);

        PlayerHelper.unlockCamera(userIn, LOCK_KEY);
    }

    @Override
    protected int getStompRadius(LivingEntity userIn) {
        // A radius of 1 and an offset of 3 are passed to the parent's stomp logic as they are.
        return 1;
    }

    @Override
    protected int getStompRadiusOffset(LivingEntity userIn) {
        return 3;
    }

    @Override
    protected float getStompDamages(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // Without a user menu the base strength falls back to 1, so the damage becomes 0.5.
        double basePhysicalStrength = userMenu != null ? userMenu.getStatsController().getBaseValue(userIn,
                EntityHelper.StatsController.Stats.PHYSICAL_STRENGTH) : 1;

        return (float) (basePhysicalStrength / 2);
    }

    @Override
    protected int getEffectStartTimerInTicks() {
        // The stomp effect starts at tick 12 of the 31-tick duration.
        return 12;
    }

    @Override
    public boolean isValidTransformation(EntityType<?> transformationTypeIn) {
        // Only the hybrid form qualifies, whereas ElephantTrunk accepts both elephant forms.
        return transformationTypeIn == EntitiesRegistry.HYBRID_ELEPHANT.get();
    }

    @Override
    public int getAbilityDuration(LivingEntity userIn) {
        return 31;
    }

    //=========================
    // INHERITED FROM DF
    //=========================
    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.ZO_ZO_NO_MI_ELEPHANT;
    }
}
