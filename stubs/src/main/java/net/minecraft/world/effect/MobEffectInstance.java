// Stand-in for Minecraft's MobEffectInstance: an effect with its remaining duration, amplifier and display flags, ticked down on its entity.
package net.minecraft.world.effect;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One effect on an entity. A duration of -1 never runs out.
 */
public class MobEffectInstance
{
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(MobEffect effectIn)
    {
        this(effectIn, 0, 0);
    }

    public MobEffectInstance(MobEffect effectIn, int durationIn)
    {
        this(effectIn, durationIn, 0);
    }

    public MobEffectInstance(MobEffect effectIn, int durationIn, int amplifierIn)
    {
        this(effectIn, durationIn, amplifierIn, false, true);
    }

    public MobEffectInstance(MobEffect effectIn, int durationIn, int amplifierIn, boolean ambientIn, boolean visibleIn)
    {
        this(effectIn, durationIn, amplifierIn, ambientIn, visibleIn, visibleIn);
    }

    public MobEffectInstance(MobEffect effectIn, int durationIn, int amplifierIn, boolean ambientIn, boolean visibleIn, boolean showIconIn)
    {
        this.effect = effectIn;
        this.duration = durationIn;
        this.amplifier = amplifierIn;
        this.ambient = ambientIn;
        this.visible = visibleIn;
        this.showIcon = showIconIn;
    }

    public MobEffectInstance(MobEffectInstance otherIn)
    {
        this(otherIn.effect, otherIn.duration, otherIn.amplifier, otherIn.ambient, otherIn.visible, otherIn.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_()
    {
        return this.effect;
    }

    /** getDuration: remaining ticks, -1 for infinite. */
    public int m_19557_()
    {
        return this.duration;
    }

    /** getAmplifier */
    public int m_19564_()
    {
        return this.amplifier;
    }

    /** isAmbient */
    public boolean m_19571_()
    {
        return this.ambient;
    }

    /** isVisible */
    public boolean m_19572_()
    {
        return this.visible;
    }

    /** showIcon */
    public boolean m_19575_()
    {
        return this.showIcon;
    }

    /** Forge: stacks that cure this effect, as its effect lists them. */
    public List<ItemStack> getCurativeItems()
    {
        return this.effect.getCurativeItems();
    }

    /** Forge: whether using the stack cures this effect (same item as one of the curative items). */
    public boolean isCurativeItem(ItemStack stackIn)
    {
        for (ItemStack curativeItem : this.getCurativeItems())
        {
            if (ItemStack.m_41656_(curativeItem, stackIn))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * tick: while time is left, runs the effect's tick hook when its interval allows, then counts one
     * tick down. Returns whether time is left afterwards (the entity removes it otherwise).
     */
    public boolean m_19552_(LivingEntity entityIn, Runnable onExpirationIn)
    {
        if (this.hasRemainingDuration())
        {
            int tickValue = this.duration == -1 ? entityIn.f_19797_ : this.duration;
            if (this.effect.m_6584_(tickValue, this.amplifier))
            {
                this.effect.m_6742_(entityIn, this.amplifier);
            }
            if (this.duration > 0)
            {
                --this.duration;
            }
        }
        return this.hasRemainingDuration();
    }

    private boolean hasRemainingDuration()
    {
        return this.duration == -1 || this.duration > 0;
    }

    /** save: writes the effect id ("forge:id"), amplifier, duration and flags. */
    public CompoundTag m_19555_(CompoundTag tagIn)
    {
        String vanillaName = MobEffects.nameOf(this.effect);
        ResourceLocation key = vanillaName != null ? null : ForgeRegistries.MOB_EFFECTS.getKey(this.effect);
        tagIn.m_128359_("forge:id", vanillaName != null ? "minecraft:" + vanillaName : key == null ? "" : key.m_135827_() + ":" + key.m_135815_());
        tagIn.m_128344_("Amplifier", (byte) this.amplifier);
        tagIn.m_128405_("Duration", this.duration);
        tagIn.m_128379_("Ambient", this.ambient);
        tagIn.m_128379_("ShowParticles", this.visible);
        tagIn.m_128379_("ShowIcon", this.showIcon);
        return tagIn;
    }

    /** load: reads an instance written by {@link #m_19555_}, or null if its effect is unknown. */
    public static MobEffectInstance m_19560_(CompoundTag tagIn)
    {
        String id = tagIn.m_128461_("forge:id");
        MobEffect effect = id.startsWith("minecraft:") ? MobEffects.byName(id.substring("minecraft:".length())) : null;
        if (effect == null && !id.isEmpty())
        {
            effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(id));
        }
        if (effect == null)
        {
            return null;
        }
        return new MobEffectInstance(effect, tagIn.m_128451_("Duration"), tagIn.m_128445_("Amplifier"), tagIn.m_128471_("Ambient"),
                tagIn.m_128471_("ShowParticles"), tagIn.m_128471_("ShowIcon"));
    }

    @Override
    public String toString()
    {
        return this.effect + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
