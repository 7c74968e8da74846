/*
 * Hooks the mod's client-side content into the game as it loads. During client setup it links
 * three menu types to their screens, adds HUD widgets and an ability-list tab, and registers item
 * property functions that read the stack or its stored ability data. It then registers entity and
 * block entity renderers, model layer definitions and extra standalone models, and adds render
 * layers to living, player and animated-human renderers. The AddLayers handler works on the
 * renderers built from the factories given in RegisterRenderers, so an entity type with no
 * registered renderer gets no extra layers.
 */
package fr.telberio.devilfruits.client.events;

import com.mojang.blaze3d.Blaze3D;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.client.layers.BubbleWrappedLayer;
import fr.telberio.devilfruits.client.layers.ChilledLayer;
import fr.telberio.devilfruits.client.layers.DiamondCoatingLayer;
import fr.telberio.devilfruits.client.layers.IceGlovesLayer;
import fr.telberio.devilfruits.client.layers.RubberLightPinkLayer;
import fr.telberio.devilfruits.client.layers.animated_human.GeoAnimatedHumanLightFormLayer;
import fr.telberio.devilfruits.client.layers.animated_human.GeoBubbleWrappedAnimatedHumanLayer;
import fr.telberio.devilfruits.client.layers.animated_human.GeoBubbleWrappedTransformationLayer;
import fr.telberio.devilfruits.client.layers.logias.FireFormLayer;
import fr.telberio.devilfruits.client.layers.logias.IceFormLayer;
import fr.telberio.devilfruits.client.layers.logias.LightBlowLayer;
import fr.telberio.devilfruits.client.layers.logias.LightFormLayer;
import fr.telberio.devilfruits.client.layers.logias.LightningFormLayer;
import fr.telberio.devilfruits.client.menu.IceCreationsMenu;
import fr.telberio.devilfruits.client.menu.OpeScanMenu;
import fr.telberio.devilfruits.client.menu.WarpWaypointsMenu;
import fr.telberio.devilfruits.client.models.effects.CurtainModel;
import fr.telberio.devilfruits.client.models.effects.IceSpikesModel;
import fr.telberio.devilfruits.client.models.projectiles.BallModel;
import fr.telberio.devilfruits.client.models.projectiles.BluebirdFireBallModel;
import fr.telberio.devilfruits.client.models.projectiles.FireFistModel;
import fr.telberio.devilfruits.client.models.projectiles.ThrownFlameLanceModel;
import fr.telberio.devilfruits.client.models.projectiles.ThunderWelcomeModel;
import fr.telberio.devilfruits.client.models.projectiles.ice_projectiles.IceGlacierModel;
import fr.telberio.devilfruits.client.models.projectiles.ice_projectiles.IceTridentModel;
import fr.telberio.devilfruits.client.orverlays.AccumulatedChargesWidget;
import fr.telberio.devilfruits.client.orverlays.ElephantTrunkWidget;
import fr.telberio.devilfruits.client.orverlays.KiloKiloGaugeWidget;
import fr.telberio.devilfruits.client.renderers.block_entities.FrozenBlockEntityRenderer;
import fr.telberio.devilfruits.client.renderers.effects.BeamRenderer;
import fr.telberio.devilfruits.client.renderers.effects.CurtainRenderer;
import fr.telberio.devilfruits.client.renderers.effects.ElThorEffectRenderer;
import fr.telberio.devilfruits.client.renderers.effects.IceSpikesRenderer;
import fr.telberio.devilfruits.client.renderers.effects.RoomEffectRenderer;
import fr.telberio.devilfruits.client.renderers.effects.RubberHumanRenderer;
import fr.telberio.devilfruits.client.renderers.misc.FrozenEntityRenderer;
import fr.telberio.devilfruits.client.renderers.misc.HeartEntityRenderer;
import fr.telberio.devilfruits.client.renderers.misc.RottenHeartEntityRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.BluebirdFireBallRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.FireBallRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.FireFistRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.FlameEmperorRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.FluidProjectileRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.FlyingItemRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.LightningBeastRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.ThrownFlameLanceRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.ThunderWelcomeRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.ice_projectiles.IceGlacierRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.ice_projectiles.IcePheasantRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.ice_projectiles.IceTridentRenderer;
import fr.telberio.devilfruits.client.renderers.projectiles.ice_projectiles.IceWolfRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.AllosaurusRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.ElephantRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.HybridElephantRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.HybridTriceratopsRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.HybridWolfRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.LightCloudRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.LightSphereRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.PhoenixInstinctRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.PhoenixRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.ThunderGodRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.TriceratopsRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.WolfRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.gears.BoundmanRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.gears.SnakemanRenderer;
import fr.telberio.devilfruits.client.renderers.transformations.gears.TankmanRenderer;
import fr.telberio.devilfruits.client.screens.DevilFruitTab;
import fr.telberio.devilfruits.client.screens.IceCreationsScreen;
import fr.telberio.devilfruits.client.screens.OpeScanScreen;
import fr.telberio.devilfruits.client.screens.WarpWaypointsScreen;
import fr.telberio.devilfruits.common.registries.BlockEntityTypesRegistry;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.devilfruits.common.registries.MenuTypesRegistry;
import fr.telberio.speedscore.client.overlays.OverlayManager;
import fr.telberio.speedscore.client.screens.AbilityListScreen;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.dependencies.geckolib.client.renderers.AbstractTransformationRenderer;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AbstractTransformationEntity;
import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import fr.telberio.speedscore.common.dependencies.geckolib.instances.GeckoLibPresentCommonInstance;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class LoadingEvents
{
	
	/**
	 * Bound to the mod bus and to Dist.CLIENT, so these static handlers are only registered on the
	 * client and the client-only renderer, screen and layer classes they name are not loaded on a
	 * dedicated server.
	 */
	@Mod.EventBusSubscriber(modid = "devilfruits", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public class ModLoadingEvents
	{
		
		/**
		 * Runs once per client launch; everything inside is queued rather than run directly in the
		 * handler.
		 */
		@SubscribeEvent
		public static void onFMLClientSetupEvent(FMLClientSetupEvent eventIn) {
			// Work passed to enqueueWork runs on the main thread after the parallel setup phase,
			// not on a loading worker thread. The shared screen, overlay, tab and item property
			// registries below are filled there.
			eventIn.enqueueWork(() -> {

				// Each factory casts the generic menu to its concrete class, so the registered
				// menu type must produce exactly that class or opening the screen throws
				// ClassCastException.
				MenuScreens.m_96206_(MenuTypesRegistry.ICE_CREATIONS_MENU_TYPE.get(),
					(menu, inventory, title) -> new IceCreationsScreen((IceCreationsMenu)menu, inventory, title)
				);
				MenuScreens.m_96206_(MenuTypesRegistry.OPE_SCAN_MENU_TYPE.get(),
					(menu, inventory, title) -> new OpeScanScreen((OpeScanMenu)menu, inventory, title)
				);
				MenuScreens.m_96206_(MenuTypesRegistry.WARP_WAYPOINTS_MENU_TYPE.get(),
					(menu, inventory, title) -> new WarpWaypointsScreen((WarpWaypointsMenu)menu, inventory, title)
				);

				// Widgets are added to the single shared OVERLAY_MANAGER instance from the
				// speedscore library, so they live for the rest of the session.
				OverlayManager.OVERLAY_MANAGER.addWidget(new ElephantTrunkWidget());
				OverlayManager.OVERLAY_MANAGER.addWidget(new KiloKiloGaugeWidget());
				OverlayManager.OVERLAY_MANAGER.addWidget(new AccumulatedChargesWidget());

				// The tab is added to AbilityListScreen's shared tab list, so the devil fruit
				// abilities get their own tab in that screen.
				AbilityListScreen.addTab(new DevilFruitTab());

				// Yields 1.0 only when there is a living entity, its m_6117_ check passes and its
				// m_21211_ result is this very stack, compared by reference, not by contents. A
				// null entity short-circuits to 0.0 before either method is called.
				ItemProperties.register(ItemsRegistry.ICE_TRIDENT_ITEM.get(), new ResourceLocation("throwing"), (itemStack, clientLevel, livingEntity, seed) -> livingEntity != null && livingEntity.m_6117_() && livingEntity.m_21211_() == itemStack ? 1.0F : 0.0F);
				// Drives a looping texture animation for the held lance from a clock, not from any
				// per-stack state, so every flame lance shows the same frame at the same moment.
				ItemProperties.register(ItemsRegistry.FLAME_LANCE_ITEM.get(), new ResourceLocation("devilfruits", "animation_index"), (itemStack, clientLevel, livingEntity, seed) -> {
					// Multiplying the m_83640_ value by 20 and truncating to int gives a tick
					// count that the frame index below is built from.
					int currentTick = (int)(Blaze3D.m_83640_() * 20);
					int tickPerTexture = 5;
					// Steps one frame every 5 ticks and wraps at the texture count. Example: with
					// 4 textures and currentTick 47, 47 / 5 = 9 and 9 % 4 = 1. A zero-length
					// TEXTURES array would make the % throw ArithmeticException.
					int index = (currentTick / tickPerTexture) % ThrownFlameLanceRenderer.TEXTURES.length;

					return index;
				});

				// Reports how far target selection has gone for the ability variant now in use: 0
				// for none, 1 for a first target, 2 for a second. The item model can then switch
				// its look per step.
				ItemProperties.register(ItemsRegistry.SHAMBLES.get(), new ResourceLocation("devilfruits", "target"), (abilityStack, clientLevel, livingEntity, seed) -> {
					AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(abilityStack);
					// All three sub-tags are read before the variant is known. Each one is null
					// when its key is absent from the additional data, and the checks below treat
					// that null as "no targets yet".
					CompoundTag autoShamblesData = abilityData.getAdditionalData().m_128441_("autoShamblesData") ? abilityData.getAdditionalData().m_128469_("autoShamblesData") : null;
					CompoundTag targetedShamblesData = abilityData.getAdditionalData().m_128441_("targetedShamblesData") ? abilityData.getAdditionalData().m_128469_("targetedShamblesData") : null;
					CompoundTag controlledShamblesData = abilityData.getAdditionalData().m_128441_("controlledShamblesData") ? abilityData.getAdditionalData().m_128469_("controlledShamblesData") : null;
					// The ability instance is looked up from the stack's m_41720_ result. Only
					// instances implementing IVariants can give a variant; any other result, null
					// included, skips the switch and returns 0.
					AbstractActiveAbility abilityInstance = AbstractActiveAbility.getAbilityInstance(abilityStack.m_41720_());

					if (abilityInstance instanceof IVariants) {
						// livingEntity can be null here, for example when the stack is drawn
						// without a holder, and it is passed on to getAbilityVariant unchanged.
						switch (((IVariants)abilityInstance).getAbilityVariant(livingEntity, abilityData)) {
							// Variant 0 uses only the auto data and has no second step, so its
							// highest value is 1.0.
							case 0: {
								if (autoShamblesData != null && autoShamblesData.m_128441_("firstTarget")) {
									return 1.0F;
								}
							} break;
							// For variants 1 and 2 a second target takes priority over a first. A
							// tag holding both keys gives 2.0, one holding only firstTarget gives
							// 1.0.
							case 1: {
								if (targetedShamblesData != null) {
									if (targetedShamblesData.m_128441_("secondTarget")) return 2.0F;
									else if (targetedShamblesData.m_128441_("firstTarget")) return 1.0F;
								}
							} break;
							// Same rule as variant 1 but read from the controlled data, so
							// progress kept for one variant never shows while another is active.
							case 2: {
								if (controlledShamblesData != null) {
									if (controlledShamblesData.m_128441_("secondTarget")) return 2.0F;
									else if (controlledShamblesData.m_128441_("firstTarget")) return 1.0F;
								}
							} break;
						}
					}

					// Reached for an unknown variant number, a non-IVariants ability, or any case
					// whose tag or keys are missing. The int 0 is widened to 0.0F.
					return 0;
				});

			});
		}

		/**
		 * Each entity type gets a factory rather than a renderer; the game calls it with a context
		 * when it builds its renderers, before AddLayers fires.
		 */
		@SubscribeEvent
		public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers eventIn) {
			eventIn.registerEntityRenderer(EntitiesRegistry.FROZEN_ENTITY.get(), FrozenEntityRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.HEART_ENTITY.get(), HeartEntityRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ROTTEN_HEART_ENTITY.get(), RottenHeartEntityRenderer::new);
			// The devil fruit item entity reuses the vanilla dropped-item renderer, so it is drawn
			// as the item stack it carries.
			eventIn.registerEntityRenderer(EntitiesRegistry.DEVIL_FRUIT_ITEM.get(), ItemEntityRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ROOM_EFFECT.get(), RoomEffectRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.EL_THOR_EFFECT.get(), ElThorEffectRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ICE_SPIKES.get(), IceSpikesRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.CURTAIN.get(), CurtainRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.RUBBER_HUMAN.get(), RubberHumanRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.FLUID_PROJECTILE.get(), FluidProjectileRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.BLUEBIRD_FIRE_BALL.get(), BluebirdFireBallRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.LIGHT_BEAM.get(), BeamRenderer::new);
			// The light jewel and the fire bullet below both use the vanilla thrown-item renderer
			// at half scale, drawn full-bright.
			eventIn.registerEntityRenderer(EntitiesRegistry.LIGHT_JEWEL.get(), (context) -> new ThrownItemRenderer(context, 0.5F, true));
			eventIn.registerEntityRenderer(EntitiesRegistry.LIGHTNING_BEAST.get(), LightningBeastRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.THUNDER_WELCOME.get(), ThunderWelcomeRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.FIRE_BALL.get(), FireBallRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.FIRE_FIST.get(), FireFistRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.FIRE_BULLET.get(), (context) -> new ThrownItemRenderer(context, 0.5F, true));
			eventIn.registerEntityRenderer(EntitiesRegistry.THROWN_FLAME_LANCE.get(), ThrownFlameLanceRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.FLAME_EMPEROR.get(), FlameEmperorRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ICE_WOLF.get(), IceWolfRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ICE_PHEASANT.get(), IcePheasantRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ICE_TRIDENT.get(), IceTridentRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ICE_GLACIER.get(), IceGlacierRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.FLYING_ITEM.get(), FlyingItemRenderer::new);
			// The transformation renderers from here on are the types AddLayers may later find
			// through its fallback lookup and give the bubble-wrapped transformation layer.
			eventIn.registerEntityRenderer(EntitiesRegistry.HYBRID_WOLF.get(), HybridWolfRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.WOLF.get(), WolfRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.TRICERATOPS.get(), TriceratopsRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ALLOSAURUS.get(), AllosaurusRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.HYBRID_TRICERATOPS.get(), HybridTriceratopsRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.ELEPHANT.get(), ElephantRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.HYBRID_ELEPHANT.get(), HybridElephantRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.PHOENIX.get(), PhoenixRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.PHOENIX_INSTINCT.get(), PhoenixInstinctRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.LIGHT_SPHERE.get(), LightSphereRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.LIGHT_CLOUD.get(), LightCloudRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.THUNDER_GOD.get(), ThunderGodRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.BOUNDMAN.get(), BoundmanRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.SNAKEMAN.get(), SnakemanRenderer::new);
			eventIn.registerEntityRenderer(EntitiesRegistry.TANKMAN.get(), TankmanRenderer::new);

		}

		/**
		 * Links each model's layer location to the function that builds its mesh, so the matching
		 * renderers can bake that model from the location later. A location registered twice, or
		 * one left out here, fails when the model is baked.
		 */
		@SubscribeEvent
		public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions eventIn) {

			eventIn.registerLayerDefinition(BluebirdFireBallModel.LAYER_LOCATION, BluebirdFireBallModel::createBodyLayer);
			eventIn.registerLayerDefinition(ThunderWelcomeModel.LAYER_LOCATION, ThunderWelcomeModel::createBodyLayer);
			eventIn.registerLayerDefinition(BallModel.LAYER_LOCATION, BallModel::createBodyLayer);
			eventIn.registerLayerDefinition(FireFistModel.LAYER_LOCATION, FireFistModel::createBodyLayer);
			eventIn.registerLayerDefinition(ThrownFlameLanceModel.LAYER_LOCATION, ThrownFlameLanceModel::createBodyLayer);
			eventIn.registerLayerDefinition(IceTridentModel.LAYER_LOCATION, IceTridentModel::createBodyLayer);
			eventIn.registerLayerDefinition(IceGlacierModel.LAYER_LOCATION, IceGlacierModel::createBodyLayer);
			eventIn.registerLayerDefinition(IceSpikesModel.LAYER_LOCATION, IceSpikesModel::createBodyLayer);
			eventIn.registerLayerDefinition(CurtainModel.LAYER_LOCATION, CurtainModel::createBodyLayer);

		}

		/**
		 * Runs after every renderer exists and adds the mod's overlay layers. Generic effect
		 * layers go on every living renderer, humanoid effect layers go on humanoid-model
		 * renderers and player skins, and extra layers go on transformation and animated-human
		 * renderers.
		 */
		@SubscribeEvent
		public static void onLivingEntityRenderersAddLayersEvent(EntityRenderersEvent.AddLayers eventIn) {

			// Walks every registered entity type, those of other mods included. Types whose
			// renderer is null, such as those without a living renderer, are skipped by the null
			// checks below.
			for (EntityType<?> entityType : ForgeRegistries.ENTITY_TYPES.getValues()) {
				// At most one of these two ends up non-null for a given type, and that choice
				// decides which layers it gets.
				AbstractTransformationRenderer<AbstractTransformationEntity> transformationRenderer = null;
				LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer = null;

				// Non-living renderers fail the cast; fall back to looking for a transformation renderer
				try {
					renderer = eventIn.getRenderer((EntityType<LivingEntity>) entityType);
				}
				catch (ClassCastException e) {
					// The fallback reads the renderer map reached through
					// Minecraft.m_91087_().m_91290_() directly. A renderer that is neither living
					// nor a transformation renderer throws again, the exception is swallowed, and
					// the type is left without layers.
					try {
						transformationRenderer = (AbstractTransformationRenderer<AbstractTransformationEntity>)
								Minecraft.m_91087_().m_91290_().f_114362_.get((EntityType<AbstractTransformationEntity>) entityType);
					}
					catch (ClassCastException ee) { }
				}

				// Every living renderer gets the chilled, rubber light pink and bubble-wrapped
				// layers, added in this order.
				if (renderer != null) {
					renderer.m_115326_(new ChilledLayer(renderer, renderer.m_7200_()));
					renderer.m_115326_(new RubberLightPinkLayer(renderer, renderer.m_7200_()));
					renderer.m_115326_(new BubbleWrappedLayer(renderer, renderer.m_7200_()));

					// The m_7200_ model decides humanoid status, so a non-humanoid entity with a
					// humanoid-shaped model is not matched and gets only the three generic layers.
					if (renderer.m_7200_() instanceof HumanoidModel) {
						// The renderer is fetched again only to hold it under the humanoid model
						// type that these layer constructors take.
						LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> humanoidRenderer = (LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>>) eventIn.getRenderer((EntityType<LivingEntity>) entityType);

						// Non-player humanoids get just three form layers; the lightning, fire,
						// ice form and ice gloves layers are added only to player skins below.
						if (humanoidRenderer != null) {
							humanoidRenderer.m_115326_(new DiamondCoatingLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
							humanoidRenderer.m_115326_(new LightFormLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
							humanoidRenderer.m_115326_(new LightBlowLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
						}
					}
				}

				// Transformation renderers are GeckoLib renderers with their own layer list, so
				// they take the Geo layer through addRenderLayer instead of the living-renderer
				// layers.
				if (transformationRenderer != null) {
					transformationRenderer.addRenderLayer(new GeoBubbleWrappedTransformationLayer<>(transformationRenderer));
				}

			}

			// Player renderers are reached by skin type rather than through the entity type loop,
			// and each skin gets the seven humanoid layers followed by the three generic ones.
			for (String skinType : eventIn.getSkins()) {
				LivingEntityRenderer<?, ?> playerRenderer = eventIn.getSkin(skinType);
				// A generic cast like this one is not checked at run time, so the skin renderer is
				// treated as humanoid without any instanceof test.
				LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> humanoidRenderer = (LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>>)playerRenderer;

				// A skin type whose renderer is missing gives null and is skipped, both here and
				// in the generic block below.
				if (humanoidRenderer != null) {
					humanoidRenderer.m_115326_(new DiamondCoatingLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
					humanoidRenderer.m_115326_(new LightFormLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
					humanoidRenderer.m_115326_(new LightBlowLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
					humanoidRenderer.m_115326_(new LightningFormLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
					humanoidRenderer.m_115326_(new FireFormLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
					humanoidRenderer.m_115326_(new IceFormLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
					humanoidRenderer.m_115326_(new IceGlovesLayer(humanoidRenderer, humanoidRenderer.m_7200_()));
				}

				// The same renderer object is cast again to the generic entity model type, so the
				// generic layers sit after the form layers on players, the reverse of the order
				// used for other living entities.
				LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer = (LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>) playerRenderer;

				if (renderer != null) {
					renderer.m_115326_(new ChilledLayer(renderer, renderer.m_7200_()));
					renderer.m_115326_(new RubberLightPinkLayer(renderer, renderer.m_7200_()));
					renderer.m_115326_(new BubbleWrappedLayer(renderer, renderer.m_7200_()));
				}
			}

			// No null check here: a renderer must be registered for ANIMATED_HUMAN and be a
			// GeoEntityRenderer, or this line throws a NullPointerException or ClassCastException
			// and no further layers are added.
			GeoEntityRenderer<AnimatedHuman> animatedHumanRenderer = (GeoEntityRenderer<AnimatedHuman>) Minecraft.m_91087_().m_91290_().f_114362_.get(GeckoLibPresentCommonInstance.ANIMATED_HUMAN);
			animatedHumanRenderer.addRenderLayer(new GeoAnimatedHumanLightFormLayer(animatedHumanRenderer));
			animatedHumanRenderer.addRenderLayer(new GeoBubbleWrappedAnimatedHumanLayer<>(animatedHumanRenderer));
		}

		/**
		 * A second subscriber to the same RegisterRenderers event. Both handlers are called, this
		 * one only for the block entity renderer.
		 */
		@SubscribeEvent
		public static <T extends LivingEntity> void onEntityRenderersRegisterRenderersEvent(EntityRenderersEvent.RegisterRenderers eventIn) {
			// The factory ignores its context and builds a new FrozenBlockEntityRenderer each time
			// the game asks for one.
			eventIn.registerBlockEntityRenderer(BlockEntityTypesRegistry.FROZEN_BLOCK_ENTITY.get(), (context) -> new FrozenBlockEntityRenderer<>());
		}

		/**
		 * Registers model locations that no block or item model refers to, so the game still loads
		 * and bakes them and code can fetch them by location at render time.
		 */
		@SubscribeEvent
		public static void onRegisterAdditionalModel(ModelEvent.RegisterAdditional eventIn) {
			// In-hand models for held weapons and heart items, kept as constants on
			// CustomBlockEntityWithoutLevelRenderer.
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.LIGHT_SWORD_ITEM_IN_HAND);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.GAMMA_KNIFE_ITEM_IN_HAND);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.FLAME_LANCE_ITEM_IN_HAND);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.ICE_TRIDENT_ITEM_IN_HAND);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.HEART_ITEM_IN_HAND);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.ROTTEN_HEART_ITEM_IN_HAND);

			// Lightning beast shapes and voltage variants, registered the same way so they can be
			// fetched as baked models.
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.LIGHTNING_BEAST_WOLF);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.LIGHTNING_BEAST_BIRD);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.LIGHTNING_BEAST_DRAGON);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.LIGHTNING_BEAST_LOW_VOLTAGE);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.LIGHTNING_BEAST_MEDIUM_VOLTAGE);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.LIGHTNING_BEAST_HIGH_VOLTAGE);

			// Warp-related models. Any constant used at render time but left out of this list
			// would not be baked.
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_BASE);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_PRECISE);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_SELF);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_TARGET_CLOSE);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_TARGET_INTERACT);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_WAYPOINT);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_DYNAMIC);
			eventIn.register(CustomBlockEntityWithoutLevelRenderer.WARP_COLOR);
		}

	}

	/**
	 * With no bus or dist given, this subscriber goes on the game event bus on both sides, unlike
	 * ModLoadingEvents, which is client-only on the mod bus.
	 */
	@Mod.EventBusSubscriber(modid = "devilfruits")
	public class ForgeLoadingEvents
	{

	}
	
}
