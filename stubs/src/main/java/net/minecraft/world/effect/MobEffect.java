// Stand-in for Minecraft's MobEffect (with Forge's curative items): an effect kind with its category and colour, and the tick hooks the mod overrides.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An effect kind. The vanilla effects this stand-in names tick as in Minecraft (poison, wither,
 * instant health); others do nothing unless a subclass overrides the hooks.
 */
public class MobEffect
{
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory categoryIn, int colorIn)
    {
        this.category = categoryIn;
        this.color = colorIn;
    }

    /** getCategory */
    public MobEffectCategory m_19483_()
    {
        return this.category;
    }

    /** getColor */
    public int m_19484_()
    {
        return this.color;
    }

    /** getDescriptionId: "effect.namespace.path" from the registry name (MobEffects' name for vanilla effects). */
    public String m_19481_()
    {
        String vanillaName = MobEffects.nameOf(this);
        if (vanillaName != null)
        {
            return "effect.minecraft." + vanillaName;
        }
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key == null ? "effect.unregistered" : "effect." + key.m_135827_() + "." + key.m_135815_();
    }

    /** applyEffectTick: what the effect does on a tick {@link #m_6584_} allows. */
    public void m_6742_(LivingEntity affectedEntityIn, int amplifierIn)
    {
        if (this == MobEffects.f_19614_)
        {
            if (affectedEntityIn.m_21223_() > 1.0F)
            {
                affectedEntityIn.m_6469_(affectedEntityIn.m_269291_().m_269425_(), 1.0F);
            }
        }
        else if (this == MobEffects.f_19615_)
        {
            affectedEntityIn.m_6469_(affectedEntityIn.m_269291_().m_269251_(), 1.0F);
        }
        else if (this == MobEffects.f_19601_)
        {
            affectedEntityIn.m_5634_((float) Math.max(4 << amplifierIn, 0));
        }
    }

    /** isDurationEffectTick: whether {@link #m_6742_} runs at this remaining duration. */
    public boolean m_6584_(int durationIn, int amplifierIn)
    {
        if (this == MobEffects.f_19614_)
        {
            int interval = 25 >> amplifierIn;
            return interval <= 0 || durationIn % interval == 0;
        }
        if (this == MobEffects.f_19615_)
        {
            int interval = 40 >> amplifierIn;
            return interval <= 0 || durationIn % interval == 0;
        }
        return this == MobEffects.f_19601_ && durationIn >= 1;
    }

    /** Forge: stacks that cure this effect when used (milk by default). */
    public List<ItemStack> getCurativeItems()
    {
        List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.f_42455_));
        return items;
    }

    @Override
    public String toString()
    {
        return this.m_19481_();
    }
}
