/*
 * Lets a model feed its own cache key into a digest and name its package.
 */
package app.client.common.model.glide;

import java.security.MessageDigest;

/**
 * An installed app whose icon Glide loads; the digest is its cache key.
 */
public interface Digestible {
    void updateDigest(MessageDigest md);

    String getPackageName();
}
