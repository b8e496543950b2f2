/*
 * Receives downloaded bytes plus the result code the request was built with.
 */
package com.brisaren.network;

/**
 * Pdf response callback
 */

public interface PdfResponseCallback {
    void pdfSuccessCallback(byte[] response, final int resultCode);
}
