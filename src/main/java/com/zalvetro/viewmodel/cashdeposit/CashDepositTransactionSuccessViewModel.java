/*
 * Shows the receipt for one cash deposit: the constructor reads the deposit id from the Bundle,
 * fetches the deposit's details through CommonRepository, and setData fills the bound receipt
 * views. The receipt layout llReceipt is then reused in two ways. onTapDownloadReceipt either
 * opens an existing PDF of it or renders one through PdfGenerator, and onTapShare draws it into a
 * bitmap, writes that to the external cache and opens a share chooser. onTapDownloadReceipt and
 * checkFileExists each build the PDF path from transactionId, so the Download/View label on
 * btnDownload is only meaningful once setData has set transactionId.
 */
package com.zalvetro.viewmodel.cashdeposit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalvetro.R;
import com.zalvetro.XMLtoPDF.PdfGenerator;
import com.zalvetro.XMLtoPDF.PdfGeneratorListener;
import com.zalvetro.XMLtoPDF.model.FailureResponse;
import com.zalvetro.XMLtoPDF.model.SuccessResponse;
import com.zalvetro.activity.HomeActivity;
import com.zalvetro.adapter.MinStatementAdapter;
import com.zalvetro.databinding.FragmentCashDepositTransactionSuccessBinding;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.model.CashDepositTransactionItem;
import com.zalvetro.model.UserItem;
import com.zalvetro.network.AppConfigurationResponse;
import com.zalvetro.network.Data;
import com.zalvetro.network.DataWrapper;
import com.zalvetro.network.repository.CommonRepository;
import com.zalvetro.utility.Constant;
import com.zalvetro.utility.ProjectUtils;
import com.zalvetro.utility.SharedPrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CashDepositTransactionSuccessViewModel extends ViewModel {

    private final FragmentActivity activity;
    private final FragmentCashDepositTransactionSuccessBinding binding;

    private final UserItem userItem;
    /**
     * Starts empty. setInfo overwrites it with the Bundle value, which becomes null if the key is
     * absent, and it is sent as the deposit id in the details request.
     */
    public String cashdepositId = "";

    public MinStatementAdapter statementAdapter;
    public ArrayList<CashDepositTransactionItem> statementList = new ArrayList<>();

    /**
     * Holds the deposit id, not the server's transaction ID, and names both the PDF (Txn_<id>.pdf)
     * and the share image (Txn_<id>.png). It has no value until setData runs, so a path built
     * before then ends in Txn_null.
     */
    public MutableLiveData<String> transactionId = new MutableLiveData<>();

    /**
     * setInfo must run before hitTransactionDetailsAPI, because the request parameters read
     * cashdepositId. The user must already be stored, since the request reads its user id.
     */
    public CashDepositTransactionSuccessViewModel(FragmentActivity fragmentActivity, FragmentCashDepositTransactionSuccessBinding binding, Bundle bundle) {
        this.activity = fragmentActivity;
        this.binding = binding;
        this.userItem = SharedPrefUtil.getUser();
        setInfo(bundle);
        hitTransactionDetailsAPI();
    }

    public void setInfo(Bundle bundle) {
        try {
            // A null Bundle throws here and is caught, which leaves cashdepositId as the empty
            // string.
            cashdepositId = bundle.getString("cashDepositId");

        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    public void setData(Data mData) {
        try {
            // Set before checkFileExists, which builds the PDF name from this value. For example,
            // a deposit id of 123 gives Txn_123.pdf, and the button then reads View if that file
            // is already present.
            transactionId.setValue(cashdepositId);

            if (checkFileExists())
                binding.btnDownload.setText("View");
            else
                binding.btnDownload.setText("Download");

            // The mode appears both in the copy label (for example, "Customer Copy - " followed by
            // the mode) and in its own field. All values are shown as received, with no
            // formatting.
            binding.tvCustomerCopyLabel.setText("Customer Copy - " + mData.CashDepositMode);
            binding.tvTransactionsId.setText(mData.transactionID);
            binding.tvMode.setText(mData.CashDepositMode);
            binding.tvDateTime.setText(mData.DateTime);
            binding.tvBankName.setText(mData.BankName);
            binding.tvBankRrn.setText(mData.rrnNo);
            binding.tvTxnStatus.setText(mData.status);
            binding.tvTxnAmount.setText(mData.txnAmount);
            binding.tvMobileNo.setText(mData.customerMobile);
            binding.tvAdhaarNo.setText(mData.adhaarNumber);
            binding.tvAgentId.setText(mData.agentId);
            binding.tvAgentName.setText(mData.agentName);
            binding.tvAgentLocation.setText(mData.agentLocation);


        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * The progress dialog shown here is hidden on the first response. The observer is tied to the
     * activity's lifecycle, so no update arrives after the activity is destroyed.
     */
    public void hitTransactionDetailsAPI() {
        ProjectUtils.hideKeyBoard(activity);
        DialogProgress.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.CashDepositItems.USER_ID, userItem.getUserId());
        params.put(Constant.CashDepositItems.CASH_DEPOSIT_ID, cashdepositId);

        new CommonRepository().getCommonResponse(params, Constant.CashDepositItems.END_POINT_TXN_DETAILS).observe(activity, new Observer<DataWrapper>() {
            @Override
            public void onChanged(final DataWrapper dataWrapper) {
                DialogProgress.hide(activity);

                // Only code 200 carries a JSON body. Code 150 and every other code show the raw
                // data string as the error message, so the two branches behave the same.
                if (dataWrapper.getErrorCode() == 200) {


                    Gson g = new GsonBuilder().disableHtmlEscaping().create();

                    // HTML escaping is disabled so that characters such as & or < in text fields
                    // reach the views unchanged.
                    AppConfigurationResponse mResponse = g.fromJson(dataWrapper.getData(), AppConfigurationResponse.class);
                    if (mResponse.getStatus().equals(Constant.SUCCESS)) {


                        setData(mResponse.getmData());

                    } else
                        ProjectUtils.showError(activity.getSupportFragmentManager(), "Transaction Details", mResponse.getMessage());
                } else if (dataWrapper.getErrorCode() == 150)
                    ProjectUtils.showError(activity.getSupportFragmentManager(), "Transaction Details", dataWrapper.getData());
                else
                    ProjectUtils.showError(activity.getSupportFragmentManager(), "Transaction Details", dataWrapper.getData());
            }
        });

    }


    /**
     * Opens HomeActivity on top of the current stack. This activity is not finished here.
     */
    public void onTapHome(View view) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);

    }

    public void onTapDownloadReceipt(View view) {
        try {
            // This path logic must stay identical to checkFileExists. Otherwise the button label
            // and the tap action would disagree about whether the PDF exists.
            String appDirectoryName = getDirectoryPath(activity);

            if (appDirectoryName.isEmpty()) {
                appDirectoryName = activity.getExternalFilesDir(null).getAbsolutePath();
            }
            String appName = activity.getString(R.string.app_name);
            String fileName = "Txn_" + transactionId.getValue() + ".pdf";

            File pdfFile = new File(appDirectoryName + "/" + appName + "/" + fileName);

            if (pdfFile.exists()) {
                // View Mode
                Uri path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", pdfFile);
                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                objIntent.setDataAndType(path, "application/pdf");
                objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                objIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                objIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(objIntent);
            } else {
                // Download Mode
                String[] permissionsStorage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Only the read permission is checked, and only before Android 13, which never
                // grants it; the app's own storage needs none. When it is missing, permissions are
                // requested and nothing is saved on this tap.
                if (storagePermission == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    saveAsPdf(pdfFile, appName, "Txn_" + transactionId.getValue());
                } else {
                    // 198 is the request code that the activity's permission result callback
                    // receives.
                    ActivityCompat.requestPermissions(activity, permissionsStorage, 198);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when any step throws, for example when no external files directory exists, so
     * the label falls back to Download.
     */
    private boolean checkFileExists() {
        try {
            String appDirectoryName = getDirectoryPath(activity);

            if (appDirectoryName.isEmpty()) {
                appDirectoryName = activity.getExternalFilesDir(null).getAbsolutePath();
            }
            String appName = activity.getString(R.string.app_name);
            String fileName = "Txn_" + transactionId.getValue() + ".pdf";

            return new File(appDirectoryName + "/" + appName + "/" + fileName).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the app-specific external files directory while storage is mounted and the internal
     * files directory otherwise. It returns "" if neither is available or an error occurs, and
     * callers then retry getExternalFilesDir directly.
     */
    private String getDirectoryPath(Context context) {
        String storageDirectory = "";
        try {
            String storageState = Environment.getExternalStorageState();
            if (!TextUtils.isEmpty(storageState) && Environment.MEDIA_MOUNTED.equals(storageState)) {
                File directory = context.getExternalFilesDir(null);
                if (directory != null) {
                    storageDirectory = directory.getAbsolutePath();
                }
            } else if (context.getFilesDir() != null) {
                storageDirectory = context.getFilesDir().getAbsolutePath();
            }
        } catch (Exception er) {
            er.printStackTrace();
        }

        return storageDirectory;
    }

    /**
     * Renders llReceipt into a PDF in folder appName under fileName and asks the generator to open
     * it afterwards. The label is refreshed once in onSuccess and once after build returns.
     */
    private void saveAsPdf(final File pdfFile, final String appName, final String fileName) {
        try {

            PdfGenerator.getBuilder()
                    .setContext(activity)
                    .fromViewSource()
                    .fromView(binding.llReceipt)
                    .setFileName(fileName)
                    .setFolderName(appName)
                    .openPDFafterGeneration(true)
                    .build(new PdfGeneratorListener() {
                        @Override
                        public void onFailure(FailureResponse failureResponse) {
                            super.onFailure(failureResponse);
                        }

                        @Override
                        public void showLog(String log) {
                            super.showLog(log);
                        }

                        @Override
                        public void onSuccess(SuccessResponse response) {
                            super.onSuccess(response);
                            try {
                                if (checkFileExists())
                                    binding.btnDownload.setText("View");
                                else
                                    binding.btnDownload.setText("Download");
                            } catch (Exception er) {
                                er.printStackTrace();
                            }
                        }

                        @Override
                        public void onStartPDFGeneration() { }

                        @Override
                        public void onFinishPDFGeneration() { }
                    });
        } catch (Exception er) {
            er.printStackTrace();
        }


        try {
            if (checkFileExists())
                binding.btnDownload.setText("View");
            else
                binding.btnDownload.setText("Download");
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * The drawing cache is enabled only around the capture and disabled afterwards. If an
     * exception occurs first, the catch below skips that reset.
     */
    public void onTapShare(View view) {
        try {
            binding.llReceipt.setDrawingCacheEnabled(true);
            binding.llReceipt.buildDrawingCache();
            // The helper takes height before width. A view that has not been laid out yet has zero
            // size, which makes bitmap creation fail, so the helper returns null.
            Bitmap bitmap = getBitmapFromView(binding.llReceipt, binding.llReceipt.getHeight(), binding.llReceipt.getWidth());
            saveImage(bitmap, true);
            binding.llReceipt.setDrawingCacheEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Draws the background first, or white when there is none, so that transparent parts of the
     * receipt are not black in the shared image. The view is then drawn on top.
     */
    private Bitmap getBitmapFromView(View v, int defaultHeight, int defaultWidth) {
        try {
            Bitmap returnedBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            v.draw(canvas);
            return returnedBitmap;
        } catch (Exception er) {
            er.printStackTrace();
        }
        return null;
    }

    /**
     * The share chooser opens only when isExtra is true. With false, the image is only written to
     * the cache.
     */
    private void saveImage(Bitmap bitmap, boolean isExtra) {
        try {
            String root = activity.getExternalCacheDir().getAbsolutePath();

            String fileName = "Txn_" + transactionId.getValue() + ".png";

            File imageFile = new File(root + "/" + fileName);

            // Any earlier image for the same deposit is removed, so each share writes a fresh
            // capture.
            if (imageFile.exists())
                imageFile.delete();

            try {
                FileOutputStream out = new FileOutputStream(imageFile);
                // Written with JPEG compression at quality 90. A null bitmap from a failed capture
                // throws here, and the inner catch swallows it without sharing anything.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                if (isExtra) {
                    Uri path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, path);
                    activity.startActivity(Intent.createChooser(share, "Share Receipt"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception er) {
            er.printStackTrace();
        }

    }

}
