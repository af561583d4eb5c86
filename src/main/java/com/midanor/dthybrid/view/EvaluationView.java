package com.midanor.dthybrid.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.j2c.enhance.SoLoad1899532353;

/**
 * The view is its own click listener, and EvaluationView$1 is a separate listener.
 */
public class EvaluationView extends FrameLayout implements View.OnClickListener {

    private ImageView mIvEvaluation;
    private ImageView mIvGoEvaluation;
    private ObjectAnimator animator;
    /**
     * Stays null until setAnimatorEndListener is called, and the animation listener reads it
     * through access$100.
     */
    private AnimatorEndListener animatorEndListener;

    static {
        SoLoad1899532353.loadJ2CSo("com.midanor.sygovernment_alijtca_plus", EvaluationView.class);
    }

    // Accessors used by the natively compiled listeners
    static ObjectAnimator access$000(EvaluationView view) {
        return view.animator;
    }

    static AnimatorEndListener access$100(EvaluationView view) {
        return view.animatorEndListener;
    }

    public void setAnimatorEndListener(AnimatorEndListener animatorEndListener) {
        this.animatorEndListener = animatorEndListener;
    }

    public EvaluationView(@NonNull Context context) {
        // Passes null attrs so that both constructors go through one path and initView runs
        // exactly once.
        this(context, null);
    }

    public EvaluationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the constructor, before the view is attached or measured.
        initView(context);
    }

    public native void setEvaluationListener(EvaluationListener evaluationListener);

    private EvaluationListener mListener;

    private native void initView(Context context);


    @Override
    protected native void onDetachedFromWindow();


    @Override
    public native void onClick(View v);

    @Override
    protected native void onSizeChanged(int w, int h, int oldw, int oldh);

    public interface EvaluationListener {
        void goEvaluation();
    }

    /**
     * Receives the end of the animation, which is forwarded from EvaluationView$2.
     */
    public interface AnimatorEndListener {
        void onAnimationEnd();
    }
}
