/*
 * Keeps one lazily created shared registry, whose listeners list starts null and is not filled in
 * this class.
 */
package com.zenrezo.core.domain.notifier;

import java.util.List;

public class NotifierRegistry {

	public List<NotifierListener> listeners;
	
	public static NotifierRegistry instance;
	
	public static NotifierRegistry getInstance() {
        if (instance == null)
            instance = new NotifierRegistry();
        return instance;
	}

}
