/*
 * Announcement as a title together with the date it belongs to.
 */
package com.zenrezo.core.domain.model;

import java.util.Date;

public class Announcement {
    public String title;
    public Date date;
}
