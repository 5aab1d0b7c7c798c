// Stand-in for the WireGuard tunnel library's config error (the library is not on this machine).
package com.wireguard.config;

public class BadConfigException extends Exception {
    public BadConfigException(String message) {
        super(message);
    }
}
