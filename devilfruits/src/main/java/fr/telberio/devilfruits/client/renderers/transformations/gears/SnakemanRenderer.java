/*
 * Renders the Snakeman transformation through GeckoLib with the SnakemanModel, plus item/block,
 * steam and HAKI_RISE_DEPENDENCY layers. After the base preRender, and only while the entity has a
 * transformed user, it repositions bones each frame. In first person the "codeSnakeman" bone is
 * shifted and the head hidden. In third person that bone follows the user's m_5686_ angle while
 * the "jet_culverin" animation runs. getItemBoneName picks the hand bone for held items from the
 * entity's m_5737_ side.
 */
package fr.telberio.devilfruits.client.renderers.transformations.gears;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.transformations.gears.GeoSnakemanSteamLayer;
import fr.telberio.devilfruits.client.models.transformations.gears.SnakemanModel;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Snakeman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationController;

public class SnakemanRenderer extends AbstractTransformationRenderer<Snakeman> 
{
	public SnakemanRenderer(EntityRendererProvider.Context renderManagerIn)
	{
		super(renderManagerIn, new SnakemanModel());
		
		// Layers are added after the super call, once the renderer and its model exist;
		// HAKI_RISE_DEPENDENCY may attach further layers to this same renderer.
		this.generateBlockAndItemGeoLayer();
		this.addRenderLayer(new GeoSnakemanSteamLayer<>(this));
		DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.registerSnakemanLayers(this);
	}
	
	@Override
	public void preRender(PoseStack poseStack, Snakeman animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha)
	{
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
		if (animatable.hasTransformedEntity())
		{
			LivingEntity transformedUser = animatable.getTransformedUser();
			AnimationController<?> globalController = animatable.getController("global");
			
			Optional<GeoBone> headBone = model.getBone("Head");
			
			// Visibility is restored every frame because the hidden flag stays set on the bone;
			// without this, a first-person pass would leave the head hidden in later third-person
			// renders.
			headBone.get().setHidden(false);
			
			if (this.getRenderingType() == RenderingType.FIRST_PERSON)
			{
			 	// Fixed offsets (Y -33, Z -5) place the model relative to the first-person view,
			 	// and the head is hidden in this view only.
			 	Optional<GeoBone> mainBone = model.getBone("codeSnakeman");

				if (mainBone.isPresent())
				{
					mainBone.get().setPosY(-33f);
					mainBone.get().setPosZ(-5f);
				}
				
				if (headBone.isPresent())
					headBone.get().setHidden(true);
			}
			else if (this.getRenderingType() == RenderingType.THIRD_PERSON)
			{
				// Tilts only while "jet_culverin" is the running global animation; the degree
				// value from m_5686_ is negated and converted to radians, so 30 gives about -0.52.
				if (globalController != null && globalController.getAnimationState() == AnimationController.State.RUNNING && globalController.getCurrentAnimation() != null && globalController.getCurrentAnimation().animation().name().equals("jet_culverin"))
				{
					Optional<GeoBone> bone = model.getBone("codeSnakeman");
					if (bone.isPresent())
						bone.get().setRotX((float) (-transformedUser.m_5686_(partialTick) * (Math.PI / 180)));
				}
			}
		}
	}
	
	@Override
	public String getItemBoneName(EquipmentSlot slotIn)
	{
		// The mainhand item goes on the bone of the entity's m_5737_ side and the offhand item on
		// the other. With LEFT, mainhand returns "ItemLeft" and offhand "ItemRight". Other slots
		// use the parent's naming.
		if (slotIn == EquipmentSlot.MAINHAND)
		{
			return this.animatable.m_5737_() == HumanoidArm.RIGHT ? "ItemRight" : "ItemLeft";
		}
		else if (slotIn == EquipmentSlot.OFFHAND)
		{
			return this.animatable.m_5737_() == HumanoidArm.LEFT ? "ItemRight" : "ItemLeft";
		}
		
		return super.getItemBoneName(slotIn);
	}
	
	public float getShadowRadius() 
	{
		return 0.5F;
	}
}
