package net.minecraft.world;

// Stand-in for Minecraft's DifficultyInstance: the local difficulty at a position.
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
