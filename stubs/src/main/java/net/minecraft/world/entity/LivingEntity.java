// Stand-in for Minecraft's LivingEntity: health, attributes with modifiers, mob effects that tick down, hands and equipment, hurt and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * A living entity. Health is a plain field bounded by the MAX_HEALTH attribute; {@link #m_6469_}
 * lowers it (with the 10-tick invulnerability window) and at 0 the entity dies and is removed 20
 * ticks later. Effects are kept in a map and their durations go down each tick until they expire.
 * Attributes are created on first use, with the base values of the type's {@link AttributeSupplier}.
 * An item in use counts its use duration down each tick and then finishes (food is eaten).
 * Forge's living events (attack, hurt, damage, death, knockback, tick, effect, use-finish) are posted
 * where Forge posts them.
 */
public abstract class LivingEntity extends Entity
{
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier attributeSupplier;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    /** The item each slot held at the last equipment check, whose attribute modifiers are on. */
    private final Map<EquipmentSlot, Item> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    private float lastHurt;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private int lastHurtMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private int fallFlyTicks;
    private int autoSpinAttackTicks;

    /** yBodyRot, yBodyRotO */
    public float f_20883_;
    public float f_20884_;
    /** yHeadRot, yHeadRotO */
    public float f_20885_;
    public float f_20886_;
    /** swinging, swingingArm, swingTime */
    public boolean f_20911_;
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    public int f_20913_;
    /** hurtTime, hurtDuration, deathTime */
    public int f_20916_;
    public int f_20917_;
    public int f_20919_;
    /** oAttackAnim, attackAnim */
    public float f_20920_;
    public float f_20921_;
    /** attackStrengthTicker */
    public int f_20922_;
    /** swimAmount, swimAmountO */
    public float f_20931_;
    public float f_20932_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> entityTypeIn, Level levelIn)
    {
        super(entityTypeIn, levelIn);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(entityTypeIn);
        this.attributeSupplier = supplier != null ? supplier : m_21183_().m_22265_();
        this.health = this.m_21233_();
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    /** createLivingAttributes: the base attributes every living entity has. */
    public static AttributeSupplier.Builder m_21183_()
    {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    // ---- attributes ----

    /** getAttribute: made on first use from the type's supplier (or the attribute's default). */
    public AttributeInstance m_21051_(Attribute attributeIn)
    {
        return this.attributes.computeIfAbsent(attributeIn, attribute ->
        {
            AttributeInstance instance = new AttributeInstance(attribute);
            instance.m_22100_(this.attributeSupplier.m_22245_(attribute));
            return instance;
        });
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attributeIn)
    {
        return this.m_21051_(attributeIn).m_22135_();
    }

    /** getAttributeBaseValue */
    public double m_21172_(Attribute attributeIn)
    {
        return this.m_21051_(attributeIn).m_22115_();
    }

    // ---- health ----

    /** getHealth */
    public float m_21223_()
    {
        return this.health;
    }

    /** setHealth: kept between 0 and the max health. */
    public void m_21153_(float healthIn)
    {
        this.health = Math.max(0.0F, Math.min(healthIn, this.m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_()
    {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amountIn)
    {
        float current = this.m_21223_();
        if (current > 0.0F)
        {
            this.m_21153_(current + amountIn);
        }
    }

    /** getAbsorptionAmount */
    public float m_6103_()
    {
        return this.absorptionAmount;
    }

    /** setAbsorptionAmount */
    public void m_7911_(float amountIn)
    {
        this.absorptionAmount = Math.max(0.0F, amountIn);
    }

    /** isDeadOrDying */
    public boolean m_21224_()
    {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_()
    {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    /** isPickable: a living entity can be targeted and hit while it is in the level. */
    @Override
    public boolean m_6087_()
    {
        return !this.m_213877_();
    }

    /**
     * causeFallDamage: run where the game lands a falling entity. Posts LivingFallEvent (which may
     * cancel it or change distance and multiplier), then hurts by ceil((distance - 3) * multiplier).
     */
    public boolean m_142535_(float fallDistanceIn, float multiplierIn, DamageSource sourceIn)
    {
        net.minecraftforge.event.entity.living.LivingFallEvent event = new net.minecraftforge.event.entity.living.LivingFallEvent(this, fallDistanceIn, multiplierIn);
        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return false;
        }
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && this.m_6469_(sourceIn, damage);
    }

    /**
     * hurt: on the server, lowers health by the amount (after armour and magic absorption and
     * absorption hearts). Within the invulnerability window only the part above the last hit counts.
     */
    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn)
    {
        if (this.m_9236_() == null || this.m_9236_().f_46443_ || this.m_213877_() || this.m_21224_())
        {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, sourceIn, amountIn)))
        {
            return false;
        }
        boolean freshHit = this.f_19802_ <= 10;
        if (!freshHit)
        {
            if (amountIn <= this.lastHurt)
            {
                return false;
            }
            this.m_6475_(sourceIn, amountIn - this.lastHurt);
            this.lastHurt = amountIn;
        }
        else
        {
            this.lastHurt = amountIn;
            this.f_19802_ = 20;
            this.m_6475_(sourceIn, amountIn);
            this.f_20917_ = 10;
            this.f_20916_ = 10;
        }
        // as the game does, a fresh hit with an attacker (but no explosion) knocks the entity away from it
        Entity knocker = sourceIn.m_7639_();
        if (knocker != null && freshHit && !sourceIn.m_269533_(net.minecraft.tags.DamageTypeTags.f_268415_))
        {
            double dx = knocker.m_20185_() - this.m_20185_();
            double dz = knocker.m_20189_() - this.m_20189_();
            this.m_147240_(0.4D, dx, dz);
        }
        if (sourceIn.m_7639_() instanceof LivingEntity attacker)
        {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = this.f_19797_;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        if (this.m_21224_())
        {
            this.m_6667_(sourceIn);
        }
        return true;
    }

    /** actuallyHurt: posts LivingHurtEvent, absorbs, posts LivingDamageEvent, then lowers health. */
    protected void m_6475_(DamageSource sourceIn, float amountIn)
    {
        LivingHurtEvent hurtEvent = new LivingHurtEvent(this, sourceIn, amountIn);
        if (MinecraftForge.EVENT_BUS.post(hurtEvent) || hurtEvent.getAmount() <= 0.0F)
        {
            return;
        }
        float amount = this.m_21161_(sourceIn, hurtEvent.getAmount());
        amount = this.m_6515_(sourceIn, amount);
        float afterAbsorption = Math.max(amount - this.m_6103_(), 0.0F);
        this.m_7911_(this.m_6103_() - (amount - afterAbsorption));
        LivingDamageEvent damageEvent = new LivingDamageEvent(this, sourceIn, afterAbsorption);
        if (MinecraftForge.EVENT_BUS.post(damageEvent))
        {
            return;
        }
        if (damageEvent.getAmount() != 0.0F)
        {
            this.m_21153_(this.m_21223_() - damageEvent.getAmount());
        }
    }

    /** getDamageAfterArmorAbsorb: no armour attribute here, so the amount passes. */
    public float m_21161_(DamageSource sourceIn, float amountIn)
    {
        return amountIn;
    }

    /** getDamageAfterMagicAbsorb: no enchantments here, so the amount passes. */
    public float m_6515_(DamageSource sourceIn, float amountIn)
    {
        return amountIn;
    }

    /** die: posts LivingDeathEvent; unless cancelled, marks the entity dead and lays it down (removed by {@link #m_6153_}). */
    public void m_6667_(DamageSource sourceIn)
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, sourceIn)))
        {
            return;
        }
        if (!this.dead)
        {
            this.dead = true;
            this.m_20124_(Pose.DYING);
        }
    }

    /** tickDeath: removed 20 ticks after dying. */
    protected void m_6153_()
    {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_213877_())
        {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6074_()
    {
        this.m_6469_(this.m_269291_().m_269264_(), Float.MAX_VALUE);
    }

    /** getLastHurtByMob */
    @Nullable
    public LivingEntity m_21188_()
    {
        return this.lastHurtByMob;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_()
    {
        return this.lastHurtByMobTimestamp;
    }

    /** getLastHurtMobTimestamp: when this entity last hurt another. */
    public int m_21215_()
    {
        return this.lastHurtMobTimestamp;
    }

    /** getLastAttacker: the last mob that hurt this entity. */
    @Nullable
    public LivingEntity m_271686_()
    {
        return this.lastHurtByMob;
    }

    /** knockback: pushes away from (x, z) by the strength. */
    public void m_147240_(double strengthIn, double xIn, double zIn)
    {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strengthIn, xIn, zIn);
        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return;
        }
        strengthIn = event.getStrength();
        xIn = event.getRatioX();
        zIn = event.getRatioZ();
        if (strengthIn <= 0.0D)
        {
            return;
        }
        double length = Math.sqrt(xIn * xIn + zIn * zIn);
        double pushX = length < 1.0E-4D ? 0.0D : xIn / length * strengthIn;
        double pushZ = length < 1.0E-4D ? 0.0D : zIn / length * strengthIn;
        double motionY = this.m_20184_().f_82480_;
        this.m_20334_(this.m_20184_().f_82479_ / 2.0D - pushX,
                this.m_20096_() ? Math.min(0.4D, motionY / 2.0D + strengthIn) : motionY,
                this.m_20184_().f_82481_ / 2.0D - pushZ);
    }

    // ---- effects ----

    /** canBeAffected: asks MobEffectEvent.Applicable (DENY refuses, ALLOW accepts). */
    public boolean m_7301_(MobEffectInstance effectInstanceIn)
    {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effectInstanceIn);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() != Event.Result.DENY;
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effectInstanceIn)
    {
        return this.m_147207_(effectInstanceIn, null);
    }

    /**
     * addEffect(instance, source): a new effect is added; an existing one is replaced when the new
     * amplifier is higher, or equal with a longer duration.
     */
    public boolean m_147207_(MobEffectInstance effectInstanceIn, @Nullable Entity sourceIn)
    {
        if (!this.m_7301_(effectInstanceIn))
        {
            return false;
        }
        MobEffect effect = effectInstanceIn.m_19544_();
        MobEffectInstance current = this.activeEffects.get(effect);
        if (current == null
                || effectInstanceIn.m_19564_() > current.m_19564_()
                || (effectInstanceIn.m_19564_() == current.m_19564_() && longer(effectInstanceIn.m_19557_(), current.m_19557_())))
        {
            MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, current, effectInstanceIn, sourceIn));
            this.activeEffects.put(effect, effectInstanceIn);
            return true;
        }
        return false;
    }

    private static boolean longer(int durationIn, int otherDurationIn)
    {
        return otherDurationIn != -1 && (durationIn == -1 || durationIn > otherDurationIn);
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effectIn)
    {
        return this.activeEffects.containsKey(effectIn);
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effectIn)
    {
        return this.activeEffects.get(effectIn);
    }

    /** removeEffect: unless MobEffectEvent.Remove is cancelled. */
    public boolean m_21195_(MobEffect effectIn)
    {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effectIn)))
        {
            return false;
        }
        return this.activeEffects.remove(effectIn) != null;
    }

    /** updateInvisibilityStatus: visible again once no effect is left. */
    public void m_8034_()
    {
        if (this.activeEffects.isEmpty())
        {
            this.m_6842_(false);
        }
    }

    /** Forge: removes (through removeEffect) every effect the item is curative for; true if one was removed. */
    public boolean curePotionEffects(ItemStack curativeItemIn)
    {
        boolean removed = false;
        for (MobEffectInstance instance : new ArrayList<>(this.activeEffects.values()))
        {
            if (instance.isCurativeItem(curativeItemIn) && this.m_21195_(instance.m_19544_()))
            {
                removed = true;
            }
        }
        return removed;
    }

    /**
     * tickEffects: runs each effect's tick when it asks to, then counts its duration down by one
     * (an effect re-added during its own tick keeps its new duration); at 0 it expires.
     */
    protected void m_21217_()
    {
        for (MobEffect effect : new ArrayList<>(this.activeEffects.keySet()))
        {
            MobEffectInstance instance = this.activeEffects.get(effect);
            if (instance == null)
            {
                continue;
            }
            if (effect.m_6584_(instance.m_19557_(), instance.m_19564_()))
            {
                effect.m_6742_(this, instance.m_19564_());
            }
            if (this.activeEffects.get(effect) != instance || instance.m_19557_() == -1)
            {
                continue;
            }
            int remaining = instance.m_19557_() - 1;
            if (remaining <= 0)
            {
                if (!MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance)))
                {
                    this.activeEffects.remove(effect);
                }
            }
            else
            {
                this.activeEffects.put(effect, new MobEffectInstance(effect, remaining, instance.m_19564_(), instance.m_19571_(), instance.m_19572_(), instance.m_19575_()));
            }
        }
    }

    // ---- hands and equipment ----

    /** getItemBySlot */
    public abstract ItemStack m_6844_(EquipmentSlot slotIn);

    /** setItemSlot */
    public abstract void m_8061_(EquipmentSlot slotIn, ItemStack stackIn);

    /** getArmorSlots */
    @Override
    public abstract Iterable<ItemStack> m_6168_();

    /** getMainArm */
    public abstract HumanoidArm m_5737_();

    /** getAllSlots: both hands then the armour. */
    @Override
    public Iterable<ItemStack> m_20158_()
    {
        List<ItemStack> slots = new ArrayList<>();
        slots.add(this.m_21205_());
        slots.add(this.m_21206_());
        for (ItemStack stack : this.m_6168_())
        {
            slots.add(stack);
        }
        return slots;
    }

    /** getMainHandItem */
    public ItemStack m_21205_()
    {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_()
    {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand handIn)
    {
        return handIn == InteractionHand.MAIN_HAND ? this.m_21205_() : this.m_21206_();
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand handIn, ItemStack stackIn)
    {
        this.m_8061_(handIn == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stackIn);
    }

    /** hasItemInSlot */
    public boolean m_21033_(EquipmentSlot slotIn)
    {
        return !this.m_6844_(slotIn).m_41619_();
    }

    /** broadcastBreakEvent(slot): the break animation, nothing here. */
    public void m_21166_(EquipmentSlot slotIn)
    {
    }

    /** broadcastBreakEvent(hand): the break animation, nothing here. */
    public void m_21190_(InteractionHand handIn)
    {
    }

    /** startUsingItem: the item's use duration starts counting down. */
    public void m_6672_(InteractionHand handIn)
    {
        ItemStack stack = this.m_21120_(handIn);
        if (!stack.m_41619_() && !this.m_6117_())
        {
            this.useItem = stack;
            this.usedHand = handIn;
            this.useItemRemaining = stack.m_41720_().m_8105_(stack);
        }
    }

    /** releaseUsingItem: the use key is let go; the item's releaseUsing gets the ticks left. */
    public void m_21253_()
    {
        if (this.m_6117_())
        {
            ItemStack stack = this.useItem;
            stack.m_41720_().m_5551_(stack, this.m_9236_(), this, this.useItemRemaining);
            this.stopUsingItem();
        }
    }

    /**
     * completeUsingItem: the item finishes (eaten, drunk, ...); Forge's
     * LivingEntityUseItemEvent.Finish may change the stack left in the hand.
     */
    protected void m_8095_()
    {
        if (this.m_6117_() && !this.m_9236_().f_46443_)
        {
            ItemStack stack = this.useItem;
            ItemStack copy = stack.m_41777_();
            ItemStack result = stack.m_41720_().m_5922_(stack, this.m_9236_(), this);
            LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, this.useItemRemaining, result);
            MinecraftForge.EVENT_BUS.post(event);
            result = event.getResultStack();
            if (result != stack)
            {
                this.m_21008_(this.usedHand, result);
            }
            this.stopUsingItem();
        }
    }

    private void stopUsingItem()
    {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    /** isUsingItem */
    public boolean m_6117_()
    {
        return !this.useItem.m_41619_();
    }

    /** getUseItem */
    public ItemStack m_21211_()
    {
        return this.useItem;
    }

    /** getUsedItemHand */
    public InteractionHand m_7655_()
    {
        return this.usedHand;
    }

    /** getTicksUsingItem */
    public int m_21252_()
    {
        return this.m_6117_() ? this.useItem.m_41720_().m_8105_(this.useItem) - this.useItemRemaining : 0;
    }

    /** swing: starts the arm swing of the hand. */
    public void m_6674_(InteractionHand handIn)
    {
        if (!this.f_20911_ || this.f_20913_ >= 3 || this.f_20913_ < 0)
        {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = handIn;
        }
    }

    /** getAttackAnim */
    public float m_21324_(float partialTickIn)
    {
        float delta = this.f_20921_ - this.f_20920_;
        if (delta < 0.0F)
        {
            ++delta;
        }
        return this.f_20920_ + delta * partialTickIn;
    }

    // ---- movement state ----

    /** getSpeed: the movement speed attribute. */
    public float m_6113_()
    {
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    /** getYHeadRot */
    public float m_6080_()
    {
        return this.f_20885_;
    }

    /** setYHeadRot */
    public void m_5616_(float rotIn)
    {
        this.f_20885_ = rotIn;
    }

    /** onClimbable: no ladders here. */
    public boolean m_6147_()
    {
        return false;
    }

    /** isFallFlying */
    public boolean m_21255_()
    {
        return this.m_20089_() == Pose.FALL_FLYING;
    }

    /** getFallFlyingTicks */
    public int m_21256_()
    {
        return this.fallFlyTicks;
    }

    /** isAutoSpinAttack */
    public boolean m_21209_()
    {
        return this.autoSpinAttackTicks > 0;
    }

    /** startAutoSpinAttack: the riptide spin for a number of ticks. */
    public void m_204079_(int ticksIn)
    {
        this.autoSpinAttackTicks = ticksIn;
    }

    /** detectEquipmentUpdates: held items carry no attribute modifiers here, so nothing to update. */
    public void m_21315_()
    {
    }

    /** isSleeping */
    public boolean m_5803_()
    {
        return this.m_20089_() == Pose.SLEEPING;
    }

    /** getBedOrientation: no beds here. */
    @Nullable
    public Direction m_21259_()
    {
        return null;
    }

    /** getSwimAmount */
    public float m_20998_(float partialTickIn)
    {
        return this.f_20932_ + (this.f_20931_ - this.f_20932_) * partialTickIn;
    }

    /** A float the renderers read for the living entity (a scale factor); 1 for a plain entity. */
    public float m_278726_()
    {
        return 1.0F;
    }

    /** isBaby */
    public boolean m_6162_()
    {
        return false;
    }

    /** canBeSeenByAnyone */
    public boolean m_142065_()
    {
        return this.m_6084_();
    }

    /** getStandingEyeHeight */
    protected float m_6431_(Pose poseIn, EntityDimensions dimensionsIn)
    {
        return dimensionsIn.f_20378_ * 0.85F;
    }

    @Override
    protected float m_6380_(Pose poseIn, EntityDimensions dimensionsIn)
    {
        return this.m_6431_(poseIn, dimensionsIn);
    }

    /**
     * jumpFromGround (public here: the host's jump): the upward motion of a jump, 0.42, then
     * Forge's LivingJumpEvent.
     */
    public void m_6135_()
    {
        this.m_20334_(this.m_20184_().f_82479_, 0.42D, this.m_20184_().f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ---- ticking and saving ----

    /**
     * tick: LivingTickEvent (cancel skips the tick), entity tick, equipment changes, death countdown,
     * effects, arm swing, item use and rotations.
     */
    @Override
    public void m_8119_()
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
        {
            return;
        }
        super.m_8119_();
        this.detectEquipmentUpdates();
        if (this.m_21224_())
        {
            this.m_6153_();
        }
        this.m_21217_();
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        this.f_20932_ = this.f_20931_;
        this.f_20920_ = this.f_20921_;
        if (this.f_20911_)
        {
            ++this.f_20913_;
            if (this.f_20913_ >= 6)
            {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        }
        else
        {
            this.f_20913_ = 0;
        }
        this.f_20921_ = this.f_20913_ / 6.0F;
        if (this.f_20916_ > 0)
        {
            --this.f_20916_;
        }
        ++this.f_20922_;
        if (this.m_6117_())
        {
            if (this.m_21120_(this.usedHand) != this.useItem)
            {
                this.stopUsingItem();
            }
            else if (--this.useItemRemaining == 0)
            {
                this.m_8095_();
            }
        }
        this.fallFlyTicks = this.m_21255_() ? this.fallFlyTicks + 1 : 0;
        if (this.autoSpinAttackTicks > 0)
        {
            --this.autoSpinAttackTicks;
        }
        double movedX = this.m_20185_() - this.f_19854_;
        double movedZ = this.m_20189_() - this.f_19856_;
        this.f_267362_.m_267566_((float) Math.min(Math.sqrt(movedX * movedX + movedZ * movedZ) * 4.0D, 1.0D), 0.4F);
    }

    /**
     * detectEquipmentUpdates: for each slot whose item changed since the last tick, the attribute
     * modifiers the old item gave in that slot come off and those of the new one go on.
     */
    private void detectEquipmentUpdates()
    {
        for (EquipmentSlot slot : EquipmentSlot.values())
        {
            Item item = this.m_6844_(slot).m_41720_();
            Item last = this.lastEquipment.getOrDefault(slot, Items.f_41852_);
            if (item != last)
            {
                last.m_7167_(slot).forEach((attribute, modifier) -> this.m_21051_(attribute).m_22130_(modifier));
                item.m_7167_(slot).forEach((attribute, modifier) -> this.m_21051_(attribute).m_22125_(modifier));
                this.lastEquipment.put(slot, item);
            }
        }
    }

    /** addAdditionalSaveData: health and absorption. */
    @Override
    public void m_7380_(CompoundTag compoundIn)
    {
        compoundIn.m_128350_("Health", this.m_21223_());
        compoundIn.m_128350_("AbsorptionAmount", this.m_6103_());
    }

    /** readAdditionalSaveData: health and absorption. */
    @Override
    public void m_7378_(CompoundTag compoundIn)
    {
        if (compoundIn.m_128441_("Health"))
        {
            this.m_21153_(compoundIn.m_128457_("Health"));
        }
        this.m_7911_(compoundIn.m_128457_("AbsorptionAmount"));
    }

    @Override
    protected void m_8097_()
    {
    }
}
