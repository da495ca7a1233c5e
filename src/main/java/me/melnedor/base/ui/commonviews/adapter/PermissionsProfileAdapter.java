/*
 * Binds one PermissionProfile to a vertical row with a title, a subtitle and a switch showing its
 * accepted flag. The three view fields are assigned by PermissionsProfileAdapter_ after it
 * inflates its own layout, which is why getLayoutId returns 0.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.entities.PermissionProfile;

public class PermissionsProfileAdapter extends BindableLinearLayout<PermissionProfile>
{
    public TextView titleText;

    public TextView subTitleText;

    public Switch acceptSwitch;

    public PermissionsProfileAdapter(Context context)
    {
        super(context);
    }

    public PermissionsProfileAdapter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PermissionsProfileAdapter(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId()
    {
        return 0;
    }

    @Override
    public int getOrientation()
    {
        return LinearLayout.VERTICAL;
    }

    @Override
    public void bind(PermissionProfile item)
    {
        this.titleText.setText(item.title);
        this.subTitleText.setText(item.subtitle);
        // setChecked does not fire the OnClickListener the subclass attaches, so rebinding a row
        // reports no item action.
        this.acceptSwitch.setChecked(item.accepted);
    }

}
