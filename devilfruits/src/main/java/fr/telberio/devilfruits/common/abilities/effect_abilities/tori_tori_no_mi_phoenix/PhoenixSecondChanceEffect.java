/*
 * Cancels the user's death when they are in a phoenix transformation and have enough energy, at a
 * cost that falls as phoenix mastery rises. onDeath needs both the user menu and the devil fruits
 * data capabilities; if either is absent, or the energy is short, the death goes ahead untouched.
 * On success it cancels the event, calls m_21153_ with 1, charges the energy and sends a particle
 * burst through the server level.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.tori_tori_no_mi_phoenix;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ParticleTypesRegistry;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IDeathEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.dependencies.geckolib.common.abilities.active_abilities.interfaces.ITransformation;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class PhoenixSecondChanceEffect extends AbstractDevilFruitEffectAbility implements IDeathEffect {

    public final static ResourceLocation KEY = new ResourceLocation("devilfruits", "phoenix_seconde_chance");

    //CONSTRUCTOR
    public PhoenixSecondChanceEffect() {
        super(KEY);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        EntityType<?> transformationType = ITransformation.getTransformation(userIn);

        return super.canTakePlace(userIn)
                && (transformationType == EntitiesRegistry.PHOENIX.get() || transformationType == EntitiesRegistry.PHOENIX_INSTINCT.get());
    }

    public void onDeath(LivingDeathEvent eventIn) {
        LivingEntity user = eventIn.getEntity();
        UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        DevilFruitsDataInterface devilFruitsData = user.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).orElse(null);
        if (userMenu == null || devilFruitsData == null) return;

        // The cost is 350 divided by the mastery level: level 1 costs 350, level 5 costs 70 and
        // level 10 costs 35. Level 0 gives positive infinity under float division, so the check
        // below fails for any finite energy.
        float mastery = devilFruitsData.getMastery(DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX).getLevel();
        float energyCost = 350f / mastery;

        // Energy equal to the cost is enough; for example, 70 energy at level 5 pays exactly.
        if (userMenu.getEnergy() >= energyCost) {
            //cancel death event
            eventIn.setCanceled(true);
            user.m_21153_(1f);
            userMenu.depleteEnergy(energyCost);

            //spawn particles
            double x = user.m_20182_().m_7096_();
            // The particles are centred at half of m_20206_ above the position. The ServerLevel
            // cast below throws if this runs on a level that is not a ServerLevel.
            double y = user.m_20182_().m_7098_() + user.m_20206_() / 2d;
            double z = user.m_20182_().m_7094_();
            ((ServerLevel) user.m_9236_()).m_8767_((ParticleOptions) ParticleTypesRegistry.HEALING_FLAME.get(), x, y, z, 20, 0d, 0d, 0d, 0.1d);
        }
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.TORI_TORI_NO_MI_PHOENIX;
    }
}
