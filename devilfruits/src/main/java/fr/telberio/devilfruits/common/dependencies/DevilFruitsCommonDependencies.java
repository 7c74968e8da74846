/*
 * Picks the common side haki_rise integration once, when the class initializes: the real instance
 * if isHakiRiseLoaded, otherwise an empty anonymous implementation that relies entirely on the
 * interface's default methods.
 */
package fr.telberio.devilfruits.common.dependencies;

import fr.telberio.devilfruits.DevilFruits;
import fr.telberio.devilfruits.common.dependencies.haki_rise.instances.HakiRisePresentCommonInstance;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseCommonInterface;

public final class DevilFruitsCommonDependencies
{
    private DevilFruitsCommonDependencies() {}

    public static final HakiRiseCommonInterface HAKI_RISE_DEPENDENCY = (DevilFruits.isHakiRiseLoaded ? new HakiRisePresentCommonInstance() :
        new HakiRiseCommonInterface() {});
}
