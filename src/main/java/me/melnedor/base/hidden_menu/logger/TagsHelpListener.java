/*
 * Shows a help dialog about the tag field's format when its button is clicked; the only button
 * closes the dialog.
 */
package me.melnedor.base.hidden_menu.logger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class TagsHelpListener implements View.OnClickListener {

    // region ### STATE ##################################################################################################################################################
    public final LogViewerFragment viewer;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public TagsHelpListener(LogViewerFragment viewer) {
        this.viewer = viewer;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(viewer.activity);
        builder.setTitle("Tags");
        // The rule matches ApplyFilterListener, which splits on "," without trimming, so "Tag1,
        // Tag2" gives a second tag with a leading space. An empty field means no tag filter, and
        // every tag is read at the chosen level.
        builder.setMessage("Los Tags deben separarse por comas sin espacios. Por ejemplo: Tag1,Tag2,Tag3.\n\n" +
                "Si no se especifica ningún tag, no se filtrará.");

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();
            }
        });
        builder.show();
    }
    // endregion OVERRIDDEN METHODS
}
