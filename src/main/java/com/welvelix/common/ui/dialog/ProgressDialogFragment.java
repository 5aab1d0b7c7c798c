/*
 * Shows a dialog with a circular progress bar, a message, an optional link and cancel, done and
 * second buttons, all set up from a parcelable Parameter. The same layout can switch into a result
 * view, where the progress widgets are hidden and an icon for the ResultState plus a Done button
 * appear. User actions reach a ProgressListener as cancelled, confirmed or dismissed callbacks. On
 * recreation, the parameter, listener id, result-view flag and state code come back from saved
 * state, and the listener is fetched again from a host activity that implements ListenerProvider.
 */
package com.welvelix.common.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.core.common.ui.ResultState;
import app.ui.dialog.ActivityCheckRunnable;
import app.ui.dialog.DialogLinkSpan;
import app.ui.dialog.ThemedDialogFragment;

import com.welvelix.common.ui.view.CircularProgressBar;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class ProgressDialogFragment extends ThemedDialogFragment {
    /**
     * Not saved with the instance state; after recreation it is null until the host activity's
     * ListenerProvider supplies it again by listenerId.
     */
    public ProgressListener listener;

    public TextView messageView;
    public TextView percentageView;
    public TextView subMessageView;
    public TextView progressValueView;
    public TextView linkButtonView;
    public CircularProgressBar progressBar;
    public Button cancelButton;
    public Button secondButton;
    public Button doneButton;
    public ImageView resultImageView;
    /**
     * Holds the cancel-confirmation dialog so onDismiss can close it along with this fragment.
     */
    public AlertDialog progressDialog;
    /**
     * When true, onCreateView builds the result layout, and both cancel paths report onConfirmed
     * instead of onCancelled.
     */
    public boolean isResultView;

    public String listenerId;

    public ResultState resultState = ResultState.SUCCESS;
    public FrameLayout extendAreaTopView;
    public FrameLayout extendAreaBottomView;

    public Parameter parameter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A first creation reads the Parameter from the arguments. A recreation reads everything
        // from saved state, mapping codes 0, 1 and 2 to SUCCESS, FAILED and WARNING; any other
        // code leaves resultState null.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                parameter = arguments.getParcelable("parameter");
            }
        } else {
            parameter = savedInstanceState.getParcelable("parameter");
            listenerId = savedInstanceState.getString("listener_id");
            isResultView = savedInstanceState.getBoolean("is_result_view");
            int dialogStateCode = savedInstanceState.getInt("dialog_state");
            if (dialogStateCode == 0) {
                resultState = ResultState.SUCCESS;
            } else if (dialogStateCode == 1) {
                resultState = ResultState.FAILED;
            } else if (dialogStateCode == 2) {
                resultState = ResultState.WARNING;
            } else {
                resultState = null;
            }
        }

        // Missing arguments fall back to a Parameter with default values: max 0, so the bar is
        // indeterminate and the dialog is not cancelable.
        if (parameter == null) {
            parameter = new Parameter();
        }

        // A max of 0 or 1 forces the indeterminate bar, whatever indeterminate value came through
        // the parcel.
        parameter.indeterminate = parameter.max <= 1L;
        View view = inflater.inflate(R.layout.th_dialog_progress, container);
        messageView = view.findViewById(R.id.tv_message);
        progressBar = view.findViewById(R.id.cpb_line);
        percentageView = view.findViewById(R.id.tv_percentage);
        progressValueView = view.findViewById(R.id.tv_progress_value);
        subMessageView = view.findViewById(R.id.tv_sub_message);
        cancelButton = view.findViewById(R.id.btn_cancel);
        doneButton = view.findViewById(R.id.btn_done);
        secondButton = view.findViewById(R.id.btn_second_button);
        // -1 is the "unset" value, which keeps the bar's own color.
        if (parameter.progressColor != -1) {
            progressBar.setProgressColor(parameter.progressColor);
        }
        extendAreaTopView = view.findViewById(R.id.v_extend_area_top);
        extendAreaBottomView = view.findViewById(R.id.v_extend_area_bottom);
        resultImageView = view.findViewById(R.id.iv_result);
        linkButtonView = view.findViewById(R.id.tv_link_button);

        view.setKeepScreenOn(parameter.keepScreenOn);
        // Four outcomes. Not cancelable: neither back key nor button. Button: button only, with
        // setCancelable(false) blocking back and outside touches. BackKey: back only, button
        // hidden. ButtonAndBackKey: both.
        if (!parameter.cancelable) {
            setCancelable(false);
            cancelButton.setVisibility(View.GONE);
        } else {
            if (parameter.cancelType == CancelType.Button) {
                setCancelable(false);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                setCancelable(true);
                if (parameter.cancelType == CancelType.BackKey) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // The span covers the whole link text and is tied to this fragment. LinkMovementMethod is
        // what lets taps reach the span, and the transparent highlight hides the press highlight.
        if (!TextUtils.isEmpty(parameter.linkText)) {
            linkButtonView.setMovementMethod(LinkMovementMethod.getInstance());
            linkButtonView.setClickable(true);

            SpannableString spannableString = new SpannableString(parameter.linkText);
            spannableString.setSpan(new DialogLinkSpan(ProgressDialogFragment.this,
                            spannableString),
                    0,
                    spannableString.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            linkButtonView.setText(spannableString);
            linkButtonView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }

        // The view always starts in progress mode; the result-view block further down hides these
        // widgets again when needed.
        resultImageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(parameter.indeterminate);
        if (!parameter.indeterminate) {
            // The bar always counts in percent out of 100, so progress is scaled against max
            // rather than set directly.
            progressBar.setMax(100);
            if (parameter.max > 0) {
                progressBar.setProgress((int) (parameter.progress * 100 / parameter.max));
            }
        }
        percentageView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        progressValueView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        // Hides only the "progress/max" text; the percentage stays visible when the bar is
        // determinate.
        if (parameter.hideProgressValue) {
            progressValueView.setVisibility(View.GONE);
        }
        subMessageView.setVisibility(View.GONE);
        // Cancelling asks for confirmation first. Yes reports onConfirmed in the result view and
        // onCancelled otherwise, while No only closes the confirmation.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getActivity());
                builder.setTitle(R.string.cancel);
                builder.messageResId = R.string.th_cancel_confirm;
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (isResultView) {
                            if (listener != null) {
                                listener.onConfirmed(ProgressDialogFragment.this);
                            }
                        } else {
                            if (listener != null) {
                                listener.onCancelled(ProgressDialogFragment.this);
                            }
                        }
                    }
                });
                builder.setNegativeButton(R.string.no, null);
                // Showing the confirmation does not dismiss this fragment; that is left to the
                // listener.
                progressDialog = builder.create();
                progressDialog.setOwnerActivity(getActivity());
                progressDialog.show();
            }
        });

        doneButton.setVisibility(View.GONE);
        // Runs handleHostActivity for the current activity before the listener hears onConfirmed.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleHostActivity(getActivity());

                if (listener != null) {
                    listener.onConfirmed(ProgressDialogFragment.this);
                }
            }
        });

        // Fills in the texts. For example, progress 30 with max 120 gives 30*100/120 = 25, so the
        // text reads 25 percent, the bar is set to 25 and the value reads "30/120". The product is
        // computed in long before the cast to int.
        parameter.indeterminate = parameter.max <= 1L;
        progressBar.setIndeterminate(parameter.indeterminate);
        percentageView.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        if (!parameter.indeterminate) {
            if (parameter.max > 0) {
                int percentage = (int) (parameter.progress * 100 / parameter.max);
                percentageView.setText(getString(R.string.th_percentage_text, percentage));
                progressBar.setProgress(percentage);
                progressValueView.setText(parameter.progress + "/" + parameter.max);
            }
        }
        messageView.setText(parameter.message);
        // Result mode hides every progress widget and the link, shows the Done button and icon,
        // and makes the dialog cancelable so that back routes through onCancel to onConfirmed.
        if (isResultView) {
            messageView.setText(parameter.message);
            doneButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            percentageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressValueView.setVisibility(View.GONE);
            subMessageView.setVisibility(View.GONE);
            linkButtonView.setVisibility(View.GONE);
            resultImageView.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            // Result icon chosen by the state's ordinal; anything else shows the success icon
            int stateOrdinal = resultState.ordinal();
            // Ordinal 1 picks the failed icon and 2 the warning icon; ordinal 0 and any higher
            // ordinal keep the success default.
            int iconResId = R.drawable.th_ic_vector_success;
            if (stateOrdinal != 0) {
                if (stateOrdinal != 1) {
                    if (stateOrdinal == 2) {
                        iconResId = R.drawable.th_ic_vector_warning;
                    }
                } else {
                    iconResId = R.drawable.th_ic_vector_failed;
                }
            }
            resultImageView.setImageResource(iconResId);
            setCancelable(true);
        }

        // Only on recreation. If the provider has no listener for the parameter's title, an
        // ActivityCheckRunnable is posted to run after this pass. Otherwise the listener is looked
        // up by the saved listenerId, and a null id leaves the listener null.
        if (savedInstanceState != null) {
            if (getActivity() instanceof ListenerProvider) {
                ListenerProvider listenerProvider = (ListenerProvider) getActivity();
                if (!listenerProvider.hasListener(parameter.title)) {
                    new Handler().post(new ActivityCheckRunnable(ProgressDialogFragment.this));
                } else {
                    if (listenerId != null) {
                        listener = listenerProvider.getListener(listenerId);
                    }
                }
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match those read in onCreateView. The state is stored as
        // resultState.code, which onCreateView maps back through the values 0, 1 and 2.
        outState.putParcelable("parameter", parameter);
        outState.putString("listener_id", listenerId);
        outState.putBoolean("is_result_view", isResultView);
        outState.putInt("dialog_state", resultState.code);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (isResultView) {
            if (listener != null) {
                listener.onConfirmed(ProgressDialogFragment.this);
            }
        } else {
            if (listener != null) {
                listener.onCancelled(ProgressDialogFragment.this);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes a confirmation that is still open so it does not outlive the progress dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The listener hears onDismissed before the fragment is removed, and on every dismissal.
        if (listener != null) {
            listener.onDismissed(ProgressDialogFragment.this);
        }

        super.onDismiss(dialog);
    }

    /**
     * Lets a recreated fragment reconnect to its listener. The presence check is keyed by the
     * parameter's title, while the lookup is keyed by the saved listener id.
     */
    public interface ListenerProvider {
        boolean hasListener(String title);

        ProgressListener getListener(String listenerId);
    }

    /**
     * onCancelled comes from cancelling in progress mode. onConfirmed comes from Done or from
     * cancelling in the result view. onDismissed comes from every dismissal.
     */
    public interface ProgressListener {
        void onDismissed(ProgressDialogFragment progressDialogFragment);

        void onCustomEvent(ProgressDialogFragment dialog, String eventName);

        void onCancelled(ProgressDialogFragment dialog);

        void onConfirmed(ProgressDialogFragment dialog);
    }

    /**
     * The parcel stores the ordinal, so reordering these constants changes how saved parameters
     * are read back.
     */
    public enum CancelType {
        Button,
        BackKey,
        ButtonAndBackKey
    }

    /**
     * Carries the dialog's configuration through arguments and saved state; every field listed in
     * writeToParcel survives recreation.
     */
    public static class Parameter implements Parcelable {
        public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
            @Override
            public Parameter createFromParcel(Parcel in) {
                return new Parameter(in);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };
        public String tip;
        public String title;
        public long autoDismissDelay = 1500L;
        public String message;
        public String linkText;
        public String eventTag;
        public boolean keepScreenOn = false;
        public long progress = 0L;
        public long max = 0L;
        public boolean cancelable = false;
        public CancelType cancelType = CancelType.Button;
        public boolean indeterminate = true;
        public boolean hideProgressValue = false;
        /**
         * -1 means no custom color; any other int is passed to the bar as its progress color.
         */
        public int progressColor = -1;
        public Parameter() {
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them; a mismatch shifts
         * every later value.
         */
        public Parameter(Parcel in) {
            title = in.readString();
            message = in.readString();
            progress = in.readLong();
            max = in.readLong();
            cancelable = in.readByte() != 0;
            // The int is used as an index into values(), so a value outside the constant range
            // throws ArrayIndexOutOfBoundsException.
            cancelType = CancelType.values()[in.readInt()];
            indeterminate = in.readByte() != 0;
            hideProgressValue = in.readByte() != 0;
            linkText = in.readString();
            tip = in.readString();
            keepScreenOn = in.readByte() != 0;
            autoDismissDelay = in.readLong();
            progressColor = in.readInt();
            eventTag = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booleans are written as single bytes, 1 or 0, and read back as nonzero meaning true.
            dest.writeString(title);
            dest.writeString(message);
            dest.writeLong(progress);
            dest.writeLong(max);
            dest.writeByte((byte) (cancelable ? 1 : 0));
            dest.writeInt(cancelType.ordinal());
            dest.writeByte((byte) (indeterminate ? 1 : 0));
            dest.writeByte((byte) (hideProgressValue ? 1 : 0));
            dest.writeString(linkText);
            dest.writeString(tip);
            dest.writeByte((byte) (keepScreenOn ? 1 : 0));
            dest.writeLong(autoDismissDelay);
            dest.writeInt(progressColor);
            dest.writeString(eventTag);
        }
    }
}
