/*
 * A GridView whose measuring step, when the layout height is WRAP_CONTENT, measures every row and
 * takes their full combined height instead of scrolling inside itself. Any other height follows
 * normal GridView measuring.
 */
package in.lanlalix.chandukaka.constants;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //WRAP_CONTENT: expand to show all rows
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // MeasureSpec stores the mode in the top two bits and the size in the lower 30.
            // Integer.MAX_VALUE >> 2 is 536870911, which fits in those 30 bits as the largest
            // AT_MOST bound, so the grid reports the total height of all its rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
