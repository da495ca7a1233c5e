package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.widget.RelativeLayout;

import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.base.navigation.Navigable;

/**
 * Base class of the menu buttons. Each menu button has an "index number" and a "title" and navigates with a navigator.
 */

public abstract class MenuButton extends RelativeLayout {

    //
    // attributes
    //

    /** each button have its own index */
    public int index;

    /** optional title of the fragment; the title is used when it is not set */
    public String fragmentTitle;

    public String title;


    //
    // constructor
    //

    // abstract menu button, index not needed
    public MenuButton(Context context) {
        // -1 and null mark a button without an index or title.
        this(context, -1, null);
    }

    public MenuButton(Context context, int index, String title) {
        super(context);
        this.index = index;
        this.title = title;
        this.fragmentTitle = null;

        // Makes the whole button take clicks and focus.
        setClickable(true);
        setFocusable(true);
    }


    //
    // abstract methods
    //

    @Override
    public abstract boolean isSelected();

    public abstract void select();

    public abstract void deselect();

    public abstract void navigate(MainNavigator navigator);

    public abstract Navigable getFragment();


    //
    // override
    //

    @Override
    public String toString() {
        // Shows only the class name, not the index or title.
        return "[" + this.getClass().getSimpleName() + "]";
    }


    //
    // methods
    //

    public int getIndex() { return index; }

    public String getTitle() {return title; }


    /**
     * @return if you did not set a fragment title, it returns a title
     */
    public String getFragmentTitle() {
        if(this.fragmentTitle == null)
            return this.title;
        else {
            return this.fragmentTitle;
        }
    }

    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    public boolean isNavigable() {
        // Every button is navigable unless a subclass overrides this.
        return true;
    }
}
