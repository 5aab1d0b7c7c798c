/*
 * A tap first removes the dot through TipIndicator.hide. Then, for a non-negative sayWhatIndex, it
 * starts CommonGuideDialogActivity with that index under the "SayWhat" extra. The callback is
 * stored but not read here.
 */
package lib.common.core.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

/**
 * A tap on the tip dot hides it and shows the guide text it stands for again.
 */
public class TipClickListener implements View.OnClickListener {
    public final Context context;
    public final TipIndicator.Callback callback;
    public final TipIndicator.Params params;

    public TipClickListener(Context context, TipIndicator.Callback callback, TipIndicator.Params params) {
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        TipIndicator.hide(context);
        // A guide shown from its own message has index -1 and can't be rebuilt from an index, so
        // the tap only hides the dot.
        if (params.sayWhatIndex < 0) {
            return;
        }
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        intent.putExtra("SayWhat", params.sayWhatIndex);
        // Starting an activity from a context that is not an activity needs NEW_TASK, or Android
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
