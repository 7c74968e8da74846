// Stand-in for Minecraft's Team: a named team with its friendly-invisibles and name tag visibility settings.
package net.minecraft.world.scores;

public class Team
{
    private final String name;
    private final boolean seeFriendlyInvisibles;
    private final Visibility nameTagVisibility;

    public Team(String nameIn, boolean seeFriendlyInvisiblesIn, Visibility nameTagVisibilityIn)
    {
        this.name = nameIn;
        this.seeFriendlyInvisibles = seeFriendlyInvisiblesIn;
        this.nameTagVisibility = nameTagVisibilityIn;
    }

    /** isAlliedTo: members of the same team are allies. */
    public boolean m_83536_(Team teamIn)
    {
        return teamIn != null && (this == teamIn || this.name.equals(teamIn.name));
    }

    /** canSeeFriendlyInvisibles */
    public boolean m_6259_()
    {
        return this.seeFriendlyInvisibles;
    }

    /** getNameTagVisibility */
    public Visibility m_7470_()
    {
        return this.nameTagVisibility;
    }

    /**
     * Who sees a team member's name tag.
     */
    public enum Visibility
    {
        ALWAYS,
        NEVER,
        HIDE_FOR_OTHER_TEAMS,
        HIDE_FOR_OWN_TEAM
    }
}
