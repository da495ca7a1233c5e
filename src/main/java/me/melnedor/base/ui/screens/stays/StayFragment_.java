/*
 * Binds screen_stay to the widget fields and starts loading data for the chosen store. onCreate
 * points the static current notifier at viewNotifier and registers this object as a listener. It
 * then reads the extras, runs the base onCreate and restores the previous notifier. The call to
 * setContentView comes last, and every setContentView override fires viewNotifier, so
 * onViewChanged runs only after the layout exists. onViewChanged finds the views, attaches the
 * click handlers, resets personCount and then loads either the store or its campaign, based on
 * mode. Send runs the SendStay use case through the store module, and SendStayCallback receives
 * the result.
 */
package me.melnedor.base.ui.screens.stays;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.interactor.store.GetStoreCampaign;
import com.zenrezo.core.domain.interactor.store.SendStay;
import com.zenrezo.core.domain.module.StoreModule;

import java.util.HashMap;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;
import me.melnedor.base.utils.DialogUtils;
import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StayFragment_ extends StayFragment
    implements HasViews, OnViewChangedListener {

    /**
     * This notifier holds the listener registered in onCreate. Calling notifyViewChanged(this)
     * runs onViewChanged with this activity as the view finder.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public StayFragment_() {
        new HashMap<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored after super.onCreate.
        // registerOnViewChangedListener adds to whichever notifier is current at that moment, so
        // the swap is what puts this listener into viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = viewNotifier;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ActivaPlayer app = ActivaPlayer_.instance;
        // The extras are read before super.onCreate, so storeId and mode are already set when the
        // presenter is created and when the views are bound.
        readExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.currentNotifier = previousNotifier;
        // Setting the content view fires viewNotifier, which binds the views and starts the load
        // that matches mode.
        setContentView(R.layout.screen_stay);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * When a new intent replaces the old one, storeId and mode are read again. The views are not
     * bound again, so no new load starts here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * An extra that is absent leaves its field unchanged. storeId is read as a Serializable and
     * cast to Long.
     */
    public final void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("storeId")) {
                storeId = ((Long) extras_.getSerializable("storeId"));
            }
            if (extras_.containsKey("mode")) {
                mode = (extras_.getInt("mode"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        LinearLayout mRelativeLayout = ((LinearLayout) finder.internalFindViewById(R.id.stay_linear_layout));
        shopImage = ((ImageView) finder.internalFindViewById(R.id.stay_shop_image));
        shopName = ((TextView) finder.internalFindViewById(R.id.stay_shop_name));
        capacity = ((TextView) finder.internalFindViewById(R.id.stay_capacity));
        count = ((TextView) finder.internalFindViewById(R.id.stay_count));
        textDescription = ((TextView) finder.internalFindViewById(R.id.stay_text_description));
        personInput = ((TextView) finder.internalFindViewById(R.id.stay_person_input));
        close = ((TextView) finder.internalFindViewById(R.id.stay_close));
        less = ((ImageButton) finder.internalFindViewById(R.id.stay_less));
        more = ((ImageButton) finder.internalFindViewById(R.id.stay_more));
        send = ((Button) finder.internalFindViewById(R.id.stay_send));

        // A click handler is attached only when the view exists in the layout. textDescription and
        // personInput, used further down, have no null check, so screen_stay must contain them.
        if (more != null) {
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stayPresenter.updateCount(INCREASE, personCount);
                }
            });
        }
        if (less != null) {
            less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stayPresenter.updateCount(DECREASE, personCount);
                }
            });
        }
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StayPresenter presenter = stayPresenter;
                    // storeId is unboxed here, so if it is null the click throws a
                    // NullPointerException.
                    long id = storeId;
                    int persons = personCount;
                    DialogUtils.showProgress((StayFragment) presenter.view);
                    StoreModule storeModule = ActivaPlayer.modules.storeModule;
                    SendStayCallback callback = new SendStayCallback(presenter, presenter.view);
                    // The SendStay use case is built from the store module's repository, executor
                    // and postExecutor, and its outcome goes to the callback.
                    new SendStay(id, persons, storeModule.repository, storeModule.executor,
                            storeModule.postExecutor).execute(callback);
                }
            });
        }
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
        }

        // The count is reset to the R.integer.stay_init_value resource every time the views are
        // bound, and personInput shows it.
        personCount = getResources().getInteger(R.integer.stay_init_value);

        textDescription.setText(getString(R.string.stay_person_numbers));
        personInput.setText(String.valueOf(personCount));
        // Mode 0 loads the store through getStore, and mode 1 runs GetStoreCampaign. Any other
        // value, such as 2, shows the shop error message with StayErrorListener.
        if (mode == MODE_STORE) {
            StayPresenter presenter = stayPresenter;
            long id = storeId;
            DialogUtils.showProgress((StayFragment) presenter.view);
            ActivaPlayer.modules.storeModule.getStore(id, new StoreCallback(presenter, presenter.view, id));
        } else if (mode == MODE_TICKET) {
            StayPresenter presenter = stayPresenter;
            long id = storeId;
            DialogUtils.showProgress((StayFragment) presenter.view);
            StoreModule storeModule = ActivaPlayer.modules.storeModule;
            CampaignCallback callback = new CampaignCallback(presenter, presenter.view);
            new GetStoreCampaign(id, storeModule.repository, storeModule.executor,
                    storeModule.postExecutor).execute(callback);
        } else {
            StayErrorListener onClick = new StayErrorListener(this);
            DialogUtils.showMessage(this, null, getResources().getString(R.string.stay_shop_error), onClick);
        }
    }

}
