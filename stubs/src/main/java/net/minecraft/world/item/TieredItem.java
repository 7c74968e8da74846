// Stand-in for Minecraft's TieredItem: an item made of a tier, whose uses give its durability.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item
{
    private final Tier tier;

    public TieredItem(Tier tierIn, Item.Properties propertiesIn)
    {
        super(propertiesIn.m_41499_(tierIn.m_6609_()));
        this.tier = tierIn;
    }

    /** getTier */
    public Tier m_43314_()
    {
        return this.tier;
    }

    /**
     * What a weapon or tool held in the main hand adds: its attack damage to ATTACK_DAMAGE and its
     * speed modifier to ATTACK_SPEED (vanilla builds these in SwordItem's and DiggerItem's constructors).
     */
    static Multimap<Attribute, AttributeModifier> attackModifiers(EquipmentSlot slotIn, float damageIn, float speedIn)
    {
        if (slotIn != EquipmentSlot.MAINHAND)
        {
            return ImmutableMultimap.of();
        }
        return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", damageIn, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", speedIn, AttributeModifier.Operation.ADDITION));
    }
}
