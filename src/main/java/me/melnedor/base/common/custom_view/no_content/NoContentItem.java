package me.melnedor.base.common.custom_view.no_content;

/**
 * Empty marker row; the no-content layout needs no data from it.
 */
public class NoContentItem {
    //No items because has no information to show
}
