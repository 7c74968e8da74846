package net.minecraft.world.damagesource;

// Stand-in for Minecraft's DamageType: a kind of damage with its message id and exhaustion (from the damage_type data files).

public class DamageType
{
    private final String msgId;
    private final float exhaustion;

    public DamageType(String msgIdIn, float exhaustionIn)
    {
        this.msgId = msgIdIn;
        this.exhaustion = exhaustionIn;
    }

    @Override
    public String toString()
    {
        return "DamageType[" + this.msgId + ", " + this.exhaustion + "]";
    }
}
