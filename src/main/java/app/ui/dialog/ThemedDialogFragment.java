/*
 * Builds and hosts themed alert dialogs. The nested Builder collects options in public fields, and
 * create() turns them into an AlertDialog whose body is a newly inflated th_alert_dialog view. It
 * adds the buttons first, then one of two title variants, then at most one kind of content: a
 * message, a custom view or a choice list. The fragment picks a frameless theme in onCreate, and
 * buildDialog returns a default Builder's dialog while posting a host check. showDialog either
 * shows the dialog at once or, for a paused BaseActivity, queues the show on the activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Objects;

import lib.common.core.ui.activity.BaseActivity;
import app.activity.DeferredShow;
import app.activity.DeferredShowCallback;
import app.ui.ThemeUtils;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Fragment side of the dialog. onCreate sets the window style, buildDialog produces the dialog,
 * showDialog attaches the fragment to a host, and handleHostActivity chooses how to dismiss.
 */
public class ThemedDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends DialogFragment {

    /**
     * Mutable option holder that create() reads. Most options are set by assigning the public
     * fields directly. The setters cover only the title and buttons, and they resolve string
     * resources through context at call time.
     */
    public static class Builder {
        public CharSequence title = null;
        public Drawable icon;
        public TitleSize titleSize = TitleSize.NORMAL;
        public int messageResId = 0;
        public CharSequence message = null;
        public CharSequence positiveText = null;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText = null;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * Any non-zero value hides the whole title area. create() then skips every title option,
         * including the custom layout and the title image.
         */
        public int titleHidden = 0;
        /**
         * Applied to the title area only on the custom-title path (a layout or an image). A plain
         * title keeps the layout's own background.
         */
        public int titleBgRes;

        public Drawable titleImage;
        public Context context;
        public ItemIconBinder itemIconBinder;
        public View customView;

        /**
         * A non-zero value is a layout inflated into the title area, not the content area. It also
         * switches the title to the second title row.
         */
        public int customLayoutRes;
        public ViewInflatedListener inflatedListener;

        /**
         * Shown only when no message resource, message or custom view is set. create() then
         * replaces adapter with a new OnlyList adapter built from this list.
         */
        public List<ChoiceItem> items;
        public ChoiceListAdapter adapter;
        public boolean singleLineTitle;
        public DialogInterface.OnClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
            // The default title background is resolved from the theme attribute, with th_primary
            // passed as the fallback.
            this.titleBgRes = ThemeUtils.getResourceId(context, R.attr.colorThDialogTitleBgPrimary, R.color.th_primary);
        }

