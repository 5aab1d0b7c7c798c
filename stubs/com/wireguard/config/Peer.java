// Stand-in for the WireGuard tunnel library's Peer: the server side of a tunnel.
package com.wireguard.config;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Peer {
    private final Set<InetNetwork> allowedIps;
    private final InetEndpoint endpoint;

    private Peer(Builder builder) {
        allowedIps = Collections.unmodifiableSet(new LinkedHashSet<>(builder.allowedIps));
        endpoint = builder.endpoint;
    }

    public Set<InetNetwork> getAllowedIps() {
        return allowedIps;
    }

    public InetEndpoint getEndpoint() {
        return endpoint;
    }

    public static final class Builder {
        private Key publicKey;
        private final Set<InetNetwork> allowedIps = new LinkedHashSet<>();
        private InetEndpoint endpoint;

        public Builder parsePublicKey(String key) throws BadConfigException {
            publicKey = Key.fromBase64(key);
            return this;
        }

        /**
         * Comma-separated networks, as in "0.0.0.0/0, ::/0".
         */
        public Builder parseAllowedIPs(String allowedIps) throws BadConfigException {
            for (String s : allowedIps.split(",")) {
                if (!s.trim().isEmpty()) {
                    this.allowedIps.add(InetNetwork.parse(s));
                }
            }
            return this;
        }

        public Builder parseEndpoint(String endpoint) throws BadConfigException {
            this.endpoint = InetEndpoint.parse(endpoint);
            return this;
        }

        public Peer build() throws BadConfigException {
            if (publicKey == null) {
                throw new BadConfigException("Peers must have a public key");
            }
            return new Peer(this);
        }
    }
}
