// Stand-in for the image picker's crop view; only its frame style is used.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
