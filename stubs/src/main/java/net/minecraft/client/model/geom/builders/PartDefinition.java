// Stand-in for Minecraft's PartDefinition: a definition tree node that bakes into a ModelPart.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/**
 * A part definition with its cubes, pose and children.
 */
public class PartDefinition
{
    private final List<ModelPart.Cube> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<ModelPart.Cube> cubesIn, PartPose partPoseIn)
    {
        this.cubes = cubesIn;
        this.partPose = partPoseIn;
    }

    /** addOrReplaceChild */
    public PartDefinition m_171599_(String nameIn, CubeListBuilder cubesIn, PartPose poseIn)
    {
        PartDefinition child = new PartDefinition(cubesIn.getCubes(), poseIn);
        // Replacing a child here drops its children, while Minecraft carries them over to the new
        // child.
        this.children.put(nameIn, child);
        return child;
    }

    /** bake */
    public ModelPart m_171583_(int textureWidthIn, int textureHeightIn)
    {
        Map<String, ModelPart> bakedChildren = new LinkedHashMap<>();
        this.children.forEach((nameIn, childIn) -> bakedChildren.put(nameIn, childIn.m_171583_(textureWidthIn, textureHeightIn)));
        // The texture size goes unused, while Minecraft uses it to map the cube textures.
        ModelPart part = new ModelPart(this.cubes, bakedChildren);
        part.m_171322_(this.partPose);
        return part;
    }
}
