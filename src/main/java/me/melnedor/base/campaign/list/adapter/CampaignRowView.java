/*
 * Empty marker interface that lets the row presenter hold its view.
 */
package me.melnedor.base.campaign.list.adapter;

public interface CampaignRowView {}
