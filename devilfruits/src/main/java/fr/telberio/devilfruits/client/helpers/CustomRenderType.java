package fr.telberio.devilfruits.client.helpers;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Render types for the mod's own effects.
 */
public abstract class CustomRenderType
{
	// Private constructor; getting rid of the default public no-special-parameter constructor
	private CustomRenderType() {}

	/**
	 * Translucent and emissive: the texture is drawn at full brightness whatever the light around,
	 * as BeamRenderer needs for its glowing beam.
	 */
	public static RenderType getGlowingEffect(ResourceLocation textureIn)
	{
		return RenderType.m_234338_(textureIn);
	}
}
