/*
 * Drives the home screen of a trial VPN app. Once the activity exists, it sets up the title bar
 * and wires the connect button, server chooser and help link. After that it serves as the view
 * that the bound presenter calls back. The show* callbacks keep the primary button state, the
 * status label and the map background in step, and errors open one of the four nested dialog
 * fragments, all built on the same dialog_common layout. A permission activity started by
 * requestVpnPermission comes back through onActivityResult under the shared request code 227,
 * which either asks the presenter to connect or resets the button.
 */
package app.trial.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base.fragment.PresenterFragment;
import app.trial.server.ConnectionManager;
import app.list.contract.LoadingView;
import app.list.contract.ServerListView;
import app.main.ui.mvp.view.ChooseServerButtonPingListener;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;
import lib.common.core.Logger;
import app.ui.dialog.ThemedDialogFragment;
import lib.common.base.ui.mvp.view.BindPresenter;
import lib.core.common.util.ConfigUtils;
import lib.common.base.utils.LatencyProbe;
import lib.common.utils.TimeFormatter;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.MainActivity;
import vpn.xnetwork.main.ui.presenter.HomePresenter;
import vpn.xnetwork.main.ui.view.ChooseServerButton;
import vpn.xnetwork.main.ui.view.MapBackgroundView;
import vpn.xnetwork.main.ui.view.PrimaryButton;
import vpn.xnetwork.main.ui.view.SpeedIndicator;

/**
 * The annotation names the presenter class that getPresenter() returns; onActivityResult relies on
 * it to start a connection after the permission activity succeeds.
 */
@BindPresenter(HomePresenter.class)
public class HomeFragment extends PresenterFragment<LoadingView> implements ServerListView {

    public static final Logger LOG = Logger.create("HomeFragment");
    /**
     * Built at field initialisation with a reference to this fragment, but it only reaches the
     * button in onActivityCreated, where setPrimaryButtonCallback attaches it.
     */
    public final PrimaryButton.Callback primaryButtonCallback = new PrimaryButtonListener(this);
    /**
     * These views are assigned in onActivityCreated. The view callbacks use them without null checks, so those
     * callbacks must not run before onActivityCreated.
     */
    public TitleBar titleBar;
    public MapBackgroundView mapBackground;
    public PrimaryButton primaryButton;
    public TextView statusText;
    public TextView trialTimeLeftText;
    public ChooseServerButton chooseServerButton;

    @Override
    public void showUnlimitedTime() {
        // This replaces any countdown written by showTrialTimeLeft.
        trialTimeLeftText.setText(R.string.unlimited);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would give the view a second parent.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = findViewById(R.id.title_bar);

        // The configure object is fetched before the fields below are changed, and
        // configure.apply() runs only after every title bar field and the tint have been set, so
        // all of them are in place when apply is called.
        final TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.backgroundColor = ContextCompat.getColor(titleBar.getContext(), R.color.transparent);
        titleBar.elevation = 0.0F;
        // The menu button and the upgrade action each get a click handler that holds this
        // fragment.
        titleBar.leftButton = new TitleBar.NavigationButton(
                new TitleBar.IconResource(R.drawable.ic_vector_menu),
                new ToggleClick(this));
        TitleBar.ActionButton upgradeItem = new TitleBar.ActionButton();
        upgradeItem.icon = new TitleBar.IconResource(R.drawable.ic_vector_pro);
        upgradeItem.text = new TitleBar.TextResource(R.string.upgrade_to_pro);
        upgradeItem.highlight = false;
        upgradeItem.clickListener = new TitleBarLicenseClick(this);
        // rightButtons can be null on a fresh title bar, so a list is created before the upgrade
        // item is added to it.
        if (titleBar.rightButtons == null) {
            titleBar.rightButtons = new ArrayList<>();
        }
        titleBar.rightButtons.add(upgradeItem);
        // requireContext() throws instead of returning null if the fragment is not attached at
        // this point.
        titleBar.primaryColor = requireContext().getColor(R.color.th_primary);
        configure.setTintColorRes(R.color.th_primary);
        configure.apply();
        mapBackground = findViewById(R.id.mapBackground);
        trialTimeLeftText = findViewById(R.id.tv_trial_time_left_number);
        statusText = findViewById(R.id.tv_status);
        primaryButton = findViewById(R.id.primaryButton);
        // From here on, presses on the primary button are routed to primaryButtonCallback.
        primaryButton.setPrimaryButtonCallback(primaryButtonCallback);
        chooseServerButton = findViewById(R.id.chooseServerButton);
        chooseServerButton.setOnClickListener(new ServerListOpener(this));
        findViewById(R.id.ll_need_help).setOnClickListener(new FeedbackOpener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged, including request codes this fragment does not handle.
        LOG.debug("==> onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Result of the activity started in requestVpnPermission()
        if (requestCode == 227) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK continues to a connect; a cancel or any other result falls into
                // the else branch.
                getPresenter().connect();
            } else {
                // STATE_OFF always goes with the tap-to-connect text and STATE_ON with the
                // connected text. Keep the button and the label changing together.
                primaryButton.setState(PrimaryButton.STATE_OFF);
                statusText.setText(R.string.text_tap_to_connect);
            }
        }
    }

