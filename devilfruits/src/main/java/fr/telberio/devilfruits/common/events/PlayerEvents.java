/*
 * Copies devil fruit data from the old player entity to the new one when Forge clones a player,
 * and on a death clone drops eaten fruits at random. The copied data is flagged so the living tick
 * handler in EntityEvents sends it to nearby clients.
 */
package fr.telberio.devilfruits.common.events;

import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataInterface;
import fr.telberio.devilfruits.common.capabilities.devil_fruits_data.DevilFruitsDataProvider;
import fr.telberio.devilfruits.common.helpers.ConfigHelper;
import fr.telberio.devilfruits.common.items.DevilFruit;
import fr.telberio.speedscore.common.helpers.MathHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "devilfruits")
public class PlayerEvents {
    @SubscribeEvent
    public static void onClonePlayerEvent(PlayerEvent.Clone eventIn) {
        Player originalPlayer = eventIn.getOriginal();
        Player newPlayer = eventIn.getEntity();

        // The original's capabilities must be revived before they can be read, and are invalidated
        // again once copying is done.
        originalPlayer.reviveCaps();
        newPlayer.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).ifPresent(newCapability -> {
            DevilFruitsDataInterface newDevilFruitData = (DevilFruitsDataInterface) newCapability;
            originalPlayer.getCapability(DevilFruitsDataProvider.DEVIL_FRUITS_DATA).ifPresent(oldCapability -> {
                // An NBT round trip makes the new data a full copy; without an old capability the
                // new player keeps default data.
                newDevilFruitData.deserializeNBT(((DevilFruitsDataInterface) oldCapability).serializeNBT());
            });

            Set<DevilFruit.DevilFruitEnum> removedFruits = new HashSet<>();
            Iterator<DevilFruit.DevilFruitEnum> devilFruitIterator = newDevilFruitData.getEatenFruits().iterator();
            // With isWasDeath false the loop never runs, so the removed set stays empty.
            while (eventIn.isWasDeath() && devilFruitIterator.hasNext()) {
                DevilFruit.DevilFruitEnum devilFruit = devilFruitIterator.next();
                // Each fruit is rolled on its own: at 0.25 with four fruits, one is lost on
                // average.
                if (MathHelper.randomFloat(0, 1)
                        < ConfigHelper.PROBABILITY_OF_LOSING_A_FRUIT_ON_DEATH.get()
                ) {
                    removedFruits.add(devilFruit);
                    devilFruitIterator.remove();
                }
            }
            newDevilFruitData.removeFruitsAbilities(newPlayer, removedFruits);
            newDevilFruitData.setSyncToClientsBoolean(true);
        });
        originalPlayer.invalidateCaps();
    }
}
