// Stand-in for Minecraft's Options: the movement key mappings and the camera type the mod reads.
package net.minecraft.client;

/**
 * Client options.
 */
public class Options
{
    /** keyUp */
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    /** keyLeft */
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    /** keyDown */
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    /** keyRight */
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    /** keyShift */
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    /** hideGui */
    public boolean f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private double textBackgroundOpacity = 0.5D;

    /** getCameraType */
    public CameraType m_92176_()
    {
        return this.cameraType;
    }

    /** setCameraType */
    public void m_92157_(CameraType cameraTypeIn)
    {
        this.cameraType = cameraTypeIn;
    }

    /** getBackgroundOpacity */
    public float m_92141_(float defaultIn)
    {
        return (float) this.textBackgroundOpacity;
    }
}
