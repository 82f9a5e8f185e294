/*
 * Stand-in for the colour picker library's ColorPickerView: "density" colours round the hue
 * circle, a tap on one picks it; the lightness slider and the hex field of the builder's dialog
 * change the picked colour too.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {CIRCLE}

    private final int density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float hue, lightness = 1f;
    private int selectedColor = Color.HSVToColor(new float[]{0f, 1f, 1f});
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density) {
        super(context);
        this.density = density;
    }

    /**
     * Told of every colour the view takes, whether from a tap, the slider or the hex field.
     */
    public void setOnColorChangedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Lightness 0 to 1, applied to the picked hue.
     */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        setSelectedColor(Color.HSVToColor(new float[]{hue, 1f, lightness}));
    }

    public void setSelectedColor(int color) {
        if (color == selectedColor) {
            return;
        }
        selectedColor = color;
        invalidate();
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    private float size() {
        return 240 * getResources().getDisplayMetrics().density;
    }

    private float ringRadius() {
        return size() * 0.38f;
    }

    private float dotRadius() {
        return size() * 0.07f;
    }

    private float[] dotCentre(int i) {
        double angle = 2 * Math.PI * i / density;
        return new float[]{size() / 2 + (float) (ringRadius() * Math.cos(angle)),
                size() / 2 + (float) (ringRadius() * Math.sin(angle))};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) size(), (int) size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < density; i++) {
            float[] c = dotCentre(i);
            paint.setColor(Color.HSVToColor(new float[]{360f * i / density, 1f, lightness}));
            canvas.drawCircle(c[0], c[1], dotRadius(), paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(size() / 2, size() / 2, dotRadius() * 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < density; i++) {
                float[] c = dotCentre(i);
                if (Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= dotRadius() * 1.5) {
                    hue = 360f * i / density;
                    setLightness(lightness);
                }
            }
        }
        return true;
    }
}
