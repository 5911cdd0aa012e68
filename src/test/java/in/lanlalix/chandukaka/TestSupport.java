package in.lanlalix.chandukaka;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.lanlalix.chandukaka.adapters.NewPanelSixAdapter;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.model.Jewellery;

import shopserver.ShopServer;

/** Starts the replacement of the shop's server once per JVM, and waits for the app's answers. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        ShopServer.startOnce();
    }

    /** Runs the main looper (and its clock, for Picasso) until done holds, for at most 20 s. */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("waited in vain for " + what, done.getAsBoolean());
    }

    /** Opens the product's page from the home panels, as a user taps its picture, and waits for it. */
    public static void openProduct(MainActivity activity, String code) {
        final View home = activity.findViewById(R.id.container_body);
        final RecyclerView[] panel = new RecyclerView[1];
        final int[] position = new int[1];
        waitUntil("the home panels", () -> findProduct(home, code, panel, position));
        panel[0].scrollToPosition(position[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ((NewPanelSixAdapter.MyViewHolder) panel[0].findViewHolderForAdapterPosition(position[0])).imageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof ItemDetailsFragment);
        waitUntil("the product", () -> activity.findViewById(R.id.textViewTitle) != null
                && ((TextView) activity.findViewById(R.id.textViewTitle)).getText().length() > 0
                && activity.findViewById(R.id.tableLayout1) != null && ((TableLayout) activity.findViewById(R.id.tableLayout1)).getChildCount() > 0);
    }

    /** Finds the product among the home panels' products: the panel and the position in it. */
    private static boolean findProduct(View view, String code, RecyclerView[] panel, int[] position) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NewPanelSixAdapter) {
            try {
                Field list = NewPanelSixAdapter.class.getDeclaredField("horizontalList");
                list.setAccessible(true);
                List<?> products = (List<?>) list.get(((RecyclerView) view).getAdapter());
                for (int i = 0; i < products.size(); i++) {
                    if (code.equals(((Jewellery) products.get(i)).getProd_code())) {
                        panel[0] = (RecyclerView) view;
                        position[0] = i;
                        return true;
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (findProduct(((ViewGroup) view).getChildAt(i), code, panel, position)) {
                return true;
            }
        }
        return false;
    }
}
