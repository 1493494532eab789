/*
 * Stand-in for the XML-to-PDF library's failure (see PdfGenerator).
 */
package com.zalvetro.XMLtoPDF.model;

public class FailureResponse {

    public final Throwable throwable;

    public FailureResponse(Throwable throwable) {
        this.throwable = throwable;
    }
}
