/*
 * Every callback receives the content it concerns, so one handler can follow several contents at
 * once.
 */
package com.daltenix;

/**
 * Told how the download and load of a 3D model content go.
 */
public interface DalteNixContentDownloadProgressHandler {
	void onDownloadProgress(DalteNixContent3dmodel content, double percent);

	void onDownloadFinished(DalteNixContent3dmodel content);

	void onContentLoaded(DalteNixContent3dmodel content);

	void onContentLoadFailed(DalteNixContent3dmodel content);
}
