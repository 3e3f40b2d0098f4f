package com.torritec.niuren.common.progress;

/**
 * Told the progress of a read, in percent, and when the read was cancelled.
 */
public interface ProgressListener {
	/**
	 * A value in percent, so halfway is 50, not 0.5.
	 */
	void onProgress(float percent);

	void onComplete();
}
