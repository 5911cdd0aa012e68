/*
 * Drives the home screen under Robolectric until the first panel's adapter and heading are in,
 * then walks the window's view tree and draws it into a bitmap. main runs the single test through
 * JUnitCore so the class also works as a plain program. Every wait goes through
 * TestSupport.waitUntil, which advances the main looper while it polls. Native graphics mode is
 * what makes drawing the decor view produce real pixels rather than an empty bitmap.
 */
package in.lanlalix.chandukaka;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: MainActivity under Robolectric against the replacement server; prints the texts on
 * the home screen and writes target/start.png. Run with mvn -B test-compile exec:exec@start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ShopStart {

    /**
     * Runs the test as a program: each failure's stack trace goes to stderr, and the exit status
     * is 0 only when every test passed, so a build step can fail on it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ShopStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        final TextView heading = (TextView) activity.findViewById(R.id.panelTitleTextView1);
        final RecyclerView firstPanel = (RecyclerView) activity.findViewById(R.id.horizontal_recycler_view);
        // The heading's text and the panel's adapter are both filled only once the home data has
        // arrived, so together they mark the screen as loaded.
        TestSupport.waitUntil("the home screen", () -> heading.getText().length() > 0 && firstPanel.getAdapter() != null);
        // There is no signal for the pictures, so the test waits a fixed 3 s of wall time while
        // waitUntil keeps advancing the looper and its clock.
        final long imagesLoaded = System.currentTimeMillis() + 3000;
        TestSupport.waitUntil("the images", () -> System.currentTimeMillis() > imagesLoaded);

        View root = activity.getWindow().getDecorView();
        System.out.println("Texts on the screen:");
        print(root);
        // The qualifiers fix the screen at 411 × 891 dp at xxhdpi, 3 px per dp, so the bitmap is
        // the laid-out window size of about 1233 × 2673 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Depth-first and in child order, so texts print top-down as the tree holds them; a view that
     * is not VISIBLE is skipped with its whole subtree, and empty texts are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
