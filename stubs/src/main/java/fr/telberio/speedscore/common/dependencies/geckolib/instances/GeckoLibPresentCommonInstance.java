// Replacement for speedscore's GeckoLibPresentCommonInstance, written from the mod's calls: the GeckoLib-side objects of the framework (the animated human entity type).
package fr.telberio.speedscore.common.dependencies.geckolib.instances;

import fr.telberio.speedscore.common.dependencies.geckolib.common.entities.AnimatedHuman;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Objects that exist when GeckoLib is present.
 */
public class GeckoLibPresentCommonInstance
{
    /** Entity type of the animated humans (0.6 by 1.8, like a player). */
    public static final EntityType<AnimatedHuman> ANIMATED_HUMAN = EntityType.Builder.<AnimatedHuman>m_20704_(AnimatedHuman::new, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32).m_20712_("animated_human");
}
