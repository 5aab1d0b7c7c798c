// Stand-in for the WireGuard tunnel library's Key: a 32-byte Curve25519 key in Base64.
package com.wireguard.config;

import android.util.Base64;

public final class Key {
    private final byte[] bytes;

    private Key(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Key fromBase64(String s) throws BadConfigException {
        byte[] bytes;
        try {
            bytes = Base64.decode(s.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            bytes = null;
        }
        if (bytes == null || bytes.length != 32) {
            // The library's Key.fromBase64 throws KeyFormatException here instead.
            throw new BadConfigException("Invalid key: " + s);
        }
        return new Key(bytes);
    }
}
