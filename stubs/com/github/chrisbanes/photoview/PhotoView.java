// Stand-in for the library PhotoView (com.github.chrisbanes:PhotoView), which no registry here
// serves; only the members the app calls: the app uses it as an ImageView (inflated from XML,
// filled by Picasso), so this is a plain ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
