/*
 * Describes one segment of an animated value: start and end values, the frame range it covers, and
 * optional interpolators, either one for the whole value or separate ones for x and y.
 * getStartProgress and getEndProgress turn that frame range into fractions of the composition's
 * frame span and cache the results in the cachedLinear fields. getEndProgress builds on
 * getStartProgress. Without a composition the segment spans the full range, 0 to 1.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {
    public final LottieComposition composition;
    public final Interpolator interpolator;
    public final Object startValue;
    public Object endValue;
    public final float startFrame;
    public Float endFrame;
    public float cachedStartProgress = -3987645.8f;
    public float cachedEndProgress = -3987645.8f;
    public int cachedStartFrameInt = 784923401;
    public int cachedEndFrameInt = 784923401;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks both cached progress values as not yet
     * computed; a computed result equal to it is recomputed on the next call.
     */
    public float cachedLinearStart = Float.MIN_VALUE;
    public float cachedLinearEnd = Float.MIN_VALUE;

    public PointF pathOutPoint = null;
    public PointF pathInPoint = null;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    /**
     * No composition and no interpolators are set, so isStepped returns true and the progress
     * methods return 0 and 1 whatever the wide frame bounds set here.
     */
    public Keyframe(Object startValue, Object endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(LottieComposition composition, java.lang.Object startValue, java.lang.Object endValue, BaseInterpolator interpolator, float startFrame, java.lang.Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * pathInterpolator becomes the main interpolator, and the x and y interpolators are kept
     * beside it.
     */
    public Keyframe(LottieComposition composition, android.graphics.PointF startValue, android.graphics.PointF endValue, Interpolator pathInterpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, java.lang.Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = pathInterpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * endFrame is left null, so getEndProgress reports 1.0, the end of the composition.
     */
    public Keyframe(LottieComposition composition, java.lang.Object startValue, java.lang.Object endValue, android.view.animation.BaseInterpolator xInterpolator, android.view.animation.BaseInterpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Whether no interpolator is set.
     */
    public final boolean isStepped() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        // Example: composition frames 0 to 60 and startFrame 15 give (15 - 0) / (60 - 0) = 0.25.
        // If the composition's start and end frames are equal, the float division yields infinity
        // or NaN rather than throwing.
        if (this.cachedLinearStart == Float.MIN_VALUE) {
            float compositionStart = composition.getStartFrame();
            this.cachedLinearStart = (startFrame - compositionStart) / (composition.getEndFrame() - compositionStart);
            return this.cachedLinearStart;
        }
        return this.cachedLinearStart;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (this.cachedLinearEnd == Float.MIN_VALUE) {
            if (endFrame == null) {
                this.cachedLinearEnd = 1.0f;
            } else {
                float startProgress = getStartProgress();
                // Adds the segment length, as a fraction of the composition span, to the start
                // progress; with the example above and endFrame 30, 0.25 + 15 / 60 = 0.5.
                float progressDuration = (endFrame - startFrame) / (composition.getEndFrame() - composition.getStartFrame());
                this.cachedLinearEnd = startProgress + progressDuration;
            }
        }
        return cachedLinearEnd;
    }

    /**
     * The x and y interpolators and the cached values are left out of this text.
     */
    @Override public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }


}
