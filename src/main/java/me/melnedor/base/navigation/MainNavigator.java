/*
 * Drives top-level navigation for the main activity with a stack of entries, each a top-level
 * fragment plus a stack of its child fragments. pushFragment replaces the main container and
 * pushes an entry, while launchChildFragment stacks children inside a container fragment.
 * navigateBack and showPreviousFragment unwind both levels, often by clicking lower or upper menu
 * buttons so their handlers redo the navigation. The lower menu, the upper menu and the separate
 * club button share selection, and paths that select one clear the others.
 */
package me.melnedor.base.navigation;

import android.content.res.Resources;
import android.util.Pair;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Stack;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.campaign.list.CampaignsListFragment;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.custom_view.MenuButton;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.common.fragment.action.ActionFragment;
import me.melnedor.base.common.fragment.action.QrCaptureStayFragment;
import me.melnedor.base.common.fragment.action.ZoneFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.navigation.club.ClubFragment;
import me.melnedor.base.navigation.home.HomeContainerFragment;
import me.melnedor.base.navigation.promotions.PromotionsContainerFragment;
import me.melnedor.base.navigation.shops.ShopsFragment;
import me.melnedor.base.navigation.vip.VipFragment;
import me.melnedor.base.navigation.your_mall.YourMallFragment;
import me.melnedor.cbre.boulevard.R;

public class MainNavigator extends ActivityNavigator {

	/**
	 * Stack that holds entries (top-level fragment + its child fragments)
	 */
	public Stack<FragmentStackEntry> backStack;

	public int containerId;

	public MenuButton qrButton;
	public MenuButton clubButton;
	public UpperMenuController upperMenu;
	public NavigationMenu menu;

	/**
	 * The back stack starts empty; updateUpperMenu can seed it from the fragment already tagged
	 * "activeFragment".
	 */
	public MainNavigator(MainActivity activity, LinearLayout container,
						 LinearLayout upperMenu, int mainContainerId) {
		super(activity);
		menu = new NavigationMenu(activity, this, container);
		this.upperMenu = new UpperMenuController(this, upperMenu);
		clubButton = new ClubFragment.ClubMenuButton(activity);
		qrButton = new QrCaptureStayFragment.QrCaptureStayMenuButton(activity);
		this.containerId = mainContainerId;
		backStack = new Stack<>();
	}

	@Override
	public NavigableActivity getActivity() {
		return (MainActivity) activity;
	}

	@Override
	public void navigateBack() {
		if (!backStack.empty()) {
			BaseFragment fragment = backStack.peek().first;
			if (fragment instanceof ContainerFragment) {
				// Child depth decides the case: 0 or 1 may leave the container, while 2 or more
				// steps back one child inside it.
				final int depth = backStack.peek().second.size();
				ContainerFragment container = (ContainerFragment) fragment;
				if (depth == 0 || depth == 1) {
					// With one child, popping it leaves the container only if it was the default
					// entry; otherwise the upper selection is cleared and the container reset.
					if (depth == 0 || backStack.peek().second.pop().getMenuIndex() == container.getDefaultMenuEntry()) {
						backStack.pop();
						if (backStack.empty()) {
							// Leaving the home container with nothing below exits through the
							// activity; any other container falls back to the first lower button.
							if (container instanceof HomeContainerFragment) {
								super.navigateBack();
							} else {
								menu.clickButton(0);
							}
						} else {
							showPreviousFragment();
						}
					} else {
						upperMenu.clearSelection();
						container.resetContent();
					}
				} else {
					// Drops the current child, then pops the one below to read its menu index. An
					// index of -1 resets the container; otherwise that upper button is clicked
					// unless it is already selected. Example: children [a(0), b(2), c(1)] pops c
					// and b, then clicks upper button 2.
					backStack.peek().second.pop();
					final int menuIndex = backStack.peek().second.pop().getMenuIndex();
					if (menuIndex == -1) {
						upperMenu.clearSelection();
						container.resetContent();
					} else {
						MenuButton button = upperMenu.selectedButton;
						if (button == null || button.getIndex() != menuIndex) {
							upperMenu.container.getChildAt(menuIndex).performClick();
						}
					}
				}
			} else {
				// A plain fragment on top is dropped and the one below is shown again.
				backStack.pop();
				showPreviousFragment();
			}
		} else {
			super.navigateBack();
		}
	}

