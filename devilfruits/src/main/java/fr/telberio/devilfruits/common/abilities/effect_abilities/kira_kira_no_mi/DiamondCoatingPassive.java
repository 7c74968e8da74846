/*
 * Models the diamond coating as a pool of durability, up to 1000, that soaks up damage and slowly
 * grows back. While the coating is off, onTick regrows the pool. While it is on, onTick writes the
 * current crack level into the user's menu data as one boolean tag. onAttack handles the full
 * coating: it runs the user's own reductions, drains the pool and passes any leftover to onDamage
 * through fullCoatingDamage. onDamage then splits damage for the partial coating, and onBlocking
 * drains the pool for blocked hits. deacreaseDurability is the drain they all share: it sets the
 * crack level, plays a break sound when a quarter mark is crossed and returns the overflow.
 */
package fr.telberio.devilfruits.common.abilities.effect_abilities.kira_kira_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.kira_kira_no_mi.DiamondCoating;
import fr.telberio.devilfruits.common.abilities.effect_abilities.AbstractDevilFruitEffectAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IBlockingEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.IHurtEffect;
import fr.telberio.speedscore.common.abilities.effect_abilities.interfaces.ITickEffect;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.events.custom.BlockingEvent;
import fr.telberio.speedscore.common.helpers.MathHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class DiamondCoatingPassive extends AbstractDevilFruitEffectAbility implements ITickEffect, IHurtEffect, IBlockingEffect {

    public static final ResourceLocation ABILITY_KEY = new ResourceLocation("devilfruits", "diamond_coating_passive_effect_ability");

    /**
     * One tag per crack level. onTick removes all four and then sets only the one that matches
     * cracksLevel, so at most one is present at a time.
     */
    public static final ResourceLocation CRACKS1_TAG = new ResourceLocation("devilfruits", "diamond_coating_passive_cracks1_tag");
    public static final ResourceLocation CRACKS2_TAG = new ResourceLocation("devilfruits", "diamond_coating_passive_cracks2_tag");
    public static final ResourceLocation CRACKS3_TAG = new ResourceLocation("devilfruits", "diamond_coating_passive_cracks3_tag");
    public static final ResourceLocation CRACKS4_TAG = new ResourceLocation("devilfruits", "diamond_coating_passive_cracks4_tag");

    public static final int MAX_DIAMOND_DURABILITY = 1000;
    /**
     * Thirty seconds at 20 ticks per second: the wait after the coating goes off before the first
     * repair step.
     */
    public static final int MAX_REPAIR_TICK_COUNT = 20 * 30;
    /**
     * Not clamped at zero, so a hit larger than the pool leaves it negative until regrowth or a
     * refill raises it again.
     */
    protected float diamondDurability = MAX_DIAMOND_DURABILITY;
    protected int repairTickCount = MAX_REPAIR_TICK_COUNT;
    /**
     * Ranges from 0 to 4 and is set only by deacreaseDurability: 0 above 75% durability, one more
     * for each quarter lost, and 4 at or below zero.
     */
    protected int cracksLevel = 0;
    /**
     * What the last hit left past the full coating, dealt by onDamage in place of the game's amount.
     */
    protected float fullCoatingDamage = 0;

    public DiamondCoatingPassive() {
        super(ABILITY_KEY);
    }

    @Override
    public boolean canTakePlace(LivingEntity userIn) {
        return super.canTakePlace(userIn);
    }

    public void onTick(LivingEvent.LivingTickEvent eventIn) {
        LivingEntity user = eventIn.getEntity();
        if (!DiamondCoating.isAbilityOn(user)) {
            // For a player that passes the m_7500_ check, the pool is refilled, and the zero drain
            // after it resets cracksLevel to 0 without taking any durability.
            if (user instanceof Player && ((Player)user).m_7500_()) {
                this.diamondDurability = MAX_DIAMOND_DURABILITY;
                this.deacreaseDurability(user, 0);
            }
            // Regrowth gives the first +10 on the 601st tick without the coating and each later
            // +10 every 21 ticks, capped at 1000; for example, 500 reaches full after 50 steps.
            if (diamondDurability < MAX_DIAMOND_DURABILITY) {
                if (this.repairTickCount > 0) this.repairTickCount--;
                else {
                    this.repairTickCount = 20;
                    this.diamondDurability = Math.min(this.diamondDurability + 10.0F, MAX_DIAMOND_DURABILITY);
                    // The zero drain only refreshes cracksLevel; for example, rising from 500 to
                    // 510 lowers it from 2 to 1.
                    this.deacreaseDurability(user, 0);
                }
            }
            // No crack tag stays set while the coating is off, but cracksLevel keeps its value for
            // the next time it is on.
            UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag userData = user.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                userData.m_128473_(CRACKS1_TAG.toString());
                userData.m_128473_(CRACKS2_TAG.toString());
                userData.m_128473_(CRACKS3_TAG.toString());
                userData.m_128473_(CRACKS4_TAG.toString());
            }
        }
        else {
            // Any tick with the coating on restarts the full 600-tick wait before regrowth.
            this.repairTickCount = MAX_REPAIR_TICK_COUNT;
            UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag userData = user.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                userData.m_128473_(CRACKS1_TAG.toString());
                userData.m_128473_(CRACKS2_TAG.toString());
                userData.m_128473_(CRACKS3_TAG.toString());
                userData.m_128473_(CRACKS4_TAG.toString());
                // Level 0, or any value outside 1 to 4, leaves no crack tag.
                switch (this.cracksLevel) {
                    case 1: userData.m_128379_(CRACKS1_TAG.toString(), true); break;
                    case 2: userData.m_128379_(CRACKS2_TAG.toString(), true); break;
                    case 3: userData.m_128379_(CRACKS3_TAG.toString(), true); break;
                    case 4: userData.m_128379_(CRACKS4_TAG.toString(), true); break;
                    default: break;
                }
            }
        }
    }

    public void onHurt(LivingHurtEvent eventIn) {
        //Does nothing
    }

    public void onAttack(LivingAttackEvent eventIn) {
        LivingEntity user = eventIn.getEntity();
        DamageSource damageSource = eventIn.getSource();
        // Cleared on every attack, so a leftover from an earlier hit cannot replace a later hit's
        // amount in onDamage.
        this.fullCoatingDamage = 0;
        // Damage of the excluded type, or an empty pool, skips the coating entirely.
        if (DiamondCoating.isAbilityOn(user) && this.diamondDurability > 0 && !damageSource.m_276093_(DamageTypes.f_268724_)) {
            float originalDamageAmount = eventIn.getAmount();
            float receivedDamages = eventIn.getAmount();
            UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag userData = user.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                if (userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString())) {
                    // The two calls run the amount through the user's own reductions before the
                    // coating takes its share.
                    receivedDamages = user.m_21161_(damageSource, originalDamageAmount);
                    receivedDamages = user.m_6515_(damageSource, receivedDamages);

                    // absorbedAmount is the smaller of the damage and the user's m_6103_ value,
                    // and that value is lowered by the same amount; for example, 6 damage against
                    // 4 absorbs 4, leaves 0 and passes 2 on.
                    float absorbedAmount = receivedDamages - Math.max(receivedDamages - user.m_6103_(), 0.0F);
                    user.m_7911_(user.m_6103_() - absorbedAmount);
                    receivedDamages = receivedDamages + -absorbedAmount;

                    // damageDealt is what the reductions removed. It is added to a player stat,
                    // times 10 and rounded, only when positive and below the float guard.
                    float damageDealt = originalDamageAmount - receivedDamages;
                    if (user instanceof Player && damageDealt > 0.0F && damageDealt < 3.4028235E37F)
                        ((Player)user).m_36222_(Stats.f_12933_, Math.round(damageDealt * 10.0F));

                    // The pool takes all that remains, and only the overflow past zero is kept;
                    // for example, 30 damage on 20 durability leaves 10.
                    receivedDamages = this.deacreaseDurability(user, receivedDamages);
                    // Armour and absorption are taken already, so onDamage deals just this part.
                    this.fullCoatingDamage = receivedDamages;
                    user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_144052_, SoundSource.PLAYERS, 2.0F, 0.8F + user.m_217043_().m_188501_() * 0.2F);
                }
                Entity attacker = eventIn.getSource().m_7640_();
                // Without the full tag, receivedDamages still equals the event amount, so here
                // cancelling happens only for a hit that already deals zero.
                if (receivedDamages == 0.0f) {
                    eventIn.setCanceled(true);
                    if (attacker instanceof LivingEntity) {
                        // Since receivedDamages is 0 here, absorption is 1 − 1/(amount + 1); for
                        // example, 9 damage gives 0.9 and a push strength of 0.27 on the attacker.
                        float absorption = 1 - MathHelper.clamp(((receivedDamages + 1) / (eventIn.getAmount() + 1)), 0, 1);
                        ((LivingEntity)attacker).m_147240_(0.3F * absorption, user.m_20185_() - attacker.m_20185_(), user.m_20189_() - attacker.m_20189_());
                    }
                }
            }
        }
    }

    /**
     * Applies the full coating's leftover first, then the partial coating's split.
     */
    public void onDamage(LivingDamageEvent eventIn) {
        //Manage partial diamond coating defense
        LivingEntity user = eventIn.getEntity();
        DamageSource damageSource = eventIn.getSource();
        // A positive leftover from onAttack replaces the game's amount once and is then cleared; a
        // zero leftover leaves the game's amount unchanged.
        if (this.fullCoatingDamage > 0) {
            eventIn.setAmount(this.fullCoatingDamage);
            this.fullCoatingDamage = 0;
        }
        if (DiamondCoating.isAbilityOn(user) && this.diamondDurability > 0 && !damageSource.m_276093_(DamageTypes.f_268724_)) {
            float receivedDamages = eventIn.getAmount();
            UserMenuInterface userMenu = user.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag userData = user.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                if (userData.m_128441_(DiamondCoating.Coatings.PARTIAL.getTag().toString())) {
                    // 18% goes through untouched and 82% drains the pool, with any overflow added
                    // back; for example, 10 damage on 3 durability gives 1.8 + (8.2 − 3) = 7.0.
                    receivedDamages = Math.abs(receivedDamages  * 0.18F) + this.deacreaseDurability(user, receivedDamages * 0.82F);
                    eventIn.setAmount(receivedDamages);
                    user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_144052_, SoundSource.PLAYERS, 2.0F, 0.8F + user.m_217043_().m_188501_() * 0.2F);
                }
            }
        }
    }

    /**
     * Subtracts the damage from the pool and returns the part that went past zero; a zero amount
     * only recomputes cracksLevel. Every caller that passes real damage first checks that the pool
     * is above zero.
     */
    public float deacreaseDurability(LivingEntity userIn, float receivedDamagesIn) {
        boolean breakSound = false;
        float lastingDamages = 0;
        float previousDiamondDurability = this.diamondDurability;
        this.diamondDurability -= receivedDamagesIn;
        if (this.diamondDurability < 0) lastingDamages += Math.abs(this.diamondDurability);

        //Manage cracks textures and break sound
        float previousDurabilityRatio = previousDiamondDurability / MAX_DIAMOND_DURABILITY;
        // The sound plays only when a drain crosses a quarter mark going down; for example, 800 →
        // 700 sets level 1 and plays it, while 700 → 650 stays at level 1 with no sound. A hit
        // that skips several levels plays it once.
        float durabilityRatio = this.diamondDurability / MAX_DIAMOND_DURABILITY;
        if (durabilityRatio <= 0.00f) {
            this.cracksLevel = 4;
            if (previousDurabilityRatio > 0.00f) breakSound = true;
        }
        else if (durabilityRatio <= 0.25f) {
            this.cracksLevel = 3;
            if (previousDurabilityRatio > 0.25f) breakSound = true;
        }
        else if (durabilityRatio <= 0.50f) {
            this.cracksLevel = 2;
            if (previousDurabilityRatio > 0.50f) breakSound = true;
        }
        else if (durabilityRatio <= 0.75f) {
            this.cracksLevel = 1;
            if (previousDurabilityRatio > 0.75f) breakSound = true;
        }
        else cracksLevel = 0;

        //Play break sound
        if (breakSound) userIn.m_9236_().m_6263_(null, userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 2.0F, 0.8F + userIn.m_217043_().m_188501_() * 0.2F);

        return lastingDamages;
    }

    public void onKnockBack(LivingKnockBackEvent eventIn) {}

    public void onFall(LivingFallEvent eventIn) {}

    @Override
    public CompoundTag serialize() {
        CompoundTag compoundTag = super.serialize();
        // Saves the pool, the repair countdown and the crack level with the parent's data;
        // fullCoatingDamage is not saved, because it lives only from onAttack to onDamage.
        compoundTag.m_128350_("diamondDurability", this.diamondDurability);
        compoundTag.m_128405_("repairTickCount", this.repairTickCount);
        compoundTag.m_128405_("cracksLevel", this.cracksLevel);
        return compoundTag;
    }

    @Override
    public void deserialize(CompoundTag nbtIn) {
        super.deserialize(nbtIn);
        // The keys must match those written in serialize.
        this.diamondDurability = nbtIn.m_128457_("diamondDurability");
        this.repairTickCount = nbtIn.m_128451_("repairTickCount");
        this.cracksLevel = nbtIn.m_128451_("cracksLevel");
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.KIRA_KIRA_NO_MI;
    }

    /**
     * Blocking needs the coating on, right click held and the full coating tag absent. With no
     * menu capability it is false.
     */
    public boolean isBlocking(LivingEntity userIn) {
        if (DiamondCoating.isAbilityOn(userIn)) {
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            if (userMenu != null) {
                CompoundTag userData = userIn.m_9236_().m_5776_() ? userMenu.getClientData() : userMenu.getServerData();
                return userMenu.isHoldingRightClick() && !userData.m_128441_(DiamondCoating.Coatings.FULL.getTag().toString());
            }
        }
        return false;
    }

    public void onBlocking(BlockingEvent eventIn) {
        LivingEntity user = eventIn.getEntity();
        DamageSource damageSource = eventIn.getSource();

        boolean isInFrontOfPlayer = false;
        // A source with no position never counts as in front, so it is never blocked.
        Vec3 sourcePosition = damageSource.m_7270_();
        if (sourcePosition != null) {
            Vec3 interpolatedViewVector = user.m_20252_(1.0F);
            // The direction between the source and the user is flattened to the horizontal plane;
            // normalising before the flattening does not change the sign of the dot product with
            // the view vector.
            Vec3 distanceVec = sourcePosition.m_82505_(user.m_20182_()).m_82541_();
            distanceVec = new Vec3(distanceVec.f_82479_, 0.0D, distanceVec.f_82481_);
            if (distanceVec.m_82526_(interpolatedViewVector) < 0.0D) isInFrontOfPlayer = true;
        }
        // A blocked hit drains the pool by its full amount and keeps only the overflow; for
        // example, 12 damage on 5 durability leaves 7.
        if (isInFrontOfPlayer && canBlockCoatedArmDamageSource(damageSource) && this.diamondDurability > 0.0f) {
            float receivedDamages = deacreaseDurability(user, eventIn.getAmount());
            eventIn.setAmount(receivedDamages);
            user.m_9236_().m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_144052_, SoundSource.PLAYERS, 2.0F, 0.8F + user.m_217043_().m_188501_() * 0.2F);
        }
    }

    /**
     * Can be negative after a hit that went past an empty pool.
     */
    public float getDurability() {return this.diamondDurability;}

    /**
     * True only when the source is in none of the listed tags and is none of the listed types. A
     * new exclusion must be one more negated term joined with &&.
     */
    public static boolean canBlockCoatedArmDamageSource(DamageSource sourceIn) {
        return !sourceIn.m_269533_(DamageTypeTags.f_268738_) && !sourceIn.m_269533_(DamageTypeTags.f_268745_) && !sourceIn.m_269533_(DamageTypeTags.f_268581_) &&
                !sourceIn.m_269533_(DamageTypeTags.f_268549_) && !sourceIn.m_269533_(DamageTypeTags.f_268419_) && !sourceIn.m_269533_(DamageTypeTags.f_268725_) &&
                !sourceIn.m_269533_(DamageTypeTags.f_268415_) && !sourceIn.m_276093_(DamageTypes.f_268493_) && !sourceIn.m_276093_(DamageTypes.f_268441_) &&
                !sourceIn.m_276093_(DamageTypes.f_268469_) && !sourceIn.m_276093_(DamageTypes.f_268515_) && !sourceIn.m_276093_(DamageTypes.f_268530_) &&
                !sourceIn.m_276093_(DamageTypes.f_268752_) && !sourceIn.m_276093_(DamageTypes.f_268576_) && !sourceIn.m_276093_(DamageTypes.f_268612_);
    }
}
