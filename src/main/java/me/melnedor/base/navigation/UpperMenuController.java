/*
 * Upper menu of a container fragment. updateButtons reconciles the shown buttons with a new list
 * by title, and clicks navigate and remember the chosen index in the top container's arguments.
 */
package me.melnedor.base.navigation;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import me.melnedor.base.common.custom_view.MenuButton;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;

public class UpperMenuController {

	public MainNavigator navigator;
	public LinearLayout container;
	public MenuButton selectedButton;

	public UpperMenuController(MainNavigator navigator, LinearLayout container) {
		this.navigator = navigator;
		this.container = container;
	}

	public void setVisible(boolean visible) {
		if (visible) {
			container.setVisibility(View.VISIBLE);
		} else {
			// Hiding also removes every button, so the next update rebuilds them all.
			container.setVisibility(View.GONE);
			container.removeAllViews();
		}
	}

	/**
	 * Updates the buttons of the menu, trying to avoid rebuilding the menu as much as possible.
	 */
	public void updateButtons(List<UpperMenuButton> buttons) {
		int i;
		// For each wanted title, a matching view at or after position i is kept and the views
		// before it are removed; with no match, the new button is inserted at i. Example: shown
		// [A,B,C], wanted [A,C,D]: A is kept, B removed and D inserted, giving [A,C,D]. Kept views
		// keep their own listener.
		for (i = 0; i < buttons.size(); i++) {
			int x = i;
			while (x < container.getChildCount() && !buttons.get(i).getTitle().equals(((UpperMenuButton)
					container.getChildAt(x)).getTitle())) {
				x++;
			}
			if (x < container.getChildCount()) {
				while (i < x) {
					container.removeViewAt(i);
					x--;
				}
			} else {
				UpperMenuButton button = buttons.get(i);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MenuButton button = (MenuButton) v;
						// Clicking the selected button does nothing; non-navigable buttons
						// navigate without taking the selection.
						if (selectedButton == null || !selectedButton.equals(button)) {
							button.navigate(navigator);

							if (button.isNavigable()) {
								if (selectedButton != null) {
									selectedButton.deselect();
								}
								selectedButton = button;
								selectedButton.select();

								MainNavigator navigator = UpperMenuController.this.navigator;
								int index = container.indexOfChild(button);
								if (!navigator.backStack.empty()) {
									BaseFragment fragment = navigator.backStack.peek().first;
									if (fragment instanceof ContainerFragment) {
										((ContainerFragment) fragment).getArguments()
												.putInt("lastUpperMenuShownEntry", index);
									}
								}
							}
						}
					}
				});
				container.addView(button, i);
			}
		}
		// Removes leftover views beyond the wanted list.
		while (i < container.getChildCount()) {
			container.removeViewAt(i);
		}
	}

	public void clearSelection() {
		if (selectedButton != null) {
			selectedButton.deselect();
			selectedButton = null;
		}
	}
}
