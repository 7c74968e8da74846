// Stand-in for Minecraft's Player: a living entity with a game profile, an inventory feeding its hands and armour, abilities, and melee attacks.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

/**
 * A player. The main hand is the selected hotbar slot of the {@link Inventory}; offhand and armour
 * are its other compartments.
 */
public abstract class Player extends LivingEntity
{
    /** STANDING_DIMENSIONS */
    public static final EntityDimensions f_36088_ = EntityDimensions.m_20395_(0.6F, 1.8F);

    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;
    /** containerMenu: the open menu, null when none is open. */
    @Nullable
    public AbstractContainerMenu f_36096_;

    public Player(Level levelIn, BlockPos posIn, float yRotIn, GameProfile gameProfileIn)
    {
        super(EntityType.f_20532_, levelIn);
        this.gameProfile = gameProfileIn;
        this.uuid = gameProfileIn.getId();
        this.m_6034_(posIn.m_123341_() + 0.5D, posIn.m_123342_(), posIn.m_123343_() + 0.5D);
        this.m_146922_(yRotIn);
    }

    /** createAttributes: living attributes plus 1 attack damage and the player's 0.1 speed. */
    public static AttributeSupplier.Builder m_36340_()
    {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D).m_22266_(Attributes.f_22283_);
    }

    /** getGameProfile */
    public GameProfile m_36316_()
    {
        return this.gameProfile;
    }

    @Override
    public Component m_7755_()
    {
        return Component.m_237113_(this.gameProfile.getName());
    }

    /** tick: the living tick, then the inventory's. */
    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (!this.m_213877_())
        {
            this.inventory.m_36068_();
        }
    }

    /** getInventory */
    public Inventory m_150109_()
    {
        return this.inventory;
    }

    /** getAbilities */
    public Abilities m_150110_()
    {
        return this.abilities;
    }

    /** isCreative: false unless the side's player class knows its game mode. */
    public boolean m_7500_()
    {
        return false;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slotIn)
    {
        return switch (slotIn)
        {
            case MAINHAND -> this.inventory.m_36056_();
            case OFFHAND -> this.inventory.f_35976_.get(0);
            default -> this.inventory.f_35975_.get(slotIn.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slotIn, ItemStack stackIn)
    {
        switch (slotIn)
        {
            case MAINHAND -> this.inventory.f_35974_.set(this.inventory.f_35977_, stackIn);
            case OFFHAND -> this.inventory.f_35976_.set(0, stackIn);
            default -> this.inventory.f_35975_.set(slotIn.ordinal() - EquipmentSlot.FEET.ordinal(), stackIn);
        }
    }

    @Override
    public Iterable<ItemStack> m_6168_()
    {
        return this.inventory.f_35975_;
    }

    @Override
    public HumanoidArm m_5737_()
    {
        return this.mainArm;
    }

    /** addItem: into the inventory; false if it does not fit. */
    public boolean m_36356_(ItemStack stackIn)
    {
        return this.inventory.m_36054_(stackIn);
    }

    /** drop(stack, includeThrowerName): thrown straight ahead. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stackIn, boolean includeThrowerNameIn)
    {
        return this.m_7197_(stackIn, false, includeThrowerNameIn);
    }

    /** drop(stack, randomly, includeThrowerName): throws the stack as an item entity in front of the player. */
    @Nullable
    public ItemEntity m_7197_(ItemStack stackIn, boolean randomlyIn, boolean includeThrowerNameIn)
    {
        if (stackIn.m_41619_())
        {
            return null;
        }
        ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stackIn);
        itemEntity.m_32010_(40);
        itemEntity.m_20256_(this.m_20154_().m_82490_(0.3D));
        this.m_9236_().m_7967_(itemEntity);
        return itemEntity;
    }

    /** hurt: an invulnerable player (creative) only takes damage that bypasses invulnerability. */
    @Override
    public boolean m_6469_(DamageSource sourceIn, float amountIn)
    {
        if (this.abilities.f_35934_ && !sourceIn.m_269533_(DamageTypeTags.f_268738_))
        {
            return false;
        }
        return super.m_6469_(sourceIn, amountIn);
    }

    /** getCurrentItemAttackStrengthDelay: ticks for a full-strength attack. */
    public float m_36333_()
    {
        return (float) (1.0D / this.m_21133_(Attributes.f_22283_) * 20.0D);
    }

    /** getAttackStrengthScale */
    public float m_36403_(float partialTickIn)
    {
        return Math.max(0.0F, Math.min(1.0F, (this.f_20922_ + partialTickIn) / this.m_36333_()));
    }

    /**
     * attack: Forge's onPlayerAttackTarget first (AttackEntityEvent, the main-hand item's
     * onLeftClickEntity), then the target's skipAttackInteraction (m_7313_), then hits the target for the attack damage scaled by the attack strength
     * (reset before the hit), and a hit living target gets the main-hand item's hurtEnemy. Attack damage and speed include the held
     * item's modifiers once the living tick has seen it in the hand.
     */
    public void m_5706_(Entity targetIn)
    {
        if (!net.minecraftforge.common.ForgeHooks.onPlayerAttackTarget(this, targetIn) || targetIn.m_7313_(this))
        {
            return;
        }
        float strength = this.m_36403_(0.5F);
        float damage = (float) this.m_21133_(Attributes.f_22281_) * (0.2F + strength * strength * 0.8F);
        this.f_20922_ = 0;
        ItemStack stack = this.m_21205_();
        if (damage > 0.0F && targetIn.m_6469_(this.m_269291_().m_269075_(this), damage) && targetIn instanceof LivingEntity living && !stack.m_41619_())
        {
            stack.m_41720_().m_7579_(stack, living, this);
        }
    }

    /**
     * interactOn: Forge's onInteractEntity first (PlayerInteractEvent.EntityInteract; canceled, the
     * interaction ends there), then the target's own interact (m_6096_).
     */
    public net.minecraft.world.InteractionResult m_36157_(Entity entityIn, net.minecraft.world.InteractionHand handIn)
    {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, handIn, entityIn)))
        {
            return net.minecraft.world.InteractionResult.PASS;
        }
        return entityIn.m_6096_(this, handIn);
    }

    /** closeContainer */
    public void m_6915_()
    {
        this.f_36096_ = null;
    }

    /** awardStat(Stat): statistics are not kept here. */
    public void m_36246_(Stat<?> statIn)
    {
    }

    /** awardStat(custom stat, amount): statistics are not kept here. */
    public void m_36222_(ResourceLocation statIn, int amountIn)
    {
    }

    /** Forge: entity reach, from the ENTITY_REACH attribute. */
    public double getEntityReach()
    {
        return this.m_21133_(ForgeMod.ENTITY_REACH.get());
    }
}
