// Stand-in for Google Mobile Ads (no served SDK version fits the code): PublisherAdRequest and its
// Builder (a = the request data).
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.internal.ads.cm2;
import com.google.android.gms.internal.ads.zl2;

public class PublisherAdRequest {
    public final zl2 a;

    private PublisherAdRequest() {
        a = new zl2(new cm2());
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
