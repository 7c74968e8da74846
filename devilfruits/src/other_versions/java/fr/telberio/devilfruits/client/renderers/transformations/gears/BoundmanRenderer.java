/*
 * Renders the Boundman transformation through GeckoLib with the BoundmanModel and item/block,
 * steam and HAKI_RISE_DEPENDENCY layers. preRender runs the base setup first. Then, only while a
 * transformed user exists, it adjusts bones from that user's flight state under
 * BoundmanFlight.KEY, its m_20142_ flag and its m_5686_ angle. First person shifts "codeBoundman"
 * by state and hides the head. Third person tilts the body during "culverin" or flight with
 * m_20142_, and angles "codeArms" during kong arm animations read from the "arms" controller.
 */
package fr.telberio.devilfruits.client.renderers.transformations.gears;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.layers.transformations.gears.GeoBoundmanSteamLayer;
import fr.telberio.devilfruits.client.models.transformations.gears.BoundmanModel;
import fr.telberio.devilfruits.common.abilities.effect_abilities.abstracts.AbstractFlightEffect;
import fr.telberio.devilfruits.common.abilities.effect_abilities.gomu_gomu_no_mi.BoundmanFlight;
import fr.telberio.devilfruits.common.dependencies.DevilFruitsClientDependencies;
import fr.telberio.devilfruits.common.entities.transformations.gears.Boundman;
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

public class BoundmanRenderer extends AbstractTransformationRenderer<Boundman> 
{
	public BoundmanRenderer(EntityRendererProvider.Context renderManagerIn)
	{
		super(renderManagerIn, new BoundmanModel());
		
		this.generateBlockAndItemGeoLayer();
		this.addRenderLayer(new GeoBoundmanSteamLayer<>(this));
		DevilFruitsClientDependencies.HAKI_RISE_DEPENDENCY.registerBoundmanLayers(this);
	}
	
	@Override
	public void preRender(PoseStack poseStack, Boundman animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer,
			boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha)
	{
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
		if (animatable.hasTransformedEntity())
		{
			LivingEntity transformedUser = animatable.getTransformedUser();
			AnimationController<?> globalController = animatable.getController("global");
			
			Optional<GeoBone> headBone = model.getBone("Head");
			
			// Reset every frame because the hidden flag persists on the bone; otherwise a
			// first-person pass would keep the head hidden in third person.
			headBone.get().setHidden(false);
			
			if (this.getRenderingType() == RenderingType.FIRST_PERSON)
			{
				Optional<GeoBone> mainBone = model.getBone("codeBoundman");

				if (mainBone.isPresent())
				{
					// There are three offsets by state. Flying under BoundmanFlight.KEY with
					// m_20142_ true gives Y -5, Z 5. Flying otherwise gives Y -33, Z 1. Not flying
					// gives Y -35, Z 1.
					if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY))
					{
						if (transformedUser.m_20142_())
						{
							mainBone.get().setPosY(-5f);
							mainBone.get().setPosZ(5f);	
						}
						else
						{
							mainBone.get().setPosY(-33f);
							mainBone.get().setPosZ(1f);
						}
					}
					else
					{
						mainBone.get().setPosY(-35f);	
						mainBone.get().setPosZ(1f);
					}
				}
				
				if (headBone.isPresent())
					headBone.get().setHidden(true);
			}
			
			else if (this.getRenderingType() == RenderingType.THIRD_PERSON)
			{
				
				// The body tilts by m_5686_, negated and converted from degrees to radians, either
				// during a running "culverin" global animation or while flying with m_20142_ set;
				// both cases apply the same rotation.
				if ((globalController != null && globalController.getAnimationState() == AnimationController.State.RUNNING && globalController.getCurrentAnimation() != null && globalController.getCurrentAnimation().animation().name().equals("culverin"))
						|| (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY) && transformedUser.m_20142_()))
				{
					Optional<GeoBone> bone = model.getBone("codeBoundman");
					if (bone.isPresent())
						bone.get().setRotX((float) (-transformedUser.m_5686_(partialTick) * (Math.PI / 180)));
				}
				
				AnimationController<?> armsController = animatable.getController("arms");
				// Defaults to an empty string so the comparisons below need no null check and
				// simply fail when the arms controller is absent or idle.
				String armsAnimation = "";
				if (armsController != null)
				{
					if (armsController.getAnimationState() == AnimationController.State.RUNNING && armsController.getCurrentAnimation() != null)
						armsAnimation = armsController.getCurrentAnimation().animation().name();
				}
				
				// During the kong arm animations, "codeArms" is set to a fixed PI/2 (90 degrees)
				// when flying with m_20142_. Otherwise it follows m_5686_ like the body, so 45
				// gives about -0.79 rad.
				if (armsAnimation.equals("kong_organ.start") || armsAnimation.equals("kong_organ.active") || armsAnimation.equals("kong_organ.strike") || armsAnimation.equals("kong_gatling"))
				{
					if (AbstractFlightEffect.isFlying(transformedUser, BoundmanFlight.KEY) && transformedUser.m_20142_())
					{
						Optional<GeoBone> bone = model.getBone("codeArms");	
						
						if (bone.isPresent())
						{
							bone.get().setRotX((float) (Math.PI/2));
						}
					}
					else
					{
						Optional<GeoBone> bone = model.getBone("codeArms");
						if (bone.isPresent())
							bone.get().setRotX((float) (-transformedUser.m_5686_(partialTick) * (Math.PI / 180)));
					}
				}
			}
			
		}
	}
	
	@Override
	public String getItemBoneName(EquipmentSlot slotIn)
	{
		if (slotIn == EquipmentSlot.MAINHAND)
		{
			// Mainhand maps to the bone on the m_5737_ side and offhand to the opposite bone; any
			// other slot falls back to the parent.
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
