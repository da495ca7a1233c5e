/*
 * Lower menu of buttons in a LinearLayout that tracks the current and previous selection. Clicking
 * an unselected button navigates, selects it, and deselects the club button and the upper menu.
 * Clicking the selected one scrolls the top child list to its start.
 */
package me.melnedor.base.navigation;

import android.view.View;
import android.widget.LinearLayout;

import me.melnedor.base.common.custom_view.MenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.common.fragment.list.GenericListFragment;
import me.melnedor.base.container.main.MainActivity;

public class NavigationMenu {

	public LinearLayout container;

	public MainNavigator navigator;
	public MainActivity activity;

	public MenuButton selectedButton;
	public MenuButton previousButton;

	public NavigationMenu(MainActivity activity, MainNavigator navigator, LinearLayout container) {
		this.activity = activity;
		this.navigator = navigator;
		this.container = container;
	}

	/**
	 * The index must name an existing child; the click runs the listener set in addButton.
	 */
	public void clickButton(int buttonId) {
		container.getChildAt(buttonId).performClick();
	}

	public void clearSelection() {
		if (selectedButton != null) {
			selectedButton.deselect();
			selectedButton = null;
			// previousButton is reset too, so nothing stays selected or remembered.
			previousButton = null;
		}
	}

	public final MenuButton getButton(int index) {
		return (MenuButton) container.getChildAt(index);
	}

	public final void selectButton(MenuButton button) {
		// Keeps the outgoing button in previousButton before it is deselected.
		previousButton = selectedButton;
		if (previousButton != null) {
			previousButton.deselect();
		}
		selectedButton = button;
		selectedButton.select();
	}

	/**
	 * Adds a new menu item in the lower menu.
	 */
	public final void addButton(MenuButton menuButton) {
		container.addView(menuButton);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MenuButton button = (MenuButton) v;
				// A repeat click does not navigate again; if the top entry's newest child is a
				// list fragment, it is scrolled to its first item.
				if (selectedButton != null && selectedButton.equals(button)) {
					MainNavigator nav = navigator;
					if (!nav.backStack.empty() && !nav.backStack.peek().second.empty()) {
						BaseFragment fragment = nav.backStack.peek().second.peek();
						if (fragment instanceof GenericListFragment) {
							((GenericListFragment) fragment).listLayout.setSelection(0);
						}
					}
				} else {
					// Navigation runs before the button is selected.
					button.navigate(navigator);
					selectButton(button);
					// the club button is not part of this menu, so it is deselected separately
					navigator.clubButton.deselect();
					// deselect upper menu
					navigator.upperMenu.clearSelection();
				}
			}
		});
		if (menuButton.equals(selectedButton)) {
			selectedButton = menuButton;
			selectedButton.select();
		}
	}
}
