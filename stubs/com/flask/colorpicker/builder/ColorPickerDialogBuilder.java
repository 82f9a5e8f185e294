/*
 * Stand-in for the colour picker library's ColorPickerDialogBuilder: a dialog holding a
 * ColorPickerView, a lightness slider and a hex field; OK hands the chosen colour to the positive
 * listener, cancel goes to the negative one.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds an AlertDialog whose vertical layout holds a ColorPickerView, an optional lightness
 * slider and an optional hex field. The OK handler reads the colour from the view that build
 * creates, so build must run before OK is pressed. Each colour change in the view is copied into
 * the hex field and passed on to the listener given to setOnColorSelectedListener.
 */
public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final Context context;
    private int density = 8;
    private boolean lightnessSlider, colorEdit;
    private int colorEditTextColor = Color.BLACK;
    private OnColorSelectedListener onColorSelectedListener;
    private ColorPickerView pickerView;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * The wheel type is ignored in this stub, unlike the library, which uses it to choose how the
     * wheel is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder showLightnessSlider(boolean show) {
        lightnessSlider = show;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = pickerView.getSelectedColor();
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        colorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        pickerView = new ColorPickerView(context, density);
        layout.addView(pickerView);

        if (lightnessSlider) {
            SeekBar slider = new SeekBar(context);
            slider.setMax(100);
            slider.setProgress(100);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    pickerView.setLightness(progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(slider);
        }

        final EditText hexField = new EditText(context);
        if (colorEdit) {
            hexField.setTextColor(colorEditTextColor);
            hexField.setText(hex(pickerView.getSelectedColor()));
            hexField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        pickerView.setSelectedColor(Color.parseColor(s.toString()));
                    } catch (IllegalArgumentException e) {
                        // not a colour yet: the picked colour stays
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            layout.addView(hexField);
        }

        pickerView.setOnColorChangedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                if (colorEdit && !hex(selectedColor).equalsIgnoreCase(hexField.getText().toString())) {
                    hexField.setText(hex(selectedColor));
                }
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                }
            }
        });
        builder.setView(layout);
        return builder.create();
    }

    private static String hex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
