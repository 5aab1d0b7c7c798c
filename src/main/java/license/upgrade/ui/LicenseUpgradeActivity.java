/*
 * Runs the license upgrade screen. On creation it checks the license state, then either shows the
 * upgraded panel or asks its bound presenter to query products. The presenter reports back through
 * the LicensePresenterView methods, which fill the option list and price text, show or dismiss
 * progress dialogs, and raise toasts and error dialogs. Option clicks, the restore button and
 * activity results are routed back to the presenter. The adapter, loading view, upgraded panel,
 * list and claim text are set in onCreate and toggled by those callbacks, so onCreate must run
 * before any callback. Subclasses supply the source name that tags analytics events, and may
 * override the header image.
 */
package license.upgrade.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.main.config.AppConfig;
import lib.common.core.Logger;
import lib.common.track.Analytics;
import lib.common.core.ui.activity.BaseActivity;
import lib.common.base.ui.mvp.view.BindPresenter;
import app.common.core.ui.util.DisplayUtils;
import lib.core.common.util.ConfigUtils;
import com.welvelix.license.Flavor;
import com.welvelix.license.LicenseContext;
import com.welvelix.license.business.LicenseManager;
import com.welvelix.license.business.model.ProductSelection;
import com.welvelix.license.business.model.ServerRepository;
import com.welvelix.license.business.model.SubscriptionPeriod;
import com.welvelix.license.ui.adapter.BaseOptionsAdapter;
import com.welvelix.license.ui.adapter.UpgradeOptionSpacing;
import com.welvelix.license.ui.adapter.UpgradeOptionsAdapter;
import com.welvelix.license.ui.contract.LicensePresenter;
import com.welvelix.license.ui.presenter.LicensePresenterView;
import com.welvelix.license.ui.dialog.BaseBillingDialogFragment;
import com.welvelix.license.ui.dialog.BaseEmailDialogFragment;
import com.welvelix.license.ui.dialog.BaseFinishDialogFragment;
import com.welvelix.license.ui.dialog.BasePlayDialogFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@BindPresenter(LicenseUpgradePresenter.class)
public abstract class LicenseUpgradeActivity extends BaseActivity<LicensePresenter> implements LicensePresenterView {
    public static final Logger LOG = Logger.create("LicenseUpgradeActivity");
    /**
     * A click on an option starts its purchase through the presenter.
     */
    public final BaseOptionsAdapter.OptionListener defaultListener = new BaseOptionsAdapter.OptionListener() {
        @Override
        public void onOptionClicked(int position, ServerRepository product) {
            getPresenter().purchaseIabPro(product);
        }
    };
    public View loadingView;
    public View upgradedView;
    public UpgradeOptionsAdapter adapter;
    public ThinkRecyclerView optionsRecyclerView;
    public TextView claimTextView;

    /**
     * Name used inside analytics event names; it may be null, which getSourceTag replaces.
     */
    public abstract String getSourceName();

    /**
     * Asks LicenseManager on each call rather than keeping a field, so onCreate reads the state
     * twice.
     */
    public boolean isLicensed() {
        return LicenseManager.getInstance(this).isLicensed();
    }

    /**
     * Default header drawable; subclasses may override it to show another image.
     */
    public int getHeaderImageRes() {
        return vpn.flatvpn.proxy.unblock.free.trial.R.drawable.img_vector_remove_ads;
    }

