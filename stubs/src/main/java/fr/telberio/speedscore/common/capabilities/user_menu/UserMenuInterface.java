// Replacement for speedscore's UserMenuInterface, written from the mod's calls: the per-entity ability holder (ability slots, effect and trigger abilities, energy, stats, synced data).
package fr.telberio.speedscore.common.capabilities.user_menu;

import java.util.Map;
import java.util.Set;

import fr.telberio.speedscore.common.abilities.active_abilities.AbstractActiveAbility;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IKeySensitive;
import fr.telberio.speedscore.common.abilities.effect_abilities.AbstractEffectAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.AbstractTriggerAbility;
import fr.telberio.speedscore.common.abilities.trigger_abilities.interfaces.ISneakClickCombo;
import fr.telberio.speedscore.common.helpers.EntityHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * The UserMenu capability of an entity that can possess abilities.
 * <p>
 * Input entry points (what a key press reaches): {@link #triggerActiveAbility(int)} (ability key
 * of slot N pressed), {@link #releaseActiveAbility(int)} (released), {@link #reportSneakClick},
 * {@link #reportSneakJump}, {@link #reportDoubleKeyPress} (trigger ability combos),
 * {@link #reportKeyInput} (a game key, to the running key-sensitive abilities). Per-tick
 * driver: {@link #tick()} (called from the user's LivingTickEvent by the framework, or by
 * AbilityHelper.tickAbilities).
 */
public interface UserMenuInterface extends INBTSerializable<CompoundTag>
{
    /** Number of ability slots. */
    int SLOT_COUNT = 68;

    LivingEntity getOwner();

    // ---- ability slots ----

    ItemStack getStackInSlot(int slotIn);

    void setStackInSlot(int slotIn, ItemStack stackIn);

    boolean hasAbility(int slotIn);

    /** Whether a slot holds a stack of the same ability item. */
    boolean hasAbility(ItemStack stackIn);

    /** Puts the stack in the first empty slot; returns what did not fit (empty when inserted). */
    ItemStack insertAbility(ItemStack stackIn, boolean simulateIn);

    /** Takes the first stack of the item out of its slot; returns it (empty when none). */
    ItemStack extractAbility(Item itemIn, boolean simulateIn);

    /** Slot holding the item, -1 when none. */
    int getAbilitySlotFromBars(Item itemIn);

    /** Slots whose ability is running (started, casting, active or stopping). */
    Set<Integer> getActiveAbilities();

    /** Key of slot N pressed: starts the ability there, or asks a running one to stop. */
    void triggerActiveAbility(int slotIn);

    /** Same as pressing the slot holding the registered ability of this class; false when absent. */
    boolean triggerActiveAbility(Class<? extends AbstractActiveAbility> abilityClassIn);

    /** Key of slot N released (ends the casting of IHoldable abilities). */
    void releaseActiveAbility(int slotIn);

    // ---- effect and trigger abilities ----

    Map<ResourceLocation, AbstractEffectAbility> getEffectAbilities();

    Map<ResourceLocation, AbstractTriggerAbility> getTriggerAbilities();

    void addEffectAbility(ResourceLocation keyIn);

    void addTriggerAbility(ResourceLocation keyIn);

    /** The user clicked while sneaking: fires the matching ISneakClickCombo triggers. */
    void reportSneakClick(ISneakClickCombo.Clicks clickIn);

    /** The user jumped while sneaking: fires the ISneakJumpCombo triggers. */
    void reportSneakJump();

    /** A key mapping was pressed twice quickly: fires the matching IDoubleKeyPress triggers. */
    void reportDoubleKeyPress(String keyMappingNameIn);

    /**
     * A game key (its mapping name, e.g. "key.jump") was pressed, held or released: each running
     * IKeySensitive ability sensitive to it runs onUseKey. Returns whether one of them cancels the
     * key (shouldCancelKey), the key's own action then being left out.
     */
    boolean reportKeyInput(String keyMappingNameIn, IKeySensitive.PressContext pressContextIn);

    // ---- energy and stats ----

    float getEnergy();

    void setEnergy(float energyIn);

    float getMaxEnergy();

    void depleteEnergy(float amountIn);

    EntityHelper.StatsController getStatsController();

    // ---- data ----

    CompoundTag getClientData();

    CompoundTag getServerData();

    CompoundTag getServerToClientData();

    CompoundTag getClientToServerData();

    void addServerSynchronizationFlag(int flagIn);

    void addClientSynchronizationFlag(int flagIn);

    int getServerSynchronizationFlags();

    int getClientSynchronizationFlags();

    // ---- input state and visuals ----

    boolean isHoldingRightClick();

    void setHoldingRightClick(boolean holdingIn);

    Entity getAnimatedHuman();

    void setAnimatedHuman(Entity animatedHumanIn);

    Entity getTransformationEntity();

    void setTransformationEntity(Entity transformationEntityIn);

    /** Plays an animation on the user's animated human (client visual; recorded only). */
    void playAnimatedHumanAnimation(LivingEntity userIn, ResourceLocation animationFileIn, String animationNameIn);

    /** One tick of the user's abilities: active lifecycles, effect-free trigger timers, energy. */
    void tick();
}
