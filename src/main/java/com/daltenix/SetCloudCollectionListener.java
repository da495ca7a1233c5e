/*
 * setCollection in DalteNixCloudRecognition only ever calls collectionReady, and calls it
 * synchronously.
 */
package com.daltenix;

/**
 * Told whether the collection to search is set.
 */
public interface SetCloudCollectionListener {
	void collectionReady();

	void setCollectionFailed(DalteNixError dalteNixError);
}
