// Stand-in for Minecraft's DifficultyInstance: the local difficulty at a position.
package net.minecraft.world;

public class DifficultyInstance
{
    private final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficultyIn)
    {
        this.effectiveDifficulty = effectiveDifficultyIn;
    }

    /** getEffectiveDifficulty */
    public float m_19056_()
    {
        return this.effectiveDifficulty;
    }
}
