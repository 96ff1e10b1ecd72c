package unnamed;

import android.animation.ValueAnimator;

import com.dorvavo.framework.widget.chart.BezierWaveView;

/**
 * Moves the wave of a BezierWaveView by the animated value (0 .. view width) plus its start offset.
 */
public class WaveAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BezierWaveView view;

    public WaveAnimatorListener(BezierWaveView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.phase = (int) (float) (Float) animation.getAnimatedValue() + view.startOffset;
        view.invalidate();
    }
}
