/*
 * Client-side helpers driven by level-render events and key state. The room layer scans the local
 * player's active ability slots and, while a room is active, collects colored entity ids and block
 * positions from Shambles and Takt. It then draws a colored overlay on each matching entity and
 * block. The smell layer tints nearby living entities red in proportion to their missing health.
 * Both layers draw only at the AFTER_TRANSLUCENT_BLOCKS stage and take the local player from the
 * client, so they assume a player exists.
 */
package fr.telberio.devilfruits.client.helpers;

import com.mojang.blaze3d.vertex.PoseStack;

import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Room;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Shambles;
import fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi.Takt;
import fr.telberio.speedscore.client.helpers.RenderHelper;
import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.apache.commons.lang3.tuple.Pair;

public class DistExecutorHelper {
	
	//Render the colored overlays of the room abilities' targets
	public static void renderRoomPerceptionLayer(RenderLevelStageEvent eventIn) {
		
		Minecraft minecraft = Minecraft.m_91087_();
		Player player = minecraft.f_91074_;
		
		// Other stages of the same event are ignored, so the overlays are drawn only at this point
		// of the level pass.
		if ( eventIn.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
			PoseStack poseStack = eventIn.getPoseStack();
			float partialTick = eventIn.getPartialTick();
			
			// One color per entity id: if two abilities color the same id, the later putAll
			// replaces the earlier color.
			Map<Integer, Color> idColorPairs = new HashMap<>();
			// Blocks use a list, not a map, so the same position can appear more than once and is
			// then drawn once per entry.
			List<Pair<BlockPos, Color>> posColorPairs = NonNullList.m_122779_();
			
			//First load user's abilities with colors
			UserMenuInterface userMenu = player.getCapability(UserMenuProvider.USER_MENU).orElse(null);
			if (userMenu != null) {
				// getActiveAbilities yields slot indices, and each one is checked with hasAbility
				// before its stack is read.
				for (int i : userMenu.getActiveAbilities()) {
					if (userMenu.hasAbility(i)) {
						ItemStack abilityStack = userMenu.getStackInSlot(i);
						AbstractActiveAbility activeAbility = AbstractActiveAbility.getAbilityInstance(abilityStack.m_41720_());
						
						// Targets are collected only while the player has an active room. Shambles
						// adds both entities and blocks, Takt adds only entities, and any other
						// ability adds nothing.
						if (Room.hasActiveRoom(player)) {
							if (activeAbility instanceof Shambles) {
								AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(abilityStack);
								idColorPairs.putAll(((Shambles)activeAbility).getTargetEntitiesIdWithColor(player, abilityData));
								posColorPairs.addAll(((Shambles)activeAbility).getTargetBlockPositionsWithColor(player, abilityData));
							}
							else if (activeAbility instanceof Takt) {
								AbilityItem.AbilityData abilityData = AbilityItem.AbilityData.getAbilityData(abilityStack);
								idColorPairs.putAll(((Takt)activeAbility).getTargetedEntitiesIdWithColor(player, abilityData));
							}
						}
					}
				}
			}
			
			//Then render the entities
			if (!idColorPairs.isEmpty()) {
				// An entity is drawn only if it is not the local player, its id was collected
				// above, and Room.isInRoom accepts it for this player.
				for (Entity renderedEntity : ((ClientLevel)player.m_9236_()).m_104735_()) {
					if (renderedEntity != player && idColorPairs.containsKey(renderedEntity.m_19879_()) && Room.isInRoom(player, renderedEntity.m_20182_())) {
						Color color = idColorPairs.getOrDefault(renderedEntity.m_19879_(), Color.WHITE);
						RenderHelper.renderEntityColoredOverlay(poseStack, eventIn.getCamera(), renderedEntity, color, partialTick, false);
					}
				}
			}
			
			//Finally, render the blocks
			if (!posColorPairs.isEmpty()) {
				for (Pair<BlockPos, Color> pair : posColorPairs) {
					RenderHelper.renderBlockColoredOverlay(poseStack, eventIn.getProjectionMatrix(), eventIn.getCamera(), pair.getKey(), pair.getValue());
				}
			}
		}
		
	}
	
	//Render the red overlay effect from the canine's ability sense of smell
	public static void renderCanineSenseOfSmellLayer(RenderLevelStageEvent eventIn, double maxReachIn) {
		
		Minecraft minecraft = Minecraft.m_91087_();
		Player player = minecraft.f_91074_;
		
		if ( eventIn.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {	
			PoseStack poseStack = eventIn.getPoseStack();
			float partialTick = eventIn.getPartialTick();
			
			for (Entity renderedEntity : ((ClientLevel)player.m_9236_()).m_104735_()) {
				if (renderedEntity instanceof LivingEntity && renderedEntity != player) {
					
					// The value from m_20280_ is compared with the square of maxReachIn. With
					// maxReachIn 8, for example, only values below 64 pass.
					double distance = (double)player.m_20280_(renderedEntity);
					
					if (distance < maxReachIn*maxReachIn) {
						LivingEntity livingEntity = (LivingEntity)renderedEntity;
						// An entity at 5 of 20 health gives 1 - 0.25 = 0.75. The clamp keeps the
						// result between 0 and 1 even if health goes above its maximum or below
						// zero.
						float healthRatio = MathHelper.clamp(1f - livingEntity.m_21223_()/(float)livingEntity.m_21233_(), 0f, 1f); //ratio of missing health
						// Alpha is half the missing fraction, so an entity at full health gets
						// alpha 0 and one near death tops out at 0.5. The 0.75 from above gives
						// 0.375.
						Color color = new Color(1f, 0f, 0f, healthRatio/2f);
						
						RenderHelper.renderEntityColoredOverlay(poseStack, eventIn.getCamera(), renderedEntity, color, partialTick, true);
					}
					
				}
			}
		}

	}
	
	/**
	 * Abstract movement inputs that isPressingMovementKey maps onto the client's key bindings.
	 */
	public enum MovementKeys {
		FORWARD,
		BACKWARD,
		LEFT,
		RIGHT,
		JUMP,
		SNEAK;
	}
	
	//Determine if player is pressing a particular key
	public static boolean isPressingMovementKey(MovementKeys key) {
		Minecraft minecraft = Minecraft.m_91087_();
		// When there is no client instance, or the switch left keyMapping null, the method returns
		// false instead of throwing.
		if (minecraft != null) {
			KeyMapping keyMapping = null;
			switch (key) {
				case FORWARD -> keyMapping = minecraft.f_91066_.f_92085_;
				case BACKWARD -> keyMapping = minecraft.f_91066_.f_92087_;
				case LEFT -> keyMapping = minecraft.f_91066_.f_92086_;
				case RIGHT -> keyMapping = minecraft.f_91066_.f_92088_;
				case JUMP -> keyMapping = minecraft.f_91066_.f_92089_;
				case SNEAK -> keyMapping = minecraft.f_91066_.f_92090_;
			}
			if (keyMapping != null && keyMapping.m_90857_()) return true;
		}
		
		return false;
	}
	
}
