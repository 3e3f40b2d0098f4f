package com.torritec.niuren.modules.share.acvitity;

import com.artifex.mupdfdemo.AsyncTask;
import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.FileDownloader;

import java.io.File;

/**
 * Downloads source into file off the UI thread, then opens the saved file in the reader.
 */
class PdfDownloadTask extends
		AsyncTask {

	PdfDownloadTask(ItemActivity itemActivity,
			File file, String source) {
		this.activity = itemActivity;
		this.file = file;
		this.source = source;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Any exception is logged and reported as false, so onDownloadResult always gets a non-null
	 * result.
	 */
	protected Boolean downloadFile(Void[] params) {
		try {
			this.activity.fileDownloader = new FileDownloader(this.file);
			this.activity.fileDownloader.download(this.source);
			return Boolean.valueOf(true);
		} catch (Exception e) {
			this.activity.logger.log(
					"download file error", e);
		}
		return Boolean.valueOf(false);
	}

	/**
	 * Loading is hidden in every outcome, before any message or the reader.
	 */
	protected void onDownloadResult(Boolean downloaded) {
		this.activity.dismissProgress();
		if (downloaded.booleanValue())
			try {
				// A failure while opening shows the no SD card message, which is separate from the
				// download failure message.
				this.activity.openPdf(
						this.file.getAbsolutePath());

			} catch (Exception e) {
				this.activity.showAlertToast(2000,
						this.activity.getResources().getString(R.string.no_sd_card));
			} else
			this.activity.showAlertToast(1000,
					this.activity.getResources().getString(R.string.PDF_share_fail));
		super.onPostExecute(downloaded);
	}

	private final File file;
	private final String source;

	final ItemActivity activity;

	@Override
	protected Object doInBackground(Object... params) {
		return downloadFile((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadResult((Boolean) result);
	}
}
