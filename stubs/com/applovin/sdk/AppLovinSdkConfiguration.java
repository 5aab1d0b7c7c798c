// Stand-in for AppLovin's SDK configuration (see AppLovinSdk).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
