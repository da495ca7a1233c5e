/*
 * Screen activity that, when created, shows a subscreen top bar titled with the title field, shows
 * the support action bar and turns off the slide menu. On every start it asks a new ContentLoader
 * to load content, with an EmotionsListener receiving the result. The title field must hold its
 * value before onCreate runs; the subclass fills it from the launching intent. The top bar and
 * screen callbacks are accepted but do nothing.
 */
package me.melnedor.base.ui.screens.emotions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.main.interfaces.ScreenListener;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.utils.ContentLoader;

public class EmotionsFragment extends AppCompatActivity implements TopBarView.TopBarListener, ScreenListener {
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopBarView.show(this, TopBarType.SUBSCREEN, title, false, this);
        getSupportActionBar().show();
        me.melnedor.base.ui.ScreenHelpers.setSlideMenuEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so coming back to the screen loads the
        // content again. Both EmotionsListener constructor arguments are this same activity.
        new ContentLoader().load(this, getApplicationContext(), new EmotionsListener(EmotionsFragment.this, this));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onScreenReady() {}

    @Override
    public void onTopBarSearchClick() {
    }

    @Override
    public void onTopBarRightClick() {
    }

    @Override
    public void onSearchClick(TopBarView tbView) {
    }

    @Override
    public void onLeftClick(TopBarView tbView) {
    }

    @Override
    public void onTitleClick(TopBarView tbView) {
    }

}
