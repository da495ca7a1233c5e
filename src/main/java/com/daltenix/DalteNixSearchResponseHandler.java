/*
 * elapsedTime counts milliseconds from sending to the parsed reply. A failure receives only the
 * send time.
 */
package com.daltenix;

import java.util.ArrayList;

/**
 * Gets the results of each cloud search, on the main thread.
 */
public interface DalteNixSearchResponseHandler {
	void searchResults(ArrayList<DalteNixResult> searchResults, long requestSentTimestamp, int elapsedTime);

	void searchFailed(DalteNixError error, int requestSentTimestamp);
}
