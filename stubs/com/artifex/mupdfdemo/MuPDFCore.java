/* Stand-in for MuPDF's MuPDFCore, the open PDF document. It renders nothing; PDFBox opens the file
 * to check the password and count the pages. Documents run no JavaScript here, so no alert ever
 * comes. */
package com.artifex.mupdfdemo;

import android.content.Context;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

public class MuPDFCore {
	private final File file;
	private boolean needsPassword = false;
	private int pageCount = 0;

	/** Throws when the file is missing or is not a PDF. */
	public MuPDFCore(Context context, String path) throws Exception {
		file = new File(path);
		try {
			pageCount = countPages(Loader.loadPDF(file));
		} catch (InvalidPasswordException e) {
			needsPassword = true;
		}
	}

	public boolean needsPassword() {
		return needsPassword;
	}

	public boolean authenticatePassword(String password) {
		try {
			pageCount = countPages(Loader.loadPDF(file, password));
			needsPassword = false;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 0 while the password is still needed. */
	public int countPages() {
		return pageCount;
	}

	private static int countPages(PDDocument document) throws IOException {
		try {
			return document.getNumberOfPages();
		} finally {
			document.close();
		}
	}

	/** Nothing is held open between calls. */
	public void onDestroy() {
	}

	public void startAlerts() {
	}

	public void stopAlerts() {
	}

	/** No alert comes, so this returns null at once. */
	public MuPDFAlert waitForAlert() {
		return null;
	}

	public void replyToAlert(MuPDFAlert alert) {
	}
}
