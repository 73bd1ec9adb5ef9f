package com.selviro.melody;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selviro.melody.ui.HomeActivity;
import com.selviro.melody.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInEarbuds;

/**
 * The start command (see README), not a test: with the stand-in earbuds switched on and paired,
 * it creates the application from the manifest, launches the launcher, agrees as a user would and
 * goes on to the home screen, writing a PNG of each screen it shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInEarbuds earbuds = new StandInEarbuds().powerOn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        shadowOf(adapter).setBondedDevices(Collections.singleton(earbuds.bondedDevice()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot("1-splash", splash.agreementDialog.getWindow().getDecorView());
        splash.agreementDialog.findViewById(R.id.tv_agreement_agree).performClick();

        Intent intent;
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null
                && !HomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
            // the storage permission screen the app asks for at start is passed over
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot("2-home", home.getWindow().getDecorView());
    }

    private static void screenshot(String name, View view) throws Exception {
        View root = view.getRootView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
