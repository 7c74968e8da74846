/*
 * Item that gives an entity the BUBBLE_WRAPPED mob effect and wears the stack held in the used
 * hand by one point per application. The m_7203_ override applies it to the player themselves
 * unless m_6047_ is true. applyBubbleWrapping is public and static, so other callers can name a
 * different target, while the item user still plays the sound and pays the wear. If the target
 * already has the effect, its remaining duration is carried over and extended rather than
 * replaced. The tooltip shows the difference m_41776_() - m_41773_() next to a usage guide line.
 */
package fr.telberio.devilfruits.common.items;

import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.registries.MobEffectsRegistry;
import fr.telberio.devilfruits.common.registries.SoundEventsRegistry;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BubblyCoral extends Item
{
    public BubblyCoral()
    {
        super(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1).m_41503_(5));
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(final Level levelIn, final Player playerIn, final InteractionHand usedHandIn)
    {
        if(!playerIn.m_6047_()) {
            // User and target are the same player here, so that player both receives the effect
            // and has the stack in usedHandIn worn.
            applyBubbleWrapping(playerIn, usedHandIn, playerIn);
        }
        
        // The superclass result is returned whether or not the effect was applied.
        return super.m_7203_(levelIn, playerIn, usedHandIn);
    }

    @Override
    public void m_7373_(final ItemStack stackIn, final Level levelIn, final List<Component> tooltipComponentsIn, final TooltipFlag isAdvancedIn) {
        super.m_7373_(stackIn, levelIn, tooltipComponentsIn, isAdvancedIn);
        // The translation gets a single argument, m_41776_() minus m_41773_(), recomputed every
        // time the tooltip is built.
        tooltipComponentsIn.add(Component.m_237110_("item.devilfruits.desc.bubbly_coral", stackIn.m_41776_() - stackIn.m_41773_()));
        tooltipComponentsIn.add(Component.m_237115_("item.devilfruits.desc.bubbly_coral_guide").m_130944_(ChatFormatting.ITALIC, ChatFormatting.GRAY));
    }
    
    public static void applyBubbleWrapping(final LivingEntity itemUserIn, final InteractionHand usedHandIn, final LivingEntity targetIn)
    {
        // The sound plays once for the item user, every time they use an item
        if (!itemUserIn.m_9236_().m_5776_()) {
            // Volume is fixed at 0.3; pitch is a random value times 0.2 plus 0.8, so a draw of 0.5
            // gives 0.9. A Player user plays on PLAYERS, any other user on NEUTRAL.
            itemUserIn.m_9236_().m_6263_(null, itemUserIn.m_20185_(), itemUserIn.m_20186_(), itemUserIn.m_20189_(), SoundEventsRegistry.BUBBLY_CORAL_ACTIVATION.get(), (itemUserIn instanceof Player ? SoundSource.PLAYERS : SoundSource.NEUTRAL), 0.3f, (itemUserIn.m_217043_().m_188501_() * 0.2f) + 0.8f);
        }
        
        // A fresh random duration is drawn between the two config bounds (in seconds) on every
        // use, then turned into ticks for the MobEffectInstance.
        final int duration = MathHelper.randomInt(ConfigHelper.BUBBLY_CORAL_MIN_DURATION_IN_SECONDS.get(), ConfigHelper.BUBBLY_CORAL_MAX_DURATION_IN_SECONDS.get()) * 20;
        
        // If the target already has the mob effect, add duration
        if (targetIn.m_21023_(MobEffectsRegistry.BUBBLE_WRAPPED.get()))
        {
            // The current duration is read before m_21195_ because it is needed to build the
            // replacement instance; e.g. 100 ticks left plus a freshly drawn 160 gives a 260-tick
            // instance.
            final int currentDuration = targetIn.m_21124_(MobEffectsRegistry.BUBBLE_WRAPPED.get()).m_19557_();
            targetIn.m_21195_(MobEffectsRegistry.BUBBLE_WRAPPED.get());
            // Both branches use amplifier 0 and false for both flags, so the only difference
            // between them is the duration.
            targetIn.m_7292_(new MobEffectInstance(MobEffectsRegistry.BUBBLE_WRAPPED.get(), currentDuration + duration, 0, false, false));
        }
        // Else apply the mob effect
        else {
            targetIn.m_7292_(new MobEffectInstance(MobEffectsRegistry.BUBBLE_WRAPPED.get(), duration, 0, false, false));
        }
        // Damages item
        if(usedHandIn == InteractionHand.MAIN_HAND) {
            // The hand picks which of the user's stacks is worn and which EquipmentSlot goes to
            // m_21166_ in the callback; the target's items are never touched.
            itemUserIn.m_21205_().m_41622_(1, itemUserIn, (entity) -> {
                entity.m_21166_(EquipmentSlot.MAINHAND);
            });
        }
        else {
            itemUserIn.m_21206_().m_41622_(1, itemUserIn, (entity) -> {
                entity.m_21166_(EquipmentSlot.OFFHAND);
            });
        }
    }
}
