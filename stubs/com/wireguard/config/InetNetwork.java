// Stand-in for the WireGuard tunnel library's InetNetwork: an address with a prefix length.
package com.wireguard.config;

import java.net.Inet4Address;
import java.net.InetAddress;

public final class InetNetwork {
    private InetNetwork() {
    }

    /**
     * Parses "10.0.0.2/32" or "fd00::2/128"; without a prefix the whole address is meant.
     */
    public static InetNetwork parse(String network) throws BadConfigException {
        String s = network.trim();
        int slash = s.indexOf('/');
        InetAddress address = parseAddress(slash < 0 ? s : s.substring(0, slash));
        int max = address instanceof Inet4Address ? 32 : 128;
        int mask;
        try {
            mask = slash < 0 ? max : Integer.parseInt(s.substring(slash + 1));
        } catch (NumberFormatException e) {
            mask = -1;
        }
        if (mask < 0 || mask > max) {
            throw new BadConfigException("Invalid network: " + network);
        }
        // Address and prefix length are checked and then dropped, whereas the library's
        // InetNetwork keeps both.
        return new InetNetwork();
    }

    /**
     * Accepts IP literals only, so no name is ever looked up.
     */
    static InetAddress parseAddress(String s) throws BadConfigException {
        if (s.isEmpty() || !s.matches("[0-9A-Fa-f.:]+") || (s.indexOf(':') < 0 && !s.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"))) {
            throw new BadConfigException("Invalid address: " + s);
        }
        try {
            return InetAddress.getByName(s);
        } catch (Exception e) {
            throw new BadConfigException("Invalid address: " + s);
        }
    }
}
