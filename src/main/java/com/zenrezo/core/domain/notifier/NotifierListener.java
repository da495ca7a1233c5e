/*
 * Declares a single no-argument, no-result callback method named dispatch.
 */
package com.zenrezo.core.domain.notifier;

public interface NotifierListener {

	public void dispatch();
}
