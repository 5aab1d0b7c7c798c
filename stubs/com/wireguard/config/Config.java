// Stand-in for the WireGuard tunnel library's Config: one interface and its peers. The stand-in backend
// moves no packets, so nothing reads them back.
package com.wireguard.config;

public final class Config {
    private Config() {
    }

    public static final class Builder {
        private Interface anInterface;

        public Builder setInterface(Interface anInterface) {
            this.anInterface = anInterface;
            return this;
        }

        /**
         * The peer is dropped, whereas the library's builder keeps each peer.
         */
        public Builder addPeer(Peer peer) {
            return this;
        }

        public Config build() {
            if (anInterface == null) {
                throw new IllegalArgumentException("Configs must have an interface");
            }
            return new Config();
        }
    }
}
