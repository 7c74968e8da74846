/*
 * Defines a passive, attack-triggered ability that sets off an explosion where the user strikes,
 * with four intensity levels chosen through customization options. The constructor registers the
 * INTENSITY options, and getAbilityVariant reads the chosen value from the ability data; that one
 * number drives the name, description, energy cost and explosion radius. Each attack hook works
 * out a location from the user's reach and passes it to detonate, which creates the explosion,
 * charges energy, grants experience and wears down the main-hand item. The hooks that return a
 * flag return the incoming cancel flag unchanged.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.bomu_bomu_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IAttackSensitive;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.MathHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

public class ExplosiveBlow extends AbstractPassiveDevilFruitActiveAbility implements IAttackSensitive, IVariants, ICustomizable, IEnergyConsuming, IDuplicate {
	/**
	 * Key used both for the two main options built in the constructor and for reading the chosen
	 * intensity in getAbilityVariant.
	 */
	protected final static ResourceLocation INTENSITY = new ResourceLocation("devilfruits", "intensity");
	protected final static ResourceLocation SCOPE = new ResourceLocation("devilfruits", "scope");
	
	/**
	 * Filled in the constructor; getMainOptions returns this same list.
	 */
	protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();
	
	public ExplosiveBlow() {
		super();
		ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(INTENSITY, 60, Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.main_option"));
		((List) this.mainOptions).add(selectionMode);
		
		// The sub-option values 0 to 3 are the variant numbers getAbilityVariant returns, which
		// every switch in this class maps to a name, description, cost and radius.
		ICustomizable.MainOption intensity = new ICustomizable.MainOption(INTENSITY, Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.main_option"), Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
		intensity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion"), Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion_description"), 0));
		intensity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion"), Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion_description"), 1));
		intensity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.super_explosion"), Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.super_explosion_description"), 2));
		intensity.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion"), Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion_description"), 3));
		this.mainOptions.add(intensity);
	}
	
	@Override
	public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		Component selectedOption;
		// A variant outside 0 to 3 inserts the m_237119_ component in place of an intensity label.
		switch(this.getAbilityVariant(userIn, abilityDataIn)) {
		case 0:
			selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion");
			break;
		case 1:
			selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion");
			break;
		case 2:
			selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.super_explosion");
			break;
		case 3:
			selectedOption = Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion");
			break;
		default:
			selectedOption = Component.m_237119_();
		}
		return Component.m_237110_("item.devilfruits.explosive_blow", selectedOption);
	}

	@Override
	public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		switch(this.getAbilityVariant(userIn, abilityDataIn)) {
		case 0:
			return Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.lower_explosion_description");
		case 1:
			return Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.medium_explosion_description");
		case 2:
			return Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.super_explosion_description");
		case 3:
			return Component.m_237115_("devilfruits.ability_customization.explosive_blow.intensity.mega_explosion_description");
		default:
			// Unknown variants fall back to the parent description.
			return super.getDescription(userIn, abilityDataIn);
		}
	}
	
	@Override
	public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onStart(userIn, abilityDataIn);
		userIn.m_5496_(SoundEvents.f_11837_, 1.0f, 0.5f);
		userIn.m_146850_(GameEvent.f_157776_);
	}
	
	@Override
	public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		super.onPassiveActivation(userIn, abilityDataIn);
	}
	
	@Override
    public boolean onAttackEntity(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Entity targetIn, boolean isCanceled) {
    	// Reach comes from getEntityReach for players and from the ForgeMod.ENTITY_REACH attribute
    	// for other entities.
    	double distance = userIn instanceof Player ? ((Player) userIn).getEntityReach() : userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
    	Vec3 eyePosition = userIn.m_146892_();
    	// The ray runs from the eye position to a point distance along m_20252_(1f); the search
    	// box is the user's box stretched by that offset and grown by 1 on every side, and hits
    	// are limited by the squared reach.
    	Vec3 relativeFurthestPoint = userIn.m_20252_(1f).m_82490_(distance);
    	Vec3 absoluteFurthestPoint = eyePosition.m_82549_(relativeFurthestPoint);
    	AABB aabb = userIn.m_20191_().m_82369_(relativeFurthestPoint).m_82400_(1.0D);
    	double sqrDistance = distance*distance;
    	EntityHitResult entityhitresult = ProjectileUtil.m_37287_(userIn, eyePosition, absoluteFurthestPoint, aabb, EntityHelper.DEFAULT_GET_TARGETED_ENTITY, sqrDistance);
    	
    	// The default spot is the target's position raised by half its m_20206_ value; a ray hit
    	// replaces it with the exact hit location.
    	Vec3 explosionLocation = targetIn.m_20182_().m_82520_(0D, (double)(targetIn.m_20206_() / 2.0F), 0D);
    	
		if (entityhitresult != null) {
			explosionLocation = entityhitresult.m_82450_();
		}
		
		this.detonate(userIn, abilityDataIn, explosionLocation);
		// Returns isCanceled as given, so the explosion never changes whether the attack is
		// canceled.
		return isCanceled;
	}
	
	@Override
    public boolean onAttackBlock(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, BlockPos posIn, Direction faceIn, boolean isCanceled) {
		double distance = userIn instanceof Player ? ((Player) userIn).getEntityReach() : userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
    	// Targets the looked-at block within reach using outline shapes and ignoring fluids, and
    	// detonates at that hit result's location rather than at posIn.
    	BlockHitResult blockHitResult = EntityHelper.getEntityLookedBlock(userIn, distance, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, false);
		this.detonate(userIn, abilityDataIn, blockHitResult.m_82450_());
		return isCanceled;
    }
	
	@Override
    public void onAttackEmptySpace(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		IAttackSensitive.super.onAttackEmptySpace(userIn, abilityDataIn);
		double distance = userIn instanceof Player ? ((Player) userIn).getEntityReach() : userIn.m_21133_(ForgeMod.ENTITY_REACH.get());
    	// Same targeting as onAttackBlock, so swinging at nothing still detonates at the helper's
    	// hit location.
    	BlockHitResult blockHitResult = EntityHelper.getEntityLookedBlock(userIn, distance, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, false);
		this.detonate(userIn, abilityDataIn, blockHitResult.m_82450_());
    }
	
	@Override
	public int getPassiveExperienceGain(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		// Passive use grants nothing here; detonate awards 3 through earnExperience for each
		// explosion.
		return 0;
	}
	
	private void detonate(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, Vec3 explosionLocationIn) {
		// Everything below runs only when m_5776_ on the user's level is false.
		if (!userIn.m_9236_().m_5776_()) {
			float explosionRadius = this.getExplosionRadius(userIn, abilityDataIn);
			// A zero radius, which only a variant outside 0 to 3 produces, skips the explosion,
			// energy charge, experience and item wear together.
			if (explosionRadius != 0f) {
				userIn.m_9236_().m_254849_(userIn, explosionLocationIn.f_82479_, explosionLocationIn.f_82480_, explosionLocationIn.f_82481_, explosionRadius, Level.ExplosionInteraction.MOB);
				
				UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
				if (userMenu != null) {
					// Charges the CUSTOM cost (1, 5, 10 or 25 by variant) per explosion; a user
					// without the USER_MENU capability pays nothing.
					userMenu.depleteEnergy(this.getEnergyConsumption(userIn, abilityDataIn, IEnergyConsuming.Types.CUSTOM));
				}
				
				this.earnExperience(userIn, abilityDataIn, 3);
				
				ItemStack maindHandItemStack = userIn.m_21205_();
				// Wear is 30 per unit of radius: 15, 45, 90 or 135 for variants 0 to 3.
				int damage = (int)(explosionRadius * 30f);
				if (maindHandItemStack.m_41763_()) {
					int lastWithstandableDamages = maindHandItemStack.m_41776_() - maindHandItemStack.m_41773_();
					// The remaining value is m_41776_ minus m_41773_. Full damage applies when
					// that exceeds the damage or is exactly 1, where the clamp caps it at 1;
					// example: 100 left at variant 2 applies 90, while at variant 3 the 135 is not
					// below 100, so the else branch applies 99. Equal remaining and damage also
					// take the else branch.
					if (lastWithstandableDamages > damage || lastWithstandableDamages == 1) {						
						maindHandItemStack.m_41622_(MathHelper.clamp(damage, 0, lastWithstandableDamages), userIn, entity -> {
							entity.m_21190_(InteractionHand.MAIN_HAND);
					    });
					} else {
						// Leave the held item with a single point of durability
						maindHandItemStack.m_41622_(lastWithstandableDamages - 1, userIn, entity -> {
							entity.m_21190_(InteractionHand.MAIN_HAND);
					    });
					}
				}
			}
		}
	}
	
	@Override
	public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
		// Charges by variant for the start check, the passive-continue check and the CUSTOM charge
		// made in detonate; any other type, or a variant outside 0 to 3, costs 0.
		if (consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_CONTINE_PASSIVE || consumptionTypeIn == IEnergyConsuming.Types.CUSTOM) {
			switch (this.getAbilityVariant(userIn, abilityDataIn)) {
			case 0:
				return 1f;
			case 1:
				return 5f;
			case 2:
				return 10f;
			case 3:
				return 25f;
			}
		}
		return 0f;
	}
	
	public List<MainOption> getMainOptions() {
		return this.mainOptions;
	}
	
	@Override
	public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		List<Integer> intensity = this.getConfiguration(abilityDataIn, this.INTENSITY);
		// No stored choice means variant 0; only the first stored value is used.
		if (intensity.isEmpty()) {
			return 0;
		} else {
			return intensity.get(0);
		}
	}
	
	public int getMaxDuplicates(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		return 4;
	}
	
	
	@Override
	public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
		return DevilFruit.DevilFruitEnum.BOMU_BOMU_NO_MI;
	}
	
	/**
	 * Radius by variant: 0.5, 1.5, 3 or 4.5, and 0 for anything else, which detonate treats as no
	 * explosion.
	 */
	public float getExplosionRadius(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
		switch(this.getAbilityVariant(userIn, abilityDataIn)) {
		case 0:
			return 0.5f;
		case 1:
			return 1.5f;
		case 2:
			return 3f;
		case 3:
			return 4.5f;
		default:
			return 0f;
		}
	}
}
