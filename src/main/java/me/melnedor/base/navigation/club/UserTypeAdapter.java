/*
 * List adapter that shows each user type's typeName in a row_user_type row. It reuses recycled
 * rows and caches the label lookup in a ViewHolder stored as the row's tag.
 */
package me.melnedor.base.navigation.club;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrezo.core.domain.model.User;

import java.util.List;

import me.melnedor.cbre.boulevard.R;

public class UserTypeAdapter extends BaseAdapter {

	public final Context context;
	/**
	 * May be null; getCount then treats the list as empty.
	 */
	public List<User.UserType> types;

	public UserTypeAdapter(Context context, List<User.UserType> types) {
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount() {
		if (types == null) return 0;

		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.row_user_type, null);
		}
		// The tag is checked separately from inflation, so a recycled row without a holder still
		// gets one.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		final User.UserType type = types.get(position);
		String label = type.typeName;
		holder.label.setText(label);

		return view;
	}

	public static class ViewHolder {

		public TextView label;

		public ViewHolder(View view) {
			label = (TextView) view.findViewById(R.id.user_type_button);
		}
	}

}
