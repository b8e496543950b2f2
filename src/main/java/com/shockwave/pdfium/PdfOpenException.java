package com.shockwave.pdfium;

import java.io.IOException;

/**
 * Exception thrown when there is an error
 * opening pdf document.
 */
public class PdfOpenException extends IOException {

	/**
	 * Subclasses IOException, so callers that already catch IOException also catch open failures.
	 */
	public PdfOpenException(String detailMessage) {
		super(detailMessage);
	}
}
