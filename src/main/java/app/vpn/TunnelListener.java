/*
 * Marker interface with no methods, used as the type of VpnManager's listener field.
 */
package app.vpn;

public interface TunnelListener {

}
