/*
 * Implements a multi-activation ability that works only while the user stands inside their Room.
 * The first activation either takes over a FlyingItemEntity the user is aiming at or throws a held
 * item as a new one. Later activations re-aim that entity at the block the user looks at. State
 * between activations lives in the ability's additional data under the "already_started" flag and
 * the "flying_item_uuid" entity id: canStart reads them to choose its case, onUniqueActivation
 * writes them, and onStop clears them for a FORCED_STOP. A repeat activation while m_6047_() is
 * true requests that FORCED_STOP on the server.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.FlyingItemEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;

public class Sterben extends AbstractPassiveDevilFruitActiveAbility implements IMultiActivation {

    /**
     * Hold the same key names that the methods below pass as string literals to the additional
     * data, so other code can refer to the same entries.
     */
    public static final String TAG_ALREADY_STARTED = "already_started";
    public static final String TAG_FLYING_ITEM_UUID = "flying_item_uuid";

    @Override
    public int getUnlockingLevel() {
        return 7;
    }

    @Override
    public boolean canStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // Every path needs the user inside the Room and the parent checks to pass; failing either
        // falls through to false at the end.
        if(Room.isInRoom(userIn, userIn.m_20182_()) && super.canStart(userIn, abilityDataIn)){
            // After the first activation, a repeat is allowed only while the stored id still
            // resolves to an entity inside the Room. onUniqueActivation writes the id only when
            // m_5776_() is false, so data holding just the flag refuses the repeat.
            if(abilityDataIn.getAdditionalData().m_128441_("already_started")){
                if(abilityDataIn.getAdditionalData().m_128441_("flying_item_uuid")){
                    Entity entity = LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("flying_item_uuid"));
                    return entity != null && Room.isInRoom(userIn, entity.m_20182_());
                }
                return false;
            }
            else{
                // The search range is twice the Room radius, truncated to int; for example, a
                // radius of 10.5 gives 21. Only FlyingItemEntity targets inside the Room count.
                Optional<Entity> lookedEntity = EntityHelper.getTargetedEntity(userIn, (int) (Room.getRoomRadius(userIn) * 2.0F), target -> target instanceof FlyingItemEntity && Room.isInRoom(userIn, target.m_20182_()));
                if (lookedEntity.isPresent()) {
                    return true;
                } else {
                    // With no target, starting needs at least one non-empty hand and neither hand
                    // holding the gamma knife item, because the first activation throws a held
                    // stack.
                    return !userIn.m_21205_().m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get()) && !userIn.m_21206_().m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get()) && (!userIn.m_21205_().m_41619_() || !userIn.m_21206_().m_41619_());
                }
            }
        }
        return false;
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        // This speed scale applies both to a newly thrown item and to each re-aim. The re-aim
        // direction is normalised first, so the resulting velocity has length FIRING_POWER.
        float FIRING_POWER = 1.0F;
        super.onUniqueActivation(userIn, abilityDataIn);
        if(abilityDataIn.getAdditionalData().m_128441_("already_started")){
            // A repeat activation while m_6047_() holds ends the ability instead of re-aiming.
            // Only the server side changes the state and raises synchronization flag 64.
            if(userIn.m_6047_()) {
                if(!userIn.m_9236_().m_5776_()) {
                    abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
                    abilityDataIn.setStoppingReason(FORCED_STOP);
                    userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(userMenu -> ((UserMenuInterface)userMenu).addServerSynchronizationFlag(64));
                }
            } else if(abilityDataIn.getAdditionalData().m_128441_("flying_item_uuid")){
                Entity entity = LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("flying_item_uuid"));
                if(entity instanceof FlyingItemEntity flyingItemEntity){
                    flyingItemEntity.setRotating(true);
                    // The new velocity is the unit vector from the entity to the looked-at hit
                    // point, searched up to twice the Room radius, times FIRING_POWER. For
                    // example, an entity at (0,0,0) and a hit at (3,0,4) give (0.6,0,0.8).
                    Vec3 newMovement = EntityHelper.getEntityLookedBlock(userIn, Room.getRoomRadius(userIn) * 2.0F, ClipContext.Block.VISUAL, ClipContext.Fluid.ANY, true).m_82450_().m_82546_(flyingItemEntity.m_20182_()).m_82541_().m_82490_(FIRING_POWER);
                    flyingItemEntity.m_20256_(newMovement);
                    Vec3 vec3 = flyingItemEntity.m_20184_();
                    double d0 = vec3.m_165924_();
                    // Turns the entity to face its new velocity. Pitch comes from the vertical
                    // component against the horizontal length, and yaw from x against z; each is
                    // scaled by 57.2957763671875, about 180/π, to degrees.
                    flyingItemEntity.m_146926_((float)(Mth.m_14136_(vec3.f_82480_, d0) * 57.2957763671875D));
                    flyingItemEntity.m_146922_((float)(Mth.m_14136_(vec3.f_82479_, vec3.f_82481_) * 57.2957763671875D));
                }
            }
        }
        else {
            // The flag is set before the server-only branch, so it exists on both sides even
            // though the entity id is written only on the server.
            abilityDataIn.getAdditionalData().m_128379_("already_started", true);
            if (!userIn.m_9236_().m_5776_()) {
                Optional<Entity> lookedEntity = EntityHelper.getTargetedEntity(userIn, (int) (Room.getRoomRadius(userIn) * 2.0F), target -> target instanceof FlyingItemEntity && Room.isInRoom(userIn, target.m_20182_()));
                if (lookedEntity.isPresent()) {
                    FlyingItemEntity flyingItemEntity = (FlyingItemEntity) lookedEntity.get();
                    // An existing flying item is taken over by setting the user through m_5602_,
                    // rather than spawning a new entity.
                    flyingItemEntity.m_5602_(userIn);
                    flyingItemEntity.setRotating(true);
                    userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(userMenu -> ((UserMenuInterface)userMenu).addServerSynchronizationFlag(64));
                    abilityDataIn.getAdditionalData().m_128362_("flying_item_uuid", flyingItemEntity.m_20148_());
                } else {
                    ItemStack flyingItemStack;
                    // The main-hand stack is thrown unless that hand is empty. When canStart has
                    // passed, one hand holds something, so an empty main hand means the off-hand
                    // stack is copied and that hand is cleared.
                    if(userIn.m_21205_().m_41619_()){
                        flyingItemStack = userIn.m_21206_().m_41777_();
                        userIn.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
                    }
                    else{
                        flyingItemStack = userIn.m_21205_().m_41777_();
                        userIn.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                    }
                    FlyingItemEntity flyingItemEntity = new FlyingItemEntity(EntitiesRegistry.FLYING_ITEM.get(), flyingItemStack, userIn, FIRING_POWER);
                    flyingItemEntity.setRotating(true);
                    userIn.m_9236_().m_7967_(flyingItemEntity);
                    abilityDataIn.getAdditionalData().m_128362_("flying_item_uuid", flyingItemEntity.m_20148_());
                }
                // Raises flag 64 after the flag and the new entity id are stored, in both the
                // take-over and the throw case.
                userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(userMenu -> ((UserMenuInterface)userMenu).addServerSynchronizationFlag(64));
            }
        }
    }

    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
    }

    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        // Only a FORCED_STOP halts the item and clears both keys. Other stop reasons leave the
        // keys in place, so canStart still sees the ability as already started.
        if(abilityDataIn.getStoppingReason().equals(FORCED_STOP)){
            if(abilityDataIn.getAdditionalData().m_128441_("flying_item_uuid")){
                Entity entity = LevelHelper.getEntityFromUUID(userIn.m_9236_(), abilityDataIn.getAdditionalData().m_128342_("flying_item_uuid"));
                if(entity instanceof FlyingItemEntity){
                    ((FlyingItemEntity)entity).setRotating(false);
                    // Stops the rotation and sets the velocity to Vec3.f_82478_, so the released
                    // item no longer keeps flying.
                    entity.m_20256_(Vec3.f_82478_);
                }
            }
            abilityDataIn.getAdditionalData().m_128473_("already_started");
            abilityDataIn.getAdditionalData().m_128473_("flying_item_uuid");
        }
    }

    @Override
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        // Uses the IMultiActivation default for this decision, rather than the version inherited
        // from the parent class.
        return IMultiActivation.super.shouldReallyStop(userIn, abilityDataIn, reasonIn);
    }

    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("item.devilfruits.sterben");
    }

    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return Component.m_237115_("devilfruits.ability_description.sterben");
    }

    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        // The start check and the passive case each cost 2.0; every other consumption type defers
        // to the parent.
        if(consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.IS_PASSIVE)
            return 2.0F;
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) { return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI; }
}
