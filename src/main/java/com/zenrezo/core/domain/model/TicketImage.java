/*
 * Holds one image url, set at construction and publicly mutable.
 */
package com.zenrezo.core.domain.model;

/**
 * The picture of a store ticket, known by its url.
 */
public class TicketImage {

	public String url;

	public TicketImage(String url) {
		this.url = url;
	}
}
