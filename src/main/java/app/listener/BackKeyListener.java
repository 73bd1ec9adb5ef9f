/*
 * Handles hardware back presses for four web-view screens by stepping back through the page's own
 * history before the screen is allowed to close. The type chosen at construction picks which
 * activity class and binding class the shared BaseActivity is cast to, so the pair must match or
 * the cast throws ClassCastException. When the web view has history, the press is consumed;
 * otherwise false is returned and the event goes on to the platform's normal back handling.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import app.databinding.AboutUltimaBinding;
import app.databinding.ChatliveBinding;
import app.databinding.WebPageBinding;
import app.databinding.WebViewBinding;

import com.selviro.melody.ui.AboutUltimaActivity;
import com.selviro.melody.ui.ChatliveActivity;
import com.selviro.melody.ui.PrivacyActivity;
import com.selviro.melody.ui.UserTernActivity;
import com.selviro.melody.ui.base.BaseActivity;

public final class BackKeyListener implements View.OnKeyListener {

    /**
     * Selects the screen: 0 the about page, 1 live chat, 2 the privacy page, and any other value
     * the user terms page.
     */
    public final int type;
    public final BaseActivity activity;

    public BackKeyListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (type) {
            case 0:
                // Only the key-down half of a back press is acted on. The matching key-up falls
                // through to return false, so one press steps back one page rather than two.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
                    BaseActivity that = (AboutUltimaActivity) activity;
                    if (((AboutUltimaBinding) that.binding).webView.canGoBack()) {
                        ((AboutUltimaBinding) that.binding).webView.goBack();
                        return true;
                    }
                }
                // Returning false leaves the event unconsumed, so with no page history the
                // activity handles back itself.
                return false;
            case 1:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
                    BaseActivity that = (ChatliveActivity) activity;
                    if (((ChatliveBinding) that.binding).webView.canGoBack()) {
                        ((ChatliveBinding) that.binding).webView.goBack();
                        return true;
                    }
                }
                return false;
            case 2:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
                    BaseActivity that = (PrivacyActivity) activity;
                    if (((WebViewBinding) that.binding).webView.canGoBack()) {
                        ((WebViewBinding) that.binding).webView.goBack();
                        return true;
                    }
                }
                return false;
            default:
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
                    BaseActivity that = (UserTernActivity) activity;
                    if (((WebPageBinding) that.binding).webView.canGoBack()) {
                        ((WebPageBinding) that.binding).webView.goBack();
                        return true;
                    }
                }
                return false;

        }
    }
}
