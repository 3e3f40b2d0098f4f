package com.torritec.niuren.common.image;

/**
 * Polled by IoUtils.readStream between chunks; once true, reading stops and null is returned.
 */
public interface CancelSignal {
    /** Checks whether the task should be cancelled. */
    boolean isCancelled();
}
