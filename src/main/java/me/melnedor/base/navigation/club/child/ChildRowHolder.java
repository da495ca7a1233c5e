/*
 * Binds one child Contact to a list row. It picks an avatar from a fixed set of eight and shows
 * the full name, a localized kinship label and the age in whole years. createView must run first,
 * since it finds the views that bind fills in.
 */
package me.melnedor.base.navigation.club.child;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.domain.model.Contact;
import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.cbre.boulevard.R;

import org.joda.time.LocalDate;
import org.joda.time.Years;

public class ChildRowHolder extends ItemViewBinder {

  public static int[] AVATAR_DRAWABLES = { R.drawable.random_child_1, R.drawable.random_child_2,
      R.drawable.random_child_3, R.drawable.random_child_4, R.drawable.random_child_5,
      R.drawable.random_child_6, R.drawable.random_child_7, R.drawable.random_child_8
  };

  public ImageView avatarView;

  public TextView fullNameView;

  public TextView kinshipView;

  public TextView ageView;

  @Override public void bind(Object item) {
    final Contact child = (Contact) item;

    // Picks a stable avatar from the first name, gender and kinship
    int avatarIndex = child.firstName.hashCode() % 8;
    // In Java, % keeps the sign of the dividend, so a negative hash gives a value from -7 to -1.
    // For example, -3 becomes 5, which keeps the index in 0 to 7.
    if (avatarIndex < 0) {
      avatarIndex += 8;
    }
    // Multiplies by a factor for each gender and kinship, and the final % 8 folds the result back
    // into range. For example, 5 with male and child gives 5 × 7 × 5 = 175, and 175 % 8 = 7. The
    // largest product is 7 × 11 × 27 = 2079, so it cannot overflow.
    switch (child.getGender()) {
      case "male":
        avatarIndex *= 7;
        break;
      case "female":
        avatarIndex *= 11;
        break;
    }
    switch (child.kinship) {
      case "child":
        avatarIndex *= 5;
        break;
      case "nibling":
        avatarIndex *= 13;
        break;
      case "grandchild":
        avatarIndex *= 23;
        break;
      case "other":
        avatarIndex *= 27;
        break;
    }
    avatarView.setImageDrawable(getContext().getResources()
        .getDrawable(AVATAR_DRAWABLES[avatarIndex % 8]));

    fullNameView.setText(child.getFullName());

    String[] kinshipArray = getContext().getResources().getStringArray(R.array.child_kinship);
    // Labels come from the same array the registration form uses. Both other and any unknown
    // kinship string show the fourth entry.
    switch (child.kinship) {
      case "child":
        kinshipView.setText(kinshipArray[0]);
        break;
      case "nibling":
        kinshipView.setText(kinshipArray[1]);
        break;
      case "grandchild":
        kinshipView.setText(kinshipArray[2]);
        break;
      case "other":
      default:
        kinshipView.setText(kinshipArray[3]);
        break;
    }

    // Counts whole years from the birthday to today's date. The count also picks the plural form
    // and fills the placeholder, so two years selects the plural entry formatted with 2.
    final int years = Years.yearsBetween(new LocalDate(child.getBirthday()),
        new LocalDate()).getYears();
    ageView.setText(getContext().getResources()
        .getQuantityString(R.plurals.child_years_old, years, years));
  }

  @Override public View createView(Context context, ViewGroup parent) {
    // Casts the context to Activity, so callers must pass an Activity and not an application
    // context.
    final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
    final View view = layoutInflater.inflate(R.layout.child_row, parent, false);

    avatarView = (ImageView) view.findViewById(R.id.child_row_image);
    fullNameView = (TextView) view.findViewById(R.id.child_row_full_name);
    kinshipView = (TextView) view.findViewById(R.id.child_row_kinship);
    ageView = (TextView) view.findViewById(R.id.child_row_age);

    // Stores the inflated row in the base class's itemView field.
    itemView = view;

    return view;
  }
}
