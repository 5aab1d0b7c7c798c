package vpn.xnetwork.main.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import lib.common.core.Logger;
import lib.common.track.Analytics;
import app.ui.dialog.ThemedDialogFragment;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import libs.common.core.ui.thinklist.ThinkItem;
import libs.common.core.ui.thinklist.ThinkItemAdapter;
import libs.common.core.ui.thinklist.ThinkItemView;
import libs.common.core.ui.thinklist.ThinkToggleItem;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.service.MainService;

import app.main.config.AppConfig;
import app.core.prefs.AppPreferences;
import app.base.activity.PresenterActivity;
import m.b.e.listeners.DeveloperDialogShowListener;
import m.b.e.listeners.DeveloperDoorLongClickListener;
import m.b.e.listeners.IpAddressDialogShowListener;
import m.b.e.listeners.SettingsCloseClickListener;
import m.b.e.listeners.SettingsDialogItemListener;
import app.vpn.VpnManager;

public class SettingsActivity extends PresenterActivity {
    public static final Logger LOG = Logger.forClass(SettingsActivity.class);

    /**
     * Row IDs in the 100s belong to the settings list and 201 to the info list. The listeners
     * switch on these values, so each must stay distinct.
     */
    private static final int ITEM_ID_NOTIFICATION = 101;
    private static final int ITEM_ID_CUSTOM_DNS = 102;
    public static final int ITEM_ID_PER_APP_MODE = 103;
    public static final int ITEM_ID_PRIVACY_POLICY = 201;

    /**
     * One listener shared by the per-app mode row and the privacy policy row. It tells them apart
     * by item id.
     */
    public final ClickableThinkItem.ThinkItemClickListener itemClickListener = new SettingsDialogItemListener(this);

