/*
 * Builds and holds the views of the more screen: inflate looks up five required views by id in a
 * fixed order and either wraps them in a binding or throws with the name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.melody.R;

/**
 * Binding of activity_more: back arrow and the about, privacy, terms and live-chat rows.
 */
public final class MoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivArrow;
    public final TextView tvAbout;
    public final TextView tvPrivacy;
    public final TextView tvUserTern;
    public final TextView tvLiveChat;

    public MoreBinding(ConstraintLayout rootView, ImageView ivArrow, TextView tvAbout, TextView tvPrivacy,
                       TextView tvUserTern, TextView tvLiveChat) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvAbout = tvAbout;
        this.tvPrivacy = tvPrivacy;
        this.tvUserTern = tvUserTern;
        this.tvLiveChat = tvLiveChat;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MoreBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached; the caller adds getRoot() to a
        // hierarchy itself.
        View view = inflater.inflate(R.layout.activity_more, null, false);
        // This id order must match the casts and constructor arguments below: views[0] becomes
        // ivArrow and views[1] to views[4] the four TextViews.
        int[] ids = {R.id.iv_arrow, R.id.tv_about, R.id.tv_privacy, R.id.tv_user_tern, R.id.tv_live_chat};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The check stops at the first gap; for example, if tv_privacy is absent the loop ends
            // at i = 2, the message names it, and later ids are never looked up.
            if (views[i] == null) {
                String resourceName = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Casts follow position, so a view of another type at one of these ids fails here with a
        // ClassCastException.
        return new MoreBinding((ConstraintLayout) view, (ImageView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4]);
    }
}
