/*
 * Single-method callback interface that receives a chosen Calendar value.
 */
package me.melnedor.base.interfaces;

import java.util.Calendar;

public interface DateListener {

    void onDateSelected(Calendar calendar);

}
