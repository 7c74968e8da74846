// Stand-in for GeckoLib's AnimationProcessor: the model's bones by name (created on first use, since no geo files are loaded).
package software.bernie.geckolib.core.animation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Bone registry of a model.
 */
public class AnimationProcessor<T extends GeoAnimatable>
{
    private final Map<String, GeoBone> bones = new ConcurrentHashMap<>();

    /** getBone: the bone with that name (a fresh bone the first time). */
    public GeoBone getBone(String boneNameIn)
    {
        return this.bones.computeIfAbsent(boneNameIn, nameIn -> new GeoBone(null, nameIn));
    }

    /** All bones known so far. */
    public Map<String, GeoBone> getRegisteredBones()
    {
        return this.bones;
    }

    /** An animation a controller is playing, with the loop type it plays with. */
    public record QueuedAnimation(Animation animation, Animation.LoopType loopType)
    {
    }
}
