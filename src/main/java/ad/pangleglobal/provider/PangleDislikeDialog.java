/*
 * A custom dislike dialog given to the Pangle SDK for express banners. The constructor flattens
 * the ad's filter words into their leaf options. The adapter shows each leaf as a centered text
 * row in the list view from dlg_dislike_custom. Picking any row dismisses the dialog and, when a
 * callback is set, reports the owning banner as closed.
 */
package ad.pangleglobal.provider;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class PangleDislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Declares no methods. The click handler reaches the banner provider by casting the callback
     * to BannerDislikeCallback, so any callback set here must be of that type.
     */
    public interface DislikeCallback {

    }
    public final List<FilterWord> filterWords;

    public DislikeAdapter adapter;
    public DislikeCallback callback;

    public View firstItemView;

    public PangleDislikeDialog(Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenFilterWords(filterWords);
    }

    /**
     * Replaces each word that has second-level options with its options, recursively and in order;
     * for example [A, B(B1, B2), C] becomes [A, B1, B2, C]. A null list at any depth adds nothing,
     * so filterWords is never null.
     */
    public final List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> result = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    result.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    result.add(filterWord);
                }
            }
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // onCreate looks up this same list view id, so the two must stay in step.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        adapter = new DislikeAdapter();
        listView.setAdapter(adapter);
        // Any pick dismisses the dialog first; the banner is told it closed only when a callback
        // has been set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PangleDislikeDialog.this.dismiss();
                if (PangleDislikeDialog.this.callback != null) {
                    try {
                        FilterWord filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    ((BannerDislikeCallback) PangleDislikeDialog.this.callback).provider.callback.onAdClosed();
                }
            }
        });
    }

    /**
     * Reads straight from the flattened filterWords, and each item's id is its position.
     */
    public class DislikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (filterWords == null) {
                return 0;
            }
            return filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            if (filterWords == null) {
                return null;
            }
            return filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            Context context = PangleDislikeDialog.this.getContext();
            // 这里简单用代码写了一个Item布局
            TextView tv = new TextView(context);
            // A fresh TextView is built on each call: 40 px padding on all sides, and black,
            // centered text showing the filter word's name.
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(filterWord.getName());
            if (position == 1) {
                PangleDislikeDialog.this.firstItemView = tv;
            }
            return tv;
        }
    }
}
