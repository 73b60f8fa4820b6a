/*
 * Draws a moving highlight by attaching a horizontal gradient shader to a view's Paint. The
 * constructor reads the reflection color from the ShimmerView styled attributes. start builds the
 * shader and fires the start callback the first time it is called. The color setters rebuild the
 * shader only once start has run. On each draw, updateMatrix shifts the gradient by twice offset
 * while mShimmerAnimating is set and removes the shader otherwise. setOffset stores the offset and
 * invalidates the view so that this draw happens.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.romainpiel.shimmer.R;

public final class ShimmerEffect
{
    private Matrix mMatrix;
    private Paint mPaint;
    public int mBaseColor;
    public int mReflectionColor;

    private LinearGradient mLinearGradient;
    public ShimmerListener mShimmerAnimationListener;
    public boolean mShimmerAnimating;
    public boolean mShimmerStarted;
    public float offset;

    private View mView;

    public ShimmerEffect(View view, Paint paint, AttributeSet attributeSet)
    {
        mView = view;
        mPaint = paint;
        // White is the fallback when no attributes are given or when reading the color fails.
        mReflectionColor = Color.WHITE;
        if (attributeSet != null)
        {
            TypedArray typedArray = mView.getContext().obtainStyledAttributes(attributeSet,
                    R.styleable.ShimmerView, 0, 0);
            if (typedArray != null)
            {
                try
                {
                    mReflectionColor = typedArray.getColor(
                            R.styleable.ShimmerView_reflectionColor, Color.WHITE);
                } catch (Exception e)
                {
                }
                finally
                {
                    // This runs whether or not the read succeeded and returns the TypedArray to
                    // the framework.
                    typedArray.recycle();
                }
            }
        }

        mMatrix = new Matrix();
    }

    public final void setOffset(float offset)
    {
        this.offset = offset;
        mView.invalidate();
    }

    public final void setBaseColor(int color)
    {
        mBaseColor = color;

        if (mShimmerStarted)
            updateShader();
    }

    public final void setReflectionColor(int color)
    {
        mReflectionColor = color;

        if (mShimmerStarted)
            updateShader();
    }

    private void updateShader()
    {
        // The gradient runs from one view width left of the origin up to the origin.
        mLinearGradient = new LinearGradient(
                -mView.getWidth(),
                0,
                0,
                0,
                new int[]{mBaseColor, mReflectionColor, mBaseColor},
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);

        mPaint.setShader(mLinearGradient);
    }

    /**
     * Start the shimmer effect
     */
    public final void start()
    {
        // The shader is rebuilt before the started check, so a repeated start picks up the current
        // width and colors but does not fire the callback again.
        updateShader();
        if (!mShimmerStarted)
        {
            mShimmerStarted = true;
            if (mShimmerAnimationListener != null)
                mShimmerAnimationListener.onShimmerStart();
        }
    }

    /**
     * Update the shimmer translation matrix during a draw
     */
    public final void updateMatrix()
    {
        if (mShimmerAnimating)
        {
            // This restores the shader if an earlier non-animating draw removed it.
            if (mPaint.getShader() == null)
                mPaint.setShader(mLinearGradient);

            // For a 400-wide view at offset 300, the band moves from -400..0 to 200..600.
            mMatrix.setTranslate(2 * offset, 0);
            mLinearGradient.setLocalMatrix(mMatrix);
        } else
        {
            mPaint.setShader(null);
        }
    }

    public interface ShimmerListener
    {
        void onShimmerStart();
    }
}
