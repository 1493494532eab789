/*
 * Stand-in for the XML-to-PDF library's success (see PdfGenerator).
 */
package com.zalvetro.XMLtoPDF.model;

import java.io.File;

public class SuccessResponse {

    public final File file;

    public SuccessResponse(File file) {
        this.file = file;
    }
}