    public final ThinkToggleItem.ThinkToggleListener toggleListener = new ThinkToggleItem.ThinkToggleListener() {
        @Override
        public boolean onToggleButtonClicked(View view, int position, int id, boolean isOn) {
            // Only the custom DNS toggle is intercepted here. A click reported with isOn false
            // opens CustomDnsDialog and returns false, and every other case returns true.
            switch (id) {
                case ITEM_ID_CUSTOM_DNS:
                    if (!isOn) {
                        new CustomDnsDialog().showDialog(SettingsActivity.this, "CustomDNSDialogFragment");
                        return false;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onToggleButtonSwitched(View view, int position, int id, boolean isOn) {
            switch (id) {
                case ITEM_ID_NOTIFICATION: {
                    // Save app's configuration.
                    SharedPreferences.Editor editor = AppPreferences.editorProvider.getEditor(SettingsActivity.this);
                    if (editor != null) {
                        // The key must match the one loadSettingItems reads, which defaults to
                        // true when nothing is stored.
                        editor.putBoolean("is_notification_enabled", isOn);
                        editor.apply();
                    }
                    // An explicit intent to MainService: it is started when the toggle turns on
                    // and stopped when it turns off, and an analytics event is logged in both
                    // cases.
                    Intent serviceIntent = new Intent(SettingsActivity.this, MainService.class);
                    if (isOn) {
                        startService(serviceIntent);
                        Analytics.getInstance().logEvent("enable_notification", null);
                    } else {
                        stopService(serviceIntent);
                        Analytics.getInstance().logEvent("disable_notification", null);
                    }
                    break;
                }
                case ITEM_ID_CUSTOM_DNS:
                    if (!isOn) {
                        // Storing null clears the custom DNS. loadSettingItems then rebuilds the
                        // list, so the toggle reads off and the row loses the old address it
                        // showed as its comment.
                        AppPreferences.setCustomDns(SettingsActivity.this, null);
                        loadSettingItems();

                        // The toast is shown only while VpnManager reports a connection, and
                        // nothing else is done to that connection here.
                        if (VpnManager.getInstance().isConnected()) {
                            Toast.makeText(SettingsActivity.this, R.string.toast_restart_vpn_to_take_effect, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle(TitleBar.TitleMode.View, getString(R.string.settings));
        titleConfigure.setOnBackClickListener(new SettingsCloseClickListener(this));
        titleConfigure.apply();

        TextView tvAppVersion = findViewById(R.id.tv_version);
        Logger appConfigLog = AppConfig.LOG;
        // Produces "v1.1.1" on normal builds and "v1.1.1-111" when AppPreferences reports a test
        // build.
        tvAppVersion.setText(String.format("v%s%s", "1.1.1", AppPreferences.isTestBuild(this) ? "-111" : ""));
        TextView tvCopyRight = findViewById(R.id.tv_copy_right);
        tvCopyRight.setOnLongClickListener(new DeveloperDoorLongClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both lists are rebuilt on every start, not once in onCreate, so returning to this screen
        // shows preference changes made while it was hidden.
        loadSettingItems();

        ArrayList<ThinkItem> thinkItemArrayList = new ArrayList<>();

        // The info list holds only the privacy policy row and gets a new adapter each time.
        ClickableThinkItem privacyItem = new ThinkItemView(SettingsActivity.this, ITEM_ID_PRIVACY_POLICY, getString(R.string.privacy_policy));
        privacyItem.setThinkItemClickListener(itemClickListener);
        thinkItemArrayList.add(privacyItem);

        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItemArrayList);
        ThinkList infoList = findViewById(R.id.tl_info);
        infoList.setAdapter(thinkItemAdapter);
    }

    /**
     * Builds the settings rows in fixed order (notification, custom DNS, per-app mode) and swaps
     * in a new adapter on each call. The toggle listener calls it after clearing the DNS.
     */
    public final void loadSettingItems() {
        ArrayList<ThinkItem> thinkItemArrayList = new ArrayList<>();

        // The notification state is read from the "main" preferences file with a default of true,
        // so it shows as on when nothing has been saved.
        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        ThinkToggleItem notificationToggle = new ThinkToggleItem(this,
                ITEM_ID_NOTIFICATION,
                getString(R.string.title_notification_bar),
                sharedPreferences == null ? true : sharedPreferences.getBoolean("is_notification_enabled", true));
        notificationToggle.setToggleButtonClickListener(toggleListener);
        thinkItemArrayList.add(notificationToggle);

        String customDns = AppPreferences.getCustomDns(this);
        // The toggle is on exactly when a non-empty DNS is stored: null and "" both count as off,
        // and only a non-empty value is shown as the row's comment.
        ThinkToggleItem customDnsToggle = new ThinkToggleItem(this,
                ITEM_ID_CUSTOM_DNS,
                getString(R.string.title_custom_dns),
                !TextUtils.isEmpty(customDns));
        if (!TextUtils.isEmpty(customDns)) {
            customDnsToggle.setComment(customDns);
        }
        customDnsToggle.setToggleButtonClickListener(toggleListener);
        thinkItemArrayList.add(customDnsToggle);

        ThinkItemView perAppModeItemView = new ThinkItemView(this, ITEM_ID_PER_APP_MODE, getString(R.string.per_app_mode));
        // Per-app mode is shown as on/off value text on a clickable row, not as a toggle, and
        // changes are handled through itemClickListener.
        perAppModeItemView.setValue(getString(AppPreferences.isAppModeEnabled(this) ?
                R.string.th_thinklist_item_toggle_on : R.string.th_thinklist_item_toggle_off));
        perAppModeItemView.setThinkItemClickListener(itemClickListener);
        thinkItemArrayList.add(perAppModeItemView);

        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItemArrayList);
        ThinkList thinkList = findViewById(R.id.tl_settings);
        thinkList.setAdapter(thinkItemAdapter);
    }

    /**
     * Dialog for entering a custom DNS, with its edit field prefilled from the stored value. Apply
     * and cancel get no click handlers here. The dialog and the field are handed to
     * IpAddressDialogShowListener when the dialog is shown.
     */
    public static class CustomDnsDialog extends ThemedDialogFragment<SettingsActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final MaterialEditText materialEditText = new MaterialEditText(getContext());
            materialEditText.setMetTextColor(ContextCompat.getColor(getContext(),
                    R.color.th_dialog_content_text));
            materialEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            materialEditText.setHint(R.string.text_default_dns);
            materialEditText.setText(AppPreferences.getCustomDns(getContext()));
            materialEditText.setFloatingLabelText(null);
            materialEditText.setSingleLine(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The edit field is the dialog's entire custom view, so these margins give it the
            // theme's standard content padding on each side.
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            materialEditText.setLayoutParams(layoutParams);
            // A single line of plain text, with the keyboard capitalizing the first letter of each
            // word.
            materialEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.title_custom_dns);
            builder.customView = materialEditText;
            builder.setPositiveButton(R.string.apply, null);
            builder.setNegativeButton(R.string.cancel, null);

            final AlertDialog customDnsDialog = builder.create();
            customDnsDialog.setOnShowListener(new IpAddressDialogShowListener(this, customDnsDialog, materialEditText));

            return customDnsDialog;
        }
    }

    /**
     * Input dialog with one masked text field and an OK button. As with CustomDnsDialog, the
     * button gets no handler here, and the dialog and field are handed to
     * DeveloperDialogShowListener on show.
     */
    public static class DemoInputDialog extends ThemedDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final MaterialEditText input = new MaterialEditText(getActivity());
            input.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            input.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            input.setHint("Hello?");
            input.setFloatingLabelText(null);
            input.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            input.setLayoutParams(layoutParams);
            // TYPE_TEXT_VARIATION_PASSWORD combined with TYPE_CLASS_TEXT makes the field mask what
            // is typed.
            input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

            Builder builder = new Builder(getActivity());
            builder.title = "Should I open the door for you?";
            builder.customView = input;
            builder.setPositiveButton(R.string.ok, null);

            final AlertDialog doorDialog = builder.create();
            doorDialog.setOnShowListener(new DeveloperDialogShowListener(this, doorDialog, input));
            return doorDialog;
        }
    }
}
