/*
 * Defines a trident whose tick hook, while its holder's IceForm is active, lowers the stack's
 * m_41773_ value by one and drains 0.1 ability energy. It does this every 10 counts, twice as
 * often as the other ice tools. Releasing it after at least 10 counts of use branches on the
 * enchantment level j. A j of 0 spawns an IceTrident projectile on the server. A positive j
 * instead launches the player along their facing and plays a sound picked by j. On the client, the
 * item is drawn by the shared custom renderer.
 */
package fr.telberio.devilfruits.common.items.ice_items;

import fr.telberio.devilfruits.client.helpers.CustomBlockEntityWithoutLevelRenderer;
import fr.telberio.devilfruits.common.abilities.active_abilities.hie_hie_no_mi.IceForm;
import fr.telberio.devilfruits.common.entities.projectiles.ice_projectiles.IceTrident;
import fr.telberio.devilfruits.common.registries.EntitiesRegistry;
import fr.telberio.speedscore.common.helpers.AbilityHelper;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class IceTridentItem extends TridentItem
{
    public IceTridentItem()
    {
        super(new Item.Properties().m_41503_(5).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public void m_6883_(ItemStack stackIn, Level levelIn, Entity entityIn, int slotIdIn, boolean isSelectedIn)
    {
        super.m_6883_(stackIn, levelIn, entityIn, slotIdIn, isSelectedIn);
        // Passes on f_19797_ multiples of 10 (30 yes, 35 no) and only when m_41768_ holds.
        if(entityIn.f_19797_ % 10 == 0 && stackIn.m_41768_() && entityIn instanceof LivingEntity)
        {
            if(IceForm.isElementalFormActive((LivingEntity)entityIn, IceForm.KEY))
            {
                stackIn.m_41721_(stackIn.m_41773_() - 1);
                AbilityHelper.consumeAbilityUserEnergy((LivingEntity)entityIn, 0.1F);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack itemStackIn, Level levelIn, LivingEntity livingEntityIn, int timeLeftIn)
    {
        if (livingEntityIn instanceof Player)
        {
            Player playerentity = (Player)livingEntityIn;
            // The count of elapsed use: if m_8105_ gives 100 and timeLeftIn is 88, i is 12, so the
            // release proceeds; below 10, nothing happens at all.
            int i = this.m_8105_(itemStackIn) - timeLeftIn;
            if (i >= 10) {
                int j = EnchantmentHelper.m_44932_(itemStackIn);
                // Entered when j is zero or less, or when m_20070_ holds; a negative j only
                // applies the damage and records the stat.
                if (j <= 0 || playerentity.m_20070_()) {
                    // Damage and spawning run only when f_46443_ is false, while the stat and the
                    // launch below run on both sides.
                    if (!levelIn.f_46443_)
                    {
                        // The lambda runs only if the stack breaks, passing the user's m_7655_
                        // value to m_21190_.
                        itemStackIn.m_41622_(1, playerentity, (brokenEntity) -> {
                            brokenEntity.m_21190_(livingEntityIn.m_7655_());
                        });
                        if (j == 0) {
                            // Thrown from the eye position of the user
                            IceTrident tridententity = new IceTrident(EntitiesRegistry.ICE_TRIDENT.get(), livingEntityIn, 0f, Vec3.f_82478_);
                            tridententity.m_146884_(livingEntityIn.m_146892_());
                            tridententity.setSizeFactor(1f);
                            // Because this runs only when j is 0, the speed term 1.5F + j * 0.5F
                            // is always 1.5F.
                            tridententity.m_37251_(playerentity, playerentity.m_146909_(), playerentity.m_146908_(), 0.0F, 1.5F + (float)j * 0.5F, 1.0F);
                            levelIn.m_7967_(tridententity);
                            levelIn.m_6269_((Player)null, tridententity, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
                            // Unless the player's f_35937_ flag is set, the stack is removed from
                            // the inventory through m_36057_.
                            if (!playerentity.m_150110_().f_35937_) {
                                playerentity.m_150109_().m_36057_(itemStackIn);
                            }
                        }
                    }

                    playerentity.m_36246_(Stats.f_12982_.m_12902_(this));

                    if (j > 0) {
                        float f7 = playerentity.m_146908_();
                        float f = playerentity.m_146909_();
                        // Both angles are converted from degrees to radians and combined through
                        // m_14031_ and m_14089_ into a direction vector.
                        float f1 = -Mth.m_14031_(f7 * ((float)Math.PI / 180F)) * Mth.m_14089_(f * ((float)Math.PI / 180F));
                        float f2 = -Mth.m_14031_(f * ((float)Math.PI / 180F));
                        float f3 = Mth.m_14089_(f7 * ((float)Math.PI / 180F)) * Mth.m_14089_(f * ((float)Math.PI / 180F));
                        float f4 = Mth.m_14116_(f1 * f1 + f2 * f2 + f3 * f3);
                        // The vector is divided by its magnitude f4 and multiplied by f5, so j = 1
                        // gives 3 * 2 / 4 = 1.5 and j = 3 gives 3.0.
                        float f5 = 3.0F * ((1.0F + (float)j) / 4.0F);
                        f1 *= f5 / f4;
                        f2 *= f5 / f4;
                        f3 *= f5 / f4;
                        playerentity.m_5997_((double)f1, (double)f2, (double)f3);
                        playerentity.m_204079_(20);
                        // When m_20096_ holds, the player is also moved up by about 1.2 blocks
                        // with MoverType.SELF.
                        if (playerentity.m_20096_()) {
                            playerentity.m_6478_(MoverType.SELF, new Vec3(0.0D, (double)1.1999999F, 0.0D));
                        }

                        SoundEvent soundevent;
                        // The sound follows j: 1 plays f_12517_, 2 plays f_12518_, and 3 or more
                        // plays f_12519_.
                        if (j >= 3) {
                            soundevent = SoundEvents.f_12519_;
                        } else if (j == 2) {
                            soundevent = SoundEvents.f_12518_;
                        } else {
                            soundevent = SoundEvents.f_12517_;
                        }

                        levelIn.m_6269_((Player)null, playerentity, soundevent, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                }
            }
        }
    }


    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        // Registers a client extension whose renderer is the single shared
        // CustomBlockEntityWithoutLevelRenderer.INSTANCE rather than a new one per item.
        consumer.accept(new IClientItemExtensions()
        {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                return CustomBlockEntityWithoutLevelRenderer.INSTANCE;
            }
        });
    }
}
