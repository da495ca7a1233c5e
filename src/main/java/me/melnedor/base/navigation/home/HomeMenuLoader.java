/*
 * Turns the dynamic menu entries from DynamicMenuUseCase into upper menu buttons for the home
 * container. The loader registers with the app module on construction and reloads on each dispatch
 * while the fragment has a context. onNext appends one button per supported entry type to the
 * fragment's shared list. onComplete hands that list to the navigator and empties it. unregister
 * must be called to stop the notifications.
 */
package me.melnedor.base.navigation.home;

import android.util.Log;

import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.interactor.app.DynamicMenuUseCase;
import com.zenrezo.core.domain.model.dynamic_menu_entry.ActionMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.BasicMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.CenterUrlMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.ExternalMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.GroupCategoryEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.LinkedCategoryEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.MenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.SecondaryCategoryEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.SimpleMenuEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.StaffContactEntry;
import com.zenrezo.core.domain.model.dynamic_menu_entry.UrlMenuEntry;
import com.zenrezo.core.domain.module.AppModule;
import com.zenrezo.core.domain.notifier.NotifierListener;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.fragment.action.FonConnectionFragment;
import me.melnedor.base.common.fragment.action.QrCaptureFragment;
import me.melnedor.base.common.fragment.action.TaoHotspotConnectionFragment;
import me.melnedor.base.common.fragment.action.UrlExternalFragment;
import me.melnedor.base.common.fragment.action.UrlFragment;
import me.melnedor.base.common.fragment.action.VideoCaptureFragment;
import me.melnedor.base.proposal.list.ProposalsByCategoryListFragment;
import me.melnedor.base.shop.list.ShopsByCategoryListFragment;

public class HomeMenuLoader implements NotifierListener {

  /**
   * Every callback casts this to HomeContainerFragment, so any other HomeMenuView implementation
   * fails with a ClassCastException.
   */
  public HomeMenuView view;

  public HomeMenuLoader(HomeMenuView view) {
    this.view = view;
    ActivaPlayer.domain.appModule.addListener(this);
  }

  /**
   * Reloads only while the fragment has a context, because every button constructor needs one.
   */
  @Override public void dispatch() {
    HomeContainerFragment homeContainerFragment = (HomeContainerFragment) this.view;
    if (homeContainerFragment.getContext() != null) loadMenuEntries();
  }

  /**
   * Loads the dynamic menu entries and turns each supported one into an upper menu button of the
   * home fragment.
   */
  public void loadMenuEntries() {
    AppModule appModule = ActivaPlayer.domain.appModule;
    new DynamicMenuUseCase(appModule.sessionRepository, appModule.appPreferences, appModule.scheduler,
                           appModule.executor).execute(new SubscriberCallback() {


      // Clearing after the hand-off means the next load, such as one triggered by dispatch, starts
      // from an empty list and index zero.
      @Override public void onComplete() {
        HomeContainerFragment fragment = (HomeContainerFragment) view;
        fragment.getNavigator().updateUpperMenu(fragment.upperMenuButtons, fragment.getTabName());
        fragment.upperMenuButtons.clear();
      }

      // Only the first matching instanceof branch runs, so an entry of several listed types gets
      // the earliest branch's button. The index is the list size at add time and skipped entries
      // use none, so Secondary, Linked, Group yields indices 0 and 1.
      @Override public void onNext(Object item) {
        MenuEntry menuEntry = (MenuEntry) item;
        if (menuEntry instanceof SecondaryCategoryEntry) {
          SecondaryCategoryEntry of = (SecondaryCategoryEntry) menuEntry;
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          // Each icon is built from the absolute paths of the entry's primary and secondary files,
          // so both files must be non-null.
          fragment.upperMenuButtons.add(
              new ProposalsByCategoryListFragment.ProposalsByCategoryUpperMenuButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), of.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath()),
                  fragment, of.getCategoryId()));
        } else if (menuEntry instanceof LinkedCategoryEntry) {
          // Linked categories get no upper menu button.
        } else if (menuEntry instanceof GroupCategoryEntry) {
          GroupCategoryEntry of = (GroupCategoryEntry) menuEntry;
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          fragment.upperMenuButtons.add(
              new ShopsByCategoryListFragment.ShopsByCategoriesUpperMenuButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), of.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath()),
                  of.getCategoryId(), fragment));
        } else if (menuEntry instanceof CenterUrlMenuEntry) {
          CenterUrlMenuEntry of = (CenterUrlMenuEntry) menuEntry;
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          fragment.upperMenuButtons.add(
              new UrlFragment.UrlMenuButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), of.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath()),
                  of.url.toString(), menuEntry.description));
        } else if (menuEntry instanceof UrlMenuEntry) {
          UrlMenuEntry of = (UrlMenuEntry) menuEntry;
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          fragment.upperMenuButtons.add(
              new UrlExternalFragment.UrlMenuExternalButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), of.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath()),
                  of.url.toString()));
        } else if (menuEntry instanceof StaffContactEntry) {
          // Staff contact entries get no upper menu button.
        } else if (menuEntry instanceof BasicMenuEntry) {
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          fragment.upperMenuButtons.add(
              new QrCaptureFragment.QrCaptureMenuButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), menuEntry.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath())));
        } else if (menuEntry instanceof ActionMenuEntry) {
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          fragment.upperMenuButtons.add(
              new VideoCaptureFragment.VideoCaptureMenuButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), menuEntry.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath())));
        } else if (menuEntry instanceof ExternalMenuEntry) {
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          fragment.upperMenuButtons.add(
              new TaoHotspotConnectionFragment.TaoHotspotConnectionMenuButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), menuEntry.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath())));
        } else if (menuEntry instanceof SimpleMenuEntry) {
          HomeContainerFragment fragment = (HomeContainerFragment) view;
          fragment.upperMenuButtons.add(
              new FonConnectionFragment.FonConnectionMenuButton(
                  fragment.getContext(), fragment.upperMenuButtons.size(), menuEntry.name,
                  AppHelpers.menuIcon(menuEntry.primaryFile.getAbsolutePath(),
                                           menuEntry.secondaryFile.getAbsolutePath())));
        } else {
          // Unknown entry types add no button and take no index.
          Log.e("DynamicUpperMenu", "Not a valid view type");
        }
      }
    });
  }

  /**
   * Pairs with the constructor's addListener; without it, dispatch keeps reloading into a stopped
   * fragment.
   */
  public void unregister() {
    ActivaPlayer.domain.appModule.removeListener(this);
  }
}
