package com.selviro.melody.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's screens: inflates the binding from createBinding(), shows its root, then runs
 * initViews(), initData() and initListeners() in that order. isActive and resumed follow the
 * resume/pause state; tag (and TAG) is the screen's class name for logs and fragment tags.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public T binding;
    public boolean isActive;
    public boolean resumed;
    public final String tag = getClass().getSimpleName();
    public final String TAG = tag;

    public abstract ViewBinding createBinding();

    public abstract void initData();

    public abstract void initViews();

    public abstract void initListeners();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (T) createBinding();
        setContentView(binding.getRoot());
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        resumed = false;
    }
}
