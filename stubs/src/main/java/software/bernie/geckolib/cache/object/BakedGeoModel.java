// Stand-in for GeckoLib's BakedGeoModel: a model's bones by name (geo files are not loaded, so bones are made on first lookup).
package software.bernie.geckolib.cache.object;

import java.util.Map;
import java.util.Optional;

/**
 * A baked model: its bones.
 */
public class BakedGeoModel
{
    private final Map<String, GeoBone> bones;

    public BakedGeoModel(Map<String, GeoBone> bonesIn)
    {
        this.bones = bonesIn;
    }

    /** getBone: the bone with that name, created on first lookup. */
    public Optional<GeoBone> getBone(String nameIn)
    {
        return Optional.of(this.bones.computeIfAbsent(nameIn, keyIn -> new GeoBone(null, keyIn)));
    }
}
