/*
 * Holds the widgets and state of a screen where the user sets a number of people for a store, and
 * creates the StayPresenter in onCreate if none is set yet. Its subclass StayFragment_ reads the
 * intent extras and binds the widgets, so every widget field stays null until the layout is set.
 * On creation it turns off the slide menu, and each time it resumes it forces portrait
 * orientation. showShopError and finishWithResult both end the screen with RESULT_OK. The top-bar
 * callbacks do nothing.
 */
package me.melnedor.base.ui.screens.stays;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import me.melnedor.base.ui.ScreenHelpers;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.utils.DialogUtils;
import me.melnedor.cbre.boulevard.R;

/**
 * class to show the view to add the number of peaple in a shop
 */
public class StayFragment extends FragmentActivity implements StayView, TopBarView.TopBarListener {


    /**
     * INCREASE and DECREASE are the direction codes passed to updateCount. The modes reuse the
     * same values, so MODE_STORE is 0 and MODE_TICKET is 1.
     */
    public static final Integer INCREASE = 1;
    public static final Integer DECREASE = 0;
    public static final Integer MODE_STORE = DECREASE;
    public static final Integer MODE_TICKET = INCREASE;

    public StayPresenter stayPresenter;
    public ImageView shopImage;
    public TextView shopName;
    public TextView capacity;
    public TextView count;
    public TextView textDescription;
    public TextView personInput;
    public TextView close;

    public ImageButton less;
    public ImageButton more;
    public Button send;

    /**
     * This field is read from the "mode" extra. If the extra is missing it keeps its int default
     * of 0, which equals MODE_STORE.
     */
    public int mode;
    /**
     * This stays null unless the "storeId" extra is present. StayFragment_ unboxes it to a long,
     * so it must be set before the views are bound.
     */
    public Long storeId;

    public int personCount;

    /**
     * When the dialog's button is clicked, the screen finishes with its result first and then the
     * dialog is dismissed.
     */
    public void showShopError() {
        DialogUtils.ClickListener onClick = new DialogUtils.ClickListener() {
            @Override
            public void onClick() {
                finishWithResult();
                DialogUtils.dismiss();
            }
        };
        DialogUtils.showMessage(this, null, getResources().getString(R.string.stay_shop_error), onClick);
    }


    /**
     * The result carries back the launching intent, so the caller receives its own extras
     * unchanged.
     */
    public void finishWithResult() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A presenter assigned before onCreate is kept and not replaced.
        if (stayPresenter == null)
            stayPresenter = new StayPresenter(this);

        stayPresenter = stayPresenter;
        ScreenHelpers.setSlideMenuEnabled(false);

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onLeftClick(TopBarView topBar) {

    }

    @Override
    public void onSearchClick(TopBarView topBar) {

    }

    @Override
    public void onTitleClick(TopBarView topBar) {

    }

    @Override
    public void onBackClick() {

    }
}
