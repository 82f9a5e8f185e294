/*
 * Stand-in for the colour picker library's OnColorSelectedListener (the library is served only
 * from a registry this machine does not reach).
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
