// Stand-in for MoPub's Pangle adapter configuration class: only its name is used (mediation registry key).
package com.mopub.mobileads;

public class PangleAdapterConfiguration {
}
