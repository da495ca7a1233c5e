/*
 * Fragment for checking in a number of people at the commerce whose id comes in the "commerce_id"
 * argument. On creation it shows progress and loads the shop through ShopInfoSubscriber. The plus
 * and minus buttons let StayPresenter change personCount, and the send button runs CheckInStore
 * with the current commerceId and personCount, reporting through CheckInSubscriber. The
 * presenter's view is this fragment, and both subscribers cast it back to StayFragment to reach
 * the public widget fields and the progress, error and close methods below.
 */
package me.melnedor.base.stays;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenrezo.core.domain.interactor.store.CheckInStore;
import com.zenrezo.core.domain.module.StoreModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.cbre.boulevard.R;

public class StayFragment extends BaseFragment implements StayView {

	/**
	 * StayPresenter tests only for DECREMENT; any other direction value, this one included, adds
	 * one.
	 */
	public static final Integer INCREMENT = 1;

	public static final Integer DECREMENT = 0;

	public TextView countText;
	public TextView capacityText;
	public TextView descriptionText;
	public ImageButton lessButton;
	public ImageButton moreButton;
	public TextView shopName;
	public ImageView shopImage;
	public TextView personInput;
	public StayPresenter presenter;
	/**
	 * Current number of people. StayPresenter writes it back after each change, and the send
	 * button reads it when the request is built.
	 */
	public int personCount;
	public TextView closeText;
	public Button sendButton;

	public long commerceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getInt("mode");
		commerceId = getArguments().getLong("commerce_id");
		presenter = new StayPresenter(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stay, container, false);
		shopImage = view.findViewById(R.id.stay_shop_image);
		shopName = view.findViewById(R.id.stay_shop_name);
		capacityText = view.findViewById(R.id.stay_capacity);
		countText = view.findViewById(R.id.stay_count);
		descriptionText = view.findViewById(R.id.stay_text_description);
		lessButton = view.findViewById(R.id.stay_less);
		moreButton = view.findViewById(R.id.stay_more);
		personInput = view.findViewById(R.id.stay_person_input);
		closeText = view.findViewById(R.id.stay_close);
		sendButton = view.findViewById(R.id.stay_send);
		// The starting count comes from an integer resource and is reset to it each time the view
		// is created again.
		personCount = getContext().getResources().getInteger(R.integer.stay_init_value);
		closeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeScreen();
			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.changePersonCount(INCREMENT, personCount);
			}
		});
		lessButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.changePersonCount(DECREMENT, personCount);
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((StayFragment) presenter.view).showProgress();
				StoreModule storeModule = ActivaPlayer.domain.storeModule;
				CheckInSubscriber subscriber = new CheckInSubscriber(presenter, presenter.view);
				new CheckInStore(commerceId, personCount,
						storeModule.storeRepository,
						storeModule.scheduler,
						storeModule.executor).execute(subscriber);
			}
		});
		descriptionText.setText(getString(R.string.stay_person_numbers));
		personInput.setText(String.valueOf(personCount));

		((StayFragment) presenter.view).showProgress();
		// Shop details and capacity arrive asynchronously, so the header fields stay empty until
		// ShopInfoSubscriber's onComplete and the capacity callback have run.
		ActivaPlayer.domain.storeModule.loadStore(commerceId, new ShopInfoSubscriber(presenter, presenter.view, commerceId));
		return view;
	}

	public void showProgress() {
		AppHelpers.showProgress(getActivity());
	}

	public void hideProgress() {
		AppHelpers.hideProgress();
	}

	/**
	 * Every shop or check-in error that ends here also leaves the screen.
	 */
	public void showShopError() {
		AppHelpers.showMessage((Activity) getContext(), R.string.stay_shop_error);
		closeScreen();
	}

	public void closeScreen() {
		this.getNavigator().navigateBack();
	}
}