        public Builder setTitle(int titleId) {
            this.title = this.context.getString(titleId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = this.context.getString(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = this.context.getString(textId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call inflates a new view, builds a new dialog and, for lists, a new adapter, so
         * repeated calls do not share views. Field values are read at call time, so every option
         * must be set before this runs.
         */
        public AlertDialog create() {
            boolean hasTitle = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            if (this.positiveText != null) {
                builder.setPositiveButton(this.positiveText, this.positiveListener);
            }
            if (this.negativeText != null) {
                builder.setNegativeButton(this.negativeText, this.negativeListener);
            }
            if (this.titleHidden != 0) {
                hasTitle = false;
            }
            // The dialog is created before its body is filled because the list click listener
            // needs a reference to it.
            AlertDialog dialog = builder.create();
            View dialogView = View.inflate(this.context, R.layout.th_alert_dialog, null);
            View titleAreaView = dialogView.findViewById(R.id.v_title_area);
            boolean hasTitleRegion;
            ImageView iconView;
            TextView titleTextView;
            if (hasTitle) {
                boolean hasCustomTitle = customLayoutRes != 0 ;
                if (hasCustomTitle) {
                    // Inflating with a parent returns that parent, so titleView and the listener
                    // receive the title area that contains the new layout.
                    View titleView = LayoutInflater.from(this.context).inflate(this.customLayoutRes, (ViewGroup) titleAreaView);
                    if (this.inflatedListener != null) {
                        this.inflatedListener.onViewInflated(titleView);
                    }
                }
                if (titleImage != null) {
                    ImageView titleIconView = dialogView.findViewById(R.id.iv_image_title);
                    titleIconView.setVisibility(View.VISIBLE);
                    titleIconView.setImageDrawable(titleImage);
                    // An AnimationDrawable is started here, so an animated title image plays as
                    // soon as the dialog is built.
                    boolean animated = titleImage instanceof AnimationDrawable;
                    if (animated) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) titleImage;
                        animationDrawable.start();
                    }
                    // An image alone also counts as a custom title. This selects the second title
                    // row and applies the sizing and background below.
                    hasCustomTitle = true;
                }
                if (hasCustomTitle) {
                    // BIG and NORMAL each set a fixed height from a dimension resource. Any other
                    // size leaves the layout's own height.
                    if (this.titleSize == TitleSize.BIG) {
                        ViewGroup.LayoutParams layoutParams = titleAreaView.getLayoutParams();
                        layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_big_height);
                        titleAreaView.setLayoutParams(layoutParams);
                    } else if (titleSize == TitleSize.NORMAL) {
                        ViewGroup.LayoutParams layoutParams2 = titleAreaView.getLayoutParams();
                        layoutParams2.height = this.context.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_normal_height);
                        titleAreaView.setLayoutParams(layoutParams2);
                    }
                    titleAreaView.setBackgroundResource(this.titleBgRes);
                }
                hasTitleRegion = hasCustomTitle;
                // Custom titles use the icon and text views suffixed _2 and hide row 1. Plain
                // titles do the reverse, so only one title row is ever visible.
                if (hasCustomTitle) {
                    iconView = dialogView.findViewById(R.id.iv_title_icon_2);
                    titleTextView = dialogView.findViewById(R.id.tv_title_2);
                    dialogView.findViewById(R.id.v_title_and_icon_1).setVisibility(View.GONE);
                } else {
                    iconView = dialogView.findViewById(R.id.iv_title_icon);
                    titleTextView = dialogView.findViewById(R.id.tv_title);
                    dialogView.findViewById(R.id.v_title_and_icon_2).setVisibility(View.GONE);
                }
                // A null title hides the text view rather than showing an empty line. A null icon
                // likewise hides the icon.
                if (title != null) {
                    titleTextView.setText(title);
                    titleTextView.setVisibility(View.VISIBLE);
                } else {
                    titleTextView.setVisibility(View.GONE);
                }
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                    iconView.setVisibility( View.VISIBLE);
                } else {
                    iconView.setVisibility( View.GONE);
                }
                if (singleLineTitle) {
                    // Long titles are cut in the middle with an ellipsis, so both the start and
                    // the end of the text stay visible.
                    titleTextView.setSingleLine( true);
                    titleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }
            } else {
                // With the title hidden, hasTitleRegion is false, so the content below uses the
                // first message view.
                titleAreaView.setVisibility( View.GONE);
                hasTitleRegion = false;
            }

