// Stand-in for Minecraft's CameraType: first or third person.
package net.minecraft.client;

/**
 * Camera perspectives.
 */
public enum CameraType
{
    FIRST_PERSON(true),
    THIRD_PERSON_BACK(false),
    THIRD_PERSON_FRONT(false);

    private final boolean firstPerson;

    CameraType(boolean firstPersonIn)
    {
        this.firstPerson = firstPersonIn;
    }

    /** isFirstPerson */
    public boolean m_90612_()
    {
        return this.firstPerson;
    }
}
