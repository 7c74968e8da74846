// Stand-in for Minecraft's FoodProperties (with Forge's supplier effects): nutrition, saturation and the effects eating gives.
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;

public class FoodProperties
{
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;
    private final boolean fastFood;
    private final List<Pair<Supplier<MobEffectInstance>, Float>> effects;

    FoodProperties(Builder builderIn)
    {
        this.nutrition = builderIn.nutrition;
        this.saturationModifier = builderIn.saturationModifier;
        this.canAlwaysEat = builderIn.canAlwaysEat;
        this.fastFood = builderIn.fastFood;
        this.effects = List.copyOf(builderIn.effects);
    }

    /** isFastFood */
    public boolean m_38748_()
    {
        // Always false in this stub, because its builder has no way to set it. Minecraft's builder
        // has a fast() call that marks food as fast, which makes it take 16 ticks to eat instead
        // of 32.
        return this.fastFood;
    }

    /** getEffects: each effect (a fresh instance from its supplier) with its probability. */
    public List<Pair<MobEffectInstance, Float>> m_38749_()
    {
        List<Pair<MobEffectInstance, Float>> list = new ArrayList<>();
        for (Pair<Supplier<MobEffectInstance>, Float> effect : this.effects)
        {
            list.add(Pair.of(effect.getFirst() == null ? null : effect.getFirst().get(), effect.getSecond()));
        }
        return list;
    }

    /**
     * Builds food properties.
     */
    public static class Builder
    {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private boolean fastFood;
        private final List<Pair<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        /** nutrition */
        public Builder m_38760_(int nutritionIn)
        {
            this.nutrition = nutritionIn;
            return this;
        }

        /** saturationMod */
        public Builder m_38758_(float saturationModifierIn)
        {
            this.saturationModifier = saturationModifierIn;
            return this;
        }

        /** alwaysEat */
        public Builder m_38765_()
        {
            this.canAlwaysEat = true;
            return this;
        }

        /** Forge: an effect given with the given probability when eaten. */
        public Builder effect(Supplier<MobEffectInstance> effectIn, float probabilityIn)
        {
            this.effects.add(Pair.of(effectIn, probabilityIn));
            return this;
        }

        /** build */
        public FoodProperties m_38767_()
        {
            return new FoodProperties(this);
        }
    }
}