	public void updateUpperMenu(List<UpperMenuButton> buttons, String nameTag) {
		if (backStack.empty()) {
			BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag("activeFragment");
			if (fragment != null) {
				backStack.add(new FragmentStackEntry(fragment));
			}
		}
		// Only the fragment on top, matched by tab name, may change the upper menu; null or empty
		// buttons hide it, which also removes its views.
		if (!backStack.empty() && backStack.peek().first.getTabName().equals(nameTag)) {
			if (buttons == null || buttons.isEmpty()) {
				upperMenu.setVisible(false);
			} else {
				upperMenu.updateButtons(buttons);
				upperMenu.setVisible(true);
			}
		}
	}

	public void selectMenuItem(int index) {
		// Out-of-range indices are ignored, and clicking only an unselected button avoids
		// navigating to the entry already shown.
		if (index < 0 || index >= upperMenu.container.getChildCount()) {
			return;
		}
		MenuButton button = upperMenu.selectedButton;
		if (button == null || button.getIndex() != index) {
			upperMenu.container.getChildAt(index).performClick();
		}
	}

	/**
	 * The child joins the top entry's child stack, so at least one entry must exist; values that
	 * are not a BaseFragment are ignored.
	 */
	public void launchChildFragment(Navigable fragment, ContainerFragment container) {
		if (fragment instanceof BaseFragment) {
			BaseFragment childFragment = (BaseFragment) fragment;
			FragmentTransaction transaction =
					container.getChildFragmentManager().beginTransaction();
			transaction.replace(container.containerLayout.getId(), childFragment, "childFragment");
			transaction.commit();

			backStack.peek().second.push(childFragment);
		}
	}

	public void rebuildLowerMenu() {
		NavigationMenu lowerMenu = menu;
		Resources resources = lowerMenu.activity.getResources();
		// Read before the buttons are removed; it is -1 if the selected button is not a child,
		// which later yields a null button.
		int selectedIndex = lowerMenu.container.indexOfChild(lowerMenu.selectedButton);
		lowerMenu.container.removeAllViews();
		lowerMenu.addButton(new HomeContainerFragment.HomeLowerMenuButton(lowerMenu.activity, 0,
				resources.getString(R.string.lower_menu_home)));
		lowerMenu.addButton(new PromotionsContainerFragment.PromotionsLowerMenuButton(lowerMenu.activity, 1,
				resources.getString(R.string.lower_menu_promotions)));
		// Indices follow insertion order. With VIP: home 0, promotions 1, VIP 2, shops 3, your
		// mall 4, raffles 5, check zone 6. Without VIP, each from shops on is one lower.
		int index;
		if (lowerMenu.activity.hasProposalEntries()) {
			index = 2;
			lowerMenu.addButton(new VipFragment.VipLowerMenuButton(lowerMenu.activity, 2,
					resources.getString(R.string.lower_menu_vip)));
		} else {
			index = 1;
		}
		index++;
		lowerMenu.addButton(new ShopsFragment.ShopsLowerMenuButton(lowerMenu.activity, index,
				resources.getString(R.string.lower_menu_shops)));
		index++;
		lowerMenu.addButton(new YourMallFragment.YourMallLowerMenuButton(lowerMenu.activity, index,
				resources.getString(R.string.lower_menu_your_mall)));
		// optional modules
		if (resources.getBoolean(R.bool.modules_raffles)) {
			index++;
			lowerMenu.addButton(new CampaignsListFragment.CampaignsLowerMenuButton(lowerMenu.activity, index,
					resources.getString(R.string.lower_menu_raffles)));
		}
		if (resources.getBoolean(R.bool.modules_check_zone)) {
			// index + 1 keeps check zone just after the last added button, whether or not raffles
			// was added.
			lowerMenu.addButton(new ZoneFragment.ZoneMenuButton(lowerMenu.activity, index + 1,
					resources.getString(R.string.lower_menu_check_zone)));
		}
		// restore the previous selection
		if (lowerMenu.selectedButton != null) {
			MenuButton button = lowerMenu.getButton(selectedIndex);
			// If the old position now holds a different title, for example after VIP was toggled,
			// it is clicked so the screen follows. Otherwise it is only highlighted again.
			// If the old position no longer exists, the selection is cleared.
			if (button == null) {
				lowerMenu.clearSelection();
			} else if (!button.getTitle().equals(lowerMenu.selectedButton.getTitle())) {
				lowerMenu.clickButton(selectedIndex);
			} else {
				lowerMenu.selectButton(button);
			}
		}
	}

