// Stand-in for an AppLovin MAX reward (see com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation;

public class MaxReward {
}
