/*
 * Builds a developer settings screen from three ThinkList sections (info, common and app), each
 * filled by a setup method that creates items with numeric ids and hands them to a new
 * ThinkItemAdapter. onCreate inflates the layout first and then calls the three setup methods in
 * order, because each looks up its list view in that layout. Plain item clicks go to one shared
 * DeveloperMenuListener. Toggle changes go to one shared toggle listener that switches on the item
 * id and writes the new state to preferences. The nested dialog fragments are pop-ups for editing
 * single values, and their choices and buttons are handled by listener classes that receive the
 * fragment.
 */
package vpn.xnetwork.main.ui.activity.developer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.Logger;
import lib.common.core.PreferenceEditorProvider;
import lib.common.config.RemoteConfig;
import lib.common.config.RemoteConfigController;
import lib.common.config.RemoteConfigHelper;
import lib.common.config.RemoteConfigPreferences;
import app.ui.dialog.ThemedDialogFragment;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import app.common.core.ui.util.DisplayUtils;
import libs.common.core.ui.thinklist.ThinkItemAdapter;
import libs.common.core.ui.thinklist.ThinkItemView;
import libs.common.core.ui.thinklist.ThinkToggleItem;
import libs.common.core.ui.thinklist.ThinkValueItem;
import lib.common.utils.TimeFormatter;

