/*
 * Builds an app-update prompt from the UpdateController.VersionInfo parcelable stored under
 * "versionInfo" in the fragment arguments. It falls back to an empty View if the arguments, the
 * activity or the version info are missing. The dialog shows an optional image on tablet-sized
 * screens, a title and a list of change descriptions, with Update, Not now and Skip buttons.
 * Update opens a URL or a store page only in OpenUrl mode, and Skip records the skipped version
 * through the shared UpdateController singleton. The controller's force-update and skip rules
 * decide which buttons appear, and isTablet also drives the image's visibility on configuration
 * changes.
 */
package e.o.a.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import lib.common.core.Logger;
import com.app.common.ui.UpdateLinkUtils;
import app.ui.dialog.ThemedDialogFragment;
import app.common.core.ui.util.DisplayUtils;
import com.welvelix.common.appupdate.UpdateController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class UpdateDialogFragment extends ThemedDialogFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Returns an empty placeholder View rather than null; the same fallback is used when
            // the activity or the version info is missing.
            return new View(getContext());
        }

        final FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return new View(getContext());
        }

        final UpdateController.VersionInfo versionInfo = bundle.getParcelable("versionInfo");
        if (versionInfo == null) {
            return new View(getContext());
        }

        View view = View.inflate(fragmentActivity, R.layout.dialog_update, null);

        ImageView ivIndicateImage = view.findViewById(R.id.iv_indicate_image);
        // The image is set up only when a URL is given and isTablet holds; otherwise it keeps its
        // layout defaults.
        if (!TextUtils.isEmpty(versionInfo.imageUrl) && isTablet()) {
            ivIndicateImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Assumes the image's layout params support margins. A 5 dp bottom margin is converted
            // to pixels for this activity's density, and requestLayout applies it.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) ivIndicateImage.getLayoutParams();
            mp.setMargins(0,0,0, DisplayUtils.dpToPx(fragmentActivity, 5.0F));
            ivIndicateImage.requestLayout();

            // Loading is delegated to the controller's listener; with no listener set, the image
            // view is left unloaded.
            UpdateController.UpdateListener callback = UpdateController.getInstance().listener;
            if (callback != null) {
                callback.loadImage(ivIndicateImage, versionInfo.imageUrl);
            }
        }

        Button btnPositive = view.findViewById(R.id.btn_positive);
        btnPositive.setText(R.string.update);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                UpdateController controller = UpdateController.getInstance();
                Fragment fragment = UpdateDialogFragment.this;
                // The controller must have a listener set before this button is tapped; otherwise
                // the click throws and the dialog stays open.
                if (controller.listener == null) {
                    throw new IllegalStateException("Not inited");
                }
                if (versionInfo != null && fragment != null) {
                    FragmentActivity activity = fragment.getActivity();
                    // Only OpenUrl mode acts here; in any other mode, or with no activity, the
                    // click just dismisses.
                    if (activity != null && versionInfo.updateMode == UpdateController.UpdateMode.OpenUrl) {
                        if (!TextUtils.isEmpty(versionInfo.openUrl)) {
                            // If UpdateLinkUtils cannot open the URL, a plain ACTION_VIEW intent
                            // in a new task is tried, and a missing handler is only logged.
                            if (!UpdateLinkUtils.tryOpenUrl(activity, versionInfo.openUrl, true)) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(versionInfo.openUrl));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    fragment.getActivity().startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    UpdateController.logger.error("Exception when open url", e);
                                }
                            }
                        } else {
                            // With no openUrl, store links are built from this app's own package
                            // name.
                            String packageName = activity.getApplicationContext().getPackageName();
                            // The Market link is tried first, and the GooglePlay link only if that
                            // fails; the toast appears only when both fail.
                            if (!UpdateLinkUtils.tryOpenUrl(activity,
                                    UpdateLinkUtils.buildMarketUrl(UpdateLinkUtils.MarketType.Market, packageName, null, null, null),
                                    true) && !UpdateLinkUtils.tryOpenUrl(activity,
                                    UpdateLinkUtils.buildMarketUrl(UpdateLinkUtils.MarketType.GooglePlay, packageName, null, null, null),
                                    true)) {
                                Toast.makeText(activity,
                                        activity.getString(R.string.th_dialog_content_open_android_market_failed),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                // Reached on every path that does not throw, so the dialog closes whatever the
                // open attempt did.
                UpdateDialogFragment.this.dismiss();
            }
        });

        TextView btnNotNow = view.findViewById(R.id.btn_not_now);
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UpdateDialogFragment.this.dismiss();
            }
        });

        TextView btnSkip = view.findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateController controller = UpdateController.getInstance();
                Fragment fragment = UpdateDialogFragment.this;
                Logger logger = UpdateController.logger;
                logger.verbose("User clicked skip button");
                if (fragment != null && fragment.getActivity() != null) {
                    Context applicationContext = fragment.getActivity().getApplicationContext();
                    // Skippability is checked again on click. If the version can be skipped, its
                    // version code is stored under "SkippedLatestVersionCode" in the controller's
                    // preferences and the downloaded APK info is cleared, both through the
                    // application context.
                    if (controller.canSkipUpdate(versionInfo)) {
                        logger.verbose("Version is skippable, reset update info and delete downloaded file");
                        controller.prefHelper.putValue(applicationContext, "SkippedLatestVersionCode", versionInfo.versionCode);
                        UpdateController.clearDownloadedApkInfo(applicationContext, controller.prefHelper);
                    } else {
                        logger.verbose("Version is not skippable, do nothing");
                    }
                } else {
                    logger.debug("dialogFragment or activity is null");
                }
                // Dismisses even when the activity is missing or the version can't be skipped.
                UpdateDialogFragment.this.dismiss();
            }
        });

        // A force update hides the whole negative-button row, Not now included; otherwise only
        // Skip is hidden when skipping isn't allowed.
        if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
            view.findViewById(R.id.ll_negative_buttons).setVisibility(View.GONE);
        } else if (!UpdateController.getInstance().canSkipUpdate(versionInfo)) {
            btnSkip.setVisibility(View.GONE);
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        String versionName = versionInfo.versionName;
        // An empty title falls back to a formatted string that contains the version name.
        if (TextUtils.isEmpty(versionInfo.title)) {
            tvTitle.setText(getString(R.string.update_title_with_version, versionName));
        } else {
            tvTitle.setText(versionInfo.title);
        }

        ListView listView = view.findViewById(R.id.lv_update);
        String[] descriptions = versionInfo.descriptions;
        // A null or empty descriptions array hides the list entirely.
        if (descriptions != null && descriptions.length > 0) {
            // SimpleAdapter binds each row map's "ItemMessage" value to the item text view, and
            // building one map per description keeps their order.
            String[] cols = new String[]{"ItemMessage"};
            int[] layoutIds = new int[]{R.id.tv_list_item_update_content};
            List<Map<String, String>> data = new ArrayList<>();
            for (String updateMessage : versionInfo.descriptions) {
                Map<String, String> map = new HashMap<>();
                map.put(cols[0], updateMessage);
                data.add(map);
            }

            SimpleAdapter adapter = new SimpleAdapter(getActivity(),
                    data,
                    R.layout.dialog_update_item,
                    cols,
                    layoutIds);
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    // Returning false for null data lets SimpleAdapter fall back to its default
                    // binding. Any id other than the text view returns true, so it counts as bound
                    // with nothing set.
                    if (data == null) {
                        return false;
                    }

                    switch (view.getId()) {
                        case R.id.tv_list_item_update_content:
                            TextView textView = (TextView) view;
                            textView.setText((String) data);
                            return true;
                        default:
                            break;
                    }

                    return true;
                }
            });
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Before the view exists, or after it is destroyed, there is nothing to update.
        if (getView() == null) {
            return;
        }

        ImageView ivIndicateImage = getView().findViewById(R.id.iv_indicate_image);

        // Visibility follows isTablet alone here; the image URL is not consulted.
        if (!isTablet()){
            ivIndicateImage.setVisibility(View.GONE);
        } else {
            ivIndicateImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works in dp sizes: in landscape the shorter side must reach 500, and otherwise the height
     * must. A missing activity or a null configuration gives false. For example, a 640x360 dp
     * landscape screen gives min 360, so false, while a 360x640 dp portrait screen gives 640, so
     * true.
     */
    public final boolean isTablet() {
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        Configuration conf = context.getResources().getConfiguration();
        return (conf == null ? 0.0F : ((conf.orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math
                .min(conf.screenWidthDp, conf.screenHeightDp) : conf.screenHeightDp)) >= 500.0F;
    }
}
