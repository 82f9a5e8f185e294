/*
 * Stand-in for the native ad templates' NativeTemplateStyle: holds the background the template
 * shows.
 */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {

    ColorDrawable mainBackgroundColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable background) {
            style.mainBackgroundColor = background;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
