// Stand-in for the edmodo cropper's view type: only its guidelines setting is named by the app.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
