/*
 * Restarts log reading with the level and tags chosen in the viewer when the apply button is
 * clicked, then empties the displayed text through updateLogText with "" and false.
 */
package me.melnedor.base.hidden_menu.logger;

import android.view.View;

import me.melnedor.cbre.boulevard.R;

public class ApplyFilterListener implements View.OnClickListener {

    // region ### STATE ##################################################################################################################################################
    public final LogViewerFragment viewer;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public ApplyFilterListener(LogViewerFragment viewer) {
        this.viewer = viewer;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onClick(View v) {
        String[] levels = viewer.getResources().getStringArray(R.array.log_level_values);
        // The spinner position indexes log_level_values, so the spinner entries must be in the
        // same order as that array.
        String currentLevel = levels[viewer.logLevelSpinner
                .getSelectedItemPosition()];
        String tags = viewer.tagText.getText()
                .toString();

        // An empty tag field gives null, meaning no tag filter; "Tag1,Tag2" is split into
        // {"Tag1","Tag2"} with no trimming, so spaces stay part of the tags.
        if (tags.equals("")) {
            LogViewerFragment.startLogReader(viewer, currentLevel, null);
        } else {
            LogViewerFragment.startLogReader(viewer, currentLevel, tags.split(","));
        }

        LogViewerFragment.updateLogText(viewer, "", false);
    }
    // endregion OVERRIDDEN METHODS
}
