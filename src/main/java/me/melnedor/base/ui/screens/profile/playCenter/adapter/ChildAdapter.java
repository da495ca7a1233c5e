/*
 * Binds a Child to a list row showing an avatar, the full name, a kinship label and the age in
 * whole years. The avatar index is computed from the id's hash, the gender and the kinship, so the
 * same child gets the same picture on every bind. The kinship string is mapped to a localized
 * label. The age is measured from the birth date to today. The view fields are assigned by
 * ChildAdapter_ after inflation.
 */
package me.melnedor.base.ui.screens.profile.playCenter.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.domain.model.Child;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.c_2;
import org.joda.time.chrono.ISOChronology;

public class ChildAdapter extends BindableLinearLayout {

    /**
     * Eight avatars; the computed index is always reduced modulo 8 before indexing.
     */
    public static int[] avatarDrawables = new int[] { R.drawable.random_child_1, R.drawable.random_child_2, R.drawable.random_child_3, R.drawable.random_child_4, R.drawable.random_child_5, R.drawable.random_child_6, R.drawable.random_child_7, R.drawable.random_child_8 };

    public ImageView imageView;

    public TextView fullNameView;

    public TextView kinshipView;

    public TextView ageView;

    public ChildAdapter(Context context) {
        super(context);
    }

    public ChildAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void b(Object o) {
        Child item = (Child) o;
        // Pick an avatar derived from the id, gender and kinship
        int randomIndex = item.id.hashCode() % 8;
        // hashCode can be negative, and Java's % keeps the dividend's sign. For example, -13 % 8
        // is -5, which becomes 3, so the index ends up in 0 to 7.
        if (randomIndex < 0) {
            randomIndex += 8;
        }

        // A gender or kinship not listed leaves the index unchanged. A null value throws
        // NullPointerException, since switching on a String dereferences it.
        switch (item.gender) {
            case "male":
                randomIndex *= 7;
                break;
            case "female":
                randomIndex *= 11;
                break;
        }

        switch (item.kinship) {
            case "child":
                randomIndex *= 5;
                break;
            case "nibling":
                randomIndex *= 13;
                break;
            case "grandchild":
                randomIndex *= 23;
                break;
            case "other":
                randomIndex *= 27;
                break;
        }

        // Every multiplier is odd, so within modulo 8 the steps only shuffle avatars, and an index
        // of 0 stays 0. Example: 3, female gives 33, grandchild gives 759, and 759 % 8 is 7, which
        // selects random_child_8. The largest product, 7×11×27 = 2079, cannot overflow.
        randomIndex %= 8;

        imageView.setImageDrawable(getContext().getResources().getDrawable(avatarDrawables[randomIndex]));

        // Set full name
        fullNameView.setText(item.fullName());
        fullNameView.setTypeface(Fonts.bodyFont);

        // Set kinship
        int kinshipInt = -1;
        // Unknown kinship values keep -1 and fall through to the default branch, so they are
        // labelled as other.
        switch (item.kinship) {
            case "child":
                kinshipInt = 0;
                break;
            case "nibling":
                kinshipInt = 1;
                break;
            case "grandchild":
                kinshipInt = 2;
                break;
            case "other":
                kinshipInt = 3;
                break;
        }

        String kinshipString;
        switch (kinshipInt) {
            case 0:
                kinshipString = getContext().getResources().getString(R.string.child_kinship_child);
                break;
            case 1:
                kinshipString = getContext().getResources().getString(R.string.child_kinship_nibling);
                break;
            case 2:
                kinshipString = getContext().getResources().getString(R.string.child_kinship_grandchild);
                break;
            default:
                kinshipString = getContext().getResources().getString(R.string.child_kinship_other);
                break;
        }

        kinshipView.setText(kinshipString);
        kinshipView.setTypeface(Fonts.labelFont);

        // Set age
        LocalDate dob = new LocalDate(item.birthDate);
        // Today's date, so the age is recomputed on every bind.
        LocalDate now = new LocalDate(c_2.a(), ISOChronology.T());
        // iPeriod holds the whole number of years between the birth date and today.
        int years = Years.n(dob, now).iPeriod;
        // years both selects the plural form and fills the format argument, so 1 picks the
        // singular text with 1 in it.
        ageView.setText(getContext().getResources().getQuantityString(R.plurals.child_years_old, years, years));
        ageView.setTypeface(Fonts.bodyFont);
    }

    // The layout is inflated by ChildAdapter_
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
