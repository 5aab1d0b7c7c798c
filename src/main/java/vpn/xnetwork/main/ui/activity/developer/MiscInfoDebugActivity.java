/*
 * Shows a list of diagnostic values about the app install and the device. onCreate inflates the
 * layout, configures the title bar and fills the list once through setupInfoItems. Every item
 * except the build type and the promotion source shares MiscInfoMenuListener, which receives the
 * item id on a click. The two nested dialog fragments edit the launch count and a version code,
 * and their results are handled by listener classes that receive the fragment.
 */
package vpn.xnetwork.main.ui.activity.developer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import com.shared.lang.text.Strings;
import lib.common.core.Logger;
import app.ui.dialog.ThemedDialogFragment;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import libs.common.core.ui.thinklist.ThinkItemAdapter;
import libs.common.core.ui.thinklist.ThinkItemView;
import libs.common.core.ui.thinklist.ThinkValueItem;
import lib.core.common.util.ConfigUtils;

import app.base.activity.PresenterActivity;
import app.developer.listeners.CloseMiscInfoClickListener;
import app.developer.listeners.LaunchCountClickListener;
import app.developer.listeners.MiscInfoMenuListener;
import app.developer.listeners.VersionDialogShowListener;
import app.main.config.AppConfig;
import app.core.prefs.AppPreferences;

import java.util.ArrayList;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class MiscInfoDebugActivity extends PresenterActivity {
    public static final Logger LOG = Logger.create(Logger.getTag(""));

    /**
     * Item ids are fixed numbers; ids 0, 1 and 2 are used inline below without constants.
     */
    private static final int ITEM_INSTALLER = 8;
    public static final int ITEM_GAID = 6;
    private static final int ITEM_PROMOTION_SOURCE = 41;
    public static final int ITEM_FRESH_INSTALL_VERSION = 10;

    /**
     * Shared by every clickable item in the list; the build type and promotion source items never
     * get it.
     */
    public ClickableThinkItem.ThinkItemClickListener itemClickListener = new MiscInfoMenuListener(this);

    public final void setupInfoItems() {
        ArrayList thinkItems = new ArrayList();
        Logger appLogger = AppConfig.logger;
        // Build Type is a fixed text, not a value read from the build.
        ThinkValueItem thinkItem = new ThinkValueItem(this, 0, "Build Type", "Release");
        thinkItems.add(thinkItem);
        ThinkItemView infoItem = new ThinkItemView(this, 1, "Android Id");
        Logger configLogger = ConfigUtils.logger;
        // The Android ID is read from Settings.Secure each time the list is built.
        infoItem.setValue(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        infoItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(infoItem);
        infoItem = new ThinkItemView(this, 2, "Launch Count");
        infoItem.setValue(AppPreferences.getLaunchCount(this) + "");
        infoItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(infoItem);
        infoItem = new ThinkItemView(this, ITEM_FRESH_INSTALL_VERSION, "Fresh Install Version Code");
        SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
        // Shows 0 when the preferences object is null or no fresh install version code has been
        // stored.
        infoItem.setValue(String.valueOf(prefs == null ? 0 : prefs.getInt("fresh_install_version_code", 0)));
        infoItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(infoItem);
        infoItem = new ThinkItemView(this, ITEM_GAID, "Google Advertising Id");
        infoItem.setThinkItemClickListener(itemClickListener);
        // The advertising ID goes in the comment line rather than the value slot.
        infoItem.setComment(AppPreferences.getAdvertisingId(this));
        thinkItems.add(infoItem);
        infoItem = new ThinkItemView(this, ITEM_INSTALLER, "App Installer");
        PackageManager packageManager = this.getPackageManager();
        // getInstallerPackageName returns null when the installer is not known, for example for a
        // sideloaded install. The raw result is logged before it is replaced by "Unknown".
        String installer = packageManager.getInstallerPackageName(MiscInfoDebugActivity.this.getPackageName());
        Strings.logWithValue("app installer: ", installer, LOG);
        if (installer == null) {
            installer = "Unknown";
        }
        infoItem.setValue(installer);
        infoItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(infoItem);
        infoItem = new ThinkItemView(this, ITEM_PROMOTION_SOURCE, "Promotion Source");
        SharedPreferences sp = getSharedPreferences("main", Context.MODE_PRIVATE);
        String promotionSource = null;
        if (sp != null) {
            promotionSource = sp.getString("promotion_source", null);
        }
        // Falls back to "None" when no promotion source is stored. This item gets no click
        // listener, so tapping it triggers nothing from itemClickListener.
        infoItem.setValue(promotionSource == null ? "None" : promotionSource);
        thinkItems.add(infoItem);
        ThinkList infoThinkList = findViewById(R.id.tlv_infos);
        ThinkItemAdapter infoAdapter = new ThinkItemAdapter(thinkItems);
        infoThinkList.setAdapter(infoAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the title bar and list are looked up in it.
        setContentView(R.layout.activity_misc_info_debug);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle(TitleBar.TitleMode.View, "Misc Info");
        titleConfigure.setOnBackClickListener(new CloseMiscInfoClickListener(this));
        titleConfigure.apply();
        setupInfoItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Two choices, 0 to reset the count and 1 to increase it, handled by LaunchCountClickListener.
     */
    public static class LaunchCountDialogFragment extends ThemedDialogFragment<MiscInfoDebugActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList choices = new ArrayList();
            choices.add(new ThemedDialogFragment.ChoiceItem(0, "Reset to 0"));
            choices.add(new ThemedDialogFragment.ChoiceItem(1, "Increase"));
            Builder builder = new Builder(this.getActivity());
            builder.title = "Launch Count";
            LaunchCountClickListener choiceListener = new LaunchCountClickListener(this);
            builder.items = choices;
            builder.itemClickListener = choiceListener;
            builder.adapter = null;
            return builder.create();
        }
    }



    /**
     * Edits a version code passed in the arguments, with the field starting at the current value.
     */
    public static class VersionCodeDialogFragment extends ThemedDialogFragment<MiscInfoDebugActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments are required: a null bundle throws here, and a missing version_code reads
            // as 0.
            Bundle args = this.getArguments();
            long currentVersionCode = args.getLong("version_code");
            MaterialEditText editText = new MaterialEditText(this.getActivity());
            editText.setMetTextColor(ContextCompat.getColor(this.getActivity(), R.color.th_dialog_content_text));
            editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            editText.setHint("Version Code");
            editText.setText(String.valueOf(currentVersionCode));
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);
            // The number input class without signed or decimal flags gives a digits-only keyboard.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            Builder builder = new Builder(this.getActivity());
            builder.title = "Update Version Code";
            builder.customView = editText;
            // OK has no listener from the builder; VersionDialogShowListener gets the dialog and
            // the field once the dialog is shown.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new VersionDialogShowListener(this, dialog, editText));
            return dialog;
        }
    }
}
