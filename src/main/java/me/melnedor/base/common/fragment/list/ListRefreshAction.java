/*
 * A single callback that runs when a list is pulled to refresh.
 */
package me.melnedor.base.common.fragment.list;

public abstract class ListRefreshAction {

  public abstract void execute();
}
