/*
 * Locates the views of the OTA upgrade screen layout. inflate builds the layout without a parent
 * and checks each expected child by id in turn inside a labelled block. A missing one breaks out,
 * and an exception naming that id's resource is thrown. Some views are looked up only to confirm
 * they exist, such as ota_logo, textview1, title_bar and tv_title. The ProgressButton, the arrow
 * icon and seven text views are passed with the root to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.callback.FileQuery;
import com.selviro.melody.R;
import com.selviro.melody.util.ProgressButton;

public final class OtaUpgradeBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ProgressButton dateUpdate;

    public final ImageView ivArrow;

    public final TextView textView5;

    public final TextView textView6;

    public final TextView textView8;

    public final TextView textview2;

    public final TextView textview3;

    public final TextView textview4;

    public final TextView textview7;

    public OtaUpgradeBinding(ConstraintLayout rootView, ProgressButton dateUpdate, ImageView ivArrow,
            TextView textView5, TextView textView6, TextView textView8, TextView textview2, TextView textview3,
            TextView textview4, TextView textview7) {
        this.rootView = rootView;
        this.dateUpdate = dateUpdate;
        this.ivArrow = ivArrow;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView8 = textView8;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.textview4 = textview4;
        this.textview7 = textview7;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static OtaUpgradeBinding inflate(LayoutInflater inflater) {
        // With a null parent, no container layout parameters are applied and nothing is attached;
        // the caller must attach the returned root itself.
        View root = inflater.inflate(R.layout.activity_ota_upgrade, null, false);
        // Holds the id being checked; after a break, its value identifies the missing view.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent only the first one
            // checked is reported.
            id = R.id.date_update;
            ProgressButton dateUpdate = (ProgressButton) FileQuery.findChildViewById(root, id);
            if (dateUpdate == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) FileQuery.findChildViewById(root, id);
            if (ivArrow == null) {
                break missingId;
            }

            // ota_logo must exist but is not stored.
            id = R.id.ota_logo;
            if ((ImageView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = (TextView) FileQuery.findChildViewById(root, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = (TextView) FileQuery.findChildViewById(root, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = (TextView) FileQuery.findChildViewById(root, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.textview1;
            if ((TextView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.textview2;
            TextView textview2 = (TextView) FileQuery.findChildViewById(root, id);
            if (textview2 == null) {
                break missingId;
            }

            id = R.id.textview3;
            TextView textview3 = (TextView) FileQuery.findChildViewById(root, id);
            if (textview3 == null) {
                break missingId;
            }

            id = R.id.textview4;
            TextView textview4 = (TextView) FileQuery.findChildViewById(root, id);
            if (textview4 == null) {
                break missingId;
            }

            id = R.id.textview7;
            TextView textview7 = (TextView) FileQuery.findChildViewById(root, id);
            if (textview7 == null) {
                break missingId;
            }

            id = R.id.title_bar;
            if ((ConstraintLayout) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.tv_title;
            if ((TextView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            // Every required child was found. The root is cast to ConstraintLayout, which throws
            // ClassCastException if the layout's root is another type.
            return new OtaUpgradeBinding((ConstraintLayout) root, dateUpdate, ivArrow, textView5, textView6,
                    textView8, textview2, textview3, textview4, textview7);
        }
        // getResourceName turns the numeric id into the resource's full name for the exception
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
