/*
 * Shared UI helpers for screens: hiding the soft keyboard, showing an error as an alert held in a
 * DialogFragment, copying text, and building the LiveData observer that each request screen
 * attaches to CommonRepository's result. That observer decodes the DataWrapper: a non-200 outcome
 * shows its text, and a 200 body is parsed as the JSON envelope, whose data goes to the caller's
 * callback or whose message is shown. Screens call DialogProgress.show before the request and rely
 * on this observer to hide it.
 */
package com.zalvetro.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.gson.GsonBuilder;
import com.zalvetro.dialog.DialogProgress;
import com.zalvetro.network.AppConfigurationResponse;
import com.zalvetro.network.Data;
import com.zalvetro.network.DataWrapper;

public class ProjectUtils {

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showError(FragmentManager fragmentManager, String title, String message) {
        Bundle args = new Bundle();
        // Passed as arguments rather than fields, so the recreated dialog can rebuild its text.
        args.putString("title", title);
        args.putString("message", message);
        ErrorDialog dialog = new ErrorDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, "error");
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public interface OnSuccess {
        void onSuccess(Data data);
    }

    /**
     * Hides the progress dialog, then hands the data of a successful answer on, or shows under
     * title why there is none: the server's refusal, or the failed request's message.
     */
    public static Observer<DataWrapper> responseObserver(FragmentActivity activity, String title, OnSuccess onSuccess) {
        return response -> {
            DialogProgress.hide(activity);
            // A request that never got a 200, such as code 150 or 500, shows the wrapper's text,
            // e.g. 500 Internal Server Error, under the screen's title.
            if (response.getErrorCode() != 200) {
                showError(activity.getSupportFragmentManager(), title, response.getData());
                return;
            }
            AppConfigurationResponse answer = new GsonBuilder().disableHtmlEscaping().create().fromJson(response.getData(), AppConfigurationResponse.class);
            if (answer.getStatus().equals(Constant.SUCCESS)) {
                onSuccess.onSuccess(answer.getmData());
            } else {
                showError(activity.getSupportFragmentManager(), title, answer.getMessage());
            }
        };
    }

    /**
     * The error alert, kept as a fragment so that it survives a rotation.
     */
    public static class ErrorDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(requireArguments().getString("title"))
                    .setMessage(requireArguments().getString("message"))
                    .setPositiveButton("OK", null)
                    .create();
        }
    }
}
