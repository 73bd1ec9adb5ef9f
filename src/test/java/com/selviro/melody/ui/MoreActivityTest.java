package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.selviro.melody.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** More menu from the list page: each entry opens its page at its address; back walks the page history, then closes. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void moreEntriesOpenTheirPagesAndBackWalksHistory() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_more_setting).performClick();
        MoreActivity more = (MoreActivity) open(home, MoreActivity.class);

        assertEquals("http://www.vendor.example/%E5%85%B3%E4%BA%8E%E6%88%91%E4%BB%AC.html",
                page(open(tap(more, R.id.tv_about), AboutUltimaActivity.class)));
        assertEquals(UserTernActivity.URL, page(open(tap(more, R.id.tv_user_tern), UserTernActivity.class)));
        assertEquals("https://wa.me/15550100000", page(open(tap(more, R.id.tv_live_chat), ChatliveActivity.class)));
        Activity privacy = open(tap(more, R.id.tv_privacy), PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.web_view);
        assertEquals(PrivacyActivity.URL, shadowOf(web).getLastLoadedUrl());

        // A link on the page opens in the same view; back returns to the policy, a second back closes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.vendor.example/cookies.html"));
        assertEquals("http://www.vendor.example/cookies.html", web.getUrl());
        // What the real WebView engine does itself: it records each page in its history.
        shadowOf(web).pushEntryToHistory(PrivacyActivity.URL);
        shadowOf(web).pushEntryToHistory("http://www.vendor.example/cookies.html");
        pressBack(privacy, web);
        assertEquals(PrivacyActivity.URL, web.getUrl());
        assertFalse(privacy.isFinishing());
        pressBack(privacy, web);
        assertTrue(privacy.isFinishing());

        more.findViewById(R.id.iv_arrow).performClick();
        assertTrue(more.isFinishing());
    }

    private static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    private static Activity open(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * The back key goes to the focused page's key listener first (a real WebView hands it on,
     * Robolectric's does not); what it leaves goes on to the screen's back.
     */
    private static void pressBack(Activity activity, WebView focused) {
        View.OnKeyListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(focused, "mListenerInfo"), "mOnKeyListener");
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (!listener.onKey(focused, KeyEvent.KEYCODE_BACK, down)) {
            activity.onBackPressed();
        }
    }
}
