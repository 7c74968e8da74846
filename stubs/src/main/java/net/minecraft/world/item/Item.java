// Stand-in for Minecraft's Item (with Forge's IForgeItem hooks): an item kind with its properties (stack size, durability, rarity, food) and the hooks the mod overrides.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An item kind. Its state is what {@link Item.Properties} gave it; per-stack state lives in
 * {@link ItemStack}.
 */
public class Item
{
    /** BASE_ATTACK_DAMAGE_UUID, BASE_ATTACK_SPEED_UUID: the ids of a held weapon's or tool's attack modifiers. */
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    final int maxStackSize;
    final int maxDamage;
    final Rarity rarity;
    final FoodProperties foodProperties;

    public Item(Item.Properties propertiesIn)
    {
        this.maxStackSize = propertiesIn.maxStackSize;
        this.maxDamage = propertiesIn.maxDamage;
        this.rarity = propertiesIn.rarity;
        this.foodProperties = propertiesIn.foodProperties;
    }

    /** Whether the item tag's data files ({@code data/<ns>/tags/items/<path>.json}) list this item. */
    static boolean isInTag(Item itemIn, TagKey<Item> tagIn)
    {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(itemIn);
        return key != null && net.minecraft.tags.TagFileReader.contents("items", tagIn.f_203868_()).contains(key);
    }

    /** getDefaultAttributeModifiers: what the item adds to its holder's attributes while in that slot; nothing by default. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slotIn)
    {
        return ImmutableMultimap.of();
    }

    /** getDefaultInstance: one stack of this item. */
    public ItemStack m_7968_()
    {
        return new ItemStack(this);
    }

    /** inventoryTick: called each tick for a stack held in an inventory. Nothing by default. */
    public void m_6883_(ItemStack stackIn, Level levelIn, Entity entityIn, int slotIdIn, boolean isSelectedIn)
    {
    }

    /** use: food starts being eaten, anything else passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level levelIn, Player playerIn, InteractionHand usedHandIn)
    {
        ItemStack stack = playerIn.m_21120_(usedHandIn);
        if (this.foodProperties != null)
        {
            playerIn.m_6672_(usedHandIn);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * finishUsingItem: for food, each listed effect is applied with its probability (server side),
     * one item is eaten (unless the player has instabuild) and the use stat is awarded.
     */
    public ItemStack m_5922_(ItemStack stackIn, Level levelIn, LivingEntity livingEntityIn)
    {
        if (this.foodProperties == null)
        {
            return stackIn;
        }
        if (!levelIn.m_5776_())
        {
            for (Pair<MobEffectInstance, Float> effect : this.foodProperties.m_38749_())
            {
                if (effect.getFirst() != null && livingEntityIn.m_217043_().m_188501_() < effect.getSecond())
                {
                    livingEntityIn.m_7292_(new MobEffectInstance(effect.getFirst()));
                }
            }
        }
        if (livingEntityIn instanceof Player player)
        {
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            if (player.m_150110_().f_35937_)
            {
                return stackIn;
            }
        }
        stackIn.m_41774_(1);
        return stackIn;
    }

    /** releaseUsing: called when the use key is let go before the use duration ends. */
    public void m_5551_(ItemStack stackIn, Level levelIn, LivingEntity livingEntityIn, int timeLeftIn)
    {
    }

    /** getUseDuration: 32 ticks for food (16 for fast food), 0 otherwise. */
    public int m_8105_(ItemStack stackIn)
    {
        if (this.foodProperties != null)
        {
            return this.foodProperties.m_38748_() ? 16 : 32;
        }
        return 0;
    }

    /** hurtEnemy: whether hitting with this item used it. */
    public boolean m_7579_(ItemStack stackIn, LivingEntity targetIn, LivingEntity attackerIn)
    {
        return false;
    }

    /** useOn: using the item on a block. */
    public InteractionResult m_6225_(UseOnContext contextIn)
    {
        return InteractionResult.PASS;
    }

