/*
 * Renders an HTML string from the intent in a WebView, titled from another extra, with the
 * toolbar's back arrow acting as the Back key; a missing extra leaves the title or the page blank.
 */
package com.zalvetro.activity;

import com.zalvetro.R;
import com.zalvetro.databinding.ActivityWebViewDialogBinding;

/**
 * Shows the "html" extra under the "title" extra.
 */
public class WebViewDialogActivity extends BaseActivity<ActivityWebViewDialogBinding> {

    @Override
    public int getResource() {
        return R.layout.activity_web_view_dialog;
    }

    @Override
    public void initView() {
        binding.toolbar.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.toolbar.ivBack.setOnClickListener(v -> onBackPressed());
        // With a null base URL the markup loads under about:blank, so relative links in it do not
        // resolve.
        binding.webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
    }
}
