// Stand-in for Forge's ForgeHooks: the attribute sets mods give their entity types (EntityAttributeCreationEvent), the start of a player's attack, and the global loot modifiers applied to a loot roll.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class ForgeHooks
{
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new LinkedHashMap<>();

    private ForgeHooks()
    {
    }

    /**
     * Start of a player's melee attack (Player.attack): posts AttackEntityEvent, then lets the
     * main-hand item handle the left click. False when the attack must not go on.
     */
    public static boolean onPlayerAttackTarget(net.minecraft.world.entity.player.Player playerIn, net.minecraft.world.entity.Entity targetIn)
    {
        if (MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(playerIn, targetIn)))
        {
            return false;
        }
        net.minecraft.world.item.ItemStack stack = playerIn.m_21205_();
        return stack.m_41619_() || !stack.m_41720_().onLeftClickEntity(stack, playerIn, targetIn);
    }

    /**
     * Default attributes declared by mods, by entity type (read by the host when creating a living entity).
     */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView()
    {
        return Collections.unmodifiableMap(FORGE_ATTRIBUTES);
    }

    /**
     * modifyLoot: the rolled table's id goes into the context, then every global loot modifier
     * (LootModifierManager) is applied in turn to the generated loot.
     */
    public static it.unimi.dsi.fastutil.objects.ObjectArrayList<net.minecraft.world.item.ItemStack> modifyLoot(net.minecraft.resources.ResourceLocation lootTableIdIn,
            it.unimi.dsi.fastutil.objects.ObjectArrayList<net.minecraft.world.item.ItemStack> generatedLootIn, net.minecraft.world.level.storage.loot.LootContext contextIn)
    {
        contextIn.setQueriedLootTableId(lootTableIdIn);
        for (net.minecraftforge.common.loot.IGlobalLootModifier modifier : net.minecraftforge.common.loot.LootModifierManager.getAllLootMods())
        {
            generatedLootIn = modifier.apply(generatedLootIn, contextIn);
        }
        return generatedLootIn;
    }

    /**
     * Posts EntityAttributeCreationEvent on a mod bus, adding what it collects to the view.
     */
    public static void modifyAttributes(IEventBus modBusIn)
    {
        modBusIn.post(new EntityAttributeCreationEvent(FORGE_ATTRIBUTES));
    }
}
