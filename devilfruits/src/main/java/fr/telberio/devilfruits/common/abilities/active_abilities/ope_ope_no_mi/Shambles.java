/*
 * Swaps the places of two targets, which can be two entities, two blocks, or one of each. The user
 * picks the targets by looking at them, in one of three modes read from the ability's
 * customization options. Each activation enters onUniqueActivation, which runs the selected mode
 * as a small state machine. That mode's phase and target keys live in a per-mode compound inside
 * the ability's additional data, so progress carries over between activations. Once both targets
 * are stored, performShambles resolves them on the server, drops any outside the user's room or
 * not vulnerable, and moves the entities, block states and block-entity data. Passive activations
 * end the ability when a stored target disappears, onStop clears the per-mode data, and the two
 * getTarget...WithColor methods expose the stored targets on the client with the configured
 * highlight color.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.ope_ope_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.devilfruits.server.config.ServerConfig;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IDuplicate;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IEnergyConsuming;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ILevelable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IMultiActivation;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuInterface;
import fr.telberio.speedscore.common.capabilities.user_menu.UserMenuProvider;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import fr.telberio.speedscore.common.helpers.LevelHelper;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.Pair;

public class Shambles extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants, IEnergyConsuming, ILevelable, IDuplicate, IMultiActivation {
    /**
     * Accepts any living entity plus the non-living types listed in isValidObject. getLookedTarget
     * hands it to the entity raycast, so any other entity is never picked as an entity target and
     * the search falls back to the looked-at block.
     */
    public static final Predicate<Entity> SHAMBLES_TARGET_PREDICATE = (entity -> entity instanceof LivingEntity || isValidObject(entity));
    /**
     * Configuration keys. getConfiguration returns the selected sub-option indices stored under
     * each key, and the switch statements further down turn those indices back into behaviour.
     */
    protected static final ResourceLocation ACTIVE_MODE = new ResourceLocation("devilfruits", "active_mode");
    protected static final ResourceLocation REACH = new ResourceLocation("devilfruits", "reach");
    protected static final ResourceLocation SENSIBILITY_TARGETS = new ResourceLocation("devilfruits", "sensibility_targets");
    protected static final ResourceLocation MANUAL_EXCHANGE = new ResourceLocation("devilfruits", "manual_exchange");
    protected static final ResourceLocation TARGETS_COLOR = new ResourceLocation("devilfruits", "targets_color");
    /**
     * Highlight colors offered by the targets-color option, all at half alpha. getTargetsColor
     * maps sub-option indices 0 to 5 onto them in declaration order, with CYAN as the fallback.
     */
    protected static final Color CYAN = new Color(0.0F, 1.0F, 1.0F, 0.5F);
    protected static final Color YELLOW = new Color(1.0F, 1.0F, 0.0F, 0.5F);
    protected static final Color MAGENTA = new Color(1.0F, 0.0F, 1.0F, 0.5F);
    protected static final Color RED = new Color(1.0F, 0.0F, 0.0F, 0.5F);
    protected static final Color GREEN = new Color(0.0F, 1.0F, 0.0F, 0.5F);
    protected static final Color BLUE = new Color(0.0F, 0.0F, 1.0F, 0.5F);
    /**
     * Built once in the constructor and returned as is by getMainOptions. The index given to each
     * sub-option is what getAbilityVariant, getReach, isSensitive, isAutoExchangeEnabled and
     * getTargetsColor read back, so renumbering a sub-option changes behaviour.
     */
    protected List<ICustomizable.MainOption> mainOptions;

    /**
     * Registers the customization menu entries in display order. Only the integer passed to each
     * ICustomizable.Option matters to the rest of this class; the translation keys are display
     * text and are reused by getName and getDescription.
     */
    public Shambles() {
        this.mainOptions = NonNullList.m_122779_();

        // A selection-mode entry registered under the same ACTIVE_MODE key as the main option
        // below, so both address the configuration that getAbilityVariant reads.
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(Shambles.ACTIVE_MODE, 70, Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.main_option"));
        ((List) this.mainOptions).add(selectionMode);

        // Sub-option indices 0, 1 and 2 become the variant numbers switched on in
        // onUniqueActivation, onPassiveActivation, getName and getDescription: auto, targeted and
        // controlled.
        ICustomizable.MainOption activeMode = new ICustomizable.MainOption(Shambles.ACTIVE_MODE, Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.main_option"), Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        activeMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.auto_shambles"), Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.auto_shambles_description"), 0));
        activeMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.targeted_shambles"), Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.targeted_shambles_description"), 1));
        activeMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.controlled_shambles"), Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.controlled_shambles_description"), 2));
        this.mainOptions.add(activeMode);

        // getReach turns indices 0 to 4 into 10, 25, 50, 100 and 200 blocks, and index 5 into
        // twice the room radius.
        ICustomizable.MainOption reach = new ICustomizable.MainOption(Shambles.REACH, Component.m_237115_("devilfruits.ability_customization.shambles.reach.main_option"), Component.m_237115_("devilfruits.ability_customization.shambles.reach.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        reach.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.reach.10_blocks"), Component.m_237115_("devilfruits.ability_customization.shambles.reach.10_blocks_description"), 0));
        reach.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.reach.25_blocks"), Component.m_237115_("devilfruits.ability_customization.shambles.reach.25_blocks_description"), 1));
        reach.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.reach.50_blocks"), Component.m_237115_("devilfruits.ability_customization.shambles.reach.50_blocks_description"), 2));
        reach.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.reach.100_blocks"), Component.m_237115_("devilfruits.ability_customization.shambles.reach.100_blocks_description"), 3));
        reach.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.reach.200_blocks"), Component.m_237115_("devilfruits.ability_customization.shambles.reach.200_blocks_description"), 4));
        reach.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.reach.room_diameter"), Component.m_237115_("devilfruits.ability_customization.shambles.reach.room_diameter_description"), 5));
        this.mainOptions.add(reach);

        // isSensitive uses contains rather than the first element, so several of these categories
        // can be selected together. A category left out makes getLookedTarget ignore that kind of
        // target.
        ICustomizable.MainOption sensibilityTargets = new ICustomizable.MainOption(Shambles.SENSIBILITY_TARGETS, Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.main_option"), Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.main_option_description"), 4, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        sensibilityTargets.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.players"), Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.players_description"), 0));
        sensibilityTargets.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.living_entities"), Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.living_entities_description"), 1));
        sensibilityTargets.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.objects"), Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.objects_description"), 2));
        sensibilityTargets.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.blocks"), Component.m_237115_("devilfruits.ability_customization.shambles.sensibility_targets.blocks_description"), 3));
        this.mainOptions.add(sensibilityTargets);

        // isAutoExchangeEnabled treats index 1 (disabled) as exchanging at once. Index 0 inserts a
        // waitingPhase that needs one more non-crouching activation before the swap.
        ICustomizable.MainOption manualExchange = new ICustomizable.MainOption(Shambles.MANUAL_EXCHANGE, Component.m_237115_("devilfruits.ability_customization.shambles.manual_exchange.main_option"), Component.m_237115_("devilfruits.ability_customization.shambles.manual_exchange.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        manualExchange.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.manual_exchange.enabled"), Component.m_237115_("devilfruits.ability_customization.shambles.manual_exchange.enabled_description"), 0));
        manualExchange.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.manual_exchange.disabled"), Component.m_237115_("devilfruits.ability_customization.shambles.manual_exchange.disabled_description"), 1));
        this.mainOptions.add(manualExchange);

        // Indices follow the CYAN to BLUE constants, in that order, in getTargetsColor.
        ICustomizable.MainOption targetsColor = new ICustomizable.MainOption(Shambles.TARGETS_COLOR, Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.main_option"), Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        targetsColor.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.cyan"), Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.cyan_description"), 0));
        targetsColor.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.yellow"), Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.yellow_description"), 1));
        targetsColor.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.magenta"), Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.magenta_description"), 2));
        targetsColor.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.red"), Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.red_description"), 3));
        targetsColor.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.green"), Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.green_description"), 4));
        targetsColor.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.blue"), Component.m_237115_("devilfruits.ability_customization.shambles.targets_color.blue_description"), 5));
        this.mainOptions.add(targetsColor);
    }

    /**
     * Advances the current mode by one step per activation. Each perform method saves its updated
     * compound and returns whether the ability should end. Ending writes the mustStop marker that
     * shouldReallyStop and onStop look for, and a stored success marker charges energy and grants
     * experience through onSucess. An unknown variant leaves shouldStop false, so the only effect
     * is the synchronization flag.
     */
    public void onUniqueActivation(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        super.onUniqueActivation(userIn, abilityDataIn);
        boolean shouldStop = false;
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0: {
                shouldStop = this.performAutoShambles(userIn, abilityDataIn);
                break;
            }
            case 1: {
                shouldStop = this.performTargetedShambles(userIn, abilityDataIn);
                break;
            }
            case 2: {
                shouldStop = this.performControlledShambles(userIn, abilityDataIn);
                break;
            }
        }
        // Flag 64 is raised after every step, whatever the mode returned and whether or not
        // anything changed.
        userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(userMenu -> userMenu.addServerSynchronizationFlag(64));
        if (shouldStop) {
            // Only the presence of these keys is read elsewhere in this class; the byte value
            // itself is never checked.
            abilityDataIn.getAdditionalData().m_128344_("mustStop", (byte) 0);
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
            // Auto and controlled modes store the success marker after a swap. Targeted mode calls
            // onSucess itself and never writes this key, so a targeted swap is charged once.
            if (abilityDataIn.getAdditionalData().m_128441_("success")) {
                this.onSucess(userIn, abilityDataIn);
            }
        }
    }
    /**
     * Rechecks the stored targets of the currently selected mode. A block target must still pass
     * isValidBlock, and an entity target must still be found by its UUID in the server level. Any
     * failure ends the ability the same way onUniqueActivation does: mustStop marker plus STOPPING
     * state.
     */
    public void onPassiveActivation(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        super.onPassiveActivation(userIn, abilityDataIn);
        boolean shouldStop = false;
        // The checks cast the level to ServerLevel for UUID lookups, so they run only on the
        // server. On the client shouldStop stays false and this method changes nothing.
        if (!userIn.m_9236_().m_5776_()) {
            CompoundTag shamblesData;

            // Only the selected mode's compound is examined. Data another mode may have left
            // behind is ignored here.
            switch (this.getAbilityVariant(userIn, abilityDataIn)) {
                case 0: {
                    shamblesData = abilityDataIn.getAdditionalData().m_128441_("autoShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("autoShamblesData") : null;
                    break;
                }
                case 1: {
                    shamblesData = abilityDataIn.getAdditionalData().m_128441_("targetedShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("targetedShamblesData") : null;
                    break;
                }
                case 2: {
                    shamblesData = abilityDataIn.getAdditionalData().m_128441_("controlledShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("controlledShamblesData") : null;
                    break;
                }
                default: {
                    shamblesData = null;
                    break;
                }
            }

            // Stop when a stored target no longer exists or is no longer a movable block
            if (shamblesData != null) {
                // Tag type 10 means the target was stored as a block-position compound; otherwise
                // a stored UUID means an entity. Each key is one or the other, never both.
                if (shamblesData.m_128425_("firstTarget", 10)) {
                    BlockPos targetPos = NbtUtils.m_129239_(shamblesData.m_128469_("firstTarget"));
                    if (!Shambles.isValidBlock(userIn.m_9236_(), targetPos)) {
                        shouldStop = true;
                    }
                } else if (shamblesData.m_128403_("firstTarget")) {
                    // The server lookup by UUID gives null once the entity is gone or not loaded,
                    // and that ends the ability.
                    Entity target = ((ServerLevel) userIn.m_9236_()).m_8791_(shamblesData.m_128342_("firstTarget"));
                    if (target == null) {
                        shouldStop = true;
                    }
                }

                if (shamblesData.m_128425_("secondTarget", 10)) {
                    BlockPos targetPos = NbtUtils.m_129239_(shamblesData.m_128469_("secondTarget"));
                    if (!Shambles.isValidBlock(userIn.m_9236_(), targetPos)) {
                        shouldStop = true;
                    }
                } else if (shamblesData.m_128403_("secondTarget")) {
                    Entity target = ((ServerLevel) userIn.m_9236_()).m_8791_(shamblesData.m_128342_("secondTarget"));
                    if (target == null) {
                        shouldStop = true;
                    }
                }
            }
        }
        if (shouldStop) {
            abilityDataIn.getAdditionalData().m_128344_("mustStop", (byte) 0);
            abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
            // The mode data stays in place here; onStop removes it once the stop actually goes
            // through.
            if (!userIn.m_9236_().m_5776_()) {
                userIn.getCapability(UserMenuProvider.USER_MENU).ifPresent(userMenu -> userMenu.addServerSynchronizationFlag(64));
            }
        }
    }

    /**
     * Stops when the multi-activation default says so, or whenever a mode or the passive check has
     * written mustStop. This way a finished or cancelled exchange ends even when the default rule
     * alone would keep the ability running.
     */
    public boolean shouldReallyStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, ResourceLocation reasonIn) {
        return (IMultiActivation.super.shouldReallyStop(userIn, abilityDataIn, reasonIn)) || abilityDataIn.getAdditionalData().m_128441_("mustStop");
    }

    /**
     * Clears the marker and all three mode compounds only for a mustStop or a forced stop. Any
     * other stop reason keeps the stored phase and targets, so the next activation reads them back
     * and continues the sequence instead of starting over.
     */
    public void onStop(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn) {
        super.onStop(userIn, abilityDataIn);
        if (abilityDataIn.getAdditionalData().m_128441_("mustStop") || abilityDataIn.getStoppingReason().equals(IMultiActivation.FORCED_STOP)) {
            abilityDataIn.getAdditionalData().m_128473_("mustStop");
            abilityDataIn.getAdditionalData().m_128473_("autoShamblesData");
            abilityDataIn.getAdditionalData().m_128473_("targetedShamblesData");
            abilityDataIn.getAdditionalData().m_128473_("controlledShamblesData");
            abilityDataIn.getAdditionalData().m_128473_("success");
        }
    }

    /**
     * Auto mode. The first activation picks the looked-at target, and the second target is always
     * the user, so a successful run swaps the user with that target. Without auto exchange it
     * pauses in waitingPhase until the next activation, where crouching cancels and anything else
     * proceeds. Every path into teleportationPhase ends the ability, whether or not the swap
     * worked.
     */
    private boolean performAutoShambles(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        boolean shouldStop = false;
        // Reuses the stored compound so the phase written at the end of the previous activation is
        // picked up. A fresh compound starts at targetSelectionPhase.
        CompoundTag autoShamblesData = abilityDataIn.getAdditionalData().m_128441_("autoShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("autoShamblesData") : new CompoundTag();
        String phase = autoShamblesData.m_128441_("phase") ? autoShamblesData.m_128461_("phase") : "targetSelectionPhase";
        if (phase.equals("targetSelectionPhase")) {
            // Runs on both sides. On the client the outcome only chooses between the valid and
            // invalid target sounds, which play locally for the user.
            Shambles.Target target = this.getLookedTarget(userIn, abilityDataIn);
            if (target.hasEntityTarget()) {
                autoShamblesData.m_128362_("firstTarget", target.getEntityTarget().m_20148_());
            } else if (target.hasBlockTarget()) {
                autoShamblesData.m_128365_("firstTarget", NbtUtils.m_129224_(target.getBlockTarget()));
            }
            // An entity is stored by UUID and a block by its position compound, so firstTarget
            // exists only when getLookedTarget found something the sensitivity options allow.
            if (autoShamblesData.m_128441_("firstTarget")) {
                if (this.isAutoExchangeEnabled(userIn, abilityDataIn)) {
                    phase = "teleportationPhase";
                } else {
                    phase = "waitingPhase";
                }
                if (userIn.m_9236_().m_5776_()) {
                    userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_VALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                }
            } else {
                // Nothing valid was looked at, so the ability ends at once with the invalid-target
                // sound.
                shouldStop = true;
                if (userIn.m_9236_().m_5776_()) {
                    userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                }
            }
        } else if (phase.equals("waitingPhase")) {
            // Crouching while waiting cancels the exchange
            if (userIn.m_6047_()) {
                shouldStop = true;
            } else {
                // The phase is not saved yet, so the teleportationPhase check right below runs in
                // this same call and the swap happens on this activation.
                phase = "teleportationPhase";
            }
        }
        // A separate if rather than an else-if, so a phase set just above (auto exchange, or
        // leaving waitingPhase) is handled in the same call.
        if (phase.equals("teleportationPhase")) {
            // The user's UUID becomes the second target. performShambles resolves it like any
            // other entity, so for an entity swap the user must also pass Room.isVulnerable.
            autoShamblesData.m_128362_("secondTarget", userIn.m_20148_());
            boolean wasSuccessful = this.performShambles(userIn, abilityDataIn, autoShamblesData);
            if (wasSuccessful) {
                // performShambles only swaps on the server, so the success marker is only set
                // there. onUniqueActivation then charges energy and experience through onSucess.
                abilityDataIn.getAdditionalData().m_128344_("success", (byte) 0);
            }
            shouldStop = true;
        }
        // Writing the phase and the compound back keeps the state for the next activation. onStop
        // deletes it when the ability ends with mustStop.
        autoShamblesData.m_128359_("phase", phase);
        abilityDataIn.getAdditionalData().m_128365_("autoShamblesData", autoShamblesData);
        return shouldStop;
    }

    /**
     * Targeted mode. The first activation locks a first target, and later activations pick a
     * second target that must differ from the first. After each attempt another round starts with
     * the same first target, as long as the user still has enough energy. Crouching during
     * secondTargetPhase or waitingPhase ends the sequence.
     */
    private boolean performTargetedShambles(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        boolean shouldStop = false;
        CompoundTag targetedShamblesData = abilityDataIn.getAdditionalData().m_128441_("targetedShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("targetedShamblesData") : new CompoundTag();
        // A fresh compound starts at lockFirstTargetPhase.
        String phase = targetedShamblesData.m_128441_("phase") ? targetedShamblesData.m_128461_("phase") : "lockFirstTargetPhase";
        if (phase.equals("lockFirstTargetPhase")) {
            Shambles.Target target = this.getLookedTarget(userIn, abilityDataIn);
            if (target.hasEntityTarget()) {
                targetedShamblesData.m_128362_("firstTarget", target.getEntityTarget().m_20148_());
            } else if (target.hasBlockTarget()) {
                targetedShamblesData.m_128365_("firstTarget", NbtUtils.m_129224_(target.getBlockTarget()));
            }
            if (targetedShamblesData.m_128441_("firstTarget")) {
                phase = "secondTargetPhase";
                if (userIn.m_9236_().m_5776_()) {
                    userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_VALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                }
            } else {
                shouldStop = true;
                if (userIn.m_9236_().m_5776_()) {
                    userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                }
            }
        } else if (phase.equals("secondTargetPhase")) {
            // Crouching while choosing the second target cancels the whole sequence, including the
            // locked first target.
            if (userIn.m_6047_()) {
                shouldStop = true;
            } else {
                Shambles.Target target = this.getLookedTarget(userIn, abilityDataIn);
                if (target.hasEntityTarget()) {
                    // Looking at the first target again is rejected. secondTarget stays unset, the
                    // phase remains secondTargetPhase and the invalid sound plays, but the ability
                    // keeps running.
                    boolean isFirstTargetSameEntity = targetedShamblesData.m_128403_("firstTarget") && target.getEntityTarget().m_20148_().equals(targetedShamblesData.m_128342_("firstTarget"));
                    if (!isFirstTargetSameEntity) {
                        targetedShamblesData.m_128362_("secondTarget", target.getEntityTarget().m_20148_());
                    }
                } else if (target.hasBlockTarget()) {
                    // Same check for blocks, comparing positions. An entity first target can never
                    // equal a block second target, so such mixed pairs are accepted.
                    boolean isFirstTargetSameBlock = targetedShamblesData.m_128425_("firstTarget", 10) && target.getBlockTarget().equals(NbtUtils.m_129239_(targetedShamblesData.m_128469_("firstTarget")));
                    if (!isFirstTargetSameBlock) {
                        targetedShamblesData.m_128365_("secondTarget", NbtUtils.m_129224_(target.getBlockTarget()));
                    }
                }
                if (targetedShamblesData.m_128441_("secondTarget")) {
                    if (this.isAutoExchangeEnabled(userIn, abilityDataIn)) {
                        phase = "teleportationPhase";
                    } else {
                        phase = "waitingPhase";
                    }
                    if (userIn.m_9236_().m_5776_()) {
                        userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_VALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                    }
                } else {
                    // Staying in this phase without stopping lets the user simply look elsewhere
                    // and activate again.
                    phase = "secondTargetPhase";
                    if (userIn.m_9236_().m_5776_()) {
                        userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                    }
                }
            }
        } else if (phase.equals("waitingPhase")) {
            if (userIn.m_6047_()) {
                shouldStop = true;
            } else {
                phase = "teleportationPhase";
            }
        }
        if (phase.equals("teleportationPhase")) {
            // The menu is read before the swap because the energy check after it needs it.
            UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
            // Resolved only on the server. The entity's block position is captured here, before
            // performShambles moves it.
            Entity secondTargetAsEntity = !userIn.m_9236_().m_5776_() && targetedShamblesData.m_128403_("secondTarget") ? ((ServerLevel) userIn.m_9236_()).m_8791_(targetedShamblesData.m_128342_("secondTarget")) : null;
            BlockPos secondTargetOldPos = secondTargetAsEntity != null ? secondTargetAsEntity.m_20183_() : null;
            boolean wasSuccessful = this.performShambles(userIn, abilityDataIn, targetedShamblesData);
            // Charged here directly because onUniqueActivation only reads the success marker when
            // the ability stops, and this mode may continue.
            if (wasSuccessful && !userIn.m_9236_().m_5776_()) {
                this.onSucess(userIn, abilityDataIn);
                // A block first target has moved to the second target's place, so firstTarget is
                // rewritten to follow it. With a block second target it becomes that position,
                // copied from its compound. With an entity second target it becomes the entity's
                // old block position, where the block was placed. An entity first target keeps its
                // UUID, which follows the entity wherever it went.
                if (targetedShamblesData.m_128425_("firstTarget", 10)) {
                    if (targetedShamblesData.m_128425_("secondTarget", 10)) {
                        targetedShamblesData.m_128365_("firstTarget", targetedShamblesData.m_128469_("secondTarget").m_6426_());
                    } else {
                        if (secondTargetOldPos != null) {
                            targetedShamblesData.m_128365_("firstTarget", NbtUtils.m_129224_(secondTargetOldPos));
                        }
                    }
                }
            }
            // Keep the first target and wait for a new second one while energy remains
            if (userMenu != null && userMenu.getEnergy() >= this.getEnergyConsumption(userIn, abilityDataIn, Types.CHECK_BEFORE_STARTING)) {
                targetedShamblesData.m_128473_("secondTarget");
                phase = "secondTargetPhase";
            } else {
                shouldStop = true;
            }
        }
        targetedShamblesData.m_128359_("phase", phase);
        abilityDataIn.getAdditionalData().m_128365_("targetedShamblesData", targetedShamblesData);
        return shouldStop;
    }

    /**
     * Controlled mode is a single swap like auto mode, but the user chooses both targets.
     * Crouching selects the user as a target instead of cancelling. The exception is crouching in
     * secondTargetPhase when the user is already the first target, which cancels.
     */
    private boolean performControlledShambles(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        boolean shouldStop = false;
        CompoundTag controlledShamblesData = abilityDataIn.getAdditionalData().m_128441_("controlledShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("controlledShamblesData") : new CompoundTag();
        String phase = controlledShamblesData.m_128441_("phase") ? controlledShamblesData.m_128461_("phase") : "firstTargetPhase";
        if (phase.equals("firstTargetPhase")) {
            // Crouching picks the user itself, with no raycast and no sensitivity check.
            if (userIn.m_6047_()) {
                controlledShamblesData.m_128362_("firstTarget", userIn.m_20148_());
            } else {
                Shambles.Target target = this.getLookedTarget(userIn, abilityDataIn);
                if (target.hasEntityTarget()) {
                    controlledShamblesData.m_128362_("firstTarget", target.getEntityTarget().m_20148_());
                } else if (target.hasBlockTarget()) {
                    controlledShamblesData.m_128365_("firstTarget", NbtUtils.m_129224_(target.getBlockTarget()));
                }
            }
            if (controlledShamblesData.m_128441_("firstTarget")) {
                phase = "secondTargetPhase";
                if (userIn.m_9236_().m_5776_()) {
                    userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_VALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                }
            } else {
                shouldStop = true;
                if (userIn.m_9236_().m_5776_()) {
                    userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                }
            }
        } else if (phase.equals("secondTargetPhase")) {
            // When the user is already the first target, crouching cannot also make them the
            // second, so it cancels instead.
            boolean isFirstTargetUser = controlledShamblesData.m_128403_("firstTarget") && userIn.m_20148_().equals(controlledShamblesData.m_128342_("firstTarget"));
            if (userIn.m_6047_()) {
                if (isFirstTargetUser) {
                    shouldStop = true;
                } else {
                    controlledShamblesData.m_128362_("secondTarget", userIn.m_20148_());
                }
            } else {
                Shambles.Target target = this.getLookedTarget(userIn, abilityDataIn);
                if (target.hasEntityTarget()) {
                    boolean isFirstTargetSameEntity = controlledShamblesData.m_128403_("firstTarget") && target.getEntityTarget().m_20148_().equals(controlledShamblesData.m_128342_("firstTarget"));
                    if (!isFirstTargetSameEntity) {
                        controlledShamblesData.m_128362_("secondTarget", target.getEntityTarget().m_20148_());
                    }
                }
                else if (target.hasBlockTarget()) {
                    boolean isFirstTargetSameBlock = controlledShamblesData.m_128425_("firstTarget", 10) && target.getBlockTarget().equals(NbtUtils.m_129239_(controlledShamblesData.m_128469_("firstTarget")));
                    if (!isFirstTargetSameBlock) {
                        controlledShamblesData.m_128365_("secondTarget", NbtUtils.m_129224_(target.getBlockTarget()));
                    }
                }
            }
            // The crouch path and the look path meet here. A stored secondTarget moves on to
            // teleportation or waiting exactly as in targeted mode.
            if (controlledShamblesData.m_128441_("secondTarget")) {
                if (this.isAutoExchangeEnabled(userIn, abilityDataIn)) {
                    phase = "teleportationPhase";
                } else {
                    phase = "waitingPhase";
                }
                if (userIn.m_9236_().m_5776_()) {
                    userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_VALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                }
            } else {
                phase = "secondTargetPhase";
                // Skips the invalid sound on the crouch-cancel path, where no second target was
                // expected.
                if (!shouldStop) {
                    if (userIn.m_9236_().m_5776_()) {
                        userIn.m_9236_().m_7785_(userIn.m_20185_(), userIn.m_20186_(), userIn.m_20189_(), SoundEventsRegistry.SHAMBLES_INVALID_TARGET.get(), SoundSource.MASTER, 0.35F, 1.0F, false);
                    }
                }
            }
        } else if (phase.equals("waitingPhase")) {
            if (userIn.m_6047_()) {
                shouldStop = true;
            } else {
                phase = "teleportationPhase";
            }
        }
        if (phase.equals("teleportationPhase")) {
            boolean wasSuccessful = this.performShambles(userIn, abilityDataIn, controlledShamblesData);
            if (wasSuccessful) {
                abilityDataIn.getAdditionalData().m_128344_("success", (byte) 0);
            }
            // Unlike targeted mode there is no next round: the ability ends after one attempt,
            // successful or not.
            shouldStop = true;
        }
        controlledShamblesData.m_128359_("phase", phase);
        abilityDataIn.getAdditionalData().m_128365_("controlledShamblesData", controlledShamblesData);
        return shouldStop;
    }

    /**
     * Performs the actual exchange on the server and reports whether anything moved; on the client
     * it always returns false. The user must stand in their room and both keys must exist. Each
     * key is resolved as an entity (UUID) or a block (position compound) and then filtered. The
     * first matching case wins: two entities, two blocks, or one entity and one block. If
     * filtering leaves no such pair, nothing changes and the result is false.
     */
    private boolean performShambles(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn, @Nonnull CompoundTag shamblesDataIn) {
        boolean wasSuccessful = false;
        if (!userIn.m_9236_().m_5776_()) {
            if (Room.isInRoom(userIn, userIn.m_20182_()) && shamblesDataIn.m_128441_("firstTarget") && shamblesDataIn.m_128441_("secondTarget")) {
                // A UUID whose entity can no longer be found yields null, which removes that
                // target from every case below.
                Entity firstTargetAsEntity = shamblesDataIn.m_128403_("firstTarget") ? ((ServerLevel) userIn.m_9236_()).m_8791_(shamblesDataIn.m_128342_("firstTarget")) : null;
                Entity secondTargetAsEntity = shamblesDataIn.m_128403_("secondTarget") ? ((ServerLevel) userIn.m_9236_()).m_8791_(shamblesDataIn.m_128342_("secondTarget")) : null;
                BlockPos firstTargetAsBlock = shamblesDataIn.m_128425_("firstTarget", 10) ? NbtUtils.m_129239_(shamblesDataIn.m_128469_("firstTarget")) : null;
                BlockPos secondTargetAsBlock = shamblesDataIn.m_128425_("secondTarget", 10) ? NbtUtils.m_129239_(shamblesDataIn.m_128469_("secondTarget")) : null;
                // Living targets that Room.isVulnerable rejects are dropped. Non-living objects
                // skip this check.
                if (firstTargetAsEntity instanceof LivingEntity && !Room.isVulnerable(userIn, (LivingEntity) firstTargetAsEntity)) {
                    firstTargetAsEntity = null;
                }
                if (secondTargetAsEntity instanceof LivingEntity && !Room.isVulnerable(userIn, (LivingEntity) secondTargetAsEntity)) {
                    secondTargetAsEntity = null;
                }
                // Targets that have left the room since they were selected are dropped as well.
                // Blocks are tested by their position converted to a vector.
                if (firstTargetAsEntity != null && !Room.isInRoom(userIn, firstTargetAsEntity.m_20182_())) {
                    firstTargetAsEntity = null;
                }
                if (secondTargetAsEntity != null && !Room.isInRoom(userIn, secondTargetAsEntity.m_20182_())) {
                    secondTargetAsEntity = null;
                }
                if (firstTargetAsBlock != null && !Room.isInRoom(userIn, Vec3.m_82539_(firstTargetAsBlock))) {
                    firstTargetAsBlock = null;
                }
                if (secondTargetAsBlock != null && !Room.isInRoom(userIn, Vec3.m_82539_(secondTargetAsBlock))) {
                    secondTargetAsBlock = null;
                }
                // Both positions are copied before either move, because the first move changes the
                // first entity's position, which the second move still needs.
                if (firstTargetAsEntity != null && secondTargetAsEntity != null) {
                    Vec3 firstEntityPosition = firstTargetAsEntity.m_20182_();
                    Vec3 secondEntityPosition = secondTargetAsEntity.m_20182_();
                    // An entity that is riding something is dismounted first. Its fall distance is
                    // then reset, so distance fallen before the swap cannot turn into damage
                    // afterwards.
                    if (firstTargetAsEntity.m_20159_()) {
                        firstTargetAsEntity.m_8127_();
                    }
                    if (secondTargetAsEntity.m_20159_()) {
                        secondTargetAsEntity.m_8127_();
                    }
                    firstTargetAsEntity.f_19789_ = 0.0F;
                    secondTargetAsEntity.f_19789_ = 0.0F;
                    EntityHelper.moveEntity(firstTargetAsEntity, secondEntityPosition);
                    EntityHelper.moveEntity(secondTargetAsEntity, firstEntityPosition);
                    // A game event is emitted at each entity's new mid-height, its position raised
                    // by half its bounding-box height.
                    userIn.m_9236_().m_220400_(firstTargetAsEntity, GameEvent.f_238175_, firstTargetAsEntity.m_20182_().m_82520_(0.0D, firstTargetAsEntity.m_20206_() / 2.0D, 0.0D));
                    userIn.m_9236_().m_220400_(secondTargetAsEntity, GameEvent.f_238175_, secondTargetAsEntity.m_20182_().m_82520_(0.0D, secondTargetAsEntity.m_20206_() / 2.0D, 0.0D));
                    // Pitch is 0.8 plus a random float in [0, 1) times 0.2, so it lies between 0.8
                    // and 1.0. For example, a roll of 0.5 gives 0.9.
                    userIn.m_9236_().m_6263_(null, firstTargetAsEntity.m_20185_(), firstTargetAsEntity.m_20186_(), firstTargetAsEntity.m_20189_(), SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    userIn.m_9236_().m_6263_(null, secondTargetAsEntity.m_20185_(), secondTargetAsEntity.m_20186_(), secondTargetAsEntity.m_20189_(), SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    wasSuccessful = true;
                } else if (firstTargetAsBlock != null && secondTargetAsBlock != null) {
                    // Both states are read before either position is written; otherwise the second
                    // write would copy the block that was just placed.
                    BlockState firstTargetBlockState = userIn.m_9236_().m_8055_(firstTargetAsBlock);
                    BlockState secondTargetBlockState = userIn.m_9236_().m_8055_(secondTargetAsBlock);
                    userIn.m_9236_().m_220407_(GameEvent.f_238175_, firstTargetAsBlock, GameEvent.Context.m_223722_(secondTargetBlockState));
                    userIn.m_9236_().m_220407_(GameEvent.f_238175_, secondTargetAsBlock, GameEvent.Context.m_223722_(firstTargetBlockState));

                    // Block-entity data is serialized before the block entities are removed. After
                    // the removal, these compounds are the only remaining copy of that data.
                    BlockEntity firstTargetBlockEntity = userIn.m_9236_().m_7702_(firstTargetAsBlock);
                    BlockEntity secondTargetBlockEntity = userIn.m_9236_().m_7702_(secondTargetAsBlock);
                    CompoundTag serializedFirstTargetBlockEntity = firstTargetBlockEntity != null ? firstTargetBlockEntity.serializeNBT() : null;
                    CompoundTag serializedSecondTargetBlockEntity = secondTargetBlockEntity != null ? secondTargetBlockEntity.serializeNBT() : null;

                    userIn.m_9236_().m_46747_(firstTargetAsBlock);
                    userIn.m_9236_().m_46747_(secondTargetAsBlock);

                    // Each state goes to the other position. Setting the block creates a fresh
                    // block entity there when the new state has one.
                    userIn.m_9236_().m_46597_(secondTargetAsBlock, firstTargetBlockState);
                    userIn.m_9236_().m_46597_(firstTargetAsBlock, secondTargetBlockState);

                    // The block entity now at the second position belongs to the first block's
                    // state, so it loads the first block's saved data, and the reverse holds at
                    // the first position.
                    BlockEntity newFirstBlockEntity = userIn.m_9236_().m_7702_(secondTargetAsBlock);
                    BlockEntity newSecondBlockEntity = userIn.m_9236_().m_7702_(firstTargetAsBlock);
                    if (newFirstBlockEntity != null) {
                        newFirstBlockEntity.deserializeNBT(serializedFirstTargetBlockEntity);
                    }
                    if (newSecondBlockEntity != null) {
                        newSecondBlockEntity.deserializeNBT(serializedSecondTargetBlockEntity);
                    }

                    userIn.m_9236_().m_6263_(null, firstTargetAsBlock.m_123341_(), firstTargetAsBlock.m_123342_(), firstTargetAsBlock.m_123343_(), SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    userIn.m_9236_().m_6263_(null, secondTargetAsBlock.m_123341_(), secondTargetAsBlock.m_123342_(), secondTargetAsBlock.m_123343_(), SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                    wasSuccessful = true;
                } else {
                    // Mixed case: whichever of the two is the entity and whichever is the block,
                    // in either order.
                    Entity entityTarget = firstTargetAsEntity != null ? firstTargetAsEntity : secondTargetAsEntity;
                    BlockPos blockTarget = firstTargetAsBlock != null ? firstTargetAsBlock : secondTargetAsBlock;
                    // Two entities or two blocks would have been handled above, so reaching here
                    // with both set means exactly one entity and one block survived filtering.
                    if (entityTarget != null && blockTarget != null) {
                        BlockState blockState = userIn.m_9236_().m_8055_(blockTarget);
                        userIn.m_9236_().m_220400_(entityTarget, GameEvent.f_238175_, entityTarget.m_20182_().m_82520_(0.0D, entityTarget.m_20206_() / 2.0D, 0.0D));
                        userIn.m_9236_().m_220407_(GameEvent.f_238175_, blockTarget, GameEvent.Context.m_223722_(blockState));

                        BlockEntity blockEntity = userIn.m_9236_().m_7702_(blockTarget);
                        CompoundTag serializedBlockEntity = blockEntity != null ? blockEntity.serializeNBT() : null;

                        userIn.m_9236_().m_46747_(blockTarget);
                        // The block goes to the entity's block position before the entity moves,
                        // while that position still marks where the entity stood.
                        userIn.m_9236_().m_46597_(entityTarget.m_20183_(), blockState);

                        BlockEntity newBlockEntity = userIn.m_9236_().m_7702_(entityTarget.m_20183_());
                        if (newBlockEntity != null) {
                            newBlockEntity.deserializeNBT(serializedBlockEntity);
                        }

                        // The old block spot is cleared only after its block-entity data has been
                        // copied to the new spot.
                        userIn.m_9236_().m_7471_(blockTarget, true);

                        // Dismount and fall-distance reset as in the two-entity case, then the
                        // entity is moved onto the old block position.
                        if (entityTarget.m_20159_()) {
                            entityTarget.m_8127_();
                        }
                        entityTarget.f_19789_ = 0.0F;
                        EntityHelper.moveEntity(entityTarget, Vec3.m_82539_(blockTarget));

                        userIn.m_9236_().m_6263_(null, blockTarget.m_123341_(), blockTarget.m_123342_(), blockTarget.m_123343_(), SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);
                        // This sound is read after the move, so it plays where the entity now
                        // stands.
                        userIn.m_9236_().m_6263_(null, entityTarget.m_20182_().f_82479_, entityTarget.m_20182_().f_82480_, entityTarget.m_20182_().f_82481_, SoundEventsRegistry.SHAMBLES.get(), SoundSource.PLAYERS, 1.0F, userIn.m_9236_().m_213780_().m_188501_() * 0.2F + 0.8F);

                        wasSuccessful = true;
                    }
                }
            }
        }
        return wasSuccessful;
    }

    public DevilFruit.DevilFruitEnum getFruit(@Nonnull LivingEntity userIn) {
        return DevilFruit.DevilFruitEnum.OPE_OPE_NO_MI;
    }

    /**
     * Only CUSTOM (charged by onSucess) and CHECK_BEFORE_STARTING (the targeted-mode continuation
     * check) cost anything; every other type is free. The cost is 30 divided by the sum of ability
     * level and fruit mastery. For example, level 2 with mastery 4 gives 30 / 6 = 5 energy, and
     * level 5 with mastery 10 gives 2.
     */
    @Override
    public float getEnergyConsumption(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn, @Nonnull Types consumptionTypeIn) {
        if (consumptionTypeIn == Types.CUSTOM || consumptionTypeIn == Types.CHECK_BEFORE_STARTING) {
            float abilityLevel = this.getLevel(userIn, abilityDataIn);
            float fruitMastery = this.getFruitMastery(userIn);
            return 30.0F / (abilityLevel + fruitMastery);
        }
        return 0.0F;
    }

    @Override
    public List<ICustomizable.MainOption> getMainOptions() {
        return this.mainOptions;
    }

    /**
     * The first selected ACTIVE_MODE index is the variant. With nothing configured, the interface
     * default applies.
     */
    @Override
    public int getAbilityVariant(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        List<Integer> activeMode = this.getConfiguration(abilityDataIn, Shambles.ACTIVE_MODE);
        if (!activeMode.isEmpty()) return activeMode.get(0);
        return IVariants.super.getAbilityVariant(userIn, abilityDataIn);
    }

    /**
     * Reuses the active-mode sub-option keys so the ability shows the name of its current mode. An
     * unknown variant falls back to the superclass name.
     */
    @Override
    public Component getName(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0: return Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.auto_shambles");
            case 1: return Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.targeted_shambles");
            case 2: return Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.controlled_shambles");
        }
        return super.getName(userIn, abilityDataIn);
    }

    /**
     * Same mapping as getName, using the description keys.
     */
    @Override
    public Component getDescription(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        switch (this.getAbilityVariant(userIn, abilityDataIn)) {
            case 0: return Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.auto_shambles_description");
            case 1: return Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.targeted_shambles_description");
            case 2: return Component.m_237115_("devilfruits.ability_customization.shambles.active_mode.controlled_shambles_description");
        }
        return super.getDescription(userIn, abilityDataIn);
    }

    @Override
    public int getMaxLevel(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        return 5;
    }

    @Override
    public String getLevelingKey(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        return "devilfruits:shambles";
    }

    @Override
    public int getMaxDuplicates(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        return 10;
    }

    /**
     * Maps the first REACH index to a distance in blocks. Index 5 doubles the room radius and
     * truncates it to an int, so a radius of 12.7 gives 25. A missing or unknown index falls back
     * to 10.
     */
    private int getReach(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        List<Integer> reach = this.getConfiguration(abilityDataIn, Shambles.REACH);
        if (!reach.isEmpty()) {
            switch (reach.get(0)) {
                case 0: return 10;
                case 1: return 25;
                case 2: return 50;
                case 3: return 100;
                case 4: return 200;
                case 5: return (int) (Room.getRoomRadius(userIn) * 2.0F);
            }
        }
        return 10;
    }

    /**
     * True only when the category's index is among the selected SENSIBILITY_TARGETS indices. With
     * nothing selected, every category is rejected, so no raycast target can be chosen in any
     * mode.
     */
    private boolean isSensitive(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn, @Nonnull PossibleTargets possibleTargetIn) {
        List<Integer> sensibilityTargets = this.getConfiguration(abilityDataIn, Shambles.SENSIBILITY_TARGETS);
        if (!sensibilityTargets.isEmpty()) {
            switch (possibleTargetIn) {
                case PLAYERS: return sensibilityTargets.contains(0);
                case LIVING_ENTITIES: return sensibilityTargets.contains(1);
                case OBJECTS: return sensibilityTargets.contains(2);
                case BLOCKS: return sensibilityTargets.contains(3);
            }
        }
        return false;
    }

    /**
     * True only when the first MANUAL_EXCHANGE index is 1. Index 0, or no configuration at all,
     * sends every mode through waitingPhase first.
     */
    private boolean isAutoExchangeEnabled(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        List<Integer> manualExchange = this.getConfiguration(abilityDataIn, Shambles.MANUAL_EXCHANGE);
        if (!manualExchange.isEmpty()) {
            return manualExchange.get(0) == 1;
        }
        return false;
    }

    /**
     * Raycasts for an entity within reach first, then filters it by category. Player is tested
     * before LivingEntity because every player is also a living entity, and anything else counts
     * as an object. If no allowed entity remains, the looked-at block is used when it passes
     * isValidBlock and blocks are selected. Otherwise an empty Target is returned, never null.
     */
    private Shambles.Target getLookedTarget(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        int reach = this.getReach(userIn, abilityDataIn);
        Entity firstTargetEntity = EntityHelper.getTargetedEntity(userIn, reach, Shambles.SHAMBLES_TARGET_PREDICATE).orElse(null);
        if (firstTargetEntity != null) {
            if (firstTargetEntity instanceof Player) {
                if (!this.isSensitive(userIn, abilityDataIn, PossibleTargets.PLAYERS)) {
                    firstTargetEntity = null;
                }
            } else if (firstTargetEntity instanceof LivingEntity) {
                if (!this.isSensitive(userIn, abilityDataIn, PossibleTargets.LIVING_ENTITIES)) {
                    firstTargetEntity = null;
                }
            } else {
                if (!this.isSensitive(userIn, abilityDataIn, PossibleTargets.OBJECTS)) {
                    firstTargetEntity = null;
                }
            }
        }
        if (firstTargetEntity != null) {
            return new Shambles.Target(firstTargetEntity);
        } else {
            // The block raycast still runs when an entity was found but rejected, so the block
            // behind that entity can be picked. Blocks are hit by their outline, and with
            // Fluid.ANY the ray stops on fluids, whose positions then fail isValidBlock's
            // empty-fluid test.
            BlockPos finalfirstTargetBlock = EntityHelper.getEntityLookedBlock(userIn, reach, ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, true).m_82425_();
            if (Shambles.isValidBlock(userIn.m_9236_(), finalfirstTargetBlock) && this.isSensitive(userIn, abilityDataIn, PossibleTargets.BLOCKS)) {
                return new Target(finalfirstTargetBlock);
            }
        }
        return new Target();
    }

    /**
     * Charges the CUSTOM energy cost on the server only. It grants 2.5 divided by the ability
     * level as experience without any side check: level 1 gains 2.5 and level 5 gains 0.5.
     */
    private void onSucess(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        UserMenuInterface userMenu = userIn.getCapability(UserMenuProvider.USER_MENU).orElse(null);
        if (!userIn.m_9236_().m_5776_() && userMenu != null) {
            userMenu.depleteEnergy(this.getEnergyConsumption(userIn, abilityDataIn, Types.CUSTOM));
        }
        float gainedExperience = 2.5F / this.getLevel(userIn, abilityDataIn);
        this.increaseExperience(userIn, abilityDataIn, gainedExperience);
    }

    /**
     * Maps the first TARGETS_COLOR index to a constant, defaulting to CYAN.
     */
    private Color getTargetsColor(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        List<Integer> targetsColor = this.getConfiguration(abilityDataIn, Shambles.TARGETS_COLOR);
        if (!targetsColor.isEmpty()) {
            switch (targetsColor.get(0)) {
                case 0: return Shambles.CYAN;
                case 1: return Shambles.YELLOW;
                case 2: return Shambles.MAGENTA;
                case 3: return Shambles.RED;
                case 4: return Shambles.GREEN;
                case 5: return Shambles.BLUE;
            }
        }
        return Shambles.CYAN;
    }

    /**
     * Works only on the client; on the server it returns an empty map. The compound is chosen in
     * auto, targeted, controlled order, regardless of the current variant. Only UUID targets that
     * resolve and lie inside the user's room are included, keyed by entity network id with the
     * configured color.
     */
    public Map<Integer, Color> getTargetEntitiesIdWithColor(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        Map<Integer, Color> targetEntitiesIdColorPairs = new HashMap<>();
        CompoundTag autoShamblesData = abilityDataIn.getAdditionalData().m_128441_("autoShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("autoShamblesData") : null;
        CompoundTag targetedShamblesData = abilityDataIn.getAdditionalData().m_128441_("targetedShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("targetedShamblesData") : null;
        CompoundTag controlledShamblesData = abilityDataIn.getAdditionalData().m_128441_("controlledShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("controlledShamblesData") : null;
        // The first non-null compound wins, so data left by an earlier mode would hide the current
        // mode's targets.
        CompoundTag shamblesData = autoShamblesData != null ? autoShamblesData : (targetedShamblesData != null ? targetedShamblesData : (controlledShamblesData != null ? controlledShamblesData : null));
        Color configuredColor = this.getTargetsColor(userIn, abilityDataIn);
        if (shamblesData != null && userIn.m_9236_().m_5776_()) {
            if (shamblesData.m_128403_("firstTarget")) {
                Entity firstTarget = LevelHelper.getEntityFromUUID(userIn.m_9236_(), shamblesData.m_128342_("firstTarget"));
                if (firstTarget != null && Room.isInRoom(userIn, firstTarget.m_20182_())) {
                    targetEntitiesIdColorPairs.put(firstTarget.m_19879_(), configuredColor);
                }
            }
            if (shamblesData.m_128403_("secondTarget")) {
                Entity secondTarget = LevelHelper.getEntityFromUUID(userIn.m_9236_(), shamblesData.m_128342_("secondTarget"));
                if (secondTarget != null && Room.isInRoom(userIn, secondTarget.m_20182_())) {
                    targetEntitiesIdColorPairs.put(secondTarget.m_19879_(), configuredColor);
                }
            }
        }
        return targetEntitiesIdColorPairs;
    }

    /**
     * Counterpart for block targets. On the client, each position-compound target inside the room
     * is added with the configured color, giving at most two entries, first target before second.
     */
    public List<Pair<BlockPos, Color>> getTargetBlockPositionsWithColor(@Nonnull LivingEntity userIn, @Nonnull AbilityItem.AbilityData abilityDataIn) {
        List<Pair<BlockPos, Color>> listOfPairs = NonNullList.m_122779_();
        CompoundTag autoShamblesData = abilityDataIn.getAdditionalData().m_128441_("autoShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("autoShamblesData") : null;
        CompoundTag targetedShamblesData = abilityDataIn.getAdditionalData().m_128441_("targetedShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("targetedShamblesData") : null;
        CompoundTag controlledShamblesData = abilityDataIn.getAdditionalData().m_128441_("controlledShamblesData") ? abilityDataIn.getAdditionalData().m_128469_("controlledShamblesData") : null;
        CompoundTag shamblesData = autoShamblesData != null ? autoShamblesData : (targetedShamblesData != null ? targetedShamblesData : (controlledShamblesData != null ? controlledShamblesData : null));
        Color configuredColor = this.getTargetsColor(userIn, abilityDataIn);
        if (shamblesData != null && userIn.m_9236_().m_5776_()) {
            if (shamblesData.m_128425_("firstTarget", 10)) {
                BlockPos pos = NbtUtils.m_129239_(shamblesData.m_128469_("firstTarget"));
                if (Room.isInRoom(userIn, Vec3.m_82512_(pos))) {
                    listOfPairs.add(Pair.of(pos, configuredColor));
                }
            }
            if (shamblesData.m_128425_("secondTarget", 10)) {
                BlockPos pos = NbtUtils.m_129239_(shamblesData.m_128469_("secondTarget"));
                if (Room.isInRoom(userIn, Vec3.m_82512_(pos))) {
                    listOfPairs.add(Pair.of(pos, configuredColor));
                }
            }
        }
        return listOfPairs;
    }

    /**
     * Object entity types that can be swapped: carts, boats, end crystals, experience orbs, eyes
     * of ender, falling blocks, hanging entities, dropped items, primed TNT and projectiles.
     * Because instanceof is used, subclasses of these count too.
     */
    public static boolean isValidObject(Entity entityIn) {
        if (entityIn instanceof AbstractMinecart || entityIn instanceof Boat || entityIn instanceof EndCrystal || entityIn instanceof ExperienceOrb || entityIn instanceof EyeOfEnder
                || entityIn instanceof FallingBlockEntity || entityIn instanceof HangingEntity || entityIn instanceof ItemEntity || entityIn instanceof PrimedTnt || entityIn instanceof Projectile) {
            return true;
        }
        return false;
    }

    /**
     * A block is movable when it is not air, holds no fluid (so waterlogged blocks are refused
     * too), and its registry name is not in the server's shamblesUnmovableBlocks config. The name
     * is compared as the full namespace:path string.
     */
    public static boolean isValidBlock(@Nonnull Level levelIn, BlockPos posIn) {
        BlockState blockState = levelIn.m_8055_(posIn);
        final String registryName = ForgeRegistries.BLOCKS.getKey(blockState.m_60734_()).toString();
        if (!blockState.m_60795_() && blockState.m_60819_().getFluidType() == ForgeMod.EMPTY_TYPE.get() && !ServerConfig.SERVER_CONFIG.shamblesUnmovableBlocks.get().contains(registryName)) {
            return true;
        }
        return false;
    }

    /**
     * Categories matched against SENSIBILITY_TARGETS indices 0 to 3 in isSensitive.
     */
    public enum PossibleTargets {
        PLAYERS, LIVING_ENTITIES, OBJECTS, BLOCKS
    }

    /**
     * Result of getLookedTarget: it holds at most one of an entity or a block position, and each
     * constructor sets only one of them. The no-argument constructor means nothing valid was
     * found, and both has-methods then return false.
     */
    public class Target {
        @Nullable
        private Entity entityTarget;
        @Nullable
        private BlockPos blockTarget;

        public Target() {
            this.entityTarget = null;
            this.blockTarget = null;
        }

        public Target(@Nonnull BlockPos blockTargetIn) {
            this.blockTarget = blockTargetIn;
        }

        public Target(@Nonnull Entity entityTargetIn) {
            this.entityTarget = entityTargetIn;
        }

        public boolean hasEntityTarget() {
            return this.entityTarget != null;
        }

        public boolean hasBlockTarget() {
            return this.blockTarget != null;
        }

        public BlockPos getBlockTarget() {
            return this.blockTarget;
        }

        public Entity getEntityTarget() {
            return this.entityTarget;
        }
    }

}
