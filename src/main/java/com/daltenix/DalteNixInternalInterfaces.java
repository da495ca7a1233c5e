package com.daltenix;

/**
 * Internal SDK interfaces
 */
public class DalteNixInternalInterfaces {
	
	
	/** Interface for handling collection events */
	public interface CollectionEventsHandler {
		public void onCollectionAdded(DalteNixOnDeviceCollection collection);
		public void onCollectionModified(DalteNixOnDeviceCollection collection);
		/**
		 * Deletion reports only the uuid; add and modify pass the whole collection.
		 */
		public void onCollectionDeleted(String uuid);
	}	
	
}
