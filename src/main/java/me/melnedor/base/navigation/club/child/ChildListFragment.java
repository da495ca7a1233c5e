/*
 * Screen listing the user's children, backed by a lazily made ChildListPresenter. It reloads the
 * list on every resume and shows either the list or the empty state. It makes the rows inert and
 * wires the floating button to start adding a child.
 */
package me.melnedor.base.navigation.club.child;

import android.view.View;

import java.util.List;

import com.zenrezo.core.domain.model.Contact;
import me.melnedor.base.common.fragment.list.GenericListFragment;
import me.melnedor.cbre.boulevard.R;

public class ChildListFragment extends GenericListFragment<Contact> implements ChildListView {

  public ChildListPresenter presenter;

  /**
   * An empty list only switches to the empty state and leaves the current adapter in place. The
   * adapter is skipped when the fragment has no activity, because it would be built with no usable
   * context.
   */
  public void showChildren(List<Contact> children) {
    showListOrEmpty(!children.isEmpty());

    if (!children.isEmpty() && getActivity() != null) {
      listLayout.setAdapter(new ChildAdapter(getContext(), children));
    }
  }

  /**
   * Reloading on every resume means that when the registration activity finishes, this screen
   * resumes and shows the new child.
   */
  @Override public void onResume() {
    super.onResume();

    getRefreshAction().loadChildren();
  }

  @Override public void onStart() {
    super.onStart();

    // Rows are display-only, so clicks, focus and the selection highlight are all turned off.
    listLayout.setOnItemClickListener(null);
    listLayout.setFocusable(false);
    listLayout.setFocusableInTouchMode(false);
    listLayout.setSelector(android.R.color.transparent);

    canRefresh = false;

    View.OnClickListener addChildClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        getRefreshAction().addChild();
      }
    };

    fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
    fab.setOnClickListener(addChildClickListener);
    fab.setVisibility(View.VISIBLE);
  }

  /**
   * Made on first use and then reused, so onResume and the floating button share one presenter per
   * fragment instance.
   */
  @Override public ChildListPresenter getRefreshAction() {
    if (presenter == null) {
      presenter = new ChildListPresenter(this);
    }

    return presenter;
  }
}
