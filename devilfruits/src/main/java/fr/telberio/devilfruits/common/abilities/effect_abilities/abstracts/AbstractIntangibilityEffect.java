/*
 * Makes a user immune to most damage while a per-entity flag allows it, and sends stopped arrows
 * back faster. Each attack event goes through onAttack. It first decides whether the damage is
 * stopped, then may reverse an arrow, then runs the subclass hooks, and finally cancels the event.
 * The visual hook is throttled by effectTimer, which onAttack resets and onTick counts down. The
 * enable flag lives in the user-menu capability data, in the client or server tag chosen by
 * m_5776_ on the user's level, and the static enable and disable helpers write it.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsCommonDependencies;
import fr.telberio.devilfruits.common.tags.EntityTypeTags;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class AbstractIntangibilityEffect extends AbstractDevilFruitEffectAbility implements IHurtEffect, ITickEffect {

    /**
     * Ticks between two visual effects. It is 20 unless a subclass changes it, and it is saved
     * with the timer so a changed value survives deserialize.
     */
    protected int maxEffectTimer;
    /**
     * Ticks left before performVisualEffect may run again; 0 means the next attack may trigger it.
     */
    protected int effectTimer = 0;

    public AbstractIntangibilityEffect(ResourceLocation abilityKeyIn) {
        super(abilityKeyIn);
        this.maxEffectTimer = 20;
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn){
        // Intangibility applies only when no disabled flag is found in the capability data and the
        // parent's conditions hold.
        return isIntangibilityEnabled(userIn, this.getKey()) && super.canTakePlace(userIn);
    }

    @Override
    public void onTick(LivingEvent.LivingTickEvent eventIn) {
        // Stopping at 0 keeps the timer from going negative, so onAttack's equality test with 0
        // stays reachable.
        if (effectTimer > 0) {
            effectTimer --;
        }
    }

    @Override
    public void onAttack(LivingAttackEvent eventIn) {
        LivingEntity abilityUser = eventIn.getEntity();
        DamageSource damageSource = eventIn.getSource();
        float amount = eventIn.getAmount();

        // Computed once up front because the arrow check, both hooks and the final cancel all
        // depend on it.
        boolean shouldStopDamages = this.shouldStopDamages(abilityUser, damageSource, amount);

        // Only a projectile that is the source's direct entity can be phased; other sources skip
        // this.
        if (damageSource.m_7640_() instanceof Projectile) {
            boolean canProjectilePhaseThrough = this.canProjectilePhaseThrough(abilityUser, (Projectile) damageSource.m_7640_(), damageSource, amount, shouldStopDamages);
            if (canProjectilePhaseThrough) {
                phaseProjectile(abilityUser, (Projectile) damageSource.m_7640_());
            }
        }
        // Runs on every attack, whether stopped or not, unlike the throttled visual hook below.
        this.performAdditionalEffect(abilityUser, shouldStopDamages, damageSource, amount);
        // The visual effect fires at most once per maxEffectTimer onTick calls. With the default
        // of 20, a second hit 5 ticks later finds effectTimer at 15 and is skipped.
        if (effectTimer == 0) {
            this.performVisualEffect(abilityUser, shouldStopDamages, damageSource, amount);
            effectTimer = maxEffectTimer;
        }

        // Cancelling the attack event keeps the damage from being applied. It is done last so the
        // hooks above still see the event's values.
        if (shouldStopDamages) {
            eventIn.setCanceled(true);
        }
    }

    public boolean shouldStopDamages(LivingEntity userIn, DamageSource damageSourceIn, float amountIn){
        // Sources in the tag f_268738_, or of the two listed damage types, always get through.
        // Every other source is stopped unless the direct-entity check below lets it through.
        if (!damageSourceIn.m_269533_(DamageTypeTags.f_268738_) && !damageSourceIn.m_276093_(DamageTypes.f_268441_) && !damageSourceIn.m_276093_(DamageTypes.f_268722_)) {
            if (damageSourceIn.m_269533_(fr.telberio.speedscore.common.damage.DamageTypeTags.DIRECT_ENTITY_ATTACK) && damageSourceIn.m_7640_() != null) {
                // Entities tagged as able to hurt Logia users, or Haki attacks, still deal damage
                Entity directSource = damageSourceIn.m_7640_();
                if (directSource.m_6095_().m_204039_(EntityTypeTags.CAN_HURT_LOGIA)) {
                    return false;
                } else if (directSource instanceof LivingEntity livingEntity
                        && DevilFruitsCommonDependencies.HAKI_RISE_DEPENDENCY.areAttackUsingHaki(livingEntity, damageSourceIn)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only arrows phase, and only when the attack was stopped; damage that gets through leaves the
     * projectile untouched.
     */
    protected boolean canProjectilePhaseThrough(LivingEntity userIn, Projectile projectileIn, DamageSource damageSourceIn, float amountIn, boolean wereDamagesStopedIn){
        if (wereDamagesStopedIn) {
            return projectileIn instanceof AbstractArrow;
        }
        return false;
    }

    // Turns the arrow around and sends it back faster
    protected void phaseProjectile(LivingEntity abilityUserIn, Projectile directEntityIn) {
        double reverseFactor;
        Vec3 newMotion;
        if (directEntityIn instanceof AbstractArrow) {
            // Subtracts 180 both from the angle read by m_146908_ and from f_19859_, so the two
            // values move together.
            directEntityIn.m_146922_(directEntityIn.m_146908_() - 180f);
            directEntityIn.f_19859_ -= 180f;
            reverseFactor = -10d;
            // Multiplying each axis by -10 reverses the motion and speeds it up: (0.5, 0, 1)
            // becomes (-5, 0, -10).
            newMotion = directEntityIn.m_20184_().m_82542_(reverseFactor,reverseFactor,reverseFactor);
            directEntityIn.m_20256_(newMotion);
        }
    }

    /**
     * Empty hooks for subclasses; both receive whether the damage was stopped.
     */
    protected void performAdditionalEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn){}
    protected void performVisualEffect(LivingEntity userIn, boolean wereDamagesStopedIn, DamageSource damageSourceIn, float amountIn){}

    public CompoundTag serialize() {
        CompoundTag tag = super.serialize();
        // Both timers are stored so a reload keeps the cooldown and any changed maxEffectTimer.
        tag.m_128405_("effectTimer", this.effectTimer);
        tag.m_128405_("maxEffectTimer", this.maxEffectTimer);
        return tag;
    }
    public void deserialize(CompoundTag nbtIn) {
        super.deserialize(nbtIn);
        this.effectTimer = nbtIn.m_128451_("effectTimer");
        this.maxEffectTimer = nbtIn.m_128451_("maxEffectTimer");
    }

    /**
     * The later damage stages are left empty; all the handling happens at the attack stage.
     */
    @Override
    public void onHurt(LivingHurtEvent eventIn) {}

    @Override
    public void onDamage(LivingDamageEvent eventIn) {}

    @Override
    public void onKnockBack(LivingKnockBackEvent eventIn) {}

    @Override
    public void onFall(LivingFallEvent eventIn) {}

    /**
     * Writes true under the ability key plus "_disabled", so a key a:b becomes a:b_disabled. A
     * user without the capability gets nothing written.
     */
    public static void disableIntangibility(LivingEntity abilityUserIn, ResourceLocation abilityKeyIn){
        abilityUserIn.getCapability(UserMenuProvider.USER_MENU).ifPresent((userMenuCapability) -> {
            UserMenuInterface userMenu = (UserMenuInterface) userMenuCapability;
            CompoundTag data = abilityUserIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128379_(abilityKeyIn.toString() + "_disabled", true);
        });
    }

    /**
     * Calls m_128473_ on the same "_disabled" key; a user without the capability is left
     * unchanged.
     */
    public static void enableIntangibility(LivingEntity abilityUserIn, ResourceLocation abilityKeyIn){
        abilityUserIn.getCapability(UserMenuProvider.USER_MENU).ifPresent((userMenuCapability) -> {
            UserMenuInterface userMenu = (UserMenuInterface) userMenuCapability;
            CompoundTag data = abilityUserIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            data.m_128473_(abilityKeyIn.toString() + "_disabled");
        });
    }

    public static boolean isIntangibilityEnabled(LivingEntity abilityUserIn, ResourceLocation abilityKeyIn){
        boolean isDisabled = false;
        // A user without the capability counts as enabled, since isDisabled stays false.
        UserMenuInterface userMenu = abilityUserIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (userMenu != null) {
            CompoundTag data = abilityUserIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
            isDisabled = data.m_128441_(abilityKeyIn.toString() + "_disabled");
        }
        return !isDisabled; // intangibility is enabled if isDisabled is false
    }

}
