/*
 * Defines two game events, room_creation and heart_beat, and registers them under the devilfruits
 * namespace when the game event registry's RegisterEvent fires.
 */
package fr.telberio.devilfruits.common.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.registries.RegisterEvent;

public class GameEventsRegistry
{
    public static GameEvent ROOM_CREATION = new GameEvent("room_creation", 16);
    public static GameEvent HEART_BEAT = new GameEvent("heart_beat", 8);

    public static void onRegisterEvent(RegisterEvent eventIn)
    {
        // RegisterEvent fires once for each registry, so this check limits the two registrations
        // to the game event pass.
        if (eventIn.getRegistryKey() == Registries.f_256827_)
        {
            // Each supplier returns the static instance itself, so the registered object is
            // exactly the one held in the field.
            eventIn.register(Registries.f_256827_, new ResourceLocation("devilfruits", ROOM_CREATION.m_157821_()), () -> ROOM_CREATION);
            eventIn.register(Registries.f_256827_, new ResourceLocation("devilfruits", HEART_BEAT.m_157821_()), () -> HEART_BEAT);
        }
    }
}
