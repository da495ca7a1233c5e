/*
 * Drives the child list screen. loadChildren runs GetUserChildren, gathers each emitted Contact
 * into a list and hands the whole list to the fragment when the stream completes. addChild fetches
 * the current user first: if both the VAT number and the phone number are present it opens
 * ChildRegisterActivity, otherwise it shows a blocking dialog offering to edit the profile. Both
 * paths cast the view to ChildListFragment, so the view must be that fragment.
 */
package me.melnedor.base.navigation.club.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.zenrezo.core.domain.interactor.user.GetUserChildren;
import com.zenrezo.core.domain.model.Contact;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.module.UserModule;

import java.util.ArrayList;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.fragment.list.ListRefreshAction;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.cbre.boulevard.R;

public class ChildListPresenter extends ListRefreshAction {

  public ChildListView view;

  public ChildListPresenter(ChildListView view) {
    this.view = view;
  }

  /**
   * Left empty; the list is loaded through loadChildren, which the fragment calls on each resume.
   */
  @Override public void execute() {
  }

  public void loadChildren() {
    UserModule userModule = ActivaPlayer.domain.userModule;
    ResultViewSubscriber subscriber = new ResultViewSubscriber(view) {
      // Each loadChildren call builds a new subscriber and so a new list, which means repeated
      // resumes do not pile up duplicate rows.
      public ArrayList<Contact> children = new ArrayList<>();

      @Override public void onNext(Object item) {
        final Contact child = (Contact) item;
        children.add(child);
      }

      // Runs once after every item has arrived. An empty list is still passed on, so the fragment
      // can switch to its empty state.
      @Override public void onComplete() {
        ((ChildListFragment) view).showChildren(children);
      }
    };

    new GetUserChildren(
        userModule.accountRepository,
        userModule.scheduler,
        userModule.executor).execute(subscriber);
  }

  public void addChild() {
    UserModule userModule = ActivaPlayer.domain.userModule;

    ObservableViewSubscriber userSubscriber = new ObservableViewSubscriber(view) {
      @Override public void onSuccess(Object item) {
        final User user = (User) item;
        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing field and
        // a blank field are treated alike.
        boolean hasVatNumber = !TextUtils.isEmpty(user.vatNumber);
        boolean hasPhoneNumber = !TextUtils.isEmpty(user.phoneNumber);

        if (hasVatNumber && hasPhoneNumber) {
          ChildListFragment fragment = (ChildListFragment) view;

          ActivityNavigator navigator = fragment.getNavigator();
          Intent intent = ChildRegisterActivity.createIntent(fragment.getContext());
          // Launches registration on top of the current activity. The list refreshes through the
          // fragment's onResume once that activity finishes.
          navigator.getActivity().startActivityForResult(intent, 0);
        } else {
          ChildListFragment fragment = (ChildListFragment) view;
          Context context = fragment.getContext();
          final String title = fragment.getString(R.string.loyalty_card_view_need_some_info_title);
          final String message = fragment.getString(R.string.loyalty_card_view_need_some_info_message);
          final String positiveMessage = fragment.getString(R.string.loyalty_card_view_need_some_info_ok);
          final String negativeMessage = fragment.getString(R.string.loyalty_card_view_need_some_info_cancel);
          final DialogInterface.OnClickListener negativeListener = new NoOpDialogListener(fragment);
          final DialogInterface.OnClickListener neutralListener = new ProfileEditDialogListener(fragment);
          // Called before the new dialog is built, and the dialog that is then shown is stored in
          // AppHelpers.shownDialog.
          AppHelpers.dismissDialog();

          AlertDialog.Builder
              builder = new AlertDialog.Builder(context);
          builder.setTitle(title);
          builder.setMessage(message);
          // The confirm button opens profile editing, and the cancel button only closes the
          // dialog.
          builder.setPositiveButton(positiveMessage, neutralListener);
          builder.setNegativeButton(negativeMessage, negativeListener);
          // Back presses and outside taps do not close the dialog, so the user must pick one of
          // the two buttons.
          builder.setCancelable(false);
          AppHelpers.shownDialog = builder.show();
        }
      }
    };

    userModule.fetchUser(false, userSubscriber);
  }
}
