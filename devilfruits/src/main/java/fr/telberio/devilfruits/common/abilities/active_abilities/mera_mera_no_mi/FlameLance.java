/*
 * A Mera Mera no Mi ability that places a flame lance item in the user's hands. Two customization
 * settings, keyed by MODE and HAND, choose whether the lance is made once or remade whenever it is
 * missing, and which hand or hand order receives it. onUniqueActivation records an alreadyStart
 * flag and equips the lance; onPassiveActivation then either moves the ability to STOPPING once
 * the lance is gone (once mode) or refills an empty slot (repeat mode); onStop clears the flag and
 * removes every lance from equipment slots and, for players, from the inventory.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.mera_mera_no_mi;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractPassiveDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.helpers.OptimizationHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.devilfruits.common.registries.ItemsRegistry;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.IVariants;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FlameLance extends AbstractPassiveDevilFruitActiveAbility implements ICustomizable, IVariants
{
    /**
     * Key for the creation mode setting, read by getAbilityVariant: 0 means once, 1 means
     * repeatedly.
     */
    protected static final ResourceLocation MODE = new ResourceLocation("devilfruits", "mode");
    /**
     * Key for the creation hand setting, read by getCreationHandOption: 0 main hand, 1 off hand, 2
     * main then off, 3 off then main.
     */
    protected static final ResourceLocation HAND = new ResourceLocation("devilfruits", "hand");

    /**
     * Filled once in the constructor, in the order selection mode, creation mode, hand.
     */
    protected List<ICustomizable.MainOption> mainOptions;

    public FlameLance()
    {
        this.mainOptions = NonNullList.m_122779_();

        // This option keeps its own key and picks among the sub-options of MODE, creationMode
        // below, which getAbilityVariant reads.
        final ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(MODE, 60, Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.main_option"));
        this.mainOptions.add(selectionMode);

        // The numbers 0 and 1 given to these sub-options line up with the cases that getName,
        // getDescription and onPassiveActivation act on.
        final ICustomizable.MainOption creationMode = new ICustomizable.MainOption(MODE, Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.main_option"), Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        creationMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.once"), Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.once_description"), 0));
        creationMode.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.repeatedly"), Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.repeatedly_description"), 1));
        this.mainOptions.add(creationMode);

        // The four sub-option numbers 0 to 3 line up with the cases that canStart,
        // onUniqueActivation and onPassiveActivation switch on.
        final ICustomizable.MainOption hand = new ICustomizable.MainOption(HAND, Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.main_option"), Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.main_option_description"), 1, ICustomizable.MainOption.ALWAYS_AVAILABLE);
        hand.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.main_hand"), Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.main_hand_description"), 0));
        hand.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.off_hand"), Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.off_hand_description"), 1));
        hand.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.main_then_off_hand"), Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.main_then_off_hand_description"), 2));
        hand.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.off_then_main_hand"), Component.m_237115_("devilfruits.ability_customization.flame_lance.creation_hand.off_then_main_hand_description"), 3));
        this.mainOptions.add(hand);
    }

    /**
     * Raises IDevilFruit's default of 1, so canUnlockAbility needs a mastery of at least 5 in this
     * fruit.
     */
    @Override
    public int getUnlockingLevel() { return 5; }

    @Override
    public Component getName(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        final Component creationModeName;
        // The variant's own translated label is inserted as the argument of the item name; a
        // variant other than 0 or 1 gets the default-case component instead.
        switch (this.getAbilityVariant(userIn, abilityDataIn))
        {
            case 0 ->
            {
                creationModeName = Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.once");
            }
            case 1 ->
            {
                creationModeName = Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.repeatedly");
            }
            default ->
            {
                creationModeName = Component.m_237119_();
            }
        }

        return Component.m_237110_("item.devilfruits.flame_lance", new Object[]{creationModeName});
    }

    @Override
    public Component getDescription(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        final Component creationModeDesc;
        // Follows the same variant mapping as getName, but uses the description keys.
        switch (this.getAbilityVariant(userIn, abilityDataIn))
        {
            case 0 ->
            {
                creationModeDesc = Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.once_description");
            }
            case 1 ->
            {
                creationModeDesc = Component.m_237115_("devilfruits.ability_customization.flame_lance.mode.repeatedly_description");
            }
            default ->
            {
                creationModeDesc = Component.m_237119_();
            }
        }

        return Component.m_237110_("devilfruits.ability_description.flame_lance", new Object[]{creationModeDesc});
    }

    @Override
    public boolean canStart(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        boolean alreadyHasFlameLance = false;
        // The hand setting decides which equipment slots count as already holding a lance; a value
        // outside 0 to 3 leaves alreadyHasFlameLance false.
        final int creationHand = this.getCreationHandOption(userIn, abilityDataIn);
        switch (creationHand)
        {
            case 0 ->
            {
                alreadyHasFlameLance = userIn.m_6844_(EquipmentSlot.MAINHAND).m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get());
            }
            case 1 ->
            {
                alreadyHasFlameLance = userIn.m_6844_(EquipmentSlot.OFFHAND).m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get());
            }
            case 2, 3 ->
            {
                // For the two ordered modes either slot counts, e.g. setting 3 with the lance in
                // the main hand gives true.
                alreadyHasFlameLance = userIn.m_6844_(EquipmentSlot.MAINHAND).m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()) || userIn.m_6844_(EquipmentSlot.OFFHAND).m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get());
            }
        }

        // Beyond the superclass check, starting needs either a lance already held where the
        // setting looks or one of the two stacks tested at the end to be empty.
        return super.canStart(userIn, abilityDataIn) && (alreadyHasFlameLance || userIn.m_21205_().m_41619_() || userIn.m_21206_().m_41619_());
    }

    @Override
    public void onUniqueActivation(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        // Written before the side check, so both sides record it; once mode in onPassiveActivation
        // waits for this key and onStop removes it.
        abilityDataIn.getAdditionalData().m_128379_("alreadyStart", true);

        if (!userIn.m_9236_().m_5776_())
        {
            final int creationHand = this.getCreationHandOption(userIn, abilityDataIn);
            // Each case only fills an empty slot and never replaces what is held. For setting 2
            // with a sword in the main hand and an empty off hand, the lance goes to the off hand;
            // if both slots are occupied nothing is equipped.
            switch (creationHand)
            {
                case 0 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
                    {
                        // A fresh stack is made for every placement, so no lance stack is shared
                        // between slots.
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.MAINHAND, flameLanceStack);
                    }
                }
                case 1 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.OFFHAND, flameLanceStack);
                    }
                }
                case 2 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.MAINHAND, flameLanceStack);
                    }
                    else if (userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.OFFHAND, flameLanceStack);
                    }
                }
                case 3 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.OFFHAND, flameLanceStack);
                    }
                    else if (userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.MAINHAND, flameLanceStack);
                    }
                }
            }
        }
    }

    @Override
    public void onPassiveActivation(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        super.onPassiveActivation(userIn, abilityDataIn);

        final int creationMode = this.getAbilityVariant(userIn, abilityDataIn);
        // Once mode: after the flag exists and neither held stack is a flame lance, the ability is
        // set to STOPPING, which leads to onStop's cleanup instead of a new lance.
        if (creationMode == 0)
        {
            if (abilityDataIn.getAdditionalData().m_128441_("alreadyStart") && (!userIn.m_21205_().m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()) && !userIn.m_21206_().m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get())))
                abilityDataIn.setAbilityState(AbilityItem.AbilityData.AbilityState.STOPPING);
        }
        else if (!userIn.m_9236_().m_5776_() && (!userIn.m_21205_().m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()) && !userIn.m_21206_().m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get())))
        {
            final int creationHand = this.getCreationHandOption(userIn, abilityDataIn);
            // Same placement rules as onUniqueActivation, so a lance that leaves both hands is
            // made again on a later passive activation whenever a slot allowed by the setting is
            // empty.
            switch (creationHand)
            {
                case 0 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.MAINHAND, flameLanceStack);
                    }
                }
                case 1 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.OFFHAND, flameLanceStack);
                    }
                }
                case 2 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.MAINHAND, flameLanceStack);
                    }
                    else if (userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.OFFHAND, flameLanceStack);
                    }
                }
                case 3 ->
                {
                    if (userIn.m_6844_(EquipmentSlot.OFFHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.OFFHAND, flameLanceStack);
                    }
                    else if (userIn.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
                    {
                        final ItemStack flameLanceStack = ((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()).m_7968_();
                        userIn.m_8061_(EquipmentSlot.MAINHAND, flameLanceStack);
                    }
                }
            }
        }
    }

    @Override
    public void onStop(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        super.onStop(userIn, abilityDataIn);
        // Removing the flag means the next start sets it afresh and once mode cannot stop a new
        // run early.
        abilityDataIn.getAdditionalData().m_128473_("alreadyStart");

        if (!userIn.m_9236_().m_5776_())
        {
            // Every slot in the helper's list is checked, not only the hands, so a lance moved
            // into another equipment slot is removed too.
            for (final EquipmentSlot slot : OptimizationHelper.getEquipmentSlotValues())
                if (userIn.m_6844_(slot).m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()))
                    userIn.m_8061_(slot, ItemStack.f_41583_);

            if (userIn instanceof Player)
            {
                final Inventory inventory = ((Player) userIn).m_150109_();
                // Players also lose lances kept in the inventory; each matching index is cleared,
                // so several lances are all removed.
                for (int index = 0; index < inventory.m_6643_(); index++)
                {
                    final ItemStack iStack = inventory.m_8020_(index);
                    if (iStack.m_150930_((Item) ItemsRegistry.FLAME_LANCE_ITEM.get()))
                        inventory.m_6836_(index, ItemStack.f_41583_);
                }
            }
        }
    }

    public int getCreationHandOption(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        // Only the first configured entry is used; e.g. a configuration of [3] gives
        // off-then-main, and an empty one falls back to 0, the main hand.
        final List<Integer> creationHand = this.getConfiguration(abilityDataIn, HAND);

        if (!creationHand.isEmpty())
            return creationHand.get(0);

        return 0;
    }

    @Override
    public int getAbilityVariant(final LivingEntity userIn, final AbilityItem.AbilityData abilityDataIn)
    {
        // Same rule for the mode: the first configured entry, or 0 (once) when nothing has been
        // chosen.
        final List<Integer> creationMode = this.getConfiguration(abilityDataIn, MODE);

        if (!creationMode.isEmpty())
            return creationMode.get(0);

        return 0;
    }

    /**
     * Callers receive the field itself, so changes made through it alter this instance's options.
     */
    public List<ICustomizable.MainOption> getMainOptions() { return this.mainOptions; }

    @Override
    public DevilFruit.DevilFruitEnum getFruit(LivingEntity userIn) { return DevilFruit.DevilFruitEnum.MERA_MERA_NO_MI; }
}
