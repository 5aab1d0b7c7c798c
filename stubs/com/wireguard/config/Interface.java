// Stand-in for the WireGuard tunnel library's Interface: the local side of a tunnel.
package com.wireguard.config;

import java.net.InetAddress;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Interface {
    private final Set<InetNetwork> addresses;
    private final Set<InetAddress> dnsServers;
    private final Set<String> excludedApplications;

    private Interface(Builder builder) {
        addresses = Collections.unmodifiableSet(new LinkedHashSet<>(builder.addresses));
        dnsServers = Collections.unmodifiableSet(new LinkedHashSet<>(builder.dnsServers));
        excludedApplications = Collections.unmodifiableSet(new LinkedHashSet<>(builder.excludedApplications));
    }

    public Set<InetNetwork> getAddresses() {
        return addresses;
    }

    public Set<InetAddress> getDnsServers() {
        return dnsServers;
    }

    public Set<String> getExcludedApplications() {
        return excludedApplications;
    }

    public static final class Builder {
        private Key privateKey;
        private final Set<InetNetwork> addresses = new LinkedHashSet<>();
        private final Set<InetAddress> dnsServers = new LinkedHashSet<>();
        private final Set<String> excludedApplications = new LinkedHashSet<>();

        public Builder parsePrivateKey(String key) throws BadConfigException {
            privateKey = Key.fromBase64(key);
            return this;
        }

        public Builder addAddress(InetNetwork address) {
            addresses.add(address);
            return this;
        }

        /**
         * Comma-separated networks, as in "10.0.0.2/32, fd00::2/128".
         */
        public Builder parseAddresses(String addresses) throws BadConfigException {
            for (String s : addresses.split(",")) {
                if (!s.trim().isEmpty()) {
                    addAddress(InetNetwork.parse(s));
                }
            }
            return this;
        }

        public Builder addDnsServer(InetAddress server) {
            dnsServers.add(server);
            return this;
        }

        /**
         * Comma-separated IP literals.
         */
        public Builder parseDnsServers(String servers) throws BadConfigException {
            for (String s : servers.split(",")) {
                if (!s.trim().isEmpty()) {
                    addDnsServer(InetNetwork.parseAddress(s.trim()));
                }
            }
            return this;
        }

        public Builder excludeApplication(String packageName) {
            excludedApplications.add(packageName);
            return this;
        }

        public Interface build() throws BadConfigException {
            if (privateKey == null) {
                throw new BadConfigException("Interfaces must have a private key");
            }
            return new Interface(this);
        }
    }
}
