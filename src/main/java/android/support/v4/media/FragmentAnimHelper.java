package android.support.v4.media;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selviro.melody.R;

import app.shared.TaggedDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The app's merged class with two roles.
 * Fragment animations of a SupportFragment (constructor (Context, FragmentAnimator)): noAnim = no
 * animation (loaded when first needed), enter, d = exit, popEnter, popExit, and the context.
 * The upgrade client service (static instance, made by prepare()): d = its transport manager, a TaggedDelegate
 * whose target (WorkHolder) holds the bonded transport.
 */
public final class FragmentAnimHelper {
    public static FragmentAnimHelper instance;
    public Object noAnim;
    public Object enter;
    public Object d;
    public Object popEnter;
    public Object popExit;
    public Object context;

    public FragmentAnimHelper(Context context, FragmentAnimator animator) {
        this.context = context;
        this.enter = load(context, animator.enter);
        this.d = load(context, animator.exit);
        this.popEnter = load(context, animator.popEnter);
        this.popExit = load(context, animator.popExit);
    }

    private FragmentAnimHelper() {
        this.d = new TaggedDelegate(new WorkHolder(null));
    }

    // Prepares the upgrade client service once.
    public static synchronized FragmentAnimHelper prepare() {
        if (instance == null) {
            instance = new FragmentAnimHelper();
        }
        return instance;
    }

    private Animation load(Context context, int res) {
        if (res == 0) {
            if (noAnim == null) {
                noAnim = AnimationUtils.loadAnimation(context, R.anim.no_anim);
            }
            return (Animation) noAnim;
        }
        return AnimationUtils.loadAnimation(context, res);
    }
}
