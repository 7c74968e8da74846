/*
 * Renders the mod's special items on top of the base item rendering. m_108829_ first lets the
 * superclass draw, then takes at most one branch chosen by which registered item the stack
 * matches. Six weapon and heart items are drawn again with an in-hand baked model looked up from
 * the locations declared here. The ice statue item rebuilds a FrozenEntity from the stack's NBT
 * and renders it scaled to fit. The lightning beast ability item layers a beast model and a
 * voltage model chosen from the local player's ability data. Every branch brackets its drawing
 * with a paired m_85849_ / m_85836_ call on the given poseStack.
 */
package fr.telberio.devilfruits.client.helpers;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.active_abilities.goro_goro_no_mi.LightningBeast;
import fr.telberio.devilfruits.common.entities.misc.FrozenEntity;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.items.AbilityItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class CustomBlockEntityWithoutLevelRenderer extends BlockEntityWithoutLevelRenderer {

	/**
	 * Built during class initialization from the running client's m_167982_ and m_167973_, so
	 * loading this class requires the client instance to exist already.
	 */
	public static final CustomBlockEntityWithoutLevelRenderer INSTANCE = new CustomBlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), 
			Minecraft.m_91087_().m_167973_());

	//Item models
	public static final ModelResourceLocation 
	LIGHT_SWORD_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "light_sword_item_in_hand"), "inventory"),
	GAMMA_KNIFE_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "gamma_knife_item_in_hand"), "inventory"),
	FLAME_LANCE_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "flame_lance_item_in_hand"), "inventory"),
	ICE_TRIDENT_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "ice_trident_item_in_hand"), "inventory"),
	HEART_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "heart_item_in_hand"), "inventory"),
	ROTTEN_HEART_ITEM_IN_HAND = new ModelResourceLocation(new ResourceLocation("devilfruits", "rotten_heart_item_in_hand"), "inventory");
	
	//Abilities models
	public static final ModelResourceLocation
	LIGHTNING_BEAST_WOLF = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_wolf"), "inventory"),
	LIGHTNING_BEAST_BIRD = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_bird"), "inventory"),
	LIGHTNING_BEAST_DRAGON = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_dragon"), "inventory"),
	LIGHTNING_BEAST_LOW_VOLTAGE = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_low_voltage"), "inventory"),
	LIGHTNING_BEAST_MEDIUM_VOLTAGE = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_medium_voltage"), "inventory"),
	LIGHTNING_BEAST_HIGH_VOLTAGE = new ModelResourceLocation(new ResourceLocation("devilfruits", "lightning_beast_high_voltage"), "inventory");
	
	/**
	 * A single FrozenEntity reused for every ice statue draw. It is created the first time a
	 * client level is available, then reloaded from each stack's NBT before it is rendered.
	 */
	protected FrozenEntity frozenEntity = null;
	protected final Minecraft minecraft;
	
	public CustomBlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcherIn, EntityModelSet entityModelSetIn) {
		super(blockEntityRenderDispatcherIn, entityModelSetIn);
		this.minecraft = Minecraft.m_91087_();
	}
	
	/**
	 * Branches are tested in order and the first item match wins. A stack matching none of them
	 * gets only the base rendering.
	 */
	@Override
	public void m_108829_(ItemStack itemStackIn, ItemDisplayContext displayContextIn, PoseStack poseStackIn, MultiBufferSource bufferSourceIn, int packedLightIn, int packedOverlayIn) {
		
		super.m_108829_(itemStackIn, displayContextIn, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn);
		
		// True for both the first-person and third-person left-hand contexts. Only the in-hand
		// branches pass it on; the lightning beast branch always passes false.
		boolean leftHand = displayContextIn == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || displayContextIn == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
		if (itemStackIn.m_150930_((Item) ItemsRegistry.LIGHT_SWORD_ITEM.get())) {
			// The in-hand model is looked up by its ModelResourceLocation on every render call; it
			// is not cached.
			BakedModel lightSwordItemInHandModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHT_SWORD_ITEM_IN_HAND);
			
			poseStackIn.m_85849_();
			// The light sword, gamma knife and flame lance draw with the fixed light value
			// 15728880 instead of packedLightIn. The trident and both heart items pass
			// packedLightIn through.
			this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, 15728880, packedOverlayIn, lightSwordItemInHandModel);
			poseStackIn.m_85836_();
		}
		
		else if (itemStackIn.m_150930_((Item) ItemsRegistry.GAMMA_KNIFE_ITEM.get())) {
			BakedModel gammaKnifeItemInHandModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(GAMMA_KNIFE_ITEM_IN_HAND);
			
			poseStackIn.m_85849_();
			this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, 15728880, packedOverlayIn, gammaKnifeItemInHandModel);
			poseStackIn.m_85836_();
		}
		
		else if (itemStackIn.m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get())) {
			BakedModel flameLanceItemInHandModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(FLAME_LANCE_ITEM_IN_HAND);
			// Unlike the other in-hand models, this one is first resolved through
			// m_7343_().m_173464_ with the stack, two nulls and 0. The model returned there is the
			// one drawn, so data on the stack can swap the displayed model.
			flameLanceItemInHandModel = flameLanceItemInHandModel.m_7343_().m_173464_(flameLanceItemInHandModel, itemStackIn, null, null, 0);
			
			poseStackIn.m_85849_();
			this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, 15728880, packedOverlayIn, flameLanceItemInHandModel);		
			poseStackIn.m_85836_();
		}
		
		else if (itemStackIn.m_150930_((Item) ItemsRegistry.ICE_TRIDENT_ITEM.get())) {
			BakedModel iceTridentItemInHandModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(ICE_TRIDENT_ITEM_IN_HAND);
			
			poseStackIn.m_85849_();
			this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, iceTridentItemInHandModel);	
			poseStackIn.m_85836_();
		}
		
		else if (itemStackIn.m_150930_((Item) ItemsRegistry.HEART_ITEM.get())) {
			BakedModel heartItemInHandModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(HEART_ITEM_IN_HAND);
			
			poseStackIn.m_85849_();
			this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, heartItemInHandModel);	
			poseStackIn.m_85836_();
		}
		
		else if (itemStackIn.m_150930_((Item) ItemsRegistry.ROTTEN_HEART_ITEM.get())) {
			BakedModel rottenHeartItemInHandModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(ROTTEN_HEART_ITEM_IN_HAND);
			
			poseStackIn.m_85849_();
			this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, leftHand, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, rottenHeartItemInHandModel);	
			poseStackIn.m_85836_();
		}
		
		else if (itemStackIn.m_150930_((Item) ItemsRegistry.ICE_STATUE.get())) {
            // The statue draws only when the stack's NBT holds a serializedFrozenEntity compound
            // and a client level exists, because FrozenEntity is constructed against that level.
            // Otherwise only the base rendering shows.
            if (itemStackIn.m_41782_() && itemStackIn.m_41783_().m_128441_("serializedFrozenEntity") && this.minecraft.f_91073_ != null) {
                if (this.frozenEntity == null) this.frozenEntity = new FrozenEntity((EntityType) EntitiesRegistry.FROZEN_ENTITY.get(), this.minecraft.f_91073_);
                CompoundTag serializedFrozenEntity = itemStackIn.m_41783_().m_128469_("serializedFrozenEntity");
                this.frozenEntity.deserializeNBT(serializedFrozenEntity);

                poseStackIn.m_85849_();
                // The larger of the two f_19815_ values is scaled to 0.8. If they are 0.6 and 1.8,
                // the factor is 0.8 / 1.8, about 0.444.
                float scaleFactor = 0.8f / (float) Math.max(this.frozenEntity.f_19815_.f_20377_, this.frozenEntity.f_19815_.f_20378_);
                poseStackIn.m_252880_(0f, -.35f, 0f);
                poseStackIn.m_85841_(scaleFactor, scaleFactor, scaleFactor);
                // The renderer is looked up for the reused entity on each call, so it follows
                // whatever type data the NBT just loaded.
                EntityRenderer<Entity> renderer = this.minecraft.m_91290_().m_114382_(this.frozenEntity);
                renderer.m_7392_(frozenEntity, 0, 0, poseStackIn, bufferSourceIn, packedLightIn);
                poseStackIn.m_85836_();
            }
        }
		
		else if (itemStackIn.m_150930_((Item) ItemsRegistry.LIGHTNING_BEAST.get())) {
			poseStackIn.m_85849_();
			BakedModel beastModel = null, voltageModel = null;
			Player player = this.minecraft.f_91074_;
			// The overlay models are chosen only in the GUI context with a local player present.
			// In any other context both stay null and nothing is drawn beyond the base rendering,
			// but the paired pose calls still run.
			if (player != null && displayContextIn == ItemDisplayContext.GUI) {
				AbstractActiveAbility abilityInstance = AbstractActiveAbility.getAbilityInstance(itemStackIn.m_41720_());
				if (abilityInstance instanceof LightningBeast) {
					AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(itemStackIn);
					// LOW, MEDIUM and HIGH each select their own voltage model; any other result
					// leaves voltageModel null.
					switch (((LightningBeast)abilityInstance).getBeastVoltage(player, abilityData)) {
						case LOW -> voltageModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_LOW_VOLTAGE);
						case MEDIUM -> voltageModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_MEDIUM_VOLTAGE);
						case HIGH -> voltageModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_HIGH_VOLTAGE);
						default -> {}
					}
					
					// Variants 0, 1 and 2 select the wolf, bird and dragon models; any other
					// number leaves beastModel null and draws no beast.
					int variant = ((LightningBeast)abilityInstance).getAbilityVariant(player, abilityData);
					switch (variant) {
						case 0 -> beastModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_WOLF);
						case 1 -> beastModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_BIRD);
						case 2 -> beastModel = this.minecraft.m_91291_().m_115103_().m_109393_().m_119422_(LIGHTNING_BEAST_DRAGON);
						default -> {}
					}
				}
			}
			// The beast model is drawn first and the voltage model second, into the same pose.
			// Each is skipped when null, so one can appear without the other.
			if (beastModel != null) this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, beastModel);
			if (voltageModel != null) this.minecraft.m_91291_().m_115143_(itemStackIn, displayContextIn, false, poseStackIn, bufferSourceIn, packedLightIn, packedOverlayIn, voltageModel);
			poseStackIn.m_85836_();
		}
		
	}
}
