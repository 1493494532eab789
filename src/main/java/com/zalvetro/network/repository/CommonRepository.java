/*
 * Sends a URL-encoded form POST to BASE_URL plus the end point on a new thread for each call and
 * delivers a DataWrapper through a fresh LiveData. Observers see exactly one value, and its code,
 * not an exception, tells the outcome: 200 with the body text, the HTTP status with its reason
 * phrase, or 150 when any IOException occurs.
 */
package com.zalvetro.network.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvetro.network.DataWrapper;
import com.zalvetro.utility.Constant;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * Posts a form to the API server off the main thread and hands the outcome to the returned
 * LiveData.
 */
public class CommonRepository {

    public LiveData<DataWrapper> getCommonResponse(Map<String, String> params, String endPoint) {
        MutableLiveData<DataWrapper> result = new MutableLiveData<>();
        // postValue is needed because the value is set off the main thread; observers still
        // receive it on the main thread.
        new Thread(() -> result.postValue(post(params, endPoint))).start();
        return result;
    }

    private DataWrapper post(Map<String, String> params, String endPoint) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                // String.valueOf turns a null value into the text null instead of failing in the
                // encoder.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + endPoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                return new DataWrapper(code, code + " " + connection.getResponseMessage());
            }
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body yields the empty string.
                return new DataWrapper(200, scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
            }
        } catch (IOException e) {
            return new DataWrapper(150, "Unable to reach the server, please check your internet connection.");
        }
    }
}
