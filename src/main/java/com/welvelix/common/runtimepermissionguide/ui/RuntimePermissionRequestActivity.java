/*
 * Requests the runtime permissions passed in the intent, reports the outcome through a local
 * broadcast and then finishes. onCreate reports success at once if every permission is already
 * granted. Otherwise it shows a rationale dialog, or calls requestPermissions directly, which
 * either asks the system or, when a group was earlier marked always-denied, opens the app's
 * settings page with a guide. Results come back through onRequestPermissionsResult or
 * onActivityResult, both using request code 11145. Each path ends in sendResultAndFinish, which
 * also clears the always-denied marks on success.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.Logger;
import lib.common.core.permission.helper.RuntimePermissionConfig;
import lib.common.core.permission.helper.RuntimePermissionHelper;
import lib.common.core.permission.model.PermissionGroup;
import lib.common.core.permission.ui.ShowGuideRunnable;
import lib.common.core.permission.ui.TitleBackClickListener;
import lib.common.core.ui.activity.DialogHostActivity;
import app.ui.dialog.ThemedDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class RuntimePermissionRequestActivity extends DialogHostActivity {
	public static final Logger LOG = Logger.createLogger(RuntimePermissionRequestActivity.class);

	/**
	 * onCreate sets this before any path that iterates it. onActivityResult, requestPermissions
	 * and sendResultAndFinish all loop over it.
	 */
	public String[] permissions;
	/**
	 * Both lists are created as ArrayList in onCreate, and the casts in sendResultAndFinish depend
	 * on that.
	 */
	public List<String> grantedPermissions;
	public List<String> deniedPermissions;
	public int titleResId; // string resource of the title

	public final void sendResultAndFinish(boolean hasPermissions) {
		// The action is prefixed with the package name and sent through LocalBroadcastManager, so
		// it reaches only receivers registered in this process.
		Intent intent = new Intent(getPackageName() + ".RUNTIME_PERMISSION_RESULT");
		intent.setPackage(getPackageName());
		intent.putStringArrayListExtra("granted_runtime_permission", (ArrayList<String>) grantedPermissions);
		intent.putStringArrayListExtra("denied_runtime_permission", (ArrayList<String>) deniedPermissions);
		intent.putExtra("permission_request_result", hasPermissions);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		// On success, the always-denied mark is cleared for each requested permission's group, so
		// the next request goes back to the system prompt instead of settings.
		if (hasPermissions) {
			for (String permission : permissions) {
				RuntimePermissionConfig.setChooseAlwaysDenied(this, RuntimePermissionHelper.getPermissionGroup(permission), false);
			}
		}
		finish();
	}

	public final void requestPermissions() {
		boolean hasPermissionAlwaysDenied = false;
		// A single group marked always-denied is enough to send the whole request to settings. The
		// flag is read straight from the config preferences under choose_always_denied_ plus the
		// group id.
		for (String permission : permissions) {
			PermissionGroup permissionGroup = RuntimePermissionHelper.getPermissionGroup(permission);
			if (RuntimePermissionConfig.CONFIG.getPreferences(this).getBoolean("choose_always_denied_" + permissionGroup.id, false)) {
				hasPermissionAlwaysDenied = true;
				break;
			}
		}

		if (!hasPermissionAlwaysDenied) {
			ActivityCompat.requestPermissions(this, permissions, 11145);
		} else {
			// The system stops prompting after a Don't Ask Again choice, so the user is sent to
			// this app's details page. Coming back arrives in onActivityResult with code 11145.
			Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
			appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
			startActivityForResult(appSettingsIntent, 11145);
			List<PermissionGroup> permissionGroups = new ArrayList<>();
			for (String permission : permissions) {
				permissionGroups.add(RuntimePermissionHelper.getPermissionGroup(permission));
			}
			// After 500 ms, ShowGuideRunnable gets one group per requested permission, duplicates
			// included.
			new Handler().postDelayed(new ShowGuideRunnable(this, permissionGroups), 500L);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from settings gives no grant results, so each permission is checked again. A
		// single missing grant makes the reported result false.
		if (requestCode == 11145) {
			boolean finalHasPermissions = true;
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					finalHasPermissions = false;
					break;
				}
			}

			sendResultAndFinish(finalHasPermissions);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return ;
		}
		permissions = intent.getStringArrayExtra("key_permission_groups");
		// The title string resource comes under key_from_activity and defaults to 0.
		titleResId = intent.getIntExtra("key_from_activity", 0);
		if (permissions == null) {
			return ;
		}
		grantedPermissions = new ArrayList<>();
		deniedPermissions = new ArrayList<>();

		// If everything is already granted, success is reported at once, with no layout and no
		// dialog.
		boolean hasPermissions = true;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				hasPermissions = false;
				break;
			}
		}
		if (hasPermissions) {
			grantedPermissions.addAll(Arrays.asList(permissions));
			sendResultAndFinish(true);
			return ;
		}


		// The light theme is set before setContentView so it applies to the inflated views.
		// Transparent mode keeps the default theme and hides the title bar instead.
		boolean isTransparentMode = intent.getBooleanExtra("transparent_mode", false);
		if (!isTransparentMode) {
			setTheme(R.style.RuntimePermissionGuideTheme_Light);
		}
		setContentView(R.layout.activity_runtime_permission);

		// A value of 0 means no color was passed, so the layout keeps its own background.
		int backgroundColor = intent.getIntExtra("background_color", 0);
		if (backgroundColor != 0) {
			findViewById(R.id.content).setBackgroundColor(backgroundColor);
		}

		if (!isTransparentMode) {
			// The empty list leaves the title bar with no right-hand buttons.
			ArrayList<TitleBar.ActionButton> titleItems = new ArrayList<>();
			TitleBar titleBar = this.findViewById(R.id.title_bar);
			TitleBar.Configure configure = titleBar.getConfigure();
			configure.setTitle(TitleBar.TitleMode.View, titleBar.getContext().getString(titleResId));
			configure.setOnBackClickListener(new TitleBackClickListener(this));
			titleBar.rightButtons = titleItems;
			titleBar.elevation = 0.0F;
			configure.apply();
		} else {
			findViewById(R.id.title_bar).setVisibility(View.GONE);
			findViewById(R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
		}

		// The rationale dialog is shown unless the caller passes false. It receives titleResId so
		// it can name the feature that needs the permissions.
		if (getIntent().getBooleanExtra("show_suggestion_dialog", true)) {
			RuntimePermissionDialogFragment runtimePermissionDialogFragment = new RuntimePermissionDialogFragment();
			Bundle bundle = new Bundle();

			bundle.putInt("arg_key_title", titleResId);
			runtimePermissionDialogFragment.setArguments(bundle);
			runtimePermissionDialogFragment.setCancelable(false);
			runtimePermissionDialogFragment.showDialog(this, "SuggestGrantRuntimePermissionDialogFragment");
		} else {
			requestPermissions();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LOG.debug("==> onRequestPermissionsResult");
		if (requestCode == 11145) {
			// The results match by index the permissions array passed to this callback, which
			// shadows the field of the same name.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					grantedPermissions.add(permissions[i]);
				} else {
					deniedPermissions.add(permissions[i]);
				}
			}

			// An interrupted request returns no results, which grants nothing.
			if (grantResults.length > 0 && (deniedPermissions == null || deniedPermissions.isEmpty())) {
				LOG.debug("All perms granted");
				sendResultAndFinish(true);
			} else {
				// A denied permission with no rationale to show means the user chose not to be
				// asked again. Its group is marked always-denied so the next request goes to
				// settings.
				for (String deniedPermission : deniedPermissions) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, deniedPermission)) {
						LOG.debug("Perms denied");
					} else {
						LOG.debug("Choose Don't Ask Again");
						RuntimePermissionConfig.setChooseAlwaysDenied(this, RuntimePermissionHelper.getPermissionGroup(deniedPermission), true);
					}
				}

				sendResultAndFinish(false);
			}
		}
	}

	public static class RuntimePermissionDialogFragment extends ThemedDialogFragment<RuntimePermissionRequestActivity> {

		public RuntimePermissionDialogFragment() {
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// This is the title resource that onCreate put in the arguments, and it is inserted
			// into the rationale text.
			int titleKey = getArguments().getInt("arg_key_title");

			ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(this.getActivity());
			builder.setTitle(R.string.grant_permission);
			String desc = this.getString(titleKey);
			builder.message = this.getString(R.string.rationale_runtime_permission, desc);

			builder.setPositiveButton(R.string.grant, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Checking isFinishing stops a late click from starting a request while the
					// activity is shutting down.
					RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) RuntimePermissionDialogFragment.this.getActivity();
					if (activity.isFinishing()) {
						return;
					}
					activity.requestPermissions();
				}
			});

			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) RuntimePermissionDialogFragment.this.getActivity();
					if (activity.isFinishing()) {
						return;
					}

					// The dialog is dismissed by its tag before the failure result is broadcast
					// and the activity finishes.
					activity.dismissDialog("SuggestGrantRuntimePermissionDialogFragment");
					activity.sendResultAndFinish(false);
				}
			});
			return builder.create();
		}
	}
}
