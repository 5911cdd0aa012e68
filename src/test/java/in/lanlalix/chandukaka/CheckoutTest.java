package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.adapters.CustomCartAdapter;
import shopserver.Cart;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        started.clear();
    }

    @Test
    public void theCartShowsItsItemsAndTheServersTotals() {
        MainActivity main = shopOnANewDevice();
        CartActivity cart = openCart(main);
        assertEquals("Looks like you forgot to add a product in your cart.", text(cart, R.id.textView_empty2));

        addToCart(main, "CKGR1001");
        cart = openCart(main);
        ListView list = (ListView) cart.findViewById(R.id.listCart);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("22K Gold Floral Ring", text(row, R.id.textNameCart_value));
        assertEquals("22K", text(row, R.id.textView_purity_value));
        assertEquals("Gold", text(row, R.id.textView_metal_value));
        assertEquals("12", text(row, R.id.textView_size_value));
        assertEquals("3.850 gms", text(row, R.id.textView_weight_value));
        assertEquals(" ₹ 27,556", text(row, R.id.total_price_value_textView));
        assertEquals("27,556", text(cart, R.id.textViewvalue));
        assertEquals("119", text(cart, R.id.textViewDiscountValue));
        assertEquals("27,437", text(cart, R.id.textViewTotalvalue));
    }

    @Test
    public void quantitiesFollowTheStockAndRemovingEmptiesTheCart() {
        MainActivity main = shopOnANewDevice();
        addToCart(main, "CKGR1001");
        final CartActivity cart = openCart(main);
        chooseQuantity(cart, "3");
        TestSupport.waitUntil("the new totals", () -> "82,311".equals(text(cart, R.id.textViewTotalvalue)));
        assertEquals("Quantity Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(row(cart), R.id.spinner_quantity));
        assertEquals(" ₹ 82,668", text(row(cart), R.id.total_price_value_textView));
        assertEquals("82,668", text(cart, R.id.textViewvalue));
        assertEquals("357", text(cart, R.id.textViewDiscountValue));

        chooseQuantity(cart, "More");
        EditText typed = (EditText) CustomCartAdapter.dialog.findViewById(R.id.editText_quantity);
        typed.setText("9");
        CustomCartAdapter.dialog.findViewById(R.id.button_save).performClick();
        TestSupport.waitUntil("the refusal", () -> "Currently Only 6 Quantities are Available. ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", cartOf(cart).get(0).get("cart_qty").getAsString());

        row(cart).findViewById(R.id.imageview_remove).performClick();
        TestSupport.waitUntil("the empty cart", () -> "Looks like you forgot to add a product in your cart.".equals(text(cart, R.id.textView_empty2)));
        assertEquals("Deleted 22K Gold Floral Ring from Cart", ShadowToast.getTextOfLatestToast());
        assertTrue(cartOf(cart).isEmpty());
    }

    // ---- helpers

    /** The first row of the cart's list, as shown. */
    private static View row(CartActivity cart) {
        ListView list = (ListView) cart.findViewById(R.id.listCart);
        return list.getAdapter().getView(0, null, list);
    }

    /** Taps the first row's quantity and picks the choice from the list that drops down. */
    private static void chooseQuantity(CartActivity cart, String choice) {
        ListView list = (ListView) cart.findViewById(R.id.listCart);
        View row = list.getChildCount() > 0 ? list.getChildAt(0) : row(cart);
        row.findViewById(R.id.spinner_quantity).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < choices.getCount(); i++) {
            if (choice.equals(choices.getItemAtPosition(i))) {
                choices.performItemClick(null, i, i);
            }
        }
    }

    /** What the replacement holds in the cart that the screen shows. */
    private static List<JsonObject> cartOf(Activity screen) {
        return Cart.cart(Collections.singletonMap("device_id",
                Settings.Secure.getString(screen.getContentResolver(), Settings.Secure.ANDROID_ID)));
    }

    /** MainActivity on a device of its own, its home loaded. */
    private MainActivity shopOnANewDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device-" + UUID.randomUUID());
        return start(MainActivity.class, null);
    }

    /** Opens the product from the home panels, checks delivery to 411001 and adds it to the cart. */
    private void addToCart(MainActivity main, String code) {
        TestSupport.openProduct(main, code);
        final TextView expected = (TextView) main.findViewById(R.id.expectedDate);
        main.findViewById(R.id.buttonChangePincode).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.popupPinText)).setText("411001");
        popup.findViewById(R.id.popupPinButton).performClick();
        TestSupport.waitUntil("the delivery answer", () -> expected.getText().length() > 0);
        main.findViewById(R.id.addtoCart).performClick();
        TestSupport.waitUntil("the cart's answer", () -> " ADDED ".equals(text(main, R.id.addtoCart)));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CartActivity openCart(MainActivity main) {
        main.findViewById(R.id.cart_icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        final CartActivity cart = start(CartActivity.class, intent);
        TestSupport.waitUntil("the cart", () -> cart.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        return cart;
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