    /**
     * A null source name becomes "Common", so the view event is logged as "IAP_VIEW_Common" rather
     * than "IAP_VIEW_null".
     */
    public final String getSourceTag() {
        String sourceName = getSourceName();
        return sourceName != null ? sourceName : "Common";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The status bar takes the same primary colour resource that the title bar background uses
        // below.
        int statusBarColor = ContextCompat.getColor(this, vpn.flatvpn.proxy.unblock.free.trial.R.color.iab_color_primary);
        // Read only so that ConfigUtils gets initialised.
        Logger configLog = ConfigUtils.LOG;
        window.setStatusBarColor(statusBarColor);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(vpn.flatvpn.proxy.unblock.free.trial.R.layout.activity_license_upgrade);

        Objects.requireNonNull(LicenseManager.getInstance(this));
        // Fails fast with IllegalStateException when the license context was not initialised
        // before this screen was opened.
        if (!LicenseContext.isInit()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }

        // The restore action is added only for unlicensed users, so a licensed user gets an empty
        // right-button list.
        ArrayList<TitleBar.ActionButton> titleBarItems = new ArrayList<>(1);
        if (!isLicensed()) {
            titleBarItems.add(new TitleBar.ActionButton(
                    new TitleBar.IconResource(0),
                    new TitleBar.TextResource(vpn.flatvpn.proxy.unblock.free.trial.R.string.btn_restore_purchased),
                    new RestoreTitleBarListener(this)));
        }

        TitleBar titleBar = findViewById(vpn.flatvpn.proxy.unblock.free.trial.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Buttons, elevation, title colour and mode flag are written to the bar's fields before
        // configure.apply() runs.
        titleBar.rightButtons = titleBarItems;
        titleBar.elevation = 0.0F;
        int titleColor = getResources().getColor(vpn.flatvpn.proxy.unblock.free.trial.R.color.white);
        titleBar.titleTextColor = titleColor;
        titleBar.modeSettings.enabled = true;
        configure.setBackgroundColorResId(vpn.flatvpn.proxy.unblock.free.trial.R.color.iab_color_primary);
        configure.setOnBackClickListener(new BackClickListener(this));
        configure.apply();

        ImageView headerImageView = findViewById(vpn.flatvpn.proxy.unblock.free.trial.R.id.iv_header);
        headerImageView.setImageResource(getHeaderImageRes());
        loadingView = findViewById(vpn.flatvpn.proxy.unblock.free.trial.R.id.v_loading_price);
        upgradedView = findViewById(vpn.flatvpn.proxy.unblock.free.trial.R.id.v_upgraded);
        // The adapter starts empty and showPrices fills it later. Stable ids must be enabled
        // before setAdapter, because RecyclerView rejects the change once the adapter has
        // observers.
        adapter = new UpgradeOptionsAdapter(this);
        adapter.listener = defaultListener;
        adapter.setHasStableIds(true);

        optionsRecyclerView = findViewById(vpn.flatvpn.proxy.unblock.free.trial.R.id.rv_upgrade_options);
        optionsRecyclerView.setHasFixedSize(true);
        // This layout manager refuses vertical scrolling, so the options never scroll inside their
        // own list.
        NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(this, this, LinearLayoutManager.VERTICAL, false);
        optionsRecyclerView.setLayoutManager(layoutManager);

        // 10 dp converted to pixels for the screen density (30 px at a density of 3.0), used as
        // the gap between option rows.
        int dividerSpace = DisplayUtils.dpToPx(this, 10.0F);
        optionsRecyclerView.addItemDecoration(new UpgradeOptionSpacing(dividerSpace));
        optionsRecyclerView.setAdapter(adapter);

        claimTextView = findViewById(vpn.flatvpn.proxy.unblock.free.trial.R.id.tv_claim);
        View closeView = findViewById(vpn.flatvpn.proxy.unblock.free.trial.R.id.btn_upgraded);
        closeView.setOnClickListener(new CloseClickListener(this));

        LicenseUpgradePresenter.PromoType promoType = LicenseUpgradePresenter.PromoType.ALL;
        // A licensed user sees the upgraded panel; otherwise every promo type is queried.
        if (isLicensed()) {
            showAlreadyUpgraded();
        } else {
            // The second argument is true only in builds that are not the Play flavor. Results
            // arrive later through showPrices or one of the failure callbacks.
            getPresenter().queryIabProducts(promoType, !Flavor.isPlayFlavor());
        }

        // Logged on every onCreate, which includes a re-creation of the activity.
        Analytics.getInstance().logEvent("IAP_VIEW_" + getSourceTag(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Replaces the adapter's products and selection as a whole and redraws the list, then fills
     * the claim text from the selected product.
     */
    @Override
    public void showPrices(List<ServerRepository> products, ProductSelection selection) {
        loadingView.setVisibility(View.GONE);
        adapter.products = products;
        adapter.selection = selection;
        adapter.notifyDataSetChanged();
        claimTextView.setVisibility(View.VISIBLE);

        BaseOptionsAdapter<?> optionsAdapter = adapter;
        ProductSelection currentSelection = optionsAdapter.selection;
        ServerRepository selectedProduct;
        // A null selection counts as index -1, so no product is picked. A non-negative index must
        // lie within products.
        if ((currentSelection != null ? currentSelection.selectedIndex : -1) >= 0) {
            selectedProduct = optionsAdapter.products.get(currentSelection.selectedIndex);
        } else {
            selectedProduct = null;
        }
        // When nothing is selected or the selected product is unavailable, the claim text is shown
        // but keeps its previous content.
        if (selectedProduct != null && selectedProduct.available) {
            ServerRepository.ServerRepositoryCallback price = selectedProduct.price;
            // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
            // 4217. The currency's string form is its code, so code "USD" with amount 4.5 gives
            // "USD4.50".
            Currency currency = Currency.getInstance(price.currencyCode);

            SubscriptionPeriod period = selectedProduct.period;
            DecimalFormat format = new DecimalFormat("0.00");
            String priceString = currency + format.format(price.amount);

            if (period != null) {
                // Branches on the enum's declaration position. Positions 0 to 3 wrap the price in
                // day, week, month or year text, 4 replaces it with lifetime text, and any other
                // value keeps the bare price. Reordering the enum changes this mapping.
                switch (period.type.ordinal()) {
                    case 0:
                        priceString = getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.price_each_day, priceString);
                        break;

                    case 1:
                        priceString = getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.price_each_week, priceString);
                        break;

                    case 2:
                        priceString = getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.price_each_month, priceString);
                        break;

                    case 3:
                        priceString = getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.price_each_year, priceString);
                        break;

                    case 4:
                        priceString = getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.lifetime);
                        break;
                }
            }

            claimTextView.setText(getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.text_claim_subscription_with_price, priceString));
        }
    }

    @Override
    public void showGpUnavailable() {
        new PlayUnavailableDialogFragment().showDialog(this, "GPUnavailableDialogFragment");
    }

    /**
     * Its positive button closes this activity, so a failed price load ends the screen once
     * confirmed.
     */
    @Override
    public void showPriceLoadFailed() {
        new FinishActivityDialogFragment().showDialog(this, "GPPriceLaidFailedDialogFragment");
    }

    @Override
    public void showBillingUnavailable() {
        new BillingUnavailableDialogFragment().showDialog(this, "GPBillingUnavailableDialogFragment");
    }

    /**
     * The message argument is ignored; only the inline loading view is shown.
     */
    @Override
    public void showLoading(String str) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showProUpgraded() {
        LOG.info("==> showProLicenseUpgraded");
        Toast.makeText(getApplicationContext(), getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();

        // Clearing products and selection leaves the list with no rows while the upgraded panel
        // appears. Unlike showAlreadyUpgraded, the list itself stays visible.
        adapter.products = null;
        adapter.selection = null;
        adapter.notifyDataSetChanged();
        upgradedView.setVisibility(View.VISIBLE);
        claimTextView.setVisibility(View.GONE);

        Analytics.getInstance().logEvent("IAP_SUCCESS_" + getSourceTag(), null);
    }

    @Override
    public void showAlreadyUpgraded() {
        // Used both from onCreate for an already licensed user and by the presenter. It hides the
        // price loader, options and claim text in favour of the upgraded panel.
        loadingView.setVisibility(View.GONE);
        upgradedView.setVisibility(View.VISIBLE);
        optionsRecyclerView.setVisibility(View.GONE);
        claimTextView.setVisibility(View.GONE);
    }

    @Override
    public void showSubQueryProgress(String msg) {
        // Builds a progress dialog whose arguments carry the title and a loading message. The tag
        // given to showDialog is the one dismissSubQueryProgress passes to
        // LicenseContext.dismissDialog, so the two strings must change together.
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = getApplicationContext().getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.loading);
        parameter.title = msg;

        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialog.setArguments(bundle);
        progressDialog.listener = null;
        progressDialog.showDialog(this, "handling_iab_sub_purchase_query");
    }

    @Override
    public void dismissSubQueryProgress() {
        // Must use the same tag as showSubQueryProgress, or the dialog stays on screen.
        LicenseContext.dismissDialog(this, "handling_iab_sub_purchase_query");
    }

    @Override
    public void showPurchaseProgress(String msg) {
        // Same dialog setup as the subscription query, under the tag that dismissPurchaseProgress
        // looks up.
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = getApplicationContext().getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.loading);
        parameter.title = msg;

        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialog.setArguments(bundle);
        progressDialog.listener = null;
        progressDialog.showDialog(this, "loading_for_purchase_iab_pro");
    }

    @Override
    public void dismissPurchaseProgress() {
        LicenseContext.dismissDialog(this, "loading_for_purchase_iab_pro");
    }

    @Override
    public void showAlreadyPurchased() {
        // Shown when the product was already bought; its positive button opens a mail chooser to
        // support.
        new EmailSupportDialogFragment().showDialog(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(getApplicationContext(), getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoProPurchased() {
        Toast.makeText(getApplicationContext(), vpn.flatvpn.proxy.unblock.free.trial.R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRestoreProgress(String msg) {
        // Same dialog setup again, under the tag that dismissRestoreProgress looks up.
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = getApplicationContext().getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.loading);
        parameter.title = msg;

        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialog.setArguments(bundle);
        progressDialog.listener = null;
        progressDialog.showDialog(this, "loading_for_restore_iab_pro");
    }

    @Override
    public void showRestoreFailed() {
        showToast(getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.toast_restore_failed));
    }

    @Override
    public void dismissRestoreProgress() {
        LicenseContext.dismissDialog(this, "loading_for_restore_iab_pro");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result first, and only a result it reports as unhandled reaches
        // the default handling.
        if (!getPresenter().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Positive clicks on the billing-unavailable and Play-unavailable dialogs take no action of
     * their own here.
     */
    public static class BillingUnavailableDialogFragment extends BaseBillingDialogFragment {
        @Override
        public void onPositiveClick() {
        }
    }

    public static class PlayUnavailableDialogFragment extends BasePlayDialogFragment {
        @Override
        public void onPositiveClick() {
        }
    }

    public static class EmailSupportDialogFragment extends BaseEmailDialogFragment {
        @Override
        public void onPositiveClick() {
            Context context = getActivity();
            // A fragment detached from its activity has no context to start the chooser from, so
            // the click is ignored.
            if (context == null) {
                return;
            }

            Objects.requireNonNull(LicenseManager.getInstance(context));
            if (LicenseContext.isInit() && LicenseContext.isInit()) {
                // Throws NullPointerException if the init callback is not set.
                Objects.requireNonNull(LicenseContext.initParamsCallback);
                Logger configLog = AppConfig.LOG;
                // Locale.US keeps the digits and separators in ASCII form whatever the device
                // language is. The subject combines the app name, a fixed label and this timestamp
                // in brackets.
                String time = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date());
                String subject = "[" + context.getResources().getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.app_name)
                        + "][" + "1.1.1" + "][" + time + "]";
                // SENDTO with a mailto URI limits the chooser to apps that handle mail.
                Intent intent = new Intent("android.intent.action.SENDTO",
                        Uri.fromParts("mailto", "support@mail.example", null));
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                context.startActivity(Intent.createChooser(intent,
                        context.getString(vpn.flatvpn.proxy.unblock.free.trial.R.string.send_email)));
            }
        }
    }

    public static class FinishActivityDialogFragment extends BaseFinishDialogFragment {
        @Override
        public void onPositiveClick() {
            // Does nothing once detached; otherwise it closes the host screen after the price-load
            // failure is confirmed.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }
}
