package com.pelretia.common;

/**
 * Drawable resource ids, like {@link StringIds}.
 */
public final class DrawableIds {

    /**
     * Small icon of the foreground notifications of ServiceGetScp and Salida's CronService.
     */
    public static final int ic_sync = me.melnedor.cbre.boulevard.R.drawable.ic_sync;
}
