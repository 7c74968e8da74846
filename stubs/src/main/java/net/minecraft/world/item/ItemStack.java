// Stand-in for Minecraft's ItemStack: a plain item stack (item, count, NBT tag with the damage in it) for the mod to run on.
package net.minecraft.world.item;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A count of one item kind with an optional NBT tag. Damage is kept in the tag under "Damage",
 * as in Minecraft. Non-empty stacks gather their Forge capabilities when built (copies and saves
 * carry the capabilities' data, under "ForgeCaps").
 */
public final class ItemStack extends CapabilityProvider<ItemStack>
{
    /** EMPTY: the shared empty stack. */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item itemIn)
    {
        this(itemIn, 1);
    }

    public ItemStack(Item itemIn, int countIn)
    {
        this(itemIn, countIn, null);
    }

    private ItemStack(Item itemIn, int countIn, CompoundTag capsDataIn)
    {
        super(ItemStack.class);
        this.item = itemIn;
        this.count = countIn;
        if (itemIn != null && itemIn.maxDamage > 0)
        {
            this.m_41721_(0);
        }
        if (itemIn != null)
        {
            this.gatherCapabilities();
            if (capsDataIn != null)
            {
                this.deserializeCaps(capsDataIn);
            }
        }
    }

    /** of: reads a stack written by {@link #m_41739_}. */
    public static ItemStack m_41712_(CompoundTag tagIn)
    {
        Item item = itemById(tagIn.m_128461_("id"));
        if (item == null)
        {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tagIn.m_128445_("Count"), tagIn.m_128441_("ForgeCaps") ? tagIn.m_128469_("ForgeCaps") : null);
        stack.tag = tagIn.m_128441_("tag") ? tagIn.m_128469_("tag").m_6426_() : null;
        return stack;
    }

    /** save: writes id, Count and tag into the given compound. */
    public CompoundTag m_41739_(CompoundTag tagIn)
    {
        tagIn.m_128359_("id", idOf(this.m_41720_()));
        tagIn.m_128344_("Count", (byte) this.count);
        if (this.tag != null)
        {
            tagIn.m_128365_("tag", this.tag.m_6426_());
        }
        CompoundTag capsData = this.serializeCaps();
        if (capsData != null)
        {
            tagIn.m_128365_("ForgeCaps", capsData);
        }
        return tagIn;
    }

    private static String idOf(Item itemIn)
    {
        String vanillaName = Items.nameOf(itemIn);
        if (vanillaName != null)
        {
            return "minecraft:" + vanillaName;
        }
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(itemIn);
        return key == null ? "minecraft:air" : key.m_135827_() + ":" + key.m_135815_();
    }

    private static Item itemById(String idIn)
    {
        if (idIn.startsWith("minecraft:"))
        {
            Item vanilla = Items.byName(idIn.substring("minecraft:".length()));
            if (vanilla != null)
            {
                return vanilla;
            }
        }
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(idIn));
    }

    /** getItem: air for an empty stack. */
    public Item m_41720_()
    {
        return this.m_41619_() ? Items.f_41852_ : this.item;
    }

    /** isEmpty */
    public boolean m_41619_()
    {
        return this == f_41583_ || this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    /** getCount */
    public int m_41613_()
    {
        return this.m_41619_() ? 0 : this.count;
    }

    /** grow */
    public void m_41769_(int amountIn)
    {
        this.count += amountIn;
    }

    /** shrink */
    public void m_41774_(int amountIn)
    {
        this.count -= amountIn;
    }

    /** copy: same item, count and a copy of the tag. */
    public ItemStack m_41777_()
    {
        if (this.m_41619_())
        {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(this.item, this.count, this.serializeCaps());
        copy.tag = this.tag == null ? null : this.tag.m_6426_();
        return copy;
    }

    /** copyWithCount */
    public ItemStack m_255036_(int countIn)
    {
        if (this.m_41619_())
        {
            return f_41583_;
        }
        ItemStack copy = this.m_41777_();
        copy.count = countIn;
        return copy;
    }

    /** copyAndClear: a copy of this stack, which becomes empty. */
    public ItemStack m_278832_()
    {
        if (this.m_41619_())
        {
            return f_41583_;
        }
        ItemStack copy = this.m_41777_();
        this.count = 0;
        return copy;
    }

    /** split: takes up to amountIn items off this stack into a new one. */
    public ItemStack m_41620_(int amountIn)
    {
        int taken = Math.min(amountIn, this.m_41613_());
        ItemStack split = this.m_255036_(taken);
        this.m_41774_(taken);
        return split;
    }

    /** getMaxStackSize */
    public int m_41741_()
    {
        return this.m_41720_().maxStackSize;
    }

    /** hasTag */
    public boolean m_41782_()
    {
        return !this.m_41619_() && this.tag != null;
    }

    /** getTag: may be null. */
    public CompoundTag m_41783_()
    {
        return this.tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_()
    {
        if (this.tag == null)
        {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    /** addTagElement */
    public void m_41700_(String keyIn, Tag elementIn)
    {
        this.m_41784_().m_128365_(keyIn, elementIn);
    }

    /** getDamageValue: the "Damage" int of the tag. */
    public int m_41773_()
    {
        return this.tag == null ? 0 : this.tag.m_128451_("Damage");
    }

    /** setDamageValue: never below 0. */
    public void m_41721_(int damageIn)
    {
        this.m_41784_().m_128405_("Damage", Math.max(0, damageIn));
    }

    /** getMaxDamage */
    public int m_41776_()
    {
        return this.m_41720_().getMaxDamage(this);
    }

    /** isDamageableItem: damageable and not marked Unbreakable. */
    public boolean m_41763_()
    {
        if (this.m_41619_() || this.m_41720_().getMaxDamage(this) <= 0)
        {
            return false;
        }
        return this.tag == null || !this.tag.m_128471_("Unbreakable");
    }

    /** isDamaged */
    public boolean m_41768_()
    {
        return this.m_41763_() && this.m_41773_() > 0;
    }

    /**
     * hurtAndBreak: on the server, and not for a player with instabuild, adds damage (as the item's
     * damageItem allows); when the stack breaks, the callback runs, one item is removed, the broken
     * stat is awarded and the damage resets.
     */
    public <T extends LivingEntity> void m_41622_(int amountIn, T entityIn, Consumer<T> onBrokenIn)
    {
        if (entityIn.m_9236_().m_5776_() || (entityIn instanceof Player player && player.m_150110_().f_35937_))
        {
            return;
        }
        if (!this.m_41763_())
        {
            return;
        }
        int amount = this.m_41720_().damageItem(this, amountIn, entityIn, onBrokenIn);
        if (this.hurt(amount))
        {
            onBrokenIn.accept(entityIn);
            Item brokenItem = this.m_41720_();
            this.m_41774_(1);
            if (entityIn instanceof Player player)
            {
                player.m_36246_(Stats.f_12983_.m_12902_(brokenItem));
            }
            this.m_41721_(0);
        }
    }

    /** Adds damage; true when it reaches the maximum. */
    private boolean hurt(int amountIn)
    {
        if (!this.m_41763_() || amountIn <= 0)
        {
            return false;
        }
        int damage = this.m_41773_() + amountIn;
        this.m_41721_(damage);
        return damage >= this.m_41776_();
    }

    /** use: the item's use in the player's hand. */
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_41682_(net.minecraft.world.level.Level levelIn, Player playerIn, net.minecraft.world.InteractionHand handIn)
    {
        return this.m_41720_().m_7203_(levelIn, playerIn, handIn);
    }

    /** is(Item) */
    public boolean m_150930_(Item itemIn)
    {
        return this.m_41720_() == itemIn;
    }

    /** is(TagKey): whether the item tag's data files list the item. */
    public boolean m_204117_(TagKey<Item> tagIn)
    {
        return Item.isInTag(this.m_41720_(), tagIn);
    }

    /** isSameItem */
    public static boolean m_41656_(ItemStack firstIn, ItemStack secondIn)
    {
        return firstIn.m_150930_(secondIn.m_41720_());
    }

    /** hasFoil: enchanted stacks glint. */
    public boolean m_41790_()
    {
        return this.tag != null && this.tag.m_128441_("Enchantments");
    }

    /**
     * getTooltipLines: the item's name, then its appendHoverText lines; Forge posts ItemTooltipEvent
     * on the list at the end (the listeners add lines).
     */
    public java.util.List<net.minecraft.network.chat.Component> m_41651_(@javax.annotation.Nullable Player playerIn, TooltipFlag flagIn)
    {
        java.util.List<net.minecraft.network.chat.Component> lines = new java.util.ArrayList<>();
        lines.add(this.m_41720_().m_7626_(this));
        this.m_41720_().m_7373_(this, playerIn == null ? null : playerIn.m_9236_(), lines, flagIn);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, playerIn, lines, flagIn));
        return lines;
    }

    /** getTooltipImage: no item here has a tooltip image. */
    public Optional<TooltipComponent> m_150921_()
    {
        return Optional.empty();
    }

    /** Forge: level of the enchantment on this stack. */
    public int getEnchantmentLevel(Enchantment enchantmentIn)
    {
        return EnchantmentHelper.m_44843_(enchantmentIn, this);
    }

    /** Forge: the box in which a sweep attack on the target hits other entities. */
    public AABB getSweepHitBox(Player playerIn, Entity targetIn)
    {
        return this.m_41720_().getSweepHitBox(this, playerIn, targetIn);
    }

    @Override
    public String toString()
    {
        return this.m_41613_() + " " + this.m_41720_();
    }
}
