/*
 * Picks the client side haki_rise integration once, when the class initializes: the real instance
 * if isHakiRiseLoaded, otherwise an empty anonymous implementation that relies entirely on the
 * interface's default methods.
 */
package fr.telberio.devilfruits.common.dependencies;

import fr.telberio.devilfruits.DevilFruits;
import fr.telberio.devilfruits.common.dependencies.haki_rise.instances.HakiRisePresentClientInstance;
import fr.telberio.devilfruits.common.dependencies.haki_rise.interfaces.HakiRiseClientInterface;

public final class DevilFruitsClientDependencies
{
    private DevilFruitsClientDependencies() {}

    public static final HakiRiseClientInterface HAKI_RISE_DEPENDENCY = (DevilFruits.isHakiRiseLoaded ? new HakiRisePresentClientInstance() : new HakiRiseClientInterface() {});
}
