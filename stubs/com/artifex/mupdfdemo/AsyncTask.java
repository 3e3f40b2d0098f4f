/* Stand-in for MuPDF's copy of AsyncTask, which the app's reader tasks extend; Android's own
 * AsyncTask does the same job. */
package com.artifex.mupdfdemo;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
