/*
 * Keeps an activity and a copy of the groups. On run it starts RuntimePermissionGuideActivity with
 * the list under "permission_groups". Copying means later changes to the caller's list don't alter
 * what is sent.
 */
package lib.common.core.permission.ui;

import android.app.Activity;
import android.content.Intent;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;

import lib.common.core.permission.model.PermissionGroup;

/**
 * Opens the guide that tells which permissions to switch on in the settings screen.
 */
public class ShowGuideRunnable implements Runnable {
    public final Activity activity;
    public final ArrayList<PermissionGroup> permissionGroups;

    public ShowGuideRunnable(Activity activity, List<PermissionGroup> permissionGroups) {
        this.activity = activity;
        // ArrayList is Serializable and enums serialize by name, so putExtra takes it through the
        // Serializable overload.
        this.permissionGroups = new ArrayList<>(permissionGroups);
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, RuntimePermissionGuideActivity.class);
        intent.putExtra("permission_groups", permissionGroups);
        activity.startActivity(intent);
    }
}
