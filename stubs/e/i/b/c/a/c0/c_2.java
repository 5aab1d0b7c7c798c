// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): RewardedVideoAdListener. R = failed to load, U = left application, k0 = closed,
// m0 = opened, q0 = loaded, r0 = rewarded, v = started.
package e.i.b.c.a.c0;

import e.i.b.c.f.a.lg;

public interface c_2 {
    void R(int errorCode);

    void U();

    void k0();

    void m0();

    void onRewardedVideoCompleted();

    void q0();

    void r0(lg rewardItem);

    void v();
}
