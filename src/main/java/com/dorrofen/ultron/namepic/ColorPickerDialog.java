/*
 * Shows a dialog with a ring of hues around a center swatch. Dragging on the ring previews a color
 * in the swatch. Pressing the swatch and releasing inside it reports that color to the caller and
 * closes the dialog. The constructor only stores the caller's listener and initial color, and
 * onCreate builds the drawing view from them. The view keeps touch state across events: whether
 * the press began in the swatch, and whether the swatch is lit.
 */
package com.dorrofen.ultron.namepic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerDialog extends Dialog {

    /**
     * Callback that receives the chosen color as an ARGB int.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private OnColorSelectedListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The view calls this only when a press that began in the swatch is released inside it, so
        // dismissal happens exactly once per completed choice.
        OnColorSelectedListener wrappingListener = new OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {

                // When user selects a color, tell parent Activity and close this dialog
                listener.onColorSelected(color);
                ColorPickerDialog.this.dismiss();
            }
        };

        // Pass the wrapping listener to the View which implements the drawing and touch logic
        setContentView(new ColorWheelView(getContext(), wrappingListener, initialColor));
    }

    private static class ColorWheelView extends View {


        /**
         * Nine stops shared by the gradient and by interpolateColorAt, so the previewed color
         * matches the hue drawn at the touched angle; the last two stops run from white to fully
         * transparent.
         */
        private final int[] wheelColors;
        private Paint wheelPaint, centerPaint;

        // Whether the touch started in the center swatch, and whether that swatch is highlighted
        private boolean pressedInCenter, centerHighlighted;

        // Listener given by the parent dialog which will handle selection
        private OnColorSelectedListener listener;

        ColorWheelView(Context context, OnColorSelectedListener listener, int initialColor) {
            super(context);

            this.listener = listener;

            // Create color wheel
            wheelColors = new int[] {
                    0xFFFF0000, 0xFFFF00FF,
                    0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00,
                    0xFFFF0000, 0xFFFFFFFF, 0x00000000
            };
            // Centered at the origin because onDraw translates the canvas to the view center
            // before drawing.
            SweepGradient sweepGradient = new SweepGradient(0, 0, wheelColors, null);

            wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            wheelPaint.setShader(sweepGradient);
            wheelPaint.setStyle(Paint.Style.STROKE);
            // A 40 px stroke; onDraw shrinks the radius by half of this so the ring's outer edge
            // touches the view border.
            wheelPaint.setStrokeWidth(40);

            // Create center circle of selected color
            centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            centerPaint.setColor(initialColor);
            centerPaint.setStrokeWidth(7);
        }

        // Interpolate between two primitive colour channels
        private int interpolateChannel(int c1, int c2, float fraction) {
            // Rounds the scaled difference; for example c1=0, c2=255 and fraction 0.4 give 0 +
            // round(102.0) = 102.
            return c1 + Math.round(fraction * (c2 - c1));
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // With the 40 px stroke, r = 100 - 20 = 80, so the ring covers radii 60 to 100 and
            // fills the 200 px view.
            float r = 100 - wheelPaint.getStrokeWidth() * 0.5f;

            canvas.translate(100, 100);

            canvas.drawOval(new RectF(-r, -r, r, r), wheelPaint);
            canvas.drawCircle(0, 0, 32, centerPaint);

            // While a press that began in the swatch is held, an outline ring of radius 32 + 7 =
            // 39 is drawn around it, fully opaque when the finger is inside and half transparent
            // when it has slid out.
            if (pressedInCenter) {
                // Currently drawing selected colour value
                int color = centerPaint.getColor();

                // Draw cursor for centre of color wheel circle
                centerPaint.setStyle(Paint.Style.STROKE);
                // setAlpha changes the paint's color, which is why the color is saved above and
                // restored below.
                centerPaint.setAlpha(centerHighlighted ? 0xff : 0x80);
                canvas.drawCircle(0, 0, 32 + centerPaint.getStrokeWidth(), centerPaint);
                centerPaint.setStyle(Paint.Style.FILL);

                centerPaint.setColor(color);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec,
                                 int heightMeasureSpec) {
            // Always 200x200 regardless of the specs; every hard-coded center of 100 and the
            // swatch radius of 32 rely on this size.
            setMeasuredDimension(200, 200);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            float xf = event.getX() - 100;
            float yf = event.getY() - 100;
            // The radius 32 matches the swatch drawn in onDraw.
            boolean inCenter = Math.sqrt(xf * xf + yf * yf) <= 32;

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // The press region is fixed here for the whole gesture; later moves over the
                    // ring do not change the color if this is true.
                    pressedInCenter = inCenter;
                    if (inCenter) {
                        centerHighlighted = true;
                        break;
                    }
                    // A press on the wheel picks a color at once, like a move

                case MotionEvent.ACTION_MOVE:
                    if (pressedInCenter) {
                        // When the highlight state has not changed, it returns early and skips the
                        // redraw.
                        if (centerHighlighted == inCenter)
                            return true;
                        else
                            centerHighlighted = inCenter;
                    } else {
                        // Screen y grows downward, so atan2 measures angles clockwise from the
                        // positive x axis, the same direction the sweep gradient runs.
                        float angle = (float) Math.atan2(yf, xf);

                        // need to turn angle [-PI ; PI] to unit [0, 1]
                        float unit = angle / 6.283185f;
                        // Example: a touch straight above the center has xf=0 and yf=-50, so atan2
                        // gives -PI/2 and unit is -0.25 + 1 = 0.75.
                        if (unit < 0)
                            unit += 1;

                        centerPaint.setColor(interpolateColorAt(wheelColors, unit));
                    }
                    break;


                case MotionEvent.ACTION_UP:
                    // Releasing outside the swatch after pressing it cancels without a choice;
                    // releasing after a press on the ring returns without redrawing.
                    if (pressedInCenter) {
                        if (inCenter)
                            listener.onColorSelected(centerPaint.getColor());
                        pressedInCenter = false;
                        break;
                    }
                    return true;

                default:
                    // Other actions, such as a cancel, leave the state unchanged and skip the
                    // redraw.
                    return true;
            }

            invalidate();
            return true;
        }

        // Interpolates in color range
        private int interpolateColorAt(int[] colors, float unit) {
            // For unit 1 or above the last stop is returned, which keeps i + 1 below within the
            // array.
            if (unit <= 0)
                return colors[0];
            if (unit >= 1)
                return colors[colors.length - 1];

            // Example with 9 stops: unit 0.3 gives p = 2.4, so i = 2 and the fraction is 0.4
            // between blue and cyan; green becomes 102, giving 0xFF0066FF.
            float p = unit * (colors.length - 1);
            int i = (int) p;
            p -= i;

            int c0 = colors[i];
            int c1 = colors[i + 1];
            return Color.argb(interpolateChannel(Color.alpha(c0), Color.alpha(c1), p),
                    interpolateChannel(Color.red(c0), Color.red(c1), p),
                    interpolateChannel(Color.green(c0), Color.green(c1), p),
                    interpolateChannel(Color.blue(c0), Color.blue(c1), p));
        }
    }


    // Remember initial color so we can show it as current colour
    private int initialColor;

    /**
     * Only stores its arguments; the wheel view is built later, in onCreate.
     */
    public ColorPickerDialog(Context context, OnColorSelectedListener listener, int initialColor) {

        super(context);
        this.listener = listener;
        this.initialColor = initialColor;

    }
}
