/*
 * Locates the views of one key-setting list row and keeps the ones the binding exposes. inflate
 * builds the row layout, then looks up each expected child by id in a fixed order inside a
 * labelled block. The first lookup that returns null breaks out of the block, and the id held at
 * that moment names the view in the thrown exception. Some ids are only checked for presence and
 * not kept, so the layout must still contain them. When every lookup succeeds, the root cast to
 * ConstraintLayout and the ten kept child views go to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.callback.FileQuery;
import com.selviro.melody.R;

public final class KeySettingItemBinding implements ViewBinding {
    /**
     * Root of the inflated row; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final AppCompatButton btnLeft;

    public final AppCompatButton btnRight;

    public final ConstraintLayout keySettingDoubleClick;

    public final ConstraintLayout keySettingForthClick;

    public final ConstraintLayout keySettingOneClick;

    public final ConstraintLayout keySettingTripleClick;

    public final TextView tvClickFun;

    public final TextView tvDoubleClickFun;

    public final TextView tvFourthClickFun;

    public final TextView tvTripleClickFun;

    /**
     * Stores the views as given, with no lookups or null checks. A caller that bypasses inflate
     * must supply valid views itself.
     */
    public KeySettingItemBinding(ConstraintLayout rootView, AppCompatButton btnLeft, AppCompatButton btnRight,
            ConstraintLayout keySettingDoubleClick, ConstraintLayout keySettingForthClick,
            ConstraintLayout keySettingOneClick, ConstraintLayout keySettingTripleClick, TextView tvClickFun,
            TextView tvDoubleClickFun, TextView tvFourthClickFun, TextView tvTripleClickFun) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.keySettingDoubleClick = keySettingDoubleClick;
        this.keySettingForthClick = keySettingForthClick;
        this.keySettingOneClick = keySettingOneClick;
        this.keySettingTripleClick = keySettingTripleClick;
        this.tvClickFun = tvClickFun;
        this.tvDoubleClickFun = tvDoubleClickFun;
        this.tvFourthClickFun = tvFourthClickFun;
        this.tvTripleClickFun = tvTripleClickFun;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout parameters to the inflated row. Because attachToRoot is false, adding
     * the row to the parent is left to the RecyclerView.
     */
    public static KeySettingItemBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        View root = inflater.inflate(R.layout.item_key_setting, parent, false);
        // id is declared outside the block so its last value survives the break and tells which
        // view was missing.
        int id;
        // Every break leaves this block and skips the return, reaching the exception below.
        missingId: {
            id = R.id.btn_left;
            AppCompatButton btnLeft = (AppCompatButton) FileQuery.findChildViewById(root, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            AppCompatButton btnRight = (AppCompatButton) FileQuery.findChildViewById(root, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.change_style;
            // change_style must be present but is not kept in the binding; iv_click, left, tv_rest
            // and the other bare checks below work the same way.
            if ((LinearLayout) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.iv_click;
            if ((ImageView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.iv_doubleclick;
            if ((ImageView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.iv_fourth_Click;
            if ((ImageView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.iv_rest;
            if ((ImageView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.iv_triple_Click;
            if ((ImageView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.key_setting_doubleClick;
            ConstraintLayout keySettingDoubleClick = (ConstraintLayout) FileQuery.findChildViewById(root, id);
            if (keySettingDoubleClick == null) {
                break missingId;
            }

            id = R.id.key_setting_forthClick;
            ConstraintLayout keySettingForthClick = (ConstraintLayout) FileQuery.findChildViewById(root, id);
            if (keySettingForthClick == null) {
                break missingId;
            }

            id = R.id.key_setting_oneClick;
            ConstraintLayout keySettingOneClick = (ConstraintLayout) FileQuery.findChildViewById(root, id);
            if (keySettingOneClick == null) {
                break missingId;
            }

            id = R.id.key_setting_tripleClick;
            ConstraintLayout keySettingTripleClick = (ConstraintLayout) FileQuery.findChildViewById(root, id);
            if (keySettingTripleClick == null) {
                break missingId;
            }

            id = R.id.left;
            if ((LinearLayout) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.tvClickFun;
            TextView tvClickFun = (TextView) FileQuery.findChildViewById(root, id);
            if (tvClickFun == null) {
                break missingId;
            }

            id = R.id.tv_doubleClick;
            if ((TextView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.tv_doubleClickFun;
            TextView tvDoubleClickFun = (TextView) FileQuery.findChildViewById(root, id);
            if (tvDoubleClickFun == null) {
                break missingId;
            }

            id = R.id.tv_fourth_Click;
            if ((TextView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.tv_fourth_ClickFun;
            TextView tvFourthClickFun = (TextView) FileQuery.findChildViewById(root, id);
            if (tvFourthClickFun == null) {
                break missingId;
            }

            id = R.id.tv_oneClick;
            if ((TextView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.tv_rest;
            if ((TextView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.tv_triple_Click;
            if ((TextView) FileQuery.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.tv_triple_ClickFun;
            TextView tvTripleClickFun = (TextView) FileQuery.findChildViewById(root, id);
            if (tvTripleClickFun == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view. The root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new KeySettingItemBinding((ConstraintLayout) root, btnLeft, btnRight, keySettingDoubleClick,
                    keySettingForthClick, keySettingOneClick, keySettingTripleClick, tvClickFun, tvDoubleClickFun,
                    tvFourthClickFun, tvTripleClickFun);
        }
        // For example, if tv_rest is absent, id still holds R.id.tv_rest here and the message
        // carries that resource's full name. Lookups run in order, so only the first missing view
        // is reported.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
