/*
 * Displays an animated guide naming the permission groups passed in the intent, and closes on the
 * first touch. onCreate gathers the distinct group names, builds the title and description text,
 * fills the guide view and posts a GuideAnimationRunnable. onDestroy stops that animation by
 * clearing the view's animating flag and cancelling its AnimatorSet.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import lib.common.core.Logger;
import lib.common.core.ui.activity.BaseActivity;
import lib.common.core.permission.model.PermissionGroup;
import lib.common.core.permission.ui.view.GuideAnimationRunnable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class RuntimePermissionGuideActivity extends BaseActivity {

	public static final Logger LOG = Logger.createLogger(RuntimePermissionGuideActivity.class);

	public RuntimePermissionGuideView guideView;

	public List<PermissionGroup> permissionGroups;

	//点击屏幕关闭该页面
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN finishes the activity, and the event is still dispatched afterwards, so
		// any touch anywhere closes the guide.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			finish();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runtime_permission_guide);

		// The list arrives as a Serializable extra. If it is missing or empty, the activity
		// finishes before guideView is set, and onDestroy then skips the cleanup.
		permissionGroups = (List<PermissionGroup>) getIntent().getSerializableExtra("permission_groups");
		if (permissionGroups == null || permissionGroups.isEmpty()) {
			LOG.error("Permission Group is Empty!! Do Not show Guide");
			finish();
			return ;
		}
		guideView = findViewById(R.id.v_guide_view);

		StringBuilder title = new StringBuilder();

		// The set merges groups that resolve to the same label, so two such groups give one entry.
		// Its iteration order decides which name becomes permissionOne.
		Set<String> permissionGroupNames = new HashSet<>();
		for (int i = 0; i < permissionGroups.size(); i++) {
			String permissionGroupName = getString(permissionGroups.get(i).nameResId);
			permissionGroupNames.add(permissionGroupName);
		}

		List<String> permissionList = new ArrayList<>(permissionGroupNames);

		String permissionOne = permissionList.get(0);
		String desc = getString(R.string.desc_runtime_permission, permissionOne);
		//e.g. : TitleA
		title.append(getString(R.string.desc_title_runtime_permission, permissionOne));

		Pair<String, String> descPair; //<Title, Desc>
		// With one name, the title and the description both use that name. With more names, each
		// later one appends a desc_runtime_permission line to the title, while the description
		// still names only the first.
		if (permissionList.size() == 1) {
			//For Normal Case
			//Only One permission Group
			descPair = Pair.create(title.toString(), desc);
		} else {
			for (int i = 1; i < permissionList.size(); i++) {
				title.append(getString(R.string.desc_runtime_permission, permissionList.get(i)));
			}
			descPair = Pair.create(title.toString(), desc);
		}

		TextView descView = guideView.findViewById(R.id.tv_desc);
		TextView permissionView = guideView.findViewById(R.id.tv_permission);
		descView.setText(descPair.first);
		permissionView.setText(descPair.second);
		// Posting delays the animation start until after onCreate returns and the view is
		// attached.
		guideView.post(new GuideAnimationRunnable(guideView));
	}

	@Override
	public void onDestroy() {
		// stop the guide animation
		if (guideView != null) {
			// The listeners are removed before cancel because cancel would otherwise notify them
			// that the animation ended.
			guideView.animating = false;
			AnimatorSet animatorSet = guideView.animatorSet;
			if (animatorSet != null) {
				animatorSet.removeAllListeners();
				guideView.animatorSet.cancel();
				guideView.animatorSet = null;
			}
		}
		super.onDestroy();
	}

}
