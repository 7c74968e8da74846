// Stand-in for GeckoLib's GeoBone: a named model bone with rotation, position, scale and visibility state.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

/**
 * A bone of a baked model.
 */
public class GeoBone
{
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private boolean hidden;
    private boolean childrenHidden;
    private float rotX;
    private float rotY;
    private float rotZ;
    private float posX;
    private float posY;
    private float posZ;

    public GeoBone(GeoBone parentIn, String nameIn)
    {
        this.parent = parentIn;
        this.name = nameIn;
        if (parentIn != null)
        {
            parentIn.children.add(this);
        }
    }

    public String getName()
    {
        return this.name;
    }

    public GeoBone getParent()
    {
        return this.parent;
    }

    public List<GeoBone> getChildBones()
    {
        return this.children;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }

    /** Hides or shows this bone and its children. */
    public void setHidden(boolean hiddenIn)
    {
        this.hidden = hiddenIn;
        this.setChildrenHidden(hiddenIn);
    }

    public boolean isHidingChildren()
    {
        return this.childrenHidden;
    }

    public void setChildrenHidden(boolean hideChildrenIn)
    {
        this.childrenHidden = hideChildrenIn;
    }

    public float getRotX()
    {
        return this.rotX;
    }

    public float getRotY()
    {
        return this.rotY;
    }

    public float getRotZ()
    {
        return this.rotZ;
    }

    public void setRotX(float valueIn)
    {
        // This only stores the angle, unlike GeckoLib, whose rotation setters also mark the bone's
        // rotation as changed.
        this.rotX = valueIn;
    }

    public void setRotY(float valueIn)
    {
        this.rotY = valueIn;
    }

    public void setRotZ(float valueIn)
    {
        this.rotZ = valueIn;
    }

    public float getPosX()
    {
        return this.posX;
    }

    public float getPosY()
    {
        return this.posY;
    }

    public float getPosZ()
    {
        return this.posZ;
    }

    public void setPosX(float valueIn)
    {
        // This only stores the offset, unlike GeckoLib, whose position setters also mark the
        // bone's position as changed.
        this.posX = valueIn;
    }

    public void setPosY(float valueIn)
    {
        this.posY = valueIn;
    }

    public void setPosZ(float valueIn)
    {
        this.posZ = valueIn;
    }

    @Override
    public String toString()
    {
        return "GeoBone[" + this.name + "]";
    }
}
