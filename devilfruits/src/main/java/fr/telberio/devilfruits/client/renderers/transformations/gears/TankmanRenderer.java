/*
 * Renders the Tankman transformation through GeckoLib with the TankmanModel and the same layer
 * setup as the other gear renderers: item/block, steam, and layers registered by
 * HAKI_RISE_DEPENDENCY. Its preRender acts only in first person while a transformed user exists,
 * moving and tilting the "codeTankman" bone and hiding the head. Held items map to hand bones by
 * the entity's m_5737_ side.
 */
package fr.telberio.devilfruits.client.renderers.transformations.gears;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.transformations.gears.GeoTankmanSteamLayer;
import fr.telberio.devilfruits.client.models.transformations.gears.TankmanModel;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Tankman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class TankmanRenderer extends AbstractTransformationRenderer<Tankman> 
{
	public TankmanRenderer(EntityRendererProvider.Context renderManagerIn)
	{
		super(renderManagerIn, new TankmanModel());
		
		this.generateBlockAndItemGeoLayer();
		this.addRenderLayer(new GeoTankmanSteamLayer<>(this));
		DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.registerTankmanLayers(this);
	}
	
	@Override
	public void preRender(PoseStack poseStack, Tankman animatable, BakedGeoModel model, MultiBufferSource bufferSource,VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, 
			float red, float green, float blue, float alpha)
	{
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
		if (animatable.hasTransformedEntity())
		{
			Optional<GeoBone> headBone = model.getBone("Head");
			
			// Cleared every frame, since the hidden flag persists on the bone between renders and
			// would otherwise carry over from a first-person pass.
			headBone.get().setHidden(false);
			
			if (this.getRenderingType() == RenderingType.FIRST_PERSON)
			{
				Optional<GeoBone> mainBone = model.getBone("codeTankman");
			
				if (mainBone.isPresent()) {
					// A larger drop than the Snakeman (Y -55, Z -8) plus a 0.3 rad rotation about
					// X, roughly 17 degrees.
					mainBone.get().setPosY(-55f);
					mainBone.get().setPosZ(-8f);
					mainBone.get().setRotX(0.3f);
				}

				if (headBone.isPresent())
					headBone.get().setHidden(true);
			}
			else if (this.getRenderingType() == RenderingType.THIRD_PERSON)
			{
			}
		}
	}
	
	@Override
	public String getItemBoneName(EquipmentSlot slotIn)
	{
		if (slotIn == EquipmentSlot.MAINHAND)
		{
			// Mainhand uses the bone on the m_5737_ side and offhand the opposite one, so RIGHT
			// gives "ItemRight" and "ItemLeft" respectively.
			return this.animatable.m_5737_() == HumanoidArm.RIGHT ? "ItemRight" : "ItemLeft";
		}
		else if (slotIn == EquipmentSlot.OFFHAND)
		{
			return this.animatable.m_5737_() == HumanoidArm.LEFT ? "ItemRight" : "ItemLeft";
		}
		
		return super.getItemBoneName(slotIn);
	}
	
	/**
	 * Fixed shadow radius of half a block.
	 */
	public float getShadowRadius() 
	{
		return 0.5F;
	}
}
