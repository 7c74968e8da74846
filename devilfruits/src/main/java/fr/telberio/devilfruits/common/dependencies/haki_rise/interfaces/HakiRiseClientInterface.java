/*
 * Client-side hooks for rendering with haki: every method has an empty or false-returning default,
 * so an implementation overrides only what it supports and receives the rubber-human, Boundman,
 * Snakeman or Tankman renderer to add layers to.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces;

import fr.telberio.devilfruits.client.renderers.transformations.gears.BoundmanRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.gears.SnakemanRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.gears.TankmanRenderer;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AnimatedHumanRenderer;

public interface HakiRiseClientInterface
{
	
	//---------------------------- RENDER WITH HAKI ----------------------------//
	
	default <T extends RubberHuman> void onRegisterLayersOnRubberHuman(AnimatedHumanRenderer<T> rendererIn)
	{
	
	}
	
	default boolean canClientSeeArmamentHaki()
	{
		
		// False by default, so without an override the client reports armament haki as not
		// visible.
		return false;
	}
	
	default void registerBoundmanLayers(BoundmanRenderer rendererIn)
	{
	
	}
	
	default void registerSnakemanLayers(SnakemanRenderer rendererIn)
	{
	
	}
	
	default void registerTankmanLayers(TankmanRenderer rendererIn)
	{
	
	}
}