	public void returnToMain() {
		((MainActivity) activity).restart();
	}

	@Override
	public void launchFragment(Navigable fragment) {
		// Action fragments run at once and dialogs show over the activity, and neither touches the
		// back stack; other base fragments clear the lower selection and are pushed.
		if (fragment instanceof ActionFragment) {
			((NavigableFragment) fragment).navigator = this;
			((ActionFragment) fragment).execute();
		} else if (fragment instanceof androidx.fragment.app.DialogFragment) {

			// dialog fragments are shown over the current activity
			((androidx.fragment.app.DialogFragment) fragment).show(getFragmentManager(), "activeFragment");
		} else if (fragment instanceof BaseFragment) {
			// show main fragments top-level, clearing the lower menu selection
			menu.clearSelection();
			((NavigableFragment) fragment).navigator = this;
			pushFragment((BaseFragment) fragment);
		} else {
			super.launchFragment(fragment);
		}
	}

	public void openFragment(Navigable fragment) {
		if (fragment instanceof ActionFragment) {
			((NavigableFragment) fragment).navigator = this;
			((ActionFragment) fragment).execute();
		} else if (fragment instanceof BaseFragment) {
			// Guests get a register prompt instead of promotions, campaigns, VIP or club; the
			// prompt's LogoutClickListener ends the guest session and restarts.
			boolean requiresRegistration = false;

			// control flow for guest users
			// guests have to register to access these sections
			if (ActivaPlayer.domain.sessionUseCase.isAnonymousUser()
					&& (fragment instanceof PromotionsContainerFragment
					|| fragment instanceof CampaignsListFragment
					|| fragment instanceof VipFragment
					|| fragment instanceof ClubFragment)) {
				requiresRegistration = true;
			}

			if (requiresRegistration) {
				AppHelpers.showQuestion(
						(MainActivity) activity,
						R.string.login_register_for_content_title,
						R.string.login_register_for_content_text,
						R.string.login_cancel_register,
						R.string.login_register_for_content_register,
						null,
						new LogoutClickListener(this));
			} else {
				// Unlike launchFragment, this leaves the lower menu selection as it is.
				pushFragment((BaseFragment) fragment);
			}
		} else {
			super.launchFragment(fragment);
		}
	}

	/**
	 * Returns false without navigating when the club tab is already selected; otherwise clears
	 * both menus so only the club button shows as selected.
	 */
	public boolean selectClubTab() {
		if (clubButton.isSelected()) {
			return false;
		}
		menu.clearSelection();
		upperMenu.clearSelection();
		clubButton.select();
		clubButton.navigate(this);
		return true;
	}

	/**
	 * Each push replaces the main container and adds an entry with an empty child stack;
	 * showPreviousFragment may push the same fragment object again.
	 */
	public final void pushFragment(BaseFragment fragment) {
		fragment.navigator = this;
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.open_next, R.anim.close_main, R.anim.open_main, R.anim.close_next);
		transaction.replace(containerId, fragment, "activeFragment");
		transaction.commit();

		backStack.push(new FragmentStackEntry(fragment));
	}

	/**
	 * Called after the current entry is popped. An entry with a menu index is popped and its lower
	 * button clicked; a club fragment reselects the club tab, and others are pushed again. An
	 * empty stack falls back to the first lower button.
	 */
	public final void showPreviousFragment() {
		if (!backStack.empty()) {
			if (backStack.peek().first.getMenuIndex() != -1) {
				menu.clickButton(backStack.pop().first.getMenuIndex());
			} else {
				BaseFragment fragment = backStack.pop().first;
				if (fragment instanceof ClubFragment) {
					selectClubTab();
				} else {
					pushFragment(fragment);
				}
			}
		} else {
			menu.clickButton(0);
		}
	}

	/**
	 * first is the top-level fragment, and second holds its child fragments in launch order.
	 */
	public static class FragmentStackEntry
			extends Pair<BaseFragment, Stack<BaseFragment>> {

		public FragmentStackEntry(BaseFragment first) {
			super(first, new Stack<BaseFragment>());
		}
	}
}
