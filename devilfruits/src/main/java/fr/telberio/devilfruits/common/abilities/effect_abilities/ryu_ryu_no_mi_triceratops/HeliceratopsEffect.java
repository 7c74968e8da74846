/*
 * Runs a per-tick flight effect for the hybrid triceratops form that shares one abilityData and
 * one gravity modifier key across its methods. canAbilityRun lets it start only when the form
 * matches, HeliceratopsTriggerControl reports the ability active and the user has at least 10
 * energy. Each onTick first runs the base flight logic, then may hit nearby living entities,
 * drains passive energy, adds or removes a gravity modifier depending on flight, and plays a sound
 * periodically. disableFlight removes that modifier and turns the trigger ability off, and
 * serialize/deserialize carry only abilityData's additional tag across saves.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ryu_ryu_no_mi_triceratops;

import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.trigger_abilities.ryu_ryu_no_mi_triceratops.HeliceratopsTriggerControl;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

public class HeliceratopsEffect extends AbstractFlightEffect implements IEnergyConsuming {


    public static ResourceLocation KEY = new ResourceLocation("devilfruits", "heliceratops_effect");
    /**
     * Formats to "devilfruits:heliceratops_rotation_add_gravity"; the same string is used to add
     * and remove the gravity modifier, so both calls target one entry.
     */
    public static String ADD_GRAVITY_KEY = String.format("%s:%s_%s", "devilfruits", "heliceratops_rotation", "add_gravity");

    public HeliceratopsEffect() {
        super(KEY);
    }
    /**
     * Data handed to onPassiveConsumption and getEnergyConsumption; replaced wholesale by
     * deserialize.
     */
    protected AbilityItem.AbilityData abilityData;

    {
        // Starts as PASSIVELY_ACTIVE with zeroed numbers and an empty tag.
        abilityData = new AbilityItem.AbilityData(AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE,0,0,new CompoundTag(),0,0,ItemStack.f_41583_.m_41720_());
    }

    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn) {
        // Base flight handling runs before the extras below, so isFlying reflects this tick's
        // state.
        super.onTick(eventIn);
        LivingEntity user = eventIn.getEntity();

        if(user.m_20142_()) {
            // The box from m_20191_ is widened with m_82363_ by +1.5 and then -1.5 on each axis
            // (0.5 * 3.0 = 1.5); only LivingEntity results are kept, which makes the cast below
            // hold.
            List<Entity> affectedEntities = user.m_9236_().m_45933_(user, user.m_20191_().m_82363_(0.5D * 3.0D, 0.5D * 3.0D, 0.5D * 3.0D).m_82363_(-0.5D * 3.0D, -0.5D * 3.0D, -0.5D * 3.0D))
                    .stream().filter((entity) -> entity instanceof LivingEntity).toList();
            for(Entity affectedEntity : affectedEntities) {
                // Each hit deals 15 through m_6469_, then m_147240_ gets strength 1.0 and the
                // user's m_20184_ x and z components negated.
                affectedEntity.m_6469_(user.m_269291_().m_269333_(user), 15f);
                ((LivingEntity)affectedEntity).m_147240_(1.0D, -user.m_20184_().m_7096_(), -user.m_20184_().m_7094_());
            }
        }

        // getEnergyConsumption below returns 10 for the IS_PASSIVE type.
        this.onPassiveConsumption(user, abilityData);

        // Without the capability the gravity handling is skipped entirely.
        UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null) {
            // While flying the extra gravity is dropped; otherwise -0.04 is added to base gravity
            // under ADD_GRAVITY_KEY.
            if(this.isFlying(user,KEY)){
                userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.GRAVITY,ADD_GRAVITY_KEY);
            } else {
                double gravityAdderValue = -0.04D;
                EntityHelper.StatsController.Modifier gravityAdderModifier = new EntityHelper.StatsController.Modifier(ADD_GRAVITY_KEY,gravityAdderValue, EntityHelper.StatsController.Modifier.Operations.ADD_TO_BASE);
                userMenu.getStatsController().addModifier(EntityHelper.StatsController.Stats.GRAVITY,gravityAdderModifier);
                // Values under 3 are halved, e.g. 2 becomes 1; values of 3 or more are left
                // unchanged.
                if(user.f_19789_ < 3)
                    user.f_19789_ /= 2;
            }
        }

        // Plays only when f_19797_ is a multiple of 6; pitch is m_188501_() * 0.2 + 0.8, so 0.5
        // gives 0.9.
        if(user.f_19797_ % 6 == 0)
            user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEventsRegistry.HELICERATOPS_ROTATION.get(), SoundSource.PLAYERS, 0.2F, user.m_217043_().m_188501_() * 0.2F + 0.8F);
    }

    @Override
    public void disableFlight(LivingEntity userIn) {
        super.disableFlight(userIn);
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if(userMenu != null)
            userMenu.getStatsController().removeModifier(EntityHelper.StatsController.Stats.GRAVITY,ADD_GRAVITY_KEY);
        // Turns off the trigger-side ability that canAbilityRun checks through isAbilityActive.
        HeliceratopsTriggerControl.disableAbility(userIn);
    }

    @Override
    public float getFlyingSpeed(LivingEntity userIn) {
        // 0.7 when m_20142_() is true, 0.3 otherwise.
        return userIn.m_20142_() ? 0.7F : 0.3F;
    }

    @Override
    public boolean canAbilityRun(LivingEntity userIn, EntityType<?> transformationTypeIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        // All conditions must hold; the null check precedes getEnergy so short-circuiting avoids a
        // null dereference. With 9 energy against the required 10, the effect cannot start.
        return (transformationTypeIn == EntitiesRegistry.HYBRID_TRICERATOPS.get() && HeliceratopsTriggerControl.isAbilityActive(userIn)) &&
                userMenu != null && userMenu.getEnergy() >= this.getEnergyConsumption(userIn, this.abilityData, IEnergyConsuming.Types.CHECK_BEFORE_STARTING);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.RYU_RYU_NO_MI_TRICERATOPS;
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Types consumptionTypeIn) {
        // 10 for CHECK_BEFORE_STARTING and IS_PASSIVE, 0 for every other type.
        return consumptionTypeIn == Types.CHECK_BEFORE_STARTING ||
                consumptionTypeIn == Types.IS_PASSIVE ? 10: 0;
    }

    @Override
    public boolean canTakePlaceOnGround(LivingEntity userIn) {
        // Holds for every user regardless of state.
        return true;
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag compoundTag = super.serialize();
        // Saved under "abilityDataAdditionalData", the key deserialize reads back.
        compoundTag.m_128365_("abilityDataAdditionalData",this.abilityData.getAdditionalData());
        return compoundTag;
    }

    @Override
    public void deserialize(CompoundTag nbtIn) {
        super.deserialize(nbtIn);
        // Only the additional tag survives a save and load; state and numeric fields are rebuilt
        // with the same fixed values as the initializer.
        this.abilityData = new AbilityItem.AbilityData(AbilityItem.AbilityData.AbilityState.PASSIVELY_ACTIVE,0,0,nbtIn.m_128469_("abilityDataAdditionalData"),0,0,ItemStack.f_41583_.m_41720_());
    }
}
