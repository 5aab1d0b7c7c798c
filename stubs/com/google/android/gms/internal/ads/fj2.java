// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): ClientApi.
// Nothing to do without an ad server.
package com.google.android.gms.internal.ads;

public class fj2 {
}
