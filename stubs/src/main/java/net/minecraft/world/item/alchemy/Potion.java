// Stand-in for Minecraft's Potion: a named list of mob effect instances a potion item gives.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion
{
    /** Vanilla name (null for a registered mod potion, whose name is its registry key). */
    final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effectsIn)
    {
        this(null, effectsIn);
    }

    public Potion(String nameIn, MobEffectInstance... effectsIn)
    {
        this.name = nameIn;
        this.effects = List.of(effectsIn);
    }

    /** getEffects */
    public List<MobEffectInstance> m_43488_()
    {
        return this.effects;
    }
}
