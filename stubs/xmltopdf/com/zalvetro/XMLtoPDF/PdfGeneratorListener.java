/*
 * Stand-in for the XML-to-PDF library's listener (see PdfGenerator).
 */
package com.zalvetro.XMLtoPDF;

import com.zalvetro.XMLtoPDF.model.FailureResponse;
import com.zalvetro.XMLtoPDF.model.SuccessResponse;

public abstract class PdfGeneratorListener {

    public void onFailure(FailureResponse failureResponse) {
    }

    public void showLog(String log) {
    }

    public void onSuccess(SuccessResponse response) {
    }

    public abstract void onStartPDFGeneration();

    public abstract void onFinishPDFGeneration();
}
