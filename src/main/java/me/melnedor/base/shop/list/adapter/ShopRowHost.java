/*
 * Marker interface implemented by ShopRowView so that ShopRowState can refer back to its row.
 */
package me.melnedor.base.shop.list.adapter;

public interface ShopRowHost { }
