// Stand-in for MoPub's native layout binding: the layout and the ids of its views (see com.mopub.common.MoPub).
package com.mopub.nativeads;

public class ViewBinder {
    public final int layoutId, mainImageId, iconImageId, callToActionId, titleId, textId, privacyInformationIconImageId;

    ViewBinder(Builder b) {
        layoutId = b.layoutId;
        mainImageId = b.mainImageId;
        iconImageId = b.iconImageId;
        callToActionId = b.callToActionId;
        titleId = b.titleId;
        textId = b.textId;
        privacyInformationIconImageId = b.privacyInformationIconImageId;
    }

    /**
     * MoPub's builder also has addExtra and addExtras for extra view ids by key. This stub keeps
     * no extras.
     */
    public static class Builder {
        final int layoutId;
        int mainImageId, iconImageId, callToActionId, titleId, textId, privacyInformationIconImageId;

        public Builder(int layoutId) { this.layoutId = layoutId; }

        public Builder mainImageId(int id) { mainImageId = id; return this; }
        public Builder iconImageId(int id) { iconImageId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }
        public Builder titleId(int id) { titleId = id; return this; }
        public Builder textId(int id) { textId = id; return this; }
        public Builder privacyInformationIconImageId(int id) { privacyInformationIconImageId = id; return this; }
        public ViewBinder build() { return new ViewBinder(this); }
    }
}
