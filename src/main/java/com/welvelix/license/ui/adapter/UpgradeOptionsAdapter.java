/*
 * Binds each ServerRepository to a row that shows its period as text, its price and its discount,
 * and colours the selected row. Taps go through the holder to BaseOptionsAdapter.onOptionClicked,
 * which stores the selection and rebinds all rows. The period text comes from plural resources
 * indexed by the UnitPeriod ordinal, with lifetime handled separately.
 */
package com.welvelix.license.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.business.model.BillingPeriod;
import com.welvelix.license.business.model.ServerRepository;
import com.welvelix.license.business.model.SubscriptionPeriod;

import java.text.DecimalFormat;
import java.util.Currency;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * One row per product: its period, price and discount; the selected row is highlighted.
 */
public class UpgradeOptionsAdapter extends BaseOptionsAdapter<UpgradeOptionsAdapter.OptionViewHolder> {
    public final Activity activity;

    public UpgradeOptionsAdapter(Activity activity) {
        // Rows are inflated and strings are read through this Activity.
        this.activity = activity;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_upgrade_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        ServerRepository product = products.get(position);
        holder.titleText.setText(periodText(product.period));
        // A product without store details shows an empty price, so a recycled row never keeps an
        // old price.
        if (product.available && product.price != null) {
            // Currency.toString gives the ISO 4217 code, so USD and 4.5 show as "USD4.50". An
            // unknown code makes Currency.getInstance throw IllegalArgumentException.
            holder.priceText.setText(Currency.getInstance(product.price.currencyCode)
                    + new DecimalFormat("0.00").format(product.price.amount));
        } else {
            holder.priceText.setText("");
        }
        // Hidden when the discount is 0 or less; the text is still set on the next line.
        holder.discountText.setVisibility(product.discountPercent > 0 ? View.VISIBLE : View.GONE);
        holder.discountText.setText(activity.getString(R.string.upgrade_option_discount, product.discountPercent));
        boolean selected = selection != null && selection.selectedIndex == position;
        // Both colours are set on every bind, since a recycled holder may carry the other one.
        holder.itemView.setBackgroundResource(selected ? R.color.upgrade_option_selected : R.color.upgrade_option_normal);
    }

    private String periodText(SubscriptionPeriod period) {
        // A null period is shown as lifetime.
        if (period == null || period.type == BillingPeriod.UnitPeriod.LIFETIME) {
            return activity.getString(R.string.lifetime);
        }
        // The array order must match UnitPeriod ordinals 0-3 (DAY, WEEK, MONTH, YEAR); LIFETIME,
        // ordinal 4, never reaches it.
        int[] plurals = {R.plurals.upgrade_period_day, R.plurals.upgrade_period_week,
                R.plurals.upgrade_period_month, R.plurals.upgrade_period_year};
        // The count both picks the plural form and fills its placeholder: count 6 of MONTH uses
        // the month plural with 6.
        return activity.getResources().getQuantityString(plurals[period.type.ordinal()], period.count, period.count);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleText;
        public final TextView priceText;
        public final TextView discountText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_option_title);
            priceText = itemView.findViewById(R.id.tv_option_price);
            discountText = itemView.findViewById(R.id.tv_option_discount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION during layout changes; onOptionClicked
            // drops that value.
            onOptionClicked(getAdapterPosition());
        }
    }
}
