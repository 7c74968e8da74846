/*
 * Lets a Curtain entity shield its owner, linked through a UUID stored in the owner's user-menu
 * server-to-client data. getCurtainProtectionData reads and creates that data, and canTakePlace
 * and both attack handlers resolve the UUID back to a live CurtainEntity before acting. While the
 * curtain exists, the owner's own attacks are cancelled, and qualifying hits on the owner are
 * redirected into the curtain. Damage absorbed this way on the server builds toward Curtain
 * ability experience, with a cooldown tracked in the same tag.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Curtain;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.entities.effects.CurtainEntity;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IAttackEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.LevelHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;

public class CurtainProtection extends AbstractDevilFruitEffectAbility implements IHurtEffect, IAttackEffect {
    public static final ResourceLocation KEY = new ResourceLocation("devilfruits", "curtain_protection");

    public CurtainProtection() {
        super(KEY);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        // Needs both the base conditions and a stored curtain UUID that still resolves to a
        // CurtainEntity in the user's level; a missing key or an entity of another type gives
        // false.
        if (super.canTakePlace(userIn)) {
            CompoundTag curtainProtectionData = getCurtainProtectionData(userIn);
            if (curtainProtectionData.m_128441_("curtain_uuid")) {
                Entity entity = LevelHelper.getEntityFromUUID(userIn.m_9236_(), curtainProtectionData.m_128342_("curtain_uuid"));
                if (entity instanceof CurtainEntity) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the sub-tag under KEY's string form on first use, so later writes land in the user's
     * synced data. Without the capability it returns a new detached tag, so writes to it are lost
     * and every key check on it fails.
     */
    public static CompoundTag getCurtainProtectionData(LivingEntity userIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            if (!userMenu.getServerToClientData().m_128441_(KEY.toString())) {
                userMenu.getServerToClientData().m_128365_(KEY.toString(), new CompoundTag());
            }
            return userMenu.getServerToClientData().m_128469_(KEY.toString());
        }
        return new CompoundTag();
    }

    /**
     * Cancels any attack the owner makes while the linked curtain entity exists, whatever its
     * health.
     */
    public void onAttackLivingEntity(AttackData attackDataIn) {
        LivingEntity user = attackDataIn.getAttacker();
        CompoundTag curtainProtectionData = getCurtainProtectionData(user);
        if (curtainProtectionData.m_128441_("curtain_uuid")) {
            Entity entity = LevelHelper.getEntityFromUUID(user.m_9236_(), curtainProtectionData.m_128342_("curtain_uuid"));
            if (entity instanceof CurtainEntity) {
                attackDataIn.setCanceled(true);
            }
        }
    }

    /**
     * Handles attacks on the owner: a hit is only intercepted when the curtain is alive, the
     * source has a position and the source is outside the excluded damage type tag.
     */
    public void onAttack(LivingAttackEvent eventIn) {
        LivingEntity user = eventIn.getEntity();
        CompoundTag curtainProtectionData = getCurtainProtectionData(user);
        if (curtainProtectionData.m_128441_("curtain_uuid")) {
            Entity entity = LevelHelper.getEntityFromUUID(user.m_9236_(), curtainProtectionData.m_128342_("curtain_uuid"));
            if (entity instanceof CurtainEntity curtainEntity && curtainEntity.getHealth() > 0) {
                Vec3 sourcePosition = eventIn.getSource().m_7270_();
                if (sourcePosition != null&& !eventIn.getSource().m_269533_(DamageTypeTags.f_268490_)) {
                    Vec3 interpolatedViewVector = user.m_20252_(1.0f);
                    // Horizontal direction from the source toward the user; the y component is
                    // zeroed after normalising, and only the sign of the dot product below is
                    // used, so the shorter length does not matter.
                    Vec3 distanceVec = sourcePosition.m_82505_(user.m_20182_()).m_82541_();
                    distanceVec = new Vec3(distanceVec.f_82479_, 0, distanceVec.f_82481_);
                    // A negative dot product means that direction runs against the user's view
                    // vector, so only hits coming from the side the user faces are blocked.
                    if (distanceVec.m_82526_(interpolatedViewVector) < 0) {
                        // Overflow past the curtain's health goes back to the user: an amount of
                        // 12 against 8 curtain health sends the full 12 to the curtain and 4 to
                        // the user.
                        float remainingAmount = Math.max(eventIn.getAmount() - curtainEntity.getHealth(), 0);
                        curtainEntity.m_6469_(eventIn.getSource(), eventIn.getAmount());
                        if (remainingAmount > 0f) {
                            user.m_6469_(eventIn.getSource(), remainingAmount);
                        }
                        // Cancelling drops the original hit, so the user only takes the overflow
                        // applied above.
                        eventIn.setCanceled(true);
                        // Experience is tracked only on the server side.
                        if (!user.m_9236_().m_5776_()) {
                            int tickCount = user.f_19797_;
                            // If the stamp is larger than the current tick count, the stamp is
                            // removed so later calls start again from 0.
                            int previousTickCount = Math.max(0, curtainProtectionData.m_128441_("tickCount_when_earn_experience") ? curtainProtectionData.m_128451_("tickCount_when_earn_experience") : 0);
                            if (previousTickCount > tickCount) {
                                curtainProtectionData.m_128473_("tickCount_when_earn_experience");
                            }
                            // Damage only counts toward experience once more than 800 ticks have
                            // passed since the last award; absorbed damage during that window is
                            // not recorded.
                            if (tickCount - previousTickCount > 800) {
                                float absorbedAmount = eventIn.getAmount() - remainingAmount;
                                float accumulatedDamage = curtainProtectionData.m_128441_("accumulatedDamage") ? curtainProtectionData.m_128457_("accumulatedDamage") : 0;
                                accumulatedDamage += absorbedAmount;
                                // Absorbed amounts add up across hits: 30 then 25 gives 55, which
                                // reaches 50, grants 20 experience, resets the total to 0 and
                                // stamps the current tick.
                                if (accumulatedDamage >= 50f) {
                                    Curtain.addAbilityExperience(user, 20f);
                                    accumulatedDamage = 0;
                                    curtainProtectionData.m_128405_("tickCount_when_earn_experience", tickCount);
                                }
                                curtainProtectionData.m_128350_("accumulatedDamage", accumulatedDamage);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These handlers have empty bodies, so critical hits, hurt, damage, knock-back and fall events
     * pass through this ability unchanged.
     */
    public void onPlayerCriticalHitEvent(CriticalHitEvent eventIn) {

    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }

    public void onHurt(LivingHurtEvent eventIn) {

    }

    public void onDamage(LivingDamageEvent eventIn) {

    }

    public void onKnockBack(LivingKnockBackEvent eventIn) {

    }

    public void onFall(LivingFallEvent eventIn) {

    }
}
