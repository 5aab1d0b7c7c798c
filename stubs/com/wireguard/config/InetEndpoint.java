// Stand-in for the WireGuard tunnel library's InetEndpoint: "host:port" or "[v6]:port".
package com.wireguard.config;

import java.net.URI;

public final class InetEndpoint {
    private final String host;
    private final int port;

    private InetEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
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
        String host = uri.getHost();
        return new InetEndpoint(host.startsWith("[") ? host.substring(1, host.length() - 1) : host, uri.getPort());
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return (host.indexOf(':') >= 0 ? '[' + host + ']' : host) + ':' + port;
    }
}
