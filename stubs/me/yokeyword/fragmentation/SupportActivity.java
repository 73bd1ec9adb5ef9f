package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fragmentation.ActivityDelegate;
import app.fragmentation.BackPressTask;
import app.fragmentation.ISupportActivity;
import app.fragmentation.helper.FragmentHelper;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;

/*
 * Stands in for the Fragmentation library's SupportActivity (me.yokeyword.fragmentation), which is
 * not served. Built on the renamed part of the library the app holds in app.fragmentation: its
 * delegate is an app.fragmentation.ActivityDelegate, back presses run BackPressTask
 * through the delegate's task queue.
 */
public class SupportActivity extends AppCompatActivity implements ISupportActivity {
    public final ActivityDelegate delegate = new ActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (delegate.helper == null) {
            delegate.helper = new FragmentHelper(this);
        }
        delegate.verticalAnimator = new DefaultVerticalAnimator();
    }

    @Override
    public void onBackPressed() {
        if (delegate.helper == null) {
            delegate.helper = new FragmentHelper(this);
        }
        delegate.helper.queue.enqueue(new BackPressTask(delegate));
    }
}
