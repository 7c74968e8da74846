/*
 * Implements a Hie Hie no Mi active ability whose behaviour is picked from a customization tree
 * built in the constructor. In item mode (0) it opens the ice creations menu and stops. In
 * projectile mode (1) it spawns ice projectiles that follow the user, grow while casting, freeze
 * on a first unique activation and fire on a second. In structure mode (2) it stops at once. Every
 * lifecycle hook branches on getAbilityMode, and state passes between hooks through the ability
 * data's additional tag under the keys projectilesTag, projectileReady, castingFactor and
 * mustStop. onStart must run before onCasting, onUniqueActivation, onPassiveActivation and onStop
 * can find the projectiles.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi;

import fr.telberio.devilfruits.client.menu.IceCreationsMenu;
import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.AbstractIceProjectileEntity;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceGlacier;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IcePheasant;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceTrident;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceWolf;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IHoldable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class IceCreation extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IHoldable, IMultiActivation, IDuplicate {
    /**
     * Key of the option that chooses which main option the selection-mode control edits. Its
     * sub-options are 0 (ability mode) and 1 (projectile shape).
     */
    protected static final ResourceLocation DYNAMIC_OPTION = new ResourceLocation("devilfruits", "dynamic_option");
    /**
     * Key of the mode option. Its sub-option index is the mode number that getAbilityMode returns
     * and that every switch in this class branches on.
     */
    protected static final ResourceLocation MODE = new ResourceLocation("devilfruits", "mode");
    /**
     * Key of the size option. getProjectileSizeFactor maps its index to a multiplier.
     */
    protected static final ResourceLocation PROJECTILE_SIZE = new ResourceLocation("devilfruits", "projectile_size");
    /**
     * Key of the shape option. getProjectileShape maps its index to a Shape.
     */
    protected static final ResourceLocation PROJECTILE_SHAPE = new ResourceLocation("devilfruits", "projectile_shape");

    /**
     * Option tree exposed through getMainOptions. It is filled once in the constructor in a fixed
     * order: selection mode, dynamic option, mode, size, shape.
     */
    protected List<ICustomizable.MainOption> mainOptions = NonNullList.m_122779_();

    public IceCreation() {
        // The first lambda picks the option that the selection-mode control edits. It returns
        // PROJECTILE_SHAPE only when a dynamic option is stored, its index is 1 and the mode index
        // is not 0. Every other case, including an empty configuration, falls back to MODE.
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(
                (user, abilityData) -> {
                    List<Integer> dynamicOption = getConfiguration(abilityData, DYNAMIC_OPTION);
                    if (!dynamicOption.isEmpty()) {
                        final int dynamicOptionIndex = dynamicOption.get(0);

                        if (getSelectedSubOptionIndex(abilityData, MODE) == 0) {
                            return MODE;
                        } else if (dynamicOptionIndex == 1) {
                            return PROJECTILE_SHAPE;
                        }
                    }
                    return MODE;
                },
                (selectionType, user, abilityData) -> 60,
                (user, abilityData) -> {
                    List<Integer> dynamicOption = getConfiguration(abilityData, DYNAMIC_OPTION);
                    if (!dynamicOption.isEmpty()) {
                        final int dynamicOptionIndex = dynamicOption.get(0);

                        if (getSelectedSubOptionIndex(abilityData, MODE) == 0) {
                            return Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.main_option");
                        } else if (dynamicOptionIndex == 1) {
                            return Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.main_option");
                        }
                    }
                    return Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.main_option");
                });
        mainOptions.add(selectionMode);

        ICustomizable.MainOption selectionTarget = new ICustomizable.MainOption(
                DYNAMIC_OPTION,
                Component.m_237115_("devilfruits.ability_customization.ice_creation.dynamic_option.main_option"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.dynamic_option.main_option_description"),
                1,
                ICustomizable.MainOption.ALWAYS_AVAILABLE
        );
        // Sub-option index 0 of the dynamic option makes the selection control edit MODE.
        selectionTarget.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.dynamic_option.ability_mode"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.dynamic_option.ability_mode_description"),
                0
        ));
        // Sub-option index 1 of the dynamic option makes the selection control edit
        // PROJECTILE_SHAPE, unless the mode index is 0.
        selectionTarget.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.dynamic_option.projectile_shape"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.dynamic_option.projectile_shape_description"),
                1
        ));
        mainOptions.add(selectionTarget);

        ICustomizable.MainOption mode = new ICustomizable.MainOption(
            MODE,
            Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.main_option"),
            Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.main_option_description"),
            1,
            ICustomizable.MainOption.ALWAYS_AVAILABLE
        );
        // Index 0 is item mode, the default branch in every mode switch. It is also what
        // getAbilityMode returns when nothing is stored.
        mode.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.item"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.item_description"),
                0
        ));
        // Projectile mode is offered only from fruit mastery 3. The description gets an empty
        // argument here, while getDescription fills the same key with the chosen shape's
        // description.
        mode.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.projectile"),
                Component.m_237110_("devilfruits.ability_customization.ice_creation.mode.projectile_description", Component.m_237113_("")),
                1,
                (user, abilityData) -> this.getFruitMastery(user) >= 3
        ));
        // Index 2 is structure mode. Its availability check returns false for every user.
        mode.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.structure"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.structure_description"),
                2,
                (user, abilityData) -> false
        ));
        mainOptions.add(mode);

        // The size option is offered only while the mode is projectile (1), because only that mode
        // reads it.
        ICustomizable.MainOption projectileSize = new ICustomizable.MainOption(
                PROJECTILE_SIZE,
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.main_option"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.main_option_description"),
                1,
                (user, abilityData) -> this.getAbilityMode(user, abilityData) == 1
        );
        // Size indices 0 to 4 map to factors 0.5, 1, 2, 5 and 10 in getProjectileSizeFactor. The
        // larger ones need fruit mastery 5, 9 and 14.
        projectileSize.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.50_percents"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.50_percents_description"),
                0
        ));
        projectileSize.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.100_percents"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.100_percents_description"),
                1
        ));
        projectileSize.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.200_percents"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.200_percents_description"),
                2,
                (user, abilityData) -> this.getFruitMastery(user) >= 5
        ));
        projectileSize.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.500_percents"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.500_percents_description"),
                3,
                (user, abilityData) -> this.getFruitMastery(user) >= 9
        ));
        projectileSize.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.1000_percents"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.1000_percents_description"),
                4,
                (user, abilityData) -> this.getFruitMastery(user) >= 14
        ));
        // Index 5 is the charging size. getProjectileSizeFactor returns -1 for it, which turns on
        // the holdable feature, and the casting code treats it as a factor of 10. It needs mastery
        // 4, which is below the mastery needed for the 200 percent option.
        projectileSize.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.charging_size"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_size.charging_size_description"),
                5,
                (user, abilityData) -> this.getFruitMastery(user) >= 4
        ));
        mainOptions.add(projectileSize);

        // The shape option is also offered only in projectile mode. Its sub-option indices match
        // the variant indices of the Shape enum.
        ICustomizable.MainOption projectileShape = new ICustomizable.MainOption(
                PROJECTILE_SHAPE,
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.main_option"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.main_option_description"),
                1,
                (user, abilityData) -> this.getAbilityMode(user, abilityData) == 1
        );
        projectileShape.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.pheasant"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.pheasant_description"),
                0
        ));
        projectileShape.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.wolf"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.wolf_description"),
                1
        ));
        projectileShape.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.multiple_tridents"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.multiple_tridents_description"),
                2
        ));
        projectileShape.addSubOption(new ICustomizable.Option(
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.glacier"),
                Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.glacier_description"),
                3
        ));
        mainOptions.add(projectileShape);
    }

    @Override
    public int getUnlockingLevel() {
        return 2;
    }

    /**
     * Builds the display name by passing the translated mode name as the argument of the ability's
     * name key. Any mode other than 1 or 2 is shown as item mode.
     */
    @Override
    public Component getName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component modeName;
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                modeName = Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.projectile");
                break;
            case 2:
                modeName = Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.structure");
                break;
            default:
                modeName = Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.item");
        }
        return Component.m_237110_("item.devilfruits.ice_creation", modeName);
    }

    /**
     * In projectile mode the mode description takes the description of the current shape as its
     * argument. GLACIER shares the default branch, which mirrors the fallback in
     * getProjectileShape.
     */
    @Override
    public Component getDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        Component modeDesc;
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                Component shapeDesc;
                switch (this.getProjectileShape(userIn, abilityDataIn)) {
                    case PHEASANT:
                        shapeDesc = Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.pheasant_description");
                        break;
                    case WOLF:
                        shapeDesc = Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.wolf_description");
                        break;
                    case MULTIPLE_TRIDENTS:
                        shapeDesc = Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.multiple_tridents_description");
                        break;
                    case GLACIER:
                    default:
                        shapeDesc = Component.m_237115_("devilfruits.ability_customization.ice_creation.projectile_shape.glacier_description");
                        break;
                }
                modeDesc = Component.m_237110_("devilfruits.ability_customization.ice_creation.mode.projectile_description", shapeDesc);
                break;
            case 2:
                modeDesc = Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.structure_description");
                break;
            default:
                modeDesc = Component.m_237115_("devilfruits.ability_customization.ice_creation.mode.item_description");
        }
        return Component.m_237110_("devilfruits.ability_description.ice_creation", modeDesc);
    }

    /**
     * Returns true for every mode and user.
     */
    public boolean castingPhaseOnly(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        return true;
    }

    /**
     * Holding is active only in projectile mode with the charging size selected, which
     * getProjectileSizeFactor reports as -1.
     */
    public boolean isHoldableFeatureActive(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                if (this.getProjectileSizeFactor(userIn, abilityDataIn) == -1)
                    return true;
                break;
        }
        return false;
    }

    /**
     * In projectile mode the casting duration is the size factor times 20. For example 0.5 gives
     * 10, 5 gives 100, and charging (-1, treated as 10) gives 200. Other modes use the parent's
     * duration.
     */
    @Override
    public int getCastingDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                float sizeFactor = this.getProjectileSizeFactor(userIn, abilityDataIn);
                if (sizeFactor == -1) {
                    sizeFactor = 10f;
                }
                return (int) (sizeFactor * 20f);
        }
        return super.getCastingDuration(userIn, abilityDataIn);
    }

    /**
     * In projectile mode, spawns the projectiles and records their entity ids so that the later
     * hooks can find them again. Other modes only run the parent's start.
     */
    @Override
    public void onStart(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStart(userIn, abilityDataIn);
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                // Clears any projectileReady flag left over, so the first unique activation of
                // this cast freezes the size instead of firing.
                abilityDataIn.getAdditionalData().m_128473_("projectileReady");
                CompoundTag projectilesTag = new CompoundTag();
                // projectilesTag holds a count under "size" and one entity id per index under "0",
                // "1" and so on. Every loop over projectiles in this class reads it this way. A
                // single projectile gives size 1.
                projectilesTag.m_128405_("size", 1);

                AbstractIceProjectileEntity iceProjectile = null;
                switch (this.getProjectileShape(userIn, abilityDataIn)) {
                    case WOLF:
                        iceProjectile = new IceWolf(EntitiesRegistry.ICE_WOLF.get(), userIn, 0, new Vec3(0, 1, 0));
                        break;
                    case PHEASANT:
                        iceProjectile = new IcePheasant(EntitiesRegistry.ICE_PHEASANT.get(), userIn, 0, new Vec3(0, 1, 0));
                        break;
                    // Multiple tridents spawns three tridents that differ only in the offset
                    // vector given to each. The two side tridents are stored under "1" and "2",
                    // size becomes 3, and the main trident is stored under "0" below, as for the
                    // other shapes.
                    case MULTIPLE_TRIDENTS:
                        iceProjectile = new IceTrident(EntitiesRegistry.ICE_TRIDENT.get(), userIn, 0, new Vec3(0, 1, 0));
                        AbstractIceProjectileEntity secondTrident = new IceTrident(EntitiesRegistry.ICE_TRIDENT.get(), userIn, 0, new Vec3(0, 0, -3));
                        AbstractIceProjectileEntity thirdTrident = new IceTrident(EntitiesRegistry.ICE_TRIDENT.get(), userIn, 0, new Vec3(0, 0, 3));

                        // Each side trident is positioned from the user and set to follow it
                        // before it is added to the world, the same way as the main projectile
                        // below.
                        secondTrident.m_146884_(userIn.m_146892_());
                        thirdTrident.m_146884_(userIn.m_146892_());
                        secondTrident.setFollowingOwner(true);
                        thirdTrident.setFollowingOwner(true);
                        projectilesTag.m_128405_("1", secondTrident.m_19879_());
                        projectilesTag.m_128405_("2", thirdTrident.m_19879_());
                        projectilesTag.m_128405_("size", 3);

                        userIn.m_9236_().m_7967_(secondTrident);
                        userIn.m_9236_().m_7967_(thirdTrident);
                        break;
                    case GLACIER:
                        iceProjectile = new IceGlacier(EntitiesRegistry.ICE_GLACIER.get(), userIn, 0, new Vec3(0, 1, 0));
                        break;
                }

                // This step is shared by all shapes. The main projectile starts at the user,
                // follows the owner until it is released, and its id is stored under "0" before
                // the tag is saved in the ability data.
                iceProjectile.m_146884_(userIn.m_146892_());
                iceProjectile.setFollowingOwner(true);

                userIn.m_9236_().m_7967_(iceProjectile);
                projectilesTag.m_128405_("0", iceProjectile.m_19879_());
                abilityDataIn.getAdditionalData().m_128365_("projectilesTag", projectilesTag);
                break;
        }
    }

    /**
     * While casting in projectile mode, resizes every recorded projectile that still resolves to
     * an ice projectile. Missing or other entities are skipped.
     */
    @Override
    public void onCasting(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onCasting(userIn, abilityDataIn);
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                CompoundTag projectilesTag = abilityDataIn.getAdditionalData().m_128469_("projectilesTag");
                int size = projectilesTag.m_128451_("size");
                for (int id = 0; id < size; ++id) {
                    Entity projectile = userIn.m_9236_().m_6815_(projectilesTag.m_128451_(String.valueOf(id)));
                    if (projectile instanceof AbstractIceProjectileEntity) {
                        // castingFactor is one minus the ratio of casting timer to casting
                        // duration. With timer 150 of duration 200 it is 0.25, so size factor 2
                        // gives a scale of 0.5, and charging (10) gives 2.5.
                        float castingFactor = 1f - (float) abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration();
                        float sizeFactor = this.getProjectileSizeFactor(userIn, abilityDataIn);
                        if (sizeFactor == -1) {
                            sizeFactor = 10f;
                        }
                        ((AbstractIceProjectileEntity) projectile).setSizeFactor(sizeFactor * castingFactor);
                    }
                }
                break;
        }
    }

    /**
     * The unique activation has several meanings. In projectile mode it first freezes the charge
     * and then fires. In structure mode it stops. In item mode it opens the creations menu and
     * stops.
     */
    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                // Second press: projectileReady was set by an earlier press, so each projectile
                // stops following the owner, is fired with power 1.0, and the ability is flagged
                // to stop.
                if (abilityDataIn.getAdditionalData().m_128441_("projectileReady")) {
                    CompoundTag projectilesTag = abilityDataIn.getAdditionalData().m_128469_("projectilesTag");
                    int size = projectilesTag.m_128451_("size");
                    for (int id = 0; id < size; ++id) {
                        Entity projectile = userIn.m_9236_().m_6815_(projectilesTag.m_128451_(String.valueOf(id)));
                        if (projectile instanceof AbstractIceProjectileEntity) {
                            ((AbstractIceProjectileEntity) projectile).setFollowingOwner(false);
                            ((AbstractIceProjectileEntity) projectile).fireProjectile(userIn, 1.0);
                        }
                    }
                    // mustStop makes shouldReallyStop accept the stop, and it makes onStop release
                    // the projectiles and clear the keys of this cast.
                    abilityDataIn.getAdditionalData().m_128379_("mustStop", true);
                    abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
                } else {
                    float castingFactor = 1f - (float) abilityDataIn.getCastingTimer() / (float) abilityDataIn.getCastingDuration();
                    CompoundTag projectilesTag = abilityDataIn.getAdditionalData().m_128469_("projectilesTag");
                    int size = projectilesTag.m_128451_("size");
                    for (int id = 0; id < size; ++id) {
                        Entity projectile = userIn.m_9236_().m_6815_(projectilesTag.m_128451_(String.valueOf(id)));
                        if (projectile instanceof AbstractIceProjectileEntity) {
                            float sizeFactor = this.getProjectileSizeFactor(userIn, abilityDataIn);
                            if (sizeFactor == -1) {
                                sizeFactor = 10f;
                            }
                            ((AbstractIceProjectileEntity) projectile).setSizeFactor(sizeFactor * castingFactor);
                        }
                    }
                    abilityDataIn.setCastingTimer(0);
                    // The frozen casting factor is stored next to projectileReady. onStop removes
                    // both when mustStop is set.
                    abilityDataIn.getAdditionalData().m_128350_("castingFactor", castingFactor);
                    abilityDataIn.getAdditionalData().m_128379_("projectileReady", true);
                }
                break;
            case 2:
                abilityDataIn.getAdditionalData().m_128379_("mustStop", true);
                abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
                break;
            default:
                // The menu is opened only on the server side. The user is cast to ServerPlayer
                // there, so this branch expects a player.
                if (!userIn.m_9236_().m_5776_())
                    NetworkHooks.openScreen((ServerPlayer) userIn, new SimpleMenuProvider((containerId, playerInventory, player) ->
                            new IceCreationsMenu(containerId, playerInventory), Component.m_237115_("devilfruits.tabs.ice_items_creation_title")));

                abilityDataIn.getAdditionalData().m_128379_("mustStop", true);
                abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
                break;
        }
    }

    /**
     * On each passive activation in projectile mode, the server resets the custom tick count of
     * every recorded projectile to 0.
     */
    @Override
    public void onPassiveActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                if (!userIn.m_9236_().m_5776_()) {
                    CompoundTag projectilesTag = abilityDataIn.getAdditionalData().m_128469_("projectilesTag");
                    int size = projectilesTag.m_128451_("size");
                    for (int id = 0; id < size; ++id) {
                        Entity projectile = userIn.m_9236_().m_6815_(projectilesTag.m_128451_(String.valueOf(id)));
                        if (projectile instanceof AbstractIceProjectileEntity) {
                            ((AbstractIceProjectileEntity) projectile).setCustomTickCount(0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The mustStop flag set by the activation hooks forces a stop. Without it, IMultiActivation
     * decides.
     */
    @Override
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        if (abilityDataIn.getAdditionalData().m_128441_("mustStop")) {
            return true;
        }
        return IMultiActivation.super.shouldReallyStop(userIn, abilityDataIn, reasonIn);
    }

    /**
     * A forced stop in projectile mode releases the projectiles, so they no longer follow the
     * owner. The cleanup that follows runs only when mustStop is set.
     */
    @Override
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                if (abilityDataIn.getStoppingReason().equals(IMultiActivation.FORCED_STOP)) {
                    CompoundTag projectilesTag = abilityDataIn.getAdditionalData().m_128469_("projectilesTag");
                    int size = projectilesTag.m_128451_("size");
                    for (int id = 0; id < size; ++id) {
                        Entity projectile = userIn.m_9236_().m_6815_(projectilesTag.m_128451_(String.valueOf(id)));
                        if (projectile instanceof AbstractIceProjectileEntity) {
                            ((AbstractIceProjectileEntity) projectile).setFollowingOwner(false);
                        }
                    }
                }
                break;
        }
        // When mustStop is set, any recorded projectiles are released and the four cast keys are
        // removed, so the next onStart starts from empty state. Without mustStop, these keys stay
        // in the ability data.
        if (abilityDataIn.getAdditionalData().m_128441_("mustStop")) {
            if (abilityDataIn.getAdditionalData().m_128441_("projectilesTag")) {
                CompoundTag projectilesTag = abilityDataIn.getAdditionalData().m_128469_("projectilesTag");
                int size = projectilesTag.m_128451_("size");
                for (int id = 0; id < size; ++id) {
                    Entity projectile = userIn.m_9236_().m_6815_(projectilesTag.m_128451_(String.valueOf(id)));
                    if (projectile instanceof AbstractIceProjectileEntity) {
                        ((AbstractIceProjectileEntity) projectile).setFollowingOwner(false);
                    }
                }
            }

            abilityDataIn.getAdditionalData().m_128473_("castingFactor");
            abilityDataIn.getAdditionalData().m_128473_("projectileReady");
            abilityDataIn.getAdditionalData().m_128473_("projectilesTag");
            abilityDataIn.getAdditionalData().m_128473_("mustStop");
        }
    }

    /**
     * Projectile mode has a fixed cooldown of 20. The other modes use the parent's cooldown.
     */
    @Override
    public int getCooldownDuration(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                return 20;
        }
        return super.getCooldownDuration(userIn, abilityDataIn);
    }

    /**
     * Projectile mode costs 0.1 only for the in-casting and pre-start checks, and other
     * consumption types fall through to the parent. Structure mode always defers to the parent.
     * Item mode returns 1 for every type.
     */
    @Override
    public float getEnergyConsumption(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, IEnergyConsuming.Types consumptionTypeIn) {
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                if (consumptionTypeIn == IEnergyConsuming.Types.IS_IN_CASTING || consumptionTypeIn == IEnergyConsuming.Types.CHECK_BEFORE_STARTING)
                    return 0.1f;
                break;
            case 2:
                break;
            default:
                return 1f;
        }
        return super.getEnergyConsumption(userIn, abilityDataIn, consumptionTypeIn);
    }

    /**
     * The label follows the same split by mode as getEnergyConsumption. Projectile mode shows a
     * passive cost of 0.1, and item mode shows a variable cost.
     */
    @Override
    public Component getConsumptionAmountLabel(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                return Component.m_237110_("speedscore.tabs.energy_field.passive", 0.1f).m_130940_(ChatFormatting.DARK_GRAY);
            case 2:
                return super.getConsumptionAmountLabel(userIn, abilityDataIn);
            default:
                return Component.m_237115_("devilfruits.tabs.energy_field.variable").m_130940_(ChatFormatting.DARK_GRAY);
        }
    }

    /**
     * Maps the stored size index to a factor. An empty configuration or an unknown index gives
     * 0.5, the smallest size. Index 5 gives the value -1, which callers treat as charging.
     */
    public float getProjectileSizeFactor(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        List<Integer> projectileSize = getConfiguration(abilityDataIn, PROJECTILE_SIZE);
        if (!projectileSize.isEmpty()) {
            switch (projectileSize.get(0)) {
                case 0:
                    return 0.5f;
                case 1:
                    return 1f;
                case 2:
                    return 2f;
                case 3:
                    return 5f;
                case 4:
                    return 10f;
                case 5:
                    return -1f;
            }
        }
        return 0.5f;
    }

    /**
     * Maps the stored shape index to a Shape. An empty configuration gives PHEASANT, and any index
     * of 3 or more gives GLACIER.
     */
    public Shape getProjectileShape(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        List<Integer> projectileShape = getConfiguration(abilityDataIn, PROJECTILE_SHAPE);
        if (!projectileShape.isEmpty()) {
            switch (projectileShape.get(0)) {
                case 0:
                    return Shape.PHEASANT;
                case 1:
                    return Shape.WOLF;
                case 2:
                    return Shape.MULTIPLE_TRIDENTS;
                default:
                    return Shape.GLACIER;
            }
        }
        return Shape.PHEASANT;
    }

    /**
     * Returns the first stored mode index, or 0 (item mode) when none is stored. The value is not
     * range-checked, so callers send unknown numbers to their default branches.
     */
    public int getAbilityMode(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        List<Integer> mode = getConfiguration(abilityDataIn, MODE);
        if (!mode.isEmpty()) {
            return mode.get(0);
        }
        return 0;
    }

    /**
     * In projectile mode the variant is the shape's index, 0 to 3. Structure mode gives 7, and
     * every other mode gives 4.
     */
    @Override
    public int getAbilityVariant(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        switch (this.getAbilityMode(userIn, abilityDataIn)) {
            case 1:
                return this.getProjectileShape(userIn, abilityDataIn).getVariantIndex();

            case 2:
                return 7;
        }
        return 4;
    }

    public List<ICustomizable.MainOption> getMainOptions() {
        return mainOptions;
    }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.HIE_HIE_NO_MI;
    }

    /**
     * Projectile shapes in the same order as the shape sub-options. Each shape carries the variant
     * index that getAbilityVariant returns in projectile mode.
     */
    protected enum Shape {
        PHEASANT(0),
        WOLF(1),
        MULTIPLE_TRIDENTS(2),
        GLACIER(3);

        private int variantIndex;

        Shape(int variantIndexIn) {
            this.variantIndex = variantIndexIn;
        }

        public int getVariantIndex() {
            return variantIndex;
        }
    }
}
