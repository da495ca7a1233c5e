/*
 * Offers a dialog of predefined tag sets for the log viewer when its button is clicked. Picking an
 * entry fills the tag field, and the filter changes only when ApplyFilterListener later reads that
 * field.
 */
package me.melnedor.base.hidden_menu.logger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class PredefinedTagsListener implements View.OnClickListener {

    // region ### STATE ##################################################################################################################################################
    public final LogViewerFragment viewer;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public PredefinedTagsListener(LogViewerFragment viewer) {
        this.viewer = viewer;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(viewer.activity);
        builder.setTitle("Predefined Tags");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();
            }
        });

        // Entries show viewer.modules, and a pick at index i writes classFilters[i], so the two
        // arrays must match in length and order.
        builder.setItems(viewer.modules, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the text field changes here; the running reader keeps its old filter until
                // the apply button is clicked.
                viewer.tagText.setText(viewer.classFilters[i]);
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }
    // endregion OVERRIDDEN METHODS
}
