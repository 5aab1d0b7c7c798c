/*
 * Plain holder for the views and container groups of one native ad layout, plus an array of
 * clickable views.
 */
package ad.provider.model;

import android.view.View;
import android.view.ViewGroup;

public class AdViewHolder {
    public View mediaView;
    public View iconView;
    public View titleView;
    public View textView;
    public View callToActionView;

    public ViewGroup privacyContainer;
    public ViewGroup mediaContainer;
    public ViewGroup adChoicesContainer;
    public ViewGroup extrasContainer;

    public View[] clickableViews;
}