    /** getName: translatable "item.namespace.path". */
    public Component m_7626_(ItemStack stackIn)
    {
        return Component.m_237115_(this.m_5524_());
    }

    /** appendHoverText: tooltip lines. None by default. */
    public void m_7373_(ItemStack stackIn, Level levelIn, List<Component> tooltipComponentsIn, TooltipFlag isAdvancedIn)
    {
    }

    /** overrideOtherStackedOnMe: true when the item handles a click with another stack itself. */
    public boolean m_142305_(ItemStack stackIn, ItemStack otherStackIn, Slot slotIn, ClickAction actionIn, Player playerIn, SlotAccess accessIn)
    {
        return false;
    }

    /** Forge: ticks a dropped item entity of this item lives. */
    public int getEntityLifespan(ItemStack itemStackIn, Level levelIn)
    {
        return 6000;
    }

    /** Forge: true cancels the attack of a player hitting an entity with this item. */
    public boolean onLeftClickEntity(ItemStack itemStackIn, Player playerIn, Entity entityIn)
    {
        return false;
    }

    /** Forge: client rendering extensions. Nothing to set up here. */
    public void initializeClient(Consumer<IClientItemExtensions> consumerIn)
    {
    }

    /** Forge: durability of the given stack. */
    public int getMaxDamage(ItemStack stackIn)
    {
        return this.maxDamage;
    }

    /** Forge: whether stacks of this item take damage. */
    public boolean isDamageable(ItemStack stackIn)
    {
        return this.maxDamage > 0;
    }

    /** Forge: damage actually applied when a stack is hurt; may react to it first. */
    public <T extends LivingEntity> int damageItem(ItemStack stackIn, int amountIn, T entityIn, Consumer<T> onBrokenIn)
    {
        return amountIn;
    }

    /** Forge: whether a dropped stack is replaced by {@link #createEntity}. */
    public boolean hasCustomEntity(ItemStack stackIn)
    {
        return false;
    }

    /** Forge: the entity replacing a dropped item entity, or null. */
    public Entity createEntity(Level levelIn, Entity locationIn, ItemStack stackIn)
    {
        return null;
    }

    /** Forge: whether the item can perform the given tool action. */
    public boolean canPerformAction(ItemStack stackIn, ToolAction toolActionIn)
    {
        return false;
    }

    /** Forge: the target's box grown by 1 horizontally and 0.25 vertically. */
    public AABB getSweepHitBox(ItemStack stackIn, Player playerIn, Entity targetIn)
    {
        return targetIn.m_20191_().m_82377_(1.0D, 0.25D, 1.0D);
    }

    /** getDescriptionId: "item.namespace.path" from the registry name (Items' name for vanilla items). */
    public String m_5524_()
    {
        String vanillaName = Items.nameOf(this);
        if (vanillaName != null)
        {
            return "item.minecraft." + vanillaName;
        }
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? "item.unregistered" : "item." + key.m_135827_() + "." + key.m_135815_();
    }

    @Override
    public String toString()
    {
        return this.m_5524_();
    }

    /**
     * Settings an item is built from.
     */
    public static class Properties
    {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;

        /** food */
        public Properties m_41489_(FoodProperties foodIn)
        {
            this.foodProperties = foodIn;
            return this;
        }

        /** stacksTo */
        public Properties m_41487_(int maxStackSizeIn)
        {
            if (this.maxDamage > 0)
            {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = maxStackSizeIn;
            return this;
        }

        /** defaultDurability: durability unless one was already set. */
        public Properties m_41499_(int maxDamageIn)
        {
            return this.maxDamage == 0 ? this.m_41503_(maxDamageIn) : this;
        }

        /** durability: also limits the stack to one item. */
        public Properties m_41503_(int maxDamageIn)
        {
            this.maxDamage = maxDamageIn;
            this.maxStackSize = 1;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity rarityIn)
        {
            this.rarity = rarityIn;
            return this;
        }
    }
}
