package me.yokeyword.fragmentation.anim;

import com.selviro.melody.R;

/*
 * Stands in for Fragmentation's DefaultVerticalAnimator (not served): fragments enter from the
 * bottom and leave downwards.
 */
public class DefaultVerticalAnimator extends FragmentAnimator {

    public DefaultVerticalAnimator() {
        super(R.anim.v_fragment_enter, R.anim.v_fragment_exit, R.anim.v_fragment_pop_enter, R.anim.v_fragment_pop_exit);
    }
}