    @Override
    public void showConfigsNotReady() {
        Toast.makeText(getActivity(), R.string.toast_configs_not_ready, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showConnectResult(VpnConfig config, VpnManager.ConnectionState reason) {
        // Only Connected counts as success; every other state, null included, shows the failure
        // toast.
        if (reason == VpnManager.ConnectionState.Connected) {
            LOG.info("Connected, " + config);

            // Both result callbacks pass true as the second argument here, while
            // showConnectionState passes false in both of its branches.
            mapBackground.setExpandedWhenLaidOut(true, true, new ContentBgOnMapChangeAlt(this));

            primaryButton.setState(PrimaryButton.STATE_ON);
            statusText.setText(R.string.connected);
        } else {
            primaryButton.setState(PrimaryButton.STATE_OFF);
            statusText.setText(R.string.text_tap_to_connect);
            Toast.makeText(getActivity(), R.string.toast_fail_to_connect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showConnectionState(VpnConfig config, VpnManager.ConnectionState reason) {
        // This uses the same state pairing as showConnectResult, but it shows no toast. A non-connected
        // state collapses the map instead.
        if (reason == VpnManager.ConnectionState.Connected) {
            mapBackground.setExpandedWhenLaidOut(true, false, new ColorPrimaryOnMapChangeAlt(this));

            primaryButton.setState(PrimaryButton.STATE_ON);
            statusText.setText(R.string.connected);
        } else {
            mapBackground.setExpandedWhenLaidOut(false, false, new ContentBgOnMapChange(this));

            primaryButton.setState(PrimaryButton.STATE_OFF);
            statusText.setText(R.string.text_tap_to_connect);
        }
    }

    @Override
    public void showTrialTimeLeft(long remainingTime) {
        // The formatted value always has three two-digit groups. For example, parts of 1 hour, 5
        // minutes and 9 seconds give "01:05:09". %02d sets a minimum width, not a maximum, so 120
        // hours print as "120:..". Locale.US keeps the digits ASCII whatever the device locale is.
        TimeFormatter.Duration parts = TimeFormatter.splitDuration(remainingTime);

        trialTimeLeftText.setText(String.format(Locale.US, "%02d:%02d:%02d",
                parts.hours, parts.minutes, parts.seconds));
    }

    @Override
    public void showDisconnectResult(VpnConfig config, VpnManager.ConnectionState reason) {
        // This reverses showConnectResult: success here is Disconnected. Any other state is reported as a
        // failed disconnect, and the button stays in the connected state.
        if (reason == VpnManager.ConnectionState.Disconnected) {
            // A successful disconnect collapses the map, which is the mirror of the expand in
            // showConnectResult.
            mapBackground.setExpandedWhenLaidOut(false, true, new ColorPrimaryOnMapChange(this));

            primaryButton.setState(PrimaryButton.STATE_OFF);
            statusText.setText(R.string.text_tap_to_connect);
        } else {
            primaryButton.setState(PrimaryButton.STATE_ON);
            statusText.setText(R.string.connected);
            Toast.makeText(getActivity(), R.string.toast_fail_to_disconnect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showConnecting(VpnConfig config) {
        // Connecting and disconnecting both show the STATE_CONNECTING spinner.
        primaryButton.setState(PrimaryButton.STATE_CONNECTING);
    }

    @Override
    public void showDisconnecting(VpnConfig config) {
        primaryButton.setState(PrimaryButton.STATE_CONNECTING);
    }

    @Override
    public void showServers(List<VpnConfig> servers) {
        // A null list is only skipped for logging; this view keeps no copy of the servers in
        // either case.
        if (servers != null) {
            LOG.info("Configs loaded, " + servers.size());
        }
    }

    @Override
    public void showConnectFailed(ConnectionManager.ConnectionResult serverErrorState) {
        primaryButton.setState(PrimaryButton.STATE_OFF);
        // The dialogs below are shown through getActivity(), so they expect the fragment to still
        // be attached when this is called.
        int status = serverErrorState.status;
        // Status 2 opens the region dialog and status 3 opens the trial-expired dialog. Any other
        // status opens the not-connectable dialog with the server's error code. The button is
        // reset to STATE_OFF before any of these dialogs opens.
        if (status == 2) {
            new RegionNotSupportDialogFragment().showDialog(getActivity(), "RegionNotSupportDialogFragment");
        } else if (status == 3) {
            new TrialExpiredDialogFragment().showDialog(getActivity(), "TrialExpiredDialogFragment");
        } else {
            int errorCode = serverErrorState.errorCode;
            // The key must match the one ServerNotConnectableDialogFragment reads in
            // onCreateDialog; if they differ, the dialog falls back to DEFAULT_ERROR_CODE.
            Bundle args = new Bundle();
            args.putInt("key_serverErrorCode", errorCode);
            ServerNotConnectableDialogFragment dialogFragment = new ServerNotConnectableDialogFragment();
            dialogFragment.setArguments(args);
            dialogFragment.showDialog(getActivity(), "ServerNotConnectableDialogFragment");
        }
    }

    @Override
    public void showNoTrialTime() {
        // Unlike showConnectFailed, this leaves the primary button in whatever state it already
        // has.
        new NoTrialTimeDialogFragment().showDialog(getActivity(), "NoTrialTimeDialogFragment");
    }

    @Override
    public Context getContext() {
        // The host activity is returned as the context. Fragment.getActivity() is null while the
        // fragment is detached, so callers get null rather than an exception.
        return getActivity();
    }

    @Override
    public void requestVpnPermission(Intent intent, VpnConfig config) {
        // The request code here has to match the constant checked in onActivityResult, otherwise
        // the result is ignored and no connect follows.
        startActivityForResult(intent, 227);
    }

    @Override
    public void showSelectedServer(boolean isSmartConnect, VpnConfig config) {
        // In smart-connect mode config is ignored, so it may be null there.
        ChooseServerButton button = chooseServerButton;
        if (isSmartConnect) {
            button.smartConnectIcon.setVisibility(View.VISIBLE);
            button.countryFlagText.setVisibility(View.GONE);
            button.statusText.setText(R.string.smart_connect);
            button.speedIndicator.setVisibility(View.GONE);
        } else if (config != null) {
            button.smartConnectIcon.setVisibility(View.GONE);
            button.countryFlagText.setVisibility(View.VISIBLE);
            button.countryFlagText.setText(ConfigUtils.getRegionText(config.region));
            button.statusText.setText(config.name);
            button.speedIndicator.setVisibility(View.VISIBLE);
            SpeedIndicator indicator = button.speedIndicator;
            // The signal icon and the "---" latency are reset before each ping so that values from
            // the previously selected server are not shown while the new ping runs. The ping
            // listener holds the button and updates it later.
            indicator.signalIcon.setImageResource(R.drawable.ic_vector_signal5);
            indicator.timeToResponseText.setText("---");
            LatencyProbe.ping(config.serverAddress, 3, new ChooseServerButtonPingListener(button));
        } else {
            // In this case only an error is logged; the button keeps whatever it showed before.
            ChooseServerButton.LOG.error("Not use smart connect, but config is null!");
        }
    }


    public static class ServerNotConnectableDialogFragment extends ThemedDialogFragment<MainActivity> {
        /**
         * Fallback for a missing argument.
         */
        public static final int DEFAULT_ERROR_CODE = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the code that showConnectFailed puts into its Bundle under the same key; if the
            // key is absent, 0 is shown.
            final int errorCode = getArguments().getInt("key_serverErrorCode", DEFAULT_ERROR_CODE);
            // The layout is inflated with no parent because the builder takes it as its custom
            // view below.
            View view = View.inflate(getContext(), R.layout.dialog_common, null);
            TextView titleText = view.findViewById(R.id.tv_title);
            TextView msgText = view.findViewById(R.id.tv_msg);
            Button btnAction = view.findViewById(R.id.btn_action);
            titleText.setText(R.string.dialog_title_server_not_connectable);
            // The code is substituted into the message's format string through getString's format
            // arguments.
            msgText.setText(getString(R.string.dialog_msg_server_not_connectable, errorCode));
            btnAction.setText(R.string.ok);
            // The OK button's listener gets this dialog fragment.
            btnAction.setOnClickListener(new DismissClickAlt(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            // The builder's own title is hidden because the custom layout brings its own tv_title.
            builder.titleHidden = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }

    public static class RegionNotSupportDialogFragment extends ThemedDialogFragment<MainActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Same layout and builder setup as the other dialogs; only the texts and the click
            // handler differ.
            View view = View.inflate(getContext(), R.layout.dialog_common, null);
            TextView titleText = view.findViewById(R.id.tv_title);
            TextView msgText = view.findViewById(R.id.tv_msg);
            Button btnAction = view.findViewById(R.id.btn_action);
            titleText.setText(R.string.dialog_title_region_not_supported);
            msgText.setText(R.string.dialog_msg_region_not_supported);
            btnAction.setText(R.string.got_it);
            // The got-it button's listener is given this dialog fragment.
            btnAction.setOnClickListener(new DismissClick(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            builder.titleHidden = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }

    public static class NoTrialTimeDialogFragment extends ThemedDialogFragment<MainActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Built the same way as the other dialogs; it is opened from showNoTrialTime, not from
            // showConnectFailed.
            View view = View.inflate(getContext(), R.layout.dialog_common, null);
            TextView titleText = view.findViewById(R.id.tv_title);
            TextView msgText = view.findViewById(R.id.tv_msg);
            Button btnAction = view.findViewById(R.id.btn_action);
            titleText.setText(R.string.dialog_title_no_trial_time);
            msgText.setText(R.string.dialog_msg_no_trial_time);
            btnAction.setText(R.string.get_it);
            // The button's listener gets this dialog fragment, so it can act on it when the button
            // is pressed.
            btnAction.setOnClickListener(new TrialTimeNavClick(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            builder.titleHidden = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }

    public static class TrialExpiredDialogFragment extends ThemedDialogFragment<MainActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opened by showConnectFailed for status 3, after the primary button has been reset to
            // STATE_OFF.
            View view = View.inflate(getContext(), R.layout.dialog_common, null);
            TextView titleText = view.findViewById(R.id.tv_title);
            TextView msgText = view.findViewById(R.id.tv_msg);
            Button btnAction = view.findViewById(R.id.btn_action);
            titleText.setText(R.string.dialog_title_trial_expired);
            msgText.setText(R.string.dialog_msg_trial_expired);
            btnAction.setText(R.string.upgrade_now);
            // The upgrade button's listener receives this dialog fragment.
            btnAction.setOnClickListener(new LicenseUpgradeDismissClick(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            builder.titleHidden = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }
}
