package in.lanlalix.chandukaka;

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
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.activities.PaymentActivity;
import in.lanlalix.chandukaka.activities.ShippingAddress;
import in.lanlalix.chandukaka.adapters.NewPanelSixAdapter;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.model.Jewellery;

import shopserver.Accounts;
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

    /** Runs the main looper for half a second, time enough for a request's answer to land. */
    public static void letAnswersLand() {
        long end = System.currentTimeMillis() + 500;
        waitUntil("half a second", () -> System.currentTimeMillis() > end);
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

    /** A customer registered with a shipping address in Pune (password Secret@2026). */
    public static JsonObject newCustomer() {
        String name = "buyer" + UUID.randomUUID().toString().substring(0, 8);
        JsonObject customer = Accounts.add(name + "@mail.example", "Secret@2026", "Meera", "Kulkarni",
                "98" + String.format("%08d", Math.abs(name.hashCode()) % 100000000));
        customer.addProperty("ship_address", "5 Tilak Road");
        customer.addProperty("ship_address_2", "Shaniwar Peth");
        customer.addProperty("ship_city", "Pune");
        customer.addProperty("ship_state", "Maharashtra");
        customer.addProperty("ship_country", "India");
        customer.addProperty("ship_pincode", "411001");
        return customer;
    }

    /** Signs the customer in as the login leaves him in the preferences. */
    public static void logIn(JsonObject customer) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("email", customer.get("email").getAsString()).putString("id", customer.get("customer_id").getAsString())
                .putString("firstName", customer.get("first_name").getAsString())
                .putString("lastName", customer.get("last_name").getAsString()).commit();
    }

    /** The OTP last sent to the customer's mobile. */
    public static String sentOtp(JsonObject customer) {
        return Accounts.otps.get(customer.get("mobile").getAsString());
    }

    /** The OTP dialog, once the OTP has been sent. */
    public static Dialog otpDialog() {
        waitUntil("the OTP dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.editText_otp) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Enters the OTP and gives the screen started next. */
    public static Intent confirm(final Activity screen, Dialog otp, String code) {
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(code);
        otp.findViewById(R.id.btnOk).performClick();
        waitUntil("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The customer's last order that the replacement holds, or null. */
    public static JsonObject lastOrder(JsonObject customer) {
        JsonObject last = null;
        for (JsonObject order : ShopServer.orders) {
            last = customer.get("customer_id").getAsString().equals(order.get("customer_id").getAsString()) ? order : last;
        }
        return last;
    }

    /** Opens the product from the home panels, checks delivery to the pincode and adds it to the cart. */
    public static void addToCart(MainActivity main, String code, String pincode) {
        openProduct(main, code);
        final TextView expected = (TextView) main.findViewById(R.id.expectedDate);
        main.findViewById(R.id.buttonChangePincode).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.popupPinText)).setText(pincode);
        popup.findViewById(R.id.popupPinButton).performClick();
        waitUntil("the delivery answer", () -> expected.getText().length() > 0);
        main.findViewById(R.id.addtoCart).performClick();
        waitUntil("the cart's answer", () -> " ADDED ".equals(((TextView) main.findViewById(R.id.addtoCart)).getText().toString()));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the customer in on a device of his own and orders the product as he would: added from
     * its page (delivery checked to his shipping pincode), the cart proceeded, the shipping details
     * confirmed with the OTP, and paid by the payment mode (its button) and the button that places
     * the order. Gives the main screen.
     */
    public static MainActivity placeOrder(JsonObject customer, String code, int mode, int place) {
        logIn(customer);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device-" + UUID.randomUUID());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        addToCart(main, code, customer.get("ship_pincode").getAsString());
        main.findViewById(R.id.cart_icon).performClick();
        final CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil("the cart", () -> cart.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.btnOrderSubmit).performClick();
        waitUntil("the shipping screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        final ShippingAddress shipping = Robolectric.buildActivity(ShippingAddress.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        waitUntil("the saved details", () -> ((TextView) shipping.findViewById(R.id.name_first_editText)).getText().length() > 0
                && ((TextView) shipping.findViewById(R.id.city_edittext)).getText().length() > 0);
        shipping.findViewById(R.id.button_update).performClick();
        Intent toPayment = confirm(shipping, otpDialog(), sentOtp(customer));
        final PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup().get();
        // The offline modes send the billing address line 2 that the screen's own profile request fills.
        waitUntil("the payment screen's profile", () -> ReflectionHelpers.getField(payment, "billingAddress2") != null);
        payment.findViewById(mode).performClick();
        payment.findViewById(place).performClick();
        waitUntil("the order", () -> shadowOf(payment).peekNextStartedActivity() != null);
        return main;
    }
}
