package in.lanlalix.chandukaka.adapters;

import in.lanlalix.chandukaka.activities.ViewImageActivity;

/**
 * Thumbnails of the images shown by ViewImageActivity. Tapping one asks the activity to show that
 * image.
 */
public class HorizontalAdapter1 extends GridAdapter {

    private ViewImageActivity activity;

    public HorizontalAdapter1(ViewImageActivity activity, String[] imgUrl) {
        super(activity, imgUrl);
        this.activity = activity;
    }

    @Override
    protected void show(int position) {
        activity.show(position);
    }
}
