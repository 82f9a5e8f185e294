package com.dorrofen.ultron.namepic.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A name over the editor's picture. A finger on it shows its controls, a plain frame round the
 * text, and a drag moves it within its parent.
 */
public class TextSticker extends AppCompatTextView {

    private final Paint framePaint = new Paint();
    private boolean controlsVisible = true;
    private float lastRawX, lastRawY;

    public TextSticker(Context context) {
        super(context);
        // Wrapped to its text, so that it does not fill the FrameLayout it is added to.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.GRAY);
    }

    /**
     * Text colour given as "#rrggbb".
     */
    public void setColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    /**
     * Places the sticker with its centre at (x, y) of its parent. It may be called before the
     * first layout, so the size comes from measuring the text.
     */
    public void setPosition(float x, float y) {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setX(x - getMeasuredWidth() / 2f);
        setY(y - getMeasuredHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controlsVisible) {
            float half = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlsVisible(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                break;
            default:
                return true;
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        return true;
    }
}
