// Stand-in for the WireGuard tunnel library's Peer: the server side of a tunnel, checked as it is parsed.
package com.wireguard.config;

public final class Peer {
    private Peer() {
    }

    public static final class Builder {
        private Key publicKey;

        public Builder parsePublicKey(String key) throws BadConfigException {
            publicKey = Key.fromBase64(key);
            return this;
        }

        /**
         * Comma-separated networks, as in "0.0.0.0/0, ::/0".
         */
        public Builder parseAllowedIPs(String allowedIps) throws BadConfigException {
            // Allowed IPs and the endpoint are only checked and then dropped, whereas the
            // library's builder stores them.
            for (String s : allowedIps.split(",")) {
                if (!s.trim().isEmpty()) {
                    InetNetwork.parse(s);
                }
            }
            return this;
        }

        public Builder parseEndpoint(String endpoint) throws BadConfigException {
            InetEndpoint.parse(endpoint);
            return this;
        }

        public Peer build() throws BadConfigException {
            if (publicKey == null) {
                throw new BadConfigException("Peers must have a public key");
            }
            return new Peer();
        }
    }
}
