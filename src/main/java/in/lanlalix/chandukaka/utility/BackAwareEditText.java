/*
 * An EditText that reports the back key to a registered listener before the input method consumes
 * it. Callers attach the listener through setBackPressedListener.
 */
package in.lanlalix.chandukaka.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BackAwareEditText extends EditText {
    //Listener notified when the back key is released
    //while the input method is shown.
    private BackPressedListener mOnImeBack;

    public BackAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release triggers the listener, so one press calls it once, and only when a
        // listener is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mOnImeBack != null) mOnImeBack.onImeBack(this);
        }
        // The event then goes through normal dispatch, and that dispatch result is returned.
        return super.dispatchKeyEvent(event);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        mOnImeBack = listener;
    }

    public interface BackPressedListener {
        void onImeBack(BackAwareEditText ctrl);
    }
}
