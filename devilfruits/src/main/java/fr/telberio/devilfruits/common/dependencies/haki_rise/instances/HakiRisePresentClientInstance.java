/*
 * Supplies the client side of the haki integration by adding two geo render layers, hardening and
 * aura projection, to each transformation renderer, and by deciding whether armament haki is
 * visible. The Boundman, Snakeman and Tankman renderers get the Gear 4 variants of both layers.
 * Any AnimatedHumanRenderer built for a RubberHuman type gets the plain variants.
 */
package fr.telberio.devilfruits.common.dependencies.haki_rise.instances;

import fr.telberio.devilfruits.client.renderers.transformations.gears.BoundmanRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.gears.SnakemanRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.gears.TankmanRenderer;
import fr.telberio.devilfruits.common.dependencies.haki_rise.client.GeoAuraProjectionArmamentHakiLayer;
import fr.telberio.devilfruits.common.dependencies.haki_rise.client.GeoGear4AuraProjectionArmamentHakiLayer;
import fr.telberio.devilfruits.common.dependencies.haki_rise.client.GeoGear4HardeningArmamentHakiLayer;
import fr.telberio.devilfruits.common.dependencies.haki_rise.client.GeoHardeningArmamentHakiLayer;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseClientInterface;
import fr.telberio.devilfruits.common.entities.effects.RubberHuman;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AnimatedHumanRenderer;

import net.minecraft.client.Minecraft;

public class HakiRisePresentClientInstance implements HakiRiseClientInterface {
    /**
     * Captured once in the constructor, so the instance must be built where Minecraft.m_91087_()
     * can be called; canClientSeeArmamentHaki reads its f_91074_ field on every call.
     */
    private Minecraft minecraft;

    public HakiRisePresentClientInstance() {
        this.minecraft = Minecraft.m_91087_();
    }

    @Override
    public void registerBoundmanLayers(BoundmanRenderer boundmanRenderer) {
        // Each register method adds the hardening layer first and the aura-projection layer
        // second, and all three Gear 4 renderers get the same pair.
        boundmanRenderer.addRenderLayer(new GeoGear4HardeningArmamentHakiLayer<>(boundmanRenderer));
        boundmanRenderer.addRenderLayer(new GeoGear4AuraProjectionArmamentHakiLayer<>(boundmanRenderer));
    }

    @Override
    public void registerSnakemanLayers(SnakemanRenderer rendererIn) {
        rendererIn.addRenderLayer(new GeoGear4HardeningArmamentHakiLayer<>(rendererIn));
        rendererIn.addRenderLayer(new GeoGear4AuraProjectionArmamentHakiLayer<>(rendererIn));
    }

    @Override
    public void registerTankmanLayers(TankmanRenderer rendererIn) {
        rendererIn.addRenderLayer(new GeoGear4HardeningArmamentHakiLayer<>(rendererIn));
        rendererIn.addRenderLayer(new GeoGear4AuraProjectionArmamentHakiLayer<>(rendererIn));
    }

    @Override
    public <T extends RubberHuman> void onRegisterLayersOnRubberHuman(AnimatedHumanRenderer<T> rendererIn) {
        rendererIn.addRenderLayer(new GeoHardeningArmamentHakiLayer<>(rendererIn));
        rendererIn.addRenderLayer(new GeoAuraProjectionArmamentHakiLayer<>(rendererIn));
    }

    @Override
    public boolean canClientSeeArmamentHaki() {
        // Returns true whenever the client's f_91074_ field is set; the interface default decides
        // only while that field is null.
        if (this.minecraft.f_91074_ != null) {
            return true;
        }

        return HakiRiseClientInterface.super.canClientSeeArmamentHaki();
    }
}
