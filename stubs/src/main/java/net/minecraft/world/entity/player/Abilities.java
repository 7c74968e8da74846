// Stand-in for Minecraft's Abilities: a player's flying and creative-build flags.
package net.minecraft.world.entity.player;

/** What a player may do: fly, build instantly, ... */
public class Abilities
{
    /** invulnerable */
    public boolean f_35934_;
    /** flying */
    public boolean f_35935_;
    /** mayfly */
    public boolean f_35936_;
    /** instabuild */
    public boolean f_35937_;
}
