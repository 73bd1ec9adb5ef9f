package android.support.v4.media;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selviro.melody.R;

import app.shared.TaggedDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The app's merged class with two roles.
 * Fragment animations of a SupportFragment (constructor (Context, FragmentAnimator)): a = no
 * animation (loaded when first needed), c = enter, d = exit, e = pop enter, f = pop exit,
 * g = the context.
 * The upgrade client service (static i, made by b()): d = its transport manager, a TaggedDelegate
 * whose target (j_2) holds the bonded transport.
 */
public final class m_2 {
    public static m_2 i;
    public Object a;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public m_2(Context context, FragmentAnimator animator) {
        this.g = context;
        this.c = load(context, animator.a);
        this.d = load(context, animator.b);
        this.e = load(context, animator.c);
        this.f = load(context, animator.d);
    }

    private m_2() {
        this.d = new TaggedDelegate(new j_2(null));
    }

    // Prepares the upgrade client service once; the service
    public static synchronized m_2 b() {
        if (i == null) {
            i = new m_2();
        }
        return i;
    }

    private Animation load(Context context, int res) {
        if (res == 0) {
            if (a == null) {
                a = AnimationUtils.loadAnimation(context, R.anim.no_anim);
            }
            return (Animation) a;
        }
        return AnimationUtils.loadAnimation(context, res);
    }
}
