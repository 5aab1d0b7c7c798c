/*
 * EventBus message carrying a VPN configuration with its previous and new connection states.
 */
package app.vpn;

public class StateChangeEvent {

    public VpnConfig config;
    public VpnManager.ConnectionState oldState, newState;

    public StateChangeEvent(VpnConfig config, VpnManager.ConnectionState oldState, VpnManager.ConnectionState newState) {
        this.config = config;
        this.oldState = oldState;
        this.newState = newState;
    }
}