            // The message view also comes in two variants matched to the title row. titleTextView
            // is reused here to hold the message view, and the unused variant is hidden.
            if (hasTitleRegion) {
                titleTextView = dialogView.findViewById(R.id.tv_message_2);
                dialogView.findViewById(R.id.tv_message).setVisibility( View.GONE);
            } else {
                titleTextView = dialogView.findViewById(R.id.tv_message);
                dialogView.findViewById(R.id.tv_message_2).setVisibility( View.GONE);
            }
            titleTextView.setVisibility( View.VISIBLE);
            ListView listView = null;
            // Content follows a fixed order: a positive messageResId, then message, then
            // customView, then items, and only the first present is shown. For example, with both
            // message and items set, the text appears and the list stays hidden.
            if (this.messageResId > 0) {
                titleTextView.setText(this.messageResId);
            } else if (this.message != null) {
                titleTextView.setText(this.message);
            } else if (this.customView != null) {
                titleTextView.setVisibility( View.GONE);
                LinearLayout linearLayout = dialogView.findViewById(R.id.ll_content);
                // The content container's default children are removed first. Because addView
                // throws when a child already has a parent, customView must not already be
                // attached elsewhere.
                linearLayout.removeAllViews();
                linearLayout.addView(this.customView);
            } else if (this.items != null) {
                titleTextView.setVisibility( View.GONE);
                listView = dialogView.findViewById(R.id.lv_list);
                listView.setVisibility( View.VISIBLE);
                adapter = new ChoiceListAdapter(this.items, ChoiceMode.OnlyList, itemIconBinder);
                listView.setAdapter(adapter);
                // The listener forwards the position to itemClickListener and then dismisses. With
                // no itemClickListener, rows ignore clicks.
                listView.setOnItemClickListener(new ListItemClickListener(this, dialog));
            } else {
                titleTextView.setVisibility( View.GONE);
            }
            if (listView != null) {
                // Removes the list dividers, so rows are separated only by their own layout.
                listView.setDividerHeight(0);
            }
            // Install the inflated layout as the dialog's custom view with no spacing
            dialog.setView(dialogView, 0, 0, 0, 0);
            return dialog;
        }

        public interface ViewInflatedListener {
            void onViewInflated(View view);
        }
    }

    public enum TitleSize {
        NORMAL,
        BIG
    }

    public enum ChoiceMode {
        OnlyList,
        SingleChoice,
        MultipleChoice
    }

    /**
     * One row of the choice list. text fills the name view, and selected sets the radio button or
     * check box in the choice modes.
     */
    public static class ChoiceItem {
        public CharSequence text;
        public boolean selected;

        public ChoiceItem() {
        }

        public ChoiceItem(int id, CharSequence text) {
            this.text = text;
        }
    }

    /**
     * Binds ChoiceItems to th_alert_dialog_list_item rows. It reuses recycled rows through the
     * ItemViewHolder stored as the row tag. mode decides whether a row shows a radio button, a
     * check box or neither.
     */
    public static class ChoiceListAdapter extends BaseAdapter {
        public List<ChoiceItem> items;
        public ChoiceMode mode;
        public ItemIconBinder iconBinder;

        public ChoiceListAdapter(List<ChoiceItem> items, ChoiceMode mode, ItemIconBinder itemIconBinder) {
            this.items = items;
            this.mode = mode;
            this.iconBinder = itemIconBinder;
        }

        @Override
        public int getCount() {
            // A null list behaves as empty: the count is 0 and getItem returns null. getView is
            // therefore not reached for a null list.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            if (this.items == null) {
                return null;
            }
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must identify rows by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // A recycled row already carries the holder set when it was first inflated, which
            // avoids repeating the lookups with findViewById.
            if (convertView != null) {
                holder = (ItemViewHolder) convertView.getTag();
            } else {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                holder = new ItemViewHolder();
                convertView = layoutInflater.inflate(R.layout.th_alert_dialog_list_item, parent, false);
                holder.nameView = convertView.findViewById(R.id.tv_name);
                holder.descView = convertView.findViewById(R.id.tv_desc);
                holder.radioView = convertView.findViewById(R.id.rb_select);
                holder.checkView = convertView.findViewById(R.id.cb_select);
                holder.iconView = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            }
            ChoiceItem item = this.items.get(position);
            // A null entry in items throws a NullPointerException here instead of showing an empty
            // row.
            Objects.requireNonNull(item);
            // The binder is called on every bind, including for recycled rows, so it must set an
            // image each time. Otherwise a row could keep another item's icon.
            if (this.iconBinder != null) {
                this.iconBinder.bindIcon(holder.iconView, item, position);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
            holder.nameView.setText(item.text);

            // TextUtils.isEmpty(null) returns true, so every row hides its description view.
            if (!TextUtils.isEmpty(null)) {
                holder.descView.setText(null);
                holder.descView.setVisibility(View.VISIBLE);
            } else {
                holder.descView.setVisibility(View.GONE);
            }

            // Both selection controls are set on every bind because recycled rows may still show
            // the state from a previous mode or item.
            if (this.mode == ChoiceMode.OnlyList) {
                holder.radioView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.GONE);
            } else if (this.mode == ChoiceMode.SingleChoice) {
                holder.radioView.setVisibility(View.VISIBLE);
                holder.checkView.setVisibility(View.GONE);
                holder.radioView.setChecked(item.selected);
            } else if (this.mode == ChoiceMode.MultipleChoice) {
                holder.radioView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.VISIBLE);
                holder.checkView.setChecked(item.selected);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views so that rebinding a recycled row needs no lookups.
     */
    public static class ItemViewHolder {
        public TextView nameView;
        public TextView descView;
        public RadioButton radioView;
        public CheckBox checkView;
        public ImageView iconView;

        public ItemViewHolder() {
        }
    }

    public interface ItemIconBinder {
        void bindIcon(ImageView imageView, ChoiceItem item, int position);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = getActivity();
        if (context != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.thNoFrameDialogTheme, typedValue, true);
            int themeResId = typedValue.resourceId;
            if (themeResId == 0) {
                themeResId = R.style.ThDialogFragment;
            }

            setStyle(STYLE_NO_FRAME, themeResId != 0 ? themeResId : android.R.style.Theme_Panel);
        }
    }

    /**
     * Does nothing when getActivity() returns null.
     */
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void handleHostActivity(FragmentActivity activity) {
        // A null activity is ignored. A BaseActivity host dismisses allowing state loss, unless the
        // fragment is already being removed.
        if (activity == null) {
            return;
        }

        if (activity instanceof BaseActivity) {
            // The isRemoving check keeps a fragment that is already being removed from being
            // dismissed a second time.
            if (!isRemoving()) {
                dismissDialog(true, false);
            }
        } else {
            // A plain dismiss commits a normal transaction, which fails if the host's state has
            // already been saved.
            dismissDialog(false, false);
        }
    }

    /**
     * Dismisses through the public DialogFragment API; allowStateLoss selects
     * dismissAllowingStateLoss. fromOnDismiss is covered by DialogFragment.onDismiss itself.
     */
    public void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a looper thread. The
     * posted task runs after the current message and, if an activity is still attached, passes it
     * to handleHostActivity, which dismisses this fragment.
     */
    public Dialog buildDialog() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ThemedDialogFragment.this.getActivity() == null) {
                    return;
                }
                ThemedDialogFragment<HOST_ACTIVITY> fragment = ThemedDialogFragment.this;
                fragment.handleHostActivity(fragment.getActivity());
            }
        });
        // With every Builder field at its default, create() takes the plain-title path and hides
        // the title text, the icon and the message. The result is a dialog with an empty body and
        // no buttons.
        return new Builder(getActivity()).create();
    }

    public void showDialog(FragmentActivity fragmentActivity, String dialogTag) {
        // A null host is ignored, so the fragment is neither shown nor queued.
        if (fragmentActivity == null) {
            return;
        }

        if (fragmentActivity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) fragmentActivity;
            // Only a paused BaseActivity defers the show; other hosts show at once with no
            // pause check.
            if (!baseActivity.paused) {
                show(baseActivity.getSupportFragmentManager(), dialogTag);
            } else {
                // The activity cannot show the dialog now; queue it on the activity
                DeferredShow deferredShow = new DeferredShow(baseActivity, this, dialogTag);
                // The queued entry has both codes set to -1, and its callback wraps the
                // DeferredShow. The fragment is shown only if the activity later runs that
                // callback.
                BaseActivity.PendingResult pendingResult = baseActivity.new PendingResult();
                pendingResult.requestCode = -1;
                pendingResult.resultCode = -1;
                pendingResult.callback = new DeferredShowCallback(baseActivity, deferredShow);
                baseActivity.pendingResults.add(pendingResult);
            }
        } else {
            // Hosts other than BaseActivity show at once. show() commits normally, so it fails if
            // the host's state has already been saved.
            show(fragmentActivity.getSupportFragmentManager(), dialogTag);
        }
    }
}
