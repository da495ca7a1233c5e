/*
 * Base activity that shows error dialogs for ScreenListener callbacks and drops its
 * NavigationPresenter on back navigation. onBackPressed calls detachPresenter, which runs the
 * subclass's releaseResources while presenter is still set, then clears presenter, and only
 * afterwards lets the activity handle back.
 */
package me.melnedor.base.ui.navigator;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.main.interfaces.ScreenListener;
import me.melnedor.base.utils.DialogUtils;
import me.melnedor.cbre.boulevard.R;

public abstract class NavigableActivity extends AppCompatActivity implements ScreenListener {

    public NavigationPresenter presenter;

    @Override
    public void showUnexpectedError() {
        DialogUtils.showMessageDialog(this, R.string.error_dialog_title, R.string.unexpected_error);
    }

    @Override
    public void showClientError() {
        DialogUtils.showMessageDialog(this, R.string.error_dialog_title, R.string.client_error);
    }

    @Override
    public void hideProgress() {
        // Nothing to hide by default, subclasses may override
    }

    public void detachPresenter() {
        this.releaseResources();
        this.presenter = null;
    }

    @Override
    public void onBackPressed() {
        this.detachPresenter();
        super.onBackPressed();
    }

    public abstract void releaseResources();

}
