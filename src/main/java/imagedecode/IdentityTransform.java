/*
 * Resource transform that returns its input holder as is, ignoring context, width and height.
 */
package imagedecode;

import android.content.Context;

import java.security.MessageDigest;

import resource.ResourceHolder;

import transform.ResourceTransform;

/** Transform that hands back the resource unchanged. */
public final class IdentityTransform implements ResourceTransform {

    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final ResourceHolder transform(Context context, ResourceHolder resource, int width, int height) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so this transform leaves the cache key unchanged.
     */
    @Override
    public final void updateCacheKey(MessageDigest messageDigest) {
    }
}
