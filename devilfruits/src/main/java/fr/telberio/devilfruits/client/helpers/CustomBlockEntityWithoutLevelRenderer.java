/*
 * Renders extra models for a set of mod items after the base item renderer has drawn them, picking
 * a branch by which registered item the stack holds. Weapon and heart items get a separate in-hand
 * model drawn through the game's item renderer. The ice statue draws a live entity rebuilt from
 * data stored in the stack. The lightning beast and warp icons are built in GUI contexts from
 * overlay models chosen by the local player's current ability settings. One shared INSTANCE is
 * created from the running client, and the statue entity is cached on it between calls.
 */
package fr.telberio.devilfruits.client.helpers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.telberio.devilfruits.client.screens.advanced_main_option_tabs.ColorSlidersTab;
import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningBeast;
import fr.telberio.devilfruits.common.abilities.active_abilities.wapu_wapu_no_mi.Warp;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Extends the base renderer so every branch below adds to the base output instead of replacing it.
 */
public class CustomBlockEntityWithoutLevelRenderer extends BlockEntityWithoutLevelRenderer {
	/**
	 * Created when the class is first loaded, taking the dispatcher and model set from the client
	 * instance, so that instance must already exist at that point.
	 */
	public static final CustomBlockEntityWithoutLevelRenderer INSTANCE = new CustomBlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());

	/**
	 * In-hand models for the six weapon and heart items, each fetched by this exact location in
	 * its branch, under the mod namespace with the inventory variant.
	 */
	public static final ModelResourceLocation LIGHT_SWORD_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "light_sword_item_in_hand"), "inventory");
	public static final ModelResourceLocation GAMMA_KNIFE_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "gamma_knife_item_in_hand"), "inventory");
	public static final ModelResourceLocation FLAME_LANCE_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "flame_lance_item_in_hand"), "inventory");
	public static final ModelResourceLocation ICE_TRIDENT_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "ice_trident_item_in_hand"), "inventory");
	public static final ModelResourceLocation HEART_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "heart_item_in_hand"), "inventory");
	public static final ModelResourceLocation ROTTEN_HEART_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "rotten_heart_item_in_hand"), "inventory");
	/**
	 * Lightning beast icon layers: the ability variant picks one of the three beast shapes, and
	 * the beast voltage picks one of the three voltage overlays.
	 */
	public static final ModelResourceLocation LIGHTNING_BEAST_WOLF = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_wolf"), "inventory");
	public static final ModelResourceLocation LIGHTNING_BEAST_BIRD = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_bird"), "inventory");
	public static final ModelResourceLocation LIGHTNING_BEAST_DRAGON = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_dragon"), "inventory");
	public static final ModelResourceLocation LIGHTNING_BEAST_LOW_VOLTAGE = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_low_voltage"), "inventory");
	public static final ModelResourceLocation LIGHTNING_BEAST_MEDIUM_VOLTAGE = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_medium_voltage"), "inventory");
	public static final ModelResourceLocation LIGHTNING_BEAST_HIGH_VOLTAGE = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_high_voltage"), "inventory");
	/**
	 * Warp icon layers: the base layer is always drawn, then a mode layer, optional self and
	 * targeting layers, and finally the tinted color layer.
	 */
	public static final ModelResourceLocation WARP_BASE = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_base"), "inventory");
	public static final ModelResourceLocation WARP_PRECISE = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_precise"), "inventory");
	public static final ModelResourceLocation WARP_SELF = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_self"), "inventory");
	public static final ModelResourceLocation WARP_TARGET_CLOSE = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_target_close"), "inventory");
	public static final ModelResourceLocation WARP_TARGET_INTERACT = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_target_interact"), "inventory");
	public static final ModelResourceLocation WARP_WAYPOINT = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_waypoint"), "inventory");
	public static final ModelResourceLocation WARP_DYNAMIC = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_dynamic"), "inventory");
	public static final ModelResourceLocation WARP_COLOR = new ModelResourceLocation(new ResourceLocation("devilfruits", "warp_color"), "inventory");
	/**
	 * One reusable statue entity whose state is reloaded from the stack on every render, so all
	 * ice statues share this object.
	 */
	protected FrozenEntity frozenEntity = null;
	/**
	 * Level the cached entity was created in; it is compared by reference so that a fresh entity
	 * is made after the client's level changes.
	 */
	private Level frozenEntityLevel = null;
	/**
	 * Client captured at construction and used for every model, renderer and player lookup below.
	 */
	protected final Minecraft minecraft;
	
	public CustomBlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcherIn, EntityModelSet entityModelSetIn) {
		super(blockEntityRenderDispatcherIn, entityModelSetIn);
		minecraft = Minecraft.m_91087_();
	}

    /**
     * Runs the base implementation, then tests the stack against each mod item in turn and stops
     * at the first match, so at most one branch runs; other items keep only the base output.
     */
    @Override
    public void m_108829_(ItemStack itemStackIn, ItemDisplayContext displayContextIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn, int packedOverlayIn) {
    	super.m_108829_(itemStackIn, displayContextIn, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn);
        // True for either left-hand context; the six in-hand branches pass it on, while the
        // lightning beast and warp branches always pass false.
        boolean leftHand = displayContextIn == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || displayContextIn == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;

		if(itemStackIn.m_150930_(ItemsRegistry.LIGHT_SWORD_ITEM.get())) {
            BakedModel lightSwordItemInHandModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHT_SWORD_ITEM_IN_HAND);
            // Leave the caller's pose so the in-hand model applies its own transforms, then restore the stack depth
            poseStackIn.m_85849_();
            // Passes the fixed packed light 15728880 instead of packedLightIn, as the gamma knife
            // and flame lance branches also do, while the ice trident and both hearts take the
            // light given to this call.
            minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, 15728880, packedOverlayIn, lightSwordItemInHandModel);
            poseStackIn.m_85836_();
        }
		else if(itemStackIn.m_150930_(ItemsRegistry.GAMMA_KNIFE_ITEM.get())) {
            // Same pose handling and fixed light as the light sword branch; only the model
            // location differs.
            BakedModel gammaKnifeItemInHandModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(GAMMA_KNIFE_ITEM_IN_HAND);
            poseStackIn.m_85849_();
            minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, 15728880, packedOverlayIn, gammaKnifeItemInHandModel);
            poseStackIn.m_85836_();
        }
		else if(itemStackIn.m_150930_(ItemsRegistry.FLAME_LANCE_ITEM.get())) {
            BakedModel flameLanceItemInHandModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(FLAME_LANCE_ITEM_IN_HAND);
            // Replaces the model with the result of a lookup on it that receives this stack, with
            // null for the two middle arguments and 0 last; no other in-hand branch takes this
            // step, so only the flame lance model can vary with the stack.
            flameLanceItemInHandModel = flameLanceItemInHandModel.m_7343_().m_173464_(flameLanceItemInHandModel, itemStackIn, null, null, 0);
            poseStackIn.m_85849_();
            minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, 15728880, packedOverlayIn, flameLanceItemInHandModel);
            poseStackIn.m_85836_();
        }
		else if(itemStackIn.m_150930_(ItemsRegistry.ICE_TRIDENT_ITEM.get())) {
            // Same as the light sword branch except that packedLightIn is passed through.
            BakedModel iceTridentItemInHandModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(ICE_TRIDENT_ITEM_IN_HAND);
            poseStackIn.m_85849_();
            minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, iceTridentItemInHandModel);
            poseStackIn.m_85836_();
        }
		else if(itemStackIn.m_150930_(ItemsRegistry.HEART_ITEM.get())) {
            // Heart branch, identical to the ice trident except for the model location.
            BakedModel heartItemInHandModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(HEART_ITEM_IN_HAND);
            poseStackIn.m_85849_();
            minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, heartItemInHandModel);
            poseStackIn.m_85836_();
        }
		else if(itemStackIn.m_150930_(ItemsRegistry.ROTTEN_HEART_ITEM.get())) {
            // Rotten heart branch, the same pattern with its own model location.
            BakedModel rottenHeartItemInHandModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(ROTTEN_HEART_ITEM_IN_HAND);
            poseStackIn.m_85849_();
            minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, rottenHeartItemInHandModel);
            poseStackIn.m_85836_();
        }
		else if(itemStackIn.m_150930_(ItemsRegistry.ICE_STATUE.get())) {
			// Draws only when the stack holds a "serializedFrozenEntity" entry and the client has
			// a level; otherwise only the base output appears.
			if(itemStackIn.m_41782_() && itemStackIn.m_41783_().m_128441_("serializedFrozenEntity") && minecraft.f_91073_ != null) {
				// Builds the entity on first use, or again when the stored level no longer matches
				// the client's, so the cached entity never belongs to a previous level.
				if(frozenEntity == null || frozenEntityLevel != minecraft.f_91073_) {
					frozenEntity = new FrozenEntity(EntitiesRegistry.FROZEN_ENTITY.get(), minecraft.f_91073_);
					frozenEntityLevel = minecraft.f_91073_;
				}
				CompoundTag serializedFrozenEntity = itemStackIn.m_41783_().m_128469_("serializedFrozenEntity");
				// Overwrites the shared entity from this stack every call, so each of several
				// statues drawn in one frame shows its own data.
				frozenEntity.deserializeNBT(serializedFrozenEntity);
				poseStackIn.m_85849_();
				// Fits the larger of the entity's two dimension values to 0.8: a value of 2.0
				// gives 0.4, while 0.5 gives 1.6, which enlarges small entities.
				float scaleFactor = 0.8F / Math.max(frozenEntity.f_19815_.f_20377_, frozenEntity.f_19815_.f_20378_);
		        // The offset is applied before the scale, so the -0.35 shift is in unscaled units,
		        // the same for every entity size.
		        poseStackIn.m_252880_(0.0F, -0.35F, 0.0F);
		        poseStackIn.m_85841_(scaleFactor, scaleFactor, scaleFactor);
				EntityRenderer<? super FrozenEntity> entityRenderer = minecraft.m_91290_().m_114382_(frozenEntity);
		        // Renders with 0 for both the yaw and partial-tick arguments, using the caller's
		        // light.
		        entityRenderer.m_7392_(frozenEntity, 0.0F, 0.0F, poseStackIn, bufferSourceIn, packedLightIn);
				// Returns the stack to the depth it had on entry, matching the call made before
				// the scale was computed.
				poseStackIn.m_85836_();
			}
		}
		else if(itemStackIn.m_150930_(ItemsRegistry.LIGHTNING_BEAST.get())) {
            // Pose handling follows the in-hand branches, so both layers below share the caller's
            // outer pose and the stack is restored at the end of the branch.
            poseStackIn.m_85849_();
            BakedModel beastModel = null;
            BakedModel voltageModel = null;
            Player player = minecraft.f_91074_;
            // Layers are chosen only for GUI rendering with a local player present; in any other
            // context nothing is drawn beyond the base output.
            if(player != null && displayContextIn == ItemDisplayContext.GUI) {
                // If the item's ability instance is not a LightningBeast, both models stay null
                // and nothing extra is drawn.
                AbstractActiveAbility abstractActiveAbility = AbstractActiveAbility.getAbilityInstance(itemStackIn.m_41720_());
                if(abstractActiveAbility instanceof LightningBeast lightningBeast) {
                    AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(itemStackIn);
                	// Voltage values not listed leave voltageModel null, so no voltage overlay is
                	// drawn.
                	switch(lightningBeast.getBeastVoltage(player, abilityData)) {
	                    case LOW -> voltageModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_LOW_VOLTAGE);
	                    case MEDIUM -> voltageModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_MEDIUM_VOLTAGE);
	                    case HIGH -> voltageModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_HIGH_VOLTAGE);
	                    default -> {
	                    }
	                }
                	// Variant 0 gives the wolf, 1 the bird and 2 the dragon; any other value
                	// leaves beastModel null and draws no beast.
                	switch(lightningBeast.getAbilityVariant(player, abilityData)) {
                		case 0 -> beastModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_WOLF);
                		case 1 -> beastModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_BIRD);
                		case 2 -> beastModel = minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_DRAGON);
                		default -> {
                        }
                	}
                }
            }
            // The beast is drawn before the voltage overlay, and each layer is skipped on its own
            // when null.
            if(beastModel != null) {
                minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, beastModel);
            }
            if(voltageModel != null) {
                minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, voltageModel);
            }
            poseStackIn.m_85836_();
        }
		else if(itemStackIn.m_150930_(ItemsRegistry.WARP.get())) {
            // The same GUI and local-player restriction as the lightning beast branch applies
            // here.
            poseStackIn.m_85849_();
            Player player = minecraft.f_91074_;
            if(player != null && displayContextIn == ItemDisplayContext.GUI) {
                AbstractActiveAbility abstractActiveAbility = AbstractActiveAbility.getAbilityInstance(itemStackIn.m_41720_());
                if(abstractActiveAbility instanceof Warp warp) {
                    AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(itemStackIn);
                    // The base layer is drawn for every Warp ability before any of the optional
                    // layers below.
                    minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, minecraft.m_91291_().m_115103_().m_109393_().m_119422_(WARP_BASE));
                	// Only the PRECISE, WAYPOINT and DYNAMIC modes add a layer; any other mode
                	// adds nothing.
                	switch(warp.getWarpMode(player, abilityData)) {
                		case PRECISE -> minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, minecraft.m_91291_().m_115103_().m_109393_().m_119422_(WARP_PRECISE));
                		case WAYPOINT -> minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, minecraft.m_91291_().m_115103_().m_109393_().m_119422_(WARP_WAYPOINT));
                		case DYNAMIC -> minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, minecraft.m_91291_().m_115103_().m_109393_().m_119422_(WARP_DYNAMIC));
                		default -> {
                        }
                	}
                	// The self layer is added when the SELF_TARGET sub-option is at index 0.
                	if(warp.getSelectedSubOptionIndex(abilityData, Warp.SELF_TARGET) == 0) {
                        minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, minecraft.m_91291_().m_115103_().m_109393_().m_119422_(WARP_SELF));
                	}
                	// Targeting index 1 adds the close layer and 2 the interact layer; any other
                	// index adds neither.
                	if(warp.getSelectedSubOptionIndex(abilityData, Warp.TARGETING_MODE) == 1) {
                        minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, minecraft.m_91291_().m_115103_().m_109393_().m_119422_(WARP_TARGET_CLOSE));
                	}
                	else if(warp.getSelectedSubOptionIndex(abilityData, Warp.TARGETING_MODE) == 2) {
                        minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, minecraft.m_91291_().m_115103_().m_109393_().m_119422_(WARP_TARGET_INTERACT));
                	}
                    // The color model is fetched straight from the model manager, and the whole
                    // tinted pass is skipped if that lookup returns null.
                    BakedModel iBakedModel = minecraft.m_91304_().m_119422_(WARP_COLOR);
                    if(iBakedModel != null) {
                        // The tint comes from the stack, so each warp stack can carry its own
                        // color.
                        Color color = ColorSlidersTab.getColor(itemStackIn);
                        // This nested push, offset and pop confines the -0.5 shift on the first
                        // two axes to the color layer, leaving the outer pose unchanged for the
                        // final restore.
                        poseStackIn.m_85836_();
                        poseStackIn.m_252880_(-0.5F, -0.5F, 0.0F);
                        // Covers every render pass of the color model and every render type of
                        // each pass, so a model with several passes is fully tinted.
                        for(BakedModel ibakedmodel : iBakedModel.getRenderPasses(itemStackIn, false)) {
                            for(RenderType rendertype : ibakedmodel.getRenderTypes(itemStackIn, false)) {
                                // Wraps the item renderer's buffer for this render type in a
                                // ColoredVertexConsumer carrying the color; the last argument is
                                // taken from the stack itself.
                                VertexConsumer vertexconsumer = new ColoredVertexConsumer(ItemRenderer.m_115211_(bufferSourceIn, rendertype, true, itemStackIn.m_41790_()), color);
                                // Writes the model's quads directly into the tinting consumer,
                                // unlike the other layers, which go through the full item render
                                // call.
                                minecraft.m_91291_().m_115189_(ibakedmodel, itemStackIn, packedLightIn, packedOverlayIn, poseStackIn, vertexconsumer);
                            }
                        }
                        poseStackIn.m_85849_();
                    }
                }
            }
            // Restores the stack depth removed at the start of the branch, whether or not any warp
            // layers were drawn.
            poseStackIn.m_85836_();
        }
    }
}
