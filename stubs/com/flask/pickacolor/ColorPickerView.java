/*
 * Stand-in for com.flask.pickacolor.ColorPickerView (the colour picker library, not served): a
 * spectrum, hue across and white -> pure colour -> black down; a touch picks the colour under it.
 */
package com.flask.pickacolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The marker as fractions of the width and height, so it can be placed before layout.
    private float hueX;
    private float shadeY;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Selects the colour as given and puts the marker on the nearest point of the spectrum. */
    public void setInitialColor(int color, boolean updateView) {
        selectedColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hueX = hsv[0] / 360f;
        // The upper half goes from white to full saturation, the lower half from full value to black.
        shadeY = hsv[2] > hsv[1] ? hsv[1] / 2 : 1 - hsv[2] / 2;
        if (updateView)
            invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++)
            hues[i] = Color.HSVToColor(new float[] { i * 60f, 1f, 1f });
        huePaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        shadePaint.setShader(new LinearGradient(0, 0, 0, h,
                new int[] { Color.WHITE, 0x00FFFFFF, 0x00000000, Color.BLACK },
                new float[] { 0f, 0.5f, 0.5f, 1f }, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        markerPaint.setColor(shadeY < 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(hueX * getWidth(), shadeY * getHeight(),
                8 * getResources().getDisplayMetrics().density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0)
            return false;
        hueX = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        shadeY = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        selectedColor = Color.HSVToColor(new float[] { hueX * 360f % 360f,
                Math.min(1f, shadeY * 2), Math.min(1f, 2 - shadeY * 2) });
        invalidate();
        return true;
    }
}
