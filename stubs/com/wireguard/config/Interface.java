// Stand-in for the WireGuard tunnel library's Interface: the local side of a tunnel, checked as it is parsed.
package com.wireguard.config;

public final class Interface {
    private Interface() {
    }

    public static final class Builder {
        private Key privateKey;

        public Builder parsePrivateKey(String key) throws BadConfigException {
            privateKey = Key.fromBase64(key);
            return this;
        }

        /**
         * Comma-separated networks, as in "10.0.0.2/32, fd00::2/128".
         */
        public Builder parseAddresses(String addresses) throws BadConfigException {
            // Addresses are only checked, not stored, whereas the library's builder adds each one
            // to the interface.
            for (String s : addresses.split(",")) {
                if (!s.trim().isEmpty()) {
                    InetNetwork.parse(s);
                }
            }
            return this;
        }

        /**
         * Comma-separated IP literals.
         */
        public Builder parseDnsServers(String servers) throws BadConfigException {
            // DNS servers are likewise only checked and then dropped.
            for (String s : servers.split(",")) {
                if (!s.trim().isEmpty()) {
                    InetNetwork.parseAddress(s.trim());
                }
            }
            return this;
        }

        /**
         * No device here, so no app's traffic is routed either way.
         */
        public Builder excludeApplication(String packageName) {
            return this;
        }

        public Interface build() throws BadConfigException {
            if (privateKey == null) {
                throw new BadConfigException("Interfaces must have a private key");
            }
            return new Interface();
        }
    }
}
