// Stand-in for Minecraft's SoundEvent: a sound's id (playing sounds is a no-op here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent
{
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation locationIn)
    {
        this.location = locationIn;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation locationIn)
    {
        return new SoundEvent(locationIn);
    }

    /** getLocation */
    public ResourceLocation m_11660_()
    {
        return this.location;
    }

    @Override
    public String toString()
    {
        return "SoundEvent[" + this.location + "]";
    }
}
