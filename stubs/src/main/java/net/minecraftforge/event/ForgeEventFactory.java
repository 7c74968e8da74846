// Stand-in for Forge's ForgeEventFactory: helpers that post Forge events from game code (only mob griefing is used).
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ForgeEventFactory
{
    private ForgeEventFactory()
    {
    }

    /**
     * Whether the entity may change blocks. No listener can change it here, so the answer is the
     * mobGriefing game rule, whose default (true) the stand-in level keeps.
     */
    public static boolean getMobGriefingEvent(Level levelIn, @Nullable Entity entityIn)
    {
        return true;
    }
}
