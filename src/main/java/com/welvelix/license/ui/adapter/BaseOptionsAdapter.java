/*
 * Holds the purchase options and the current selection for a RecyclerView. Subclasses bind the
 * rows, and onOptionClicked is the one path that changes the selection.
 */
package com.welvelix.license.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.business.model.ProductSelection;
import com.welvelix.license.business.model.ServerRepository;

import java.util.List;

/**
 * The purchase options with the selected one. A tap selects the option and tells the listener.
 */
public abstract class BaseOptionsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<ServerRepository> products;
    public ProductSelection selection;
    public OptionListener listener;

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onOptionClicked(int position) {
        // Ignores out-of-range positions, including RecyclerView.NO_POSITION (-1) from a holder
        // that is no longer bound.
        if (products == null || position < 0 || position >= products.size()) {
            return;
        }
        selection = new ProductSelection(position);
        // Rebinds every row because both the old and the new selected rows change their look.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onOptionClicked(position, products.get(position));
        }
    }

    public interface OptionListener {
        /**
         * The body is empty, so an implementation need not override it.
         */
        default void onOptionClicked(int position, ServerRepository product) {
        }
    }
}
