/*
 * Renders the room effect through the shared EffectRenderer base with a RoomEffectModel,
 * overriding only the culling check and the render type.
 */
package fr.telberio.devilfruits.client.renderers.effects;

import fr.telberio.devilfruits.client.models.effects.RoomEffectModel;
import fr.telberio.devilfruits.common.entities.effects.RoomEffectEntity;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.EffectRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class RoomEffectRenderer extends EffectRenderer<RoomEffectEntity>
{
	public RoomEffectRenderer(EntityRendererProvider.Context renderManagerIn)
	{
		super(renderManagerIn, new RoomEffectModel());
	}

	@Override
	public boolean shouldRender(RoomEffectEntity livingEntityIn, Frustum cameraIn, double camXIn, double camYIn, double camZIn)
	{
		// Always returns true, so the entity is drawn whatever the frustum and camera position;
		// none of the arguments is read.
		return (true);
	}

	@Override
	public RenderType getRenderType(RoomEffectEntity animatableIn, ResourceLocation textureIn, MultiBufferSource bufferSourceIn, float partialTickIn)
	{
		// Builds the render type from the texture passed in and ignores the entity, buffer source
		// and partial tick.
		return RenderType.m_234338_(textureIn);
	}
}
