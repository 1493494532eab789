package com.zalvetro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Inflates the screen's data-binding layout into binding, then lets the screen set itself up.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B binding;

    public abstract int getResource();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set before initView runs, so subclasses may use it in initView but not
        // earlier.
        binding = DataBindingUtil.setContentView(this, getResource());
        initView();
    }
}
