// Stand-in for the WireGuard tunnel library's InetEndpoint: "host:port" or "[v6]:port".
package com.wireguard.config;

import java.net.URI;

public final class InetEndpoint {
    private InetEndpoint() {
    }

    public static InetEndpoint parse(String endpoint) throws BadConfigException {
        URI uri;
        try {
            uri = new URI("wg://" + endpoint.trim());
        } catch (Exception e) {
            uri = null;
        }
        if (uri == null || uri.getHost() == null || uri.getPort() < 0 || uri.getPort() > 65535) {
            throw new BadConfigException("Invalid endpoint: " + endpoint);
        }
        // Host and port are dropped, whereas the library's endpoint keeps them.
        return new InetEndpoint();
    }
}
