/*
 * Hosts the update dialog for callers that are not FragmentActivity instances. An empty activity
 * reads VersionInfo from its intent and shows ActivityUpdateDialogFragment. Dismissing that
 * fragment or tapping the empty root closes the activity.
 */
package com.welvelix.common.appupdate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import lib.common.core.ui.activity.BaseActivity;

public class UpdateDialogActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's normal bounds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setContentView(rootView);

        Intent intent = getIntent();
        UpdateController.VersionInfo versionInfo = intent.getParcelableExtra("version_info");
        // A recreated activity gets its dialog back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }

        ActivityUpdateDialogFragment updateDialogFragment = new ActivityUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("versionInfo", versionInfo);
        updateDialogFragment.setArguments(args);
        // The tag differs from the one checkAndShowUpdate uses for its fragment.
        updateDialogFragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    /**
     * Adds a call to the base fragment's finishActivity ahead of the base onDismiss handling.
     */
    public static class ActivityUpdateDialogFragment extends e.o.a.update.UpdateDialogFragment {

        @Override
        public void onDismiss(DialogInterface dialog) {

            finishActivity();

            super.onDismiss(dialog);
        }
    }
}