import app.base.activity.PresenterActivity;
import app.developer.listeners.CloseActivityClickListener;
import app.developer.listeners.CodeSubmitClickListener;
import app.developer.listeners.DeveloperMenuListener;
import app.developer.listeners.InstallTimeClickListener;
import app.developer.listeners.NoOpClickListener;
import app.developer.listeners.TrialTimeDialogClickListener;
import app.developer.listeners.UrlDialogShowListener;
import app.developer.listeners.VersionPickerClickListener;
import app.trial.server.TrialTimeManager;
import app.trial.server.TrialTimeStorage;
import app.main.config.AppConfig;
import app.core.prefs.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class DeveloperActivity extends PresenterActivity {
    public static final Logger LOG = Logger.create("DeveloperActivity");

    /**
     * One instance is shared by every clickable item in the three sections; the items differ only
     * by the numeric id each one is built with.
     */
    public final ClickableThinkItem.ThinkItemClickListener itemClickListener = new DeveloperMenuListener(this);

    /**
     * Reacts by id to toggles 4, 5, 101, 102, 104 and 207; any other id falls to the default
     * branch and does nothing.
     */
    public final ThinkToggleItem.ThinkToggleListener toggleClickListener = new ThinkToggleItem.ThinkToggleListener() {
        @Override
        public void onToggleButtonSwitched(View view, int position, int id, boolean isToggleOn) {
            PreferenceEditorProvider appPrefsEditorProvider = AppPreferences.editorProvider;
            PreferenceEditorProvider remoteConfigEditorProvider = RemoteConfigPreferences.editorProvider;
            switch (id) {
                case 4:
                    // Test mode flag: the value is written and applied, then a second editor is
                    // committed, which is a synchronous write, before the process is killed.
                    SharedPreferences.Editor editor = remoteConfigEditorProvider.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.putBoolean("test_enabled", isToggleOn);
                        editor.apply();
                    }
                    editor = remoteConfigEditorProvider.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.commit();
                    }
                    // Ends this app's own process straight after the write, so the break below is
                    // not reached in practice and the screen is never refreshed.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 5:
                    // Same save, commit and kill sequence as case 4, for the force refresh flag.
                    editor = remoteConfigEditorProvider.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.putBoolean("force_refresh_enabled", isToggleOn);
                        editor.apply();
                    }
                    editor = remoteConfigEditorProvider.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.commit();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 101:
                    // Persists the debug flag and also changes Logger.logLevel at once for the
                    // running process: 1 when switched on, 6 when switched off.
                    editor = appPrefsEditorProvider.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.putBoolean("debug_enabled", isToggleOn);
                        editor.apply();
                    }
                    if (isToggleOn) {
                        Logger.logLevel = 1;
                        break;
                    }
                    Logger.logLevel = 6;
                    break;
                case 102:
                    // Switching off clears the stored fake region and rebuilds the common section
                    // from the cleared value. Switching on writes nothing here, because a region
                    // is entered through FakeRegionDialogFragment instead.
                    if (!isToggleOn) {
                        AppPreferences.setFakeRegion(DeveloperActivity.this, null);
                        DeveloperActivity.this.setupCommonItems();
                        return;
                    }
                    return;
                case 104:
                    // Only applies the staging flag; unlike cases 4 and 5 there is no commit and
                    // no restart.
                    editor = appPrefsEditorProvider.getEditor(DeveloperActivity.this);
                    if (editor != null) {
                        editor.putBoolean("staging_server_enabled", isToggleOn);
                        editor.apply();
                        return;
                    }
                    return;
                case 207:
                    // Stored through the trial time preferences using the TrialTimeManager's own
                    // context rather than this activity.
                    TrialTimeManager instance = TrialTimeManager.getInstance();
                    editor = TrialTimeStorage.trialPrefs.getEditor(instance.context);
                    if (editor != null) {
                        editor.putBoolean("trial_time_task_test_enabled", isToggleOn);
                        editor.apply();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public boolean onToggleButtonClicked(View view, int position, int id, boolean isToggleOn) {
            // For item 102 reported with isToggleOn false, this opens the fake region dialog and
            // returns false to the ThinkToggleItem. Every other click, including item 102 with
            // true, returns true.
            if (id != 102 || isToggleOn) {
                return true;
            }
            (new DeveloperActivity.FakeRegionDialogFragment()).show(getSupportFragmentManager(), "AddToFavoriteDialogFragment");
            return false;
        }
    };

    /**
     * Fills the info section with ids 0 to 7. Values are read once here, so the list shows a
     * snapshot until this method runs again.
     */
    public final void setupInfoItems() {
            String frcVersionId;
            ArrayList thinkItems = new ArrayList();
            // Build Time formats a fixed millisecond constant, not a value read at runtime, in the
            // US locale so that digits and layout do not depend on the device language.
            Object  thinkItem = new ThinkValueItem(this, 0, "Build Time", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).format(new Date(1616493361390L)));
            thinkItems.add(thinkItem);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // A stored value of 0 is formatted as the epoch start in the device time zone, because
            // no zero check is made here, unlike the trial begin time in setupAppItems.
            long installTime = AppPreferences.getInstallTime(this);
            Date installTimeDate = new Date(installTime);
            thinkItem = new ThinkItemView(this, 1, "Install Time");
            ((ThinkItemView) thinkItem).setValue(simpleDateFormat.format(installTimeDate));
            ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
            thinkItems.add(thinkItem);
            thinkItem = new ThinkItemView(this, 2, "User Random Number");
            ((ThinkItemView)thinkItem).setValue(String.valueOf(AppPreferences.getUserRandomNumber(this)));
            ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
            thinkItems.add(thinkItem);
            thinkItem = new ThinkItemView(this, 3, "FRC Version ID");
            RemoteConfigController remoteConfigController = RemoteConfig.getController();
            // frcVersionId stays null when the controller is not ready, and String.valueOf then
            // shows the text "null" for the item.
            frcVersionId = null;
            long defaultVersionId;
            if (!remoteConfigController.ready) {
                RemoteConfigController.logger.warn("getVersionId. RemoteConfigController is not ready, return default");
            } else {
                // When the controller is ready, the value is read through RemoteConfigHelper. A
                // positive result is used directly; otherwise the helper is queried once more and
                // whatever it returns, including 0 or a negative number, is shown.
                defaultVersionId = RemoteConfigHelper.getLongValue("");
                if (defaultVersionId > 0L) {
                    frcVersionId = String.valueOf(defaultVersionId);
                } else {
                    frcVersionId =  String.valueOf(RemoteConfigHelper.getLongValue(""));

                }
            }

            ((ThinkItemView) thinkItem).setValue(String.valueOf(frcVersionId));
            ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
            thinkItems.add(thinkItem);
            // Throws NullPointerException if there is no remote config controller, before the
            // toggle state is read.
            Objects.requireNonNull(RemoteConfig.getController());
            SharedPreferences sp = getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
            // The toggle starts off when the preferences object is null or the key is absent.
            boolean toggleOn = sp == null ? false : sp.getBoolean("test_enabled", false);
            thinkItem = new ThinkToggleItem(this, 4, "Remote Config Test Mode", toggleOn);
            ((ThinkToggleItem) thinkItem).setToggleButtonClickListener(toggleClickListener);
            thinkItems.add(thinkItem);
            Objects.requireNonNull(RemoteConfig.getController());
            sp = getSharedPreferences("app_remote_config", Context.MODE_PRIVATE);
            toggleOn = sp != null ? sp.getBoolean("force_refresh_enabled", false) : false;
            thinkItem = new ThinkToggleItem(this, 5, "Remote Config Force Refresh", toggleOn);
            ((ThinkToggleItem) thinkItem).setToggleButtonClickListener(toggleClickListener);
            thinkItems.add(thinkItem);
            // Item 6 has an empty title but still gets the shared click listener, so it can be
            // acted on by its id.
            thinkItem = new ThinkItemView(this, 6, "");
            ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
            thinkItems.add(thinkItem);
            thinkItem = new ThinkItemView(this, 7, "Misc Infos");
            ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
            thinkItems.add(thinkItem);
            // Sets a new adapter on every call, so repeated calls rebuild the whole section
            // instead of adding to it.
            ThinkList infoThinkList = findViewById(R.id.tlv_infos);
            ThinkItemAdapter infoAdapter = new ThinkItemAdapter(thinkItems);
            infoThinkList.setAdapter(infoAdapter);
    }

    /**
     * Fills the common section with ids 101 to 105. The toggle listener also calls it after a fake
     * region is cleared, and because it sets a new adapter, the section is redrawn from the
     * current preferences.
     */
    public final void setupCommonItems() {
        boolean toggleOn;
        ArrayList thinkItems = new ArrayList();
        Object thinkItem = new ThinkToggleItem(this, 101, "Enable Debug Log", AppPreferences.isDebugEnabled(this));
        ((ThinkToggleItem) thinkItem).setToggleButtonClickListener(toggleClickListener);
        thinkItems.add(thinkItem);
        String fakeRegion = AppPreferences.getFakeRegion(this);
        // The fake region toggle is on exactly when a region string is stored; TextUtils.isEmpty
        // treats null and a zero-length string alike as not set.
        boolean fakeRegionSet = !TextUtils.isEmpty(fakeRegion);
        thinkItem = new ThinkToggleItem(this, 102, "Use Fake Region", fakeRegionSet);
        ((ThinkToggleItem) thinkItem).setComment(AppConfig.getComment(this));
        ((ThinkToggleItem) thinkItem).setToggleButtonClickListener(toggleClickListener);
        thinkItems.add(thinkItem);
        thinkItem = new ThinkItemView(this, 103, "Clear Glide Cache");
        ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItem);

        // The staging toggle state comes from the "main" preferences file with a false default,
        // while the toggle listener writes it through AppPreferences.editorProvider.
        SharedPreferences settingSp = getSharedPreferences("main", Context.MODE_PRIVATE);
        if (settingSp == null) {
            toggleOn = false;
        } else {
            toggleOn = settingSp.getBoolean("staging_server_enabled", false);
        }
            thinkItem = new ThinkToggleItem(this, 104, "Use Staging Server", toggleOn);
            ((ThinkToggleItem) thinkItem).setToggleButtonClickListener(toggleClickListener);
            thinkItems.add(thinkItem);
        // Item 105 only carries the shared click listener, which decides what happens when it is
        // tapped.
        thinkItem = new ThinkItemView(this, 105, "Make a Crash");
        ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItem);
        ThinkList commonThinkList = findViewById(R.id.tlv_common);
        commonThinkList.setAdapter(new ThinkItemAdapter(thinkItems));
    }

    /**
     * App Section
     */
    public final void setupAppItems() {
        // Fills the app section with ids 201, 202 and 204 to 207; there is no item 203.
        String trialBeginTimeText;
        ArrayList thinkItems = new ArrayList();
        Object thinkItem = new ThinkItemView(this, 201, "Ping");
        ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItem);
        thinkItem = new ThinkItemView(this, 202, "Show VPNConfig");
        ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItem);
        thinkItem = new ThinkItemView(this, 204, "Trial Begin Time");
        long trialBeginTime = AppPreferences.getTrialStartTime(this);
        // A trial start of 0 or less is treated as not started and shown as "Not Yet" instead of a
        // formatted date.
        if (trialBeginTime > 0L) {
            trialBeginTimeText = String.valueOf((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).format(new Date(trialBeginTime)));

        } else {
            trialBeginTimeText = "Not Yet";
        }
        ((ThinkItemView) thinkItem).setValue(trialBeginTimeText);
        ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItem);
        thinkItem = new ThinkItemView(this, 205, "Choose Language");
        ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItem);
        thinkItem = new ThinkItemView(this, 206, "Reset VPN Time");
        // Remaining trial time comes in milliseconds and is divided by 1000 into whole seconds,
        // then split into hours, minutes and seconds. For example, 3725 seconds gives 1, 2 and 5.
        long vpnTime = TrialTimeManager.getInstance().getRemainingTime() / 1000L;
        int formatMode = TimeFormatter.mode;
        // Below one hour the hours slot is fixed at 0, and vpnTime % 3600 / 60 equals the plain
        // minute count, so 125 seconds gives 0, 2 and 5. The first format argument is an empty
        // string in both branches.
        if (vpnTime >= 3600L) {
            ((ThinkItemView) thinkItem).setValue(String.format(DisplayUtils.getTimeFormat(), new Object[]{"", Long.valueOf(vpnTime / 3600L), Long.valueOf(vpnTime % 3600L / 60L), Long.valueOf(vpnTime % 60L)}));
        } else {
            ((ThinkItemView) thinkItem).setValue(String.format(DisplayUtils.getTimeFormat(), new Object[]{"", Long.valueOf(0L), Long.valueOf(vpnTime % 3600L / 60L), Long.valueOf(vpnTime % 60L)}));
        }
        ((ThinkItemView) thinkItem).setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItem);
        // Toggle 207 starts from TrialTimeManager's current test flag.
        boolean taskTestEnabled = TrialTimeManager.getInstance().isTestEnabled();
        thinkItem = new ThinkToggleItem(this, 207, "1 Ad for Trial Time Task", taskTestEnabled);
        ((ThinkToggleItem)thinkItem).setToggleButtonClickListener(toggleClickListener);
        thinkItems.add(thinkItem);
        ThinkList appThinkList = findViewById(R.id.tl_app);
        appThinkList.setAdapter(new ThinkItemAdapter(thinkItems));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, since the title bar and all three lists
        // are looked up in it.
        setContentView(R.layout.activity_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle(TitleBar.TitleMode.View, "Developer");
        // Back in the title bar is handled by CloseActivityClickListener. The title and back
        // settings are collected on the Configure object and applied together by apply().
        titleConfigure.setOnBackClickListener(new CloseActivityClickListener(this));
        titleConfigure.apply();
        // The sections are built here at creation; the only later rebuild in this class is the
        // common section after a fake region is cleared.
        setupInfoItems();
        setupCommonItems();
        setupAppItems();
    }

    /**
     * Offers two choices, ids 0 and 1, for changing the install time; the choice is handled by
     * InstallTimeClickListener, which receives this fragment.
     */
    public static class InstallTimeDialogFragment extends ThemedDialogFragment<DeveloperActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList choices = new ArrayList();
            choices.add(new ThemedDialogFragment.ChoiceItem(0, "Reset to 2000-01-01"));
            choices.add(new ThemedDialogFragment.ChoiceItem(1, "Set to Current"));
            Builder builder = new Builder(this.getActivity());
            builder.title = "Change Install Time";
            InstallTimeClickListener choiceListener = new InstallTimeClickListener(this);
            builder.items = choices;
            builder.itemClickListener = choiceListener;
            builder.adapter = null;
            return builder.create();
        }
    }

    /**
     * Edits the user random number with a NumberPicker limited to 0 to 99 without wraparound; the
     * current value must be passed in the arguments under "currentNumber".
     */
    public static class UserRandomNumberDialogFragment extends ThemedDialogFragment<DeveloperActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = this.getActivity();
            Bundle args = this.getArguments();
            // Without an activity or arguments the picker cannot be built or seeded, so the base
            // class's buildDialog is returned instead.
            if (context != null && args != null) {
                FrameLayout frameLayout = new FrameLayout(this.getActivity());
                NumberPicker numberPicker = new NumberPicker(this.getActivity());
                numberPicker.setMaxValue(99);
                numberPicker.setMinValue(0);
                numberPicker.setWrapSelectorWheel(false);
                numberPicker.setValue(args.getInt("currentNumber"));
                // WRAP_CONTENT with horizontal centre gravity keeps the picker at its natural
                // width in the middle of the FrameLayout.
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                numberPicker.setLayoutParams(params);
                frameLayout.addView(numberPicker);
                Builder builder = new Builder(this.getActivity());
                builder.title = "User Random Number";
                builder.customView = frameLayout;
                // Cancel has no listener. Save hands the picker itself to
                // VersionPickerClickListener, not a number read at this point.
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.save, new VersionPickerClickListener(this, numberPicker));
                return builder.create();
            } else {
                return this.buildDialog();
            }
        }
    }

    /**
     * Prompts for an address to ping in a single-line field, which is passed to
     * UrlDialogShowListener together with the built dialog.
     */
    public static class PingDialogFragment extends ThemedDialogFragment<DeveloperActivity> {
        public static final int initialValue = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText editText = new MaterialEditText(this.getContext());
            editText.setMetTextColor(ContextCompat.getColor(this.getContext(), R.color.th_dialog_content_text));
            editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            editText.setHint("Address to ping");
            editText.setText("");
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
            Builder builder = new Builder(this.getContext());
            builder.title = "Ping";
            builder.customView = editText;
            // The positive button gets its label but no listener from the builder; the dialog's
            // show listener receives both the dialog and the field once it is shown.
            builder.positiveText = "Ping";
            builder.positiveListener = null;
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new UrlDialogShowListener(this, dialog,  editText));
            return dialog;
        }
    }

    /**
     * Offers two choices, 0 for Reset and 1 for Set to Expired, handled by
     * TrialTimeDialogClickListener.
     */
    public static class TrialBeginTimeDialogFragment extends ThemedDialogFragment<DeveloperActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList choices = new ArrayList();
            choices.add(new ThemedDialogFragment.ChoiceItem(0, "Reset"));
            choices.add(new ThemedDialogFragment.ChoiceItem(1, "Set to Expired"));
            Builder builder = new Builder(this.getContext());
            builder.title = "Change Trial Begin Time";
            TrialTimeDialogClickListener choiceListener = new TrialTimeDialogClickListener(this);
            builder.items = choices;
            builder.itemClickListener = choiceListener;
            builder.adapter = null;
            return builder.create();
        }
    }

    /**
     * Collects a country code for the fake region toggle; onToggleButtonClicked opens it for item
     * 102.
     */
    public static class FakeRegionDialogFragment extends ThemedDialogFragment<DeveloperActivity> {

        public static final int initialValue = 0;
        /**
         * Kept as a field rather than a local, so code holding this fragment, such as the submit
         * listener set in onStart, can reach the input after the dialog is built.
         */
        public MaterialEditText regionInput;


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = this.getContext();
            // Without a context no view can be built, so the base class's buildDialog is returned
            // instead.
            if (context == null) {
                return this.buildDialog();
            } else {
                this.regionInput = new MaterialEditText(this.getContext());
                this.regionInput.setMetTextColor(ContextCompat.getColor(this.getContext(), R.color.th_dialog_content_text));
                this.regionInput.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
                this.regionInput.setHint("Country Code");
                this.regionInput.setFloatingLabelText(null);
                this.regionInput.setSingleLine(true);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
                this.regionInput.setLayoutParams(layoutParams);
                Builder builder = new Builder(this.getActivity());
                builder.title = "Fake Region";
                builder.customView = this.regionInput;
                // The builder gets NoOpClickListener here; onStart then swaps the positive
                // button's click handling for CodeSubmitClickListener.
                builder.setPositiveButton(R.string.ok, NoOpClickListener.INSTANCE);
                return builder.create();
            }
        }

        @Override
        public void onStart() {
            // getButton only returns a button once the dialog has been shown, which is why the
            // swap happens in onStart after super.onStart. Setting a View click listener replaces
            // AlertDialog's default handling, so the dialog no longer dismisses on OK by itself.
            super.onStart();
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CodeSubmitClickListener(this));
        }



    }

}
