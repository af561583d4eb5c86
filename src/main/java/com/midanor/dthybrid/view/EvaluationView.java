/*
 * A FrameLayout that stacks two same-sized evaluate images at its end edge. Tapping the upper one
 * plays a slide of the lower "go evaluate" image, and tapping that image calls
 * EvaluationListener.goEvaluation. The slide depends on the view's width, so its animator is built
 * in onSizeChanged and cancelled when the size changes again or the view leaves the window.
 * SlideEndForwarder passes the end of the slide to the AnimatorEndListener. Both listeners are
 * optional and are skipped while null.
 */
package com.midanor.dthybrid.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.view.Gravity;
import android.widget.ImageView;

import com.midanor.dthybrid.R;


/**
 * The view is its own click listener, and BadgeClickListener is a separate listener.
 */
public class EvaluationView extends FrameLayout implements View.OnClickListener {

    private ImageView mIvEvaluation;
    /**
     * mIvEvaluation is added after this image with the same size and gravity, so it is drawn on
     * top of it.
     */
    private ImageView mIvGoEvaluation;
    /**
     * Null until the first onSizeChanged, so BadgeClickListener ignores taps made before the view
     * has a size.
     */
    private ObjectAnimator animator;
    /**
     * Stays null until setAnimatorEndListener is called, and the animation listener reads it.
     */
    private AnimatorEndListener animatorEndListener;


    public void setAnimatorEndListener(AnimatorEndListener animatorEndListener) {
        this.animatorEndListener = animatorEndListener;
    }

    public EvaluationView(@NonNull Context context) {
        this(context, null);
    }

    public EvaluationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setEvaluationListener(EvaluationListener evaluationListener) {
        mListener = evaluationListener;
    }

    private EvaluationListener mListener;

    /** A small evaluate badge; tapping it slides in the "go evaluate" button, which calls the listener. */
    private void initView(Context context) {
        // 44 dp, which is for example 88 px at density 2.
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        mIvGoEvaluation = new ImageView(context);
        mIvGoEvaluation.setImageResource(R.drawable.dthybrid_ic_feature_evaluate);
        mIvGoEvaluation.setOnClickListener(this);
        // The add order matters: the child added last is drawn above, so the badge covers this
        // button.
        addView(mIvGoEvaluation, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        mIvEvaluation = new ImageView(context);
        mIvEvaluation.setImageResource(R.drawable.dthybrid_ic_feature_evaluate);
        mIvEvaluation.setOnClickListener(new BadgeClickListener(this));
        addView(mIvEvaluation, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling a running animator still delivers onAnimationEnd, so the
            // AnimatorEndListener also hears about a slide cut short here or in onSizeChanged.
            animator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.goEvaluation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (animator != null) {
            animator.cancel();
        }
        // A new width gives a new start point. For w = 400 the button starts 200 px left of its
        // place and moves back to 0 over 300 ms, and every later start replays from -200.
        animator = ObjectAnimator.ofFloat(mIvGoEvaluation, "translationX", -w / 2f, 0f);
        animator.setDuration(300);
        animator.addListener(new SlideEndForwarder(this));
    }

    public interface EvaluationListener {
        void goEvaluation();
    }

    /**
     * Receives the end of the animation, which is forwarded from SlideEndForwarder.
     */
    public interface AnimatorEndListener {
        void onAnimationEnd();
    }

    private static class BadgeClickListener implements View.OnClickListener {
        final EvaluationView evaluationView;


        BadgeClickListener(EvaluationView evaluationView) {
            this.evaluationView = evaluationView;
        }

        /** A tap on the badge runs the slide-in of the "go evaluate" button. */
        @Override
        public void onClick(View view) {
            if (evaluationView.animator != null) {
                // A tap before the first size change finds no animator and does nothing.
                evaluationView.animator.start();
            }
        }
    }

    private static class SlideEndForwarder implements Animator.AnimatorListener {
        final EvaluationView evaluationView;


        SlideEndForwarder(EvaluationView evaluationView) {
            this.evaluationView = evaluationView;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Until setAnimatorEndListener is called, the end of the slide has no effect.
            if (evaluationView.animatorEndListener != null) {
                evaluationView.animatorEndListener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
