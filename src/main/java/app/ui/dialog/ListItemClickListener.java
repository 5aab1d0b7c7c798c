/*
 * Item-click handler for the Builder's choice list. It forwards the clicked position to the
 * builder's item listener and then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ThemedDialogFragment.Builder builder;
    public final Dialog dialog;

    public ListItemClickListener(ThemedDialogFragment.Builder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no item listener set, clicking a row does nothing and the dialog stays open.
        if (this.builder.itemClickListener != null) {
            this.builder.itemClickListener.onClick(this.dialog, position);
            this.dialog.dismiss();
        }
    }
}
