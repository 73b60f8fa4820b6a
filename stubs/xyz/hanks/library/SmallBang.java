/*
 * Stand-in for the SmallBang burst effect (xyz.hanks.library, not served): a transparent view laid
 * over the activity's window; bang(view) pops the view and draws a short burst of fading dots
 * around it.
 */
package xyz.hanks.library;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class SmallBang extends View {
    private static final int DOTS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.WHITE};
    private ValueAnimator animator;
    private View target;
    private float centerX, centerY, radius, progress = 1f;

    public SmallBang(Context context) {
        super(context);
    }

    /**
     * Adds a full-window overlay to the activity's decor view. It takes no touches.
     */
    public static SmallBang attach2Window(Activity activity) {
        SmallBang smallBang = new SmallBang(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(smallBang,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void bang(View view) {
        if (animator != null) animator.cancel();
        if (target != null) {
            target.setScaleX(1f);
            target.setScaleY(1f);
        }
        target = view;
        int[] overlay = new int[2];
        int[] location = new int[2];
        getLocationInWindow(overlay);
        view.getLocationInWindow(location);
        centerX = location[0] - overlay[0] + view.getWidth() / 2f;
        centerY = location[1] - overlay[1] + view.getHeight() / 2f;
        radius = Math.max(view.getWidth(), view.getHeight()) / 2f;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                // The view shrinks and springs back while the dots fly out.
                float scale = progress < 1f ? 1f - 0.2f * (float) Math.sin(Math.PI * progress) : 1f;
                target.setScaleX(scale);
                target.setScaleY(scale);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 1f) return;
        float distance = radius * (1f + progress);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(colors[i % colors.length]);
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(centerX + (float) (distance * Math.cos(angle)),
                    centerY + (float) (distance * Math.sin(angle)), radius / 6f * (1f - progress / 2f), paint);
        }
    }
}
