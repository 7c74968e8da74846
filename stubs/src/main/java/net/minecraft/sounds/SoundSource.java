// Stand-in for Minecraft's SoundSource: the volume category a sound plays in (sounds are no-ops here).
package net.minecraft.sounds;

public enum SoundSource
{
    MASTER,
    WEATHER,
    BLOCKS,
    NEUTRAL,
    PLAYERS
}
