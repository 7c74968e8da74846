/*
 * Base for fire ball abilities. It offers a ball size choice in the customization menu and turns
 * the stored choice into a size. On activation it plays a sound on one side and spawns the entity
 * a subclass builds for that size on the other. The constructor fills mainOptions once per
 * instance, and getBallSize later reads the configuration saved under BALL_SIZE. The name and
 * description helpers map the size back to the same translation keys the sub-options display.
 */
package fr.telberio.devilfruits.common.abilities.active_abilities.abstracts;

import fr.telberio.devilfruits.common.abilities.active_abilities.AbstractDevilFruitActiveAbility;
import fr.telberio.devilfruits.common.entities.projectiles.abstracts.AbstractFireBallEntity;
import fr.telberio.speedscore.common.abilities.active_abilities.interfaces.ICustomizable;
import fr.telberio.speedscore.common.items.AbilityItem;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractFireBallAbility extends AbstractDevilFruitActiveAbility implements ICustomizable
{
    /**
     * Registry name shared by both main options below, and also the key used to read the saved
     * size choice.
     */
    protected static final ResourceLocation BALL_SIZE = new ResourceLocation("devilfruits", "ball_size");

    protected List<MainOption> mainOptions;

    public AbstractFireBallAbility()
    {
        this.mainOptions = NonNullList.m_122779_();
        // Both options are registered under BALL_SIZE; this selection mode option takes 60 as its
        // second argument.
        ICustomizable.MainOption.SelectionModeMainOption selectionMode = new ICustomizable.MainOption.SelectionModeMainOption(BALL_SIZE, 60, Component.m_237115_("devilfruits." +
                "ability_customization.generic.ball_size.main_option"));
        this.mainOptions.add(selectionMode);
        // At most 1 sub-option can be selected and the option is always available. Each
        // sub-option's last argument (0, 1, 2) matches the values getBallSize tests for SMALL,
        // MEDIUM and HUGE.
        ICustomizable.MainOption size = new ICustomizable.MainOption(BALL_SIZE, Component.m_237115_("devilfruits.ability_customization.generic.ball_size" +
                ".main_option"), Component.m_237115_("devilfruits.ability_customization.generic.ball_size.main_option_description"), 1, MainOption.ALWAYS_AVAILABLE);
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.small"), Component.m_237115_("devilfruits" +
                ".ability_customization.generic.ball_size.small_description"), 0));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.medium"), Component.m_237115_("devilfruits" +
                ".ability_customization.generic.ball_size.medium_description"), 1));
        size.addSubOption(new ICustomizable.Option(Component.m_237115_("devilfruits.ability_customization.generic.ball_size.huge"), Component.m_237115_("devilfruits" +
                ".ability_customization.generic.ball_size.huge_description"), 2));
        this.mainOptions.add(size);
    }

    public Component getBallSizeName(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        Component sizeName;
        // Uses the same mapping as the sub-options: SMALL, MEDIUM and HUGE give the .small,
        // .medium and .huge keys, and any other Size value falls back to the m_237119_ component.
        switch(this.getBallSize(userIn, abilityDataIn))
        {
            case SMALL:
                sizeName = Component.m_237115_("devilfruits.ability_customization.generic.ball_size.small");
                break;
            case MEDIUM:
                sizeName = Component.m_237115_("devilfruits.ability_customization.generic.ball_size.medium");
                break;
            case HUGE:
                sizeName = Component.m_237115_("devilfruits.ability_customization.generic.ball_size.huge");
                break;
            default:
                sizeName = Component.m_237119_();
        }
        return sizeName;
    }

    public Component getBallSizeDescription(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        Component sizeDesc;
        // Mirrors getBallSizeName but uses the _description keys, so the description always pairs
        // with the displayed name.
        switch(this.getBallSize(userIn, abilityDataIn))
        {
            case SMALL:
                sizeDesc = Component.m_237115_("devilfruits.ability_customization.generic.ball_size.small_description");
                break;
            case MEDIUM:
                sizeDesc = Component.m_237115_("devilfruits.ability_customization.generic.ball_size.medium_description");
                break;
            case HUGE:
                sizeDesc = Component.m_237115_("devilfruits.ability_customization.generic.ball_size.huge_description");
                break;
            default:
                sizeDesc = Component.m_237119_();
        }
        return sizeDesc;
    }

    @Override
    public void onUniqueActivation(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        super.onUniqueActivation(userIn, abilityDataIn);
        // The two branches are exclusive: the sound plays only where m_5776_() is true and the
        // entity is created only where it is false, so one activation spawns one ball.
        if(userIn.m_9236_().m_5776_())
        {
            // Pitch is (1 + (a - b) * 0.2) * 0.7 for two m_188501_ draws a and b. With a = 0.5 and
            // b = 0.25 it is (1 + 0.05) * 0.7 = 0.735. Volume is fixed at 4.0.
            userIn.m_9236_().m_7785_(userIn.m_20182_().m_7096_(), userIn.m_20182_().m_7098_(), userIn.m_20182_().m_7094_(), SoundEvents.f_11705_, SoundSource.PLAYERS, 4.0F, (1.0F + (userIn.m_217043_().m_188501_() -
                    userIn.m_217043_().m_188501_()) * 0.2F) * 0.7F, false);
        }
        else
        {
            // The size is read at activation time and passed to the subclass's createFireBall; the
            // result goes to m_7967_ on the entity's level.
            userIn.m_9236_().m_7967_(this.createFireBall(userIn, abilityDataIn, this.getBallSize(userIn, abilityDataIn)));
        }
    }

    public abstract Entity createFireBall(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn, AbstractFireBallEntity.Size sizeIn);

    @Override
    public List<MainOption> getMainOptions()
    {
        // Returns the live list built in the constructor, not a copy, so any caller that adds or
        // removes entries changes this ability's options.
        return this.mainOptions;
    }

    public AbstractFireBallEntity.Size getBallSize(LivingEntity userIn, AbilityItem.AbilityData abilityDataIn)
    {
        // Only the first configured entry is consulted, and anything other than 1 or 2 falls back
        // to SMALL. For example, [2] gives HUGE, while [], [0] and [5] all give SMALL.
        AbstractFireBallEntity.Size size = AbstractFireBallEntity.Size.SMALL;
        List<Integer> ballSize = this.getConfiguration(abilityDataIn, BALL_SIZE);
        if(!ballSize.isEmpty())
        {
            if(ballSize.get(0) == 1)
            {
                size = AbstractFireBallEntity.Size.MEDIUM;
            }
            else if(ballSize.get(0) == 2)
            {
                size = AbstractFireBallEntity.Size.HUGE;
            }
        }
        return size;
    }
}
