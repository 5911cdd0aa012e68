/*
 * Drives the shop's Android checkout screens end to end under Robolectric: cart contents and
 * totals, quantities, promo codes, login, OTP-confirmed discounts and addresses, payment modes,
 * the card page and the order the server keeps. Each test builds screens through start, openCart
 * or shopOnANewDevice, and these record every ActivityController in started so that closeScreens
 * can tear them down afterwards. A screen's outgoing intent is taken from its shadow and passed by
 * hand to the next screen. Server state is seeded and read through static members of Checkout,
 * Cart, Wallet and ShopServer. Anything that lands after a click is awaited with
 * TestSupport.waitUntil rather than asserted at once.
 */
package in.lanlalix.chandukaka;

import static in.lanlalix.chandukaka.TestSupport.addToCart;
import static in.lanlalix.chandukaka.TestSupport.confirm;
import static in.lanlalix.chandukaka.TestSupport.lastOrder;
import static in.lanlalix.chandukaka.TestSupport.logIn;
import static in.lanlalix.chandukaka.TestSupport.newCustomer;
import static in.lanlalix.chandukaka.TestSupport.otpDialog;
import static in.lanlalix.chandukaka.TestSupport.sentOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

import in.lanlalix.chandukaka.activities.BillingAddress;
import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.activities.LoginActivity;
import in.lanlalix.chandukaka.activities.OtherStatusActivities;
import in.lanlalix.chandukaka.activities.PaymentActivity;
import in.lanlalix.chandukaka.activities.ShippingAddress;
import in.lanlalix.chandukaka.activities.WebViewActivity;
import in.lanlalix.chandukaka.adapters.CustomCartAdapter;
import in.lanlalix.chandukaka.utility.StatusActivity;
import shopserver.Cart;
import shopserver.Checkout;
import shopserver.ShopServer;
import shopserver.Wallet;

/**
 * Most tests use product CKGR1001 at pincode 411001. Its cart shows a subtotal of 27,556 less a
 * 119 discount, so 27,437 is payable, and most of the other expected totals below are worked out
 * from that base.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Holds every controller a helper built during the test, in creation order. closeScreens walks
     * this list and then empties it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /** The MainActivity shopped on last. */
    private ActivityController<MainActivity> home;

    /**
     * Runs before each test, so the server state the screens talk to is in place before any
     * activity is built.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @After
    public void closeScreens() {
        // Each screen is paused, stopped and destroyed in that order. The cart screen in the login
        // test was restarted and resumed, so it too arrives here resumed.
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        // Emptying the list leaves nothing to be torn down a second time.
        started.clear();
    }

    @Test
    public void theCartShowsItsItemsAndTheServersTotals() {
        // A fresh device id starts with an empty cart, so the first open shows the empty-cart
        // text.
        MainActivity main = shopOnANewDevice();
        CartActivity cart = openCart(main);
        assertEquals("Looks like you forgot to add a product in your cart.", text(cart, R.id.textView_empty2));

        addToCart(main, "CKGR1001", "411001");
        // A new cart screen is opened because the first one loaded its list before the product was
        // added.
        cart = openCart(main);
        ListView list = (ListView) cart.findViewById(R.id.listCart);
        assertEquals(1, list.getCount());
        // getView with a null convertView builds the row fresh from the adapter, so the checks
        // below read what the adapter renders, not a laid-out child.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("22K Gold Floral Ring", text(row, R.id.textNameCart_value));
        assertEquals("22K", text(row, R.id.textView_purity_value));
        assertEquals("Gold", text(row, R.id.textView_metal_value));
        assertEquals("12", text(row, R.id.textView_size_value));
        assertEquals("3.850 gms", text(row, R.id.textView_weight_value));
        // The row and the summary use different formats: the row price has a leading space and ₹,
        // the summary figures are bare. The payable amount is 27,556 − 119 = 27,437.
        assertEquals(" ₹ 27,556", text(row, R.id.total_price_value_textView));
        assertEquals("27,556", text(cart, R.id.textViewvalue));
        assertEquals("119", text(cart, R.id.textViewDiscountValue));
        assertEquals("27,437", text(cart, R.id.textViewTotalvalue));
    }

    @Test
    public void quantitiesFollowTheStockAndRemovingEmptiesTheCart() {
        MainActivity main = shopOnANewDevice();
        addToCart(main, "CKGR1001", "411001");
        final CartActivity cart = openCart(main);
        // Picking 3 is checked through both the total and the row's spinner before any assertion.
        // The subtotal is 3 × 27,556 = 82,668, the discount is 3 × 119 = 357, and 82,668 − 357 =
        // 82,311.
        chooseQuantity(cart, "3");
        TestSupport.waitUntil("the new quantity", () -> "82,311".equals(text(cart, R.id.textViewTotalvalue))
                && "3".equals(text(row(cart), R.id.spinner_quantity)));
        assertEquals("Quantity Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(" ₹ 82,668", text(row(cart), R.id.total_price_value_textView));
        assertEquals("82,668", text(cart, R.id.textViewvalue));
        assertEquals("357", text(cart, R.id.textViewDiscountValue));

        // "More" opens CustomCartAdapter's static dialog, where a quantity is typed. Nine is above
        // the six in stock, so it is refused and the stored quantity stays at 3.
        chooseQuantity(cart, "More");
        EditText typed = (EditText) CustomCartAdapter.dialog.findViewById(R.id.editText_quantity);
        typed.setText("9");
        CustomCartAdapter.dialog.findViewById(R.id.button_save).performClick();
        TestSupport.waitUntil("the refusal", () -> "Currently Only 6 Quantities are Available. ".equals(ShadowToast.getTextOfLatestToast()));
        // The stored cart is read directly to confirm the refusal changed nothing on the server.
        assertEquals("3", cartOf(cart).get(0).get("cart_qty").getAsString());

        // Removing the only row empties the cart. Both the screen text and the stored cart are
        // checked.
        row(cart).findViewById(R.id.imageview_remove).performClick();
        TestSupport.waitUntil("the empty cart", () -> "Looks like you forgot to add a product in your cart.".equals(text(cart, R.id.textView_empty2)));
        assertEquals("Deleted 22K Gold Floral Ring from Cart", ShadowToast.getTextOfLatestToast());
        assertTrue(cartOf(cart).isEmpty());
    }

    @Test
    public void aRefusedQuantityLeavesEveryRowsPickerInUse() {
        MainActivity main = shopOnANewDevice();
        // This cart already holds CKDR1002. A second MainActivity on the same device id adds
        // CKGR1001 to that cart, so the cart shows two rows, and home now points at the second
        // activity.
        addToCart(main, "CKDR1002", "411001");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(home);
        main = home.get();
        addToCart(main, "CKGR1001", "411001");
        final CartActivity cart = openCart(main);
        ListView list = (ListView) cart.findViewById(R.id.listCart);
        // getChildCount counts laid-out rows, which confirms both rows exist on screen for the
        // enabled checks below.
        assertEquals(2, list.getChildCount());
        // Asking for 4 of the first row's product, which has only 3 in stock, is refused. After
        // the refusal, every row's spinner must still accept input.
        chooseQuantity(cart, "4");
        TestSupport.waitUntil("the refusal", () -> "Currently Only 3 Quantities are Available. ".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list.getChildAt(0).findViewById(R.id.spinner_quantity).isEnabled());
        assertTrue(list.getChildAt(1).findViewById(R.id.spinner_quantity).isEnabled());
    }

    @Test
    public void aPromoCodeLowersTheTotal() {
        MainActivity main = shopOnANewDevice();
        addToCart(main, "CKGR1001", "411001");
        final CartActivity cart = openCart(main);
        // The promo radio button reveals the promo area, and the test checks it is visible before
        // typing a code.
        cart.findViewById(R.id.radio_promo).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.relativeDynamicPromo).getVisibility());
        applyPromo(cart, "XYZ12");
        // An unknown code is refused with a toast, and the total stays at 27,437.
        TestSupport.waitUntil("the refusal", () -> "Sorry, XYZ12 is not a valid promo code.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("27,437", text(cart, R.id.textViewTotalvalue));

        // The code is typed in lower case and announced in upper case. The total becomes 27,437 −
        // 1,000 = 26,437, and the discount line becomes 119 + 1,000 = 1,119.
        applyPromo(cart, "shubh1000");
        TestSupport.waitUntil("the lower total", () -> "26,437".equals(text(cart, R.id.textViewTotalvalue)));
        assertEquals("SHUBH1000 applied: ₹ 1,000 off.", ShadowToast.getTextOfLatestToast());
        assertEquals("1,119", text(cart, R.id.textViewDiscountValue));
    }

    @Test
    public void proceedingAsksForALoginThenOffersTheCustomersDiscount() {
        JsonObject customer = newCustomer();
        // The new customer's 2,000 discount is put into the shared map under their id before any
        // screen loads it.
        Checkout.discounts.put(customer.get("customer_id").getAsString(), 2000L);
        MainActivity main = shopOnANewDevice();
        addToCart(main, "CKGR1001", "411001");
        final CartActivity cart = openCart(main);
        // This is the cart's controller, the last one openCart added. It is kept so the cart can
        // be paused while the login screen runs and resumed afterwards.
        ActivityController<?> screen = started.get(started.size() - 1);
        cart.findViewById(R.id.btnOrderSubmit).performClick();
        assertEquals("Not Logged in Please Login First", ShadowToast.getTextOfLatestToast());
        // The login intent carries isCommingFromCart. It is handed as-is to the login screen
        // started below.
        Intent toLogin = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(toLogin.hasExtra("isCommingFromCart"));

        screen.pause().stop();
        final LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.username_Login, customer.get("email").getAsString());
        type(login, R.id.password_login, "Secret@2026");
        login.findViewById(R.id.button_login).performClick();
        // The login screen finishing is the signal that the login went through.
        TestSupport.waitUntil("the login", login::isFinishing);
        // Restarting and resuming the cart brings it back with the customer logged in. The test
        // waits for its layout to show again.
        screen.restart().resume();
        TestSupport.waitUntil("the cart again", () -> cart.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ListView) cart.findViewById(R.id.listCart)).getCount());

        cart.findViewById(R.id.btnOrderSubmit).performClick();
        // Proceeding while logged in, with a discount on file, brings up the OTP dialog. A wrong
        // code gets a toast and leaves the dialog open for the right one.
        Dialog otp = otpDialog();
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(wrong(sentOtp(customer)));
        otp.findViewById(R.id.btnOk).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(sentOtp(customer));
        otp.findViewById(R.id.btnOk).performClick();
        // The 2,000 comes off the payable 27,437, not off the subtotal: 27,437 − 2,000 = 25,437.
        // After the OTP, both figures appear without comma grouping, and the discount line shows
        // 2000 alone.
        assertEquals("25437", text(cart, R.id.textViewTotalvalue));
        assertEquals("2000", text(cart, R.id.textViewDiscountValue));

        cart.findViewById(R.id.btnOrderSubmit).performClick();
        // The next proceed goes to shipping. discount_txn_id keys the offer the server recorded,
        // which is still "offered" at this point.
        Intent shipping = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShippingAddress.class.getName(), shipping.getComponent().getClassName());
        assertEquals("25437", shipping.getStringExtra("totalAmount"));
        assertEquals("CKGR1001", shipping.getStringExtra("productcodes"));
        assertEquals("1", shipping.getStringExtra("discount_applied"));
        assertEquals("offered", Checkout.discountOffers.get(shipping.getStringExtra("discount_txn_id")).get("status").getAsString());
    }

    @Test
    public void aDiscountAboveTheTotalLeavesNothingToPay() {
        JsonObject customer = newCustomer();
        // The 30,000 discount is larger than the 27,437 payable. The total shows 0 and shipping
        // receives 0.
        Checkout.discounts.put(customer.get("customer_id").getAsString(), 30000L);
        // Logging in before the shop screen is built lets the first proceed go straight to the OTP
        // dialog.
        logIn(customer);
        MainActivity main = shopOnANewDevice();
        addToCart(main, "CKGR1001", "411001");
        final CartActivity cart = openCart(main);
        cart.findViewById(R.id.btnOrderSubmit).performClick();
        Dialog otp = otpDialog();
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(sentOtp(customer));
        otp.findViewById(R.id.btnOk).performClick();
        assertEquals("0", text(cart, R.id.textViewTotalvalue));
        cart.findViewById(R.id.btnOrderSubmit).performClick();
        assertEquals("0", shadowOf(cart).getNextStartedActivity().getStringExtra("totalAmount"));
    }

    @Test
    public void shippingAndBillingDetailsAreConfirmedWithAnOtp() {
        JsonObject customer = newCustomer();
        // A saved pincode makes the shipping screen load with its city already filled.
        customer.addProperty("ship_pincode", "400001");
        Intent toShipping = toShipping(customer, "CKGR1001");
        ShippingAddress shipping = shippingScreen(toShipping);
        assertEquals("Meera", text(shipping, R.id.name_first_editText));
        assertEquals("Shaniwar Peth", text(shipping, R.id.address2_editText));
        assertEquals("Mumbai", text(shipping, R.id.city_edittext));
        // City and pincode come from the saved details and cannot take focus.
        assertFalse(shipping.findViewById(R.id.city_edittext).isFocusable());
        assertFalse(shipping.findViewById(R.id.pin_code_edittext).isFocusable());
        type(shipping, R.id.address1_editeTexr, "7 Tilak Road");
        // Update asks for an OTP. A wrong code is refused first, then confirm enters the right one
        // and returns the intent the screen starts.
        shipping.findViewById(R.id.button_update).performClick();
        Dialog otp = otpDialog();
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(wrong(sentOtp(customer)));
        otp.findViewById(R.id.btnOk).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        Intent payment = confirm(shipping, otp, sentOtp(customer));
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // With the same-as-billing box left ticked, payment gets isBillingShippingSame and the
        // edited first address line. The customer record on the server is updated to match.
        assertTrue(payment.getBooleanExtra("isBillingShippingSame", false));
        assertEquals("7 Tilak Road", payment.getStringExtra("ShippingAddress1"));
        assertTrue(payment.getStringExtra("covidmsg").contains("tamper-proof"));
        assertEquals("7 Tilak Road", customer.get("ship_address").getAsString());
        assertEquals("Mumbai", customer.get("ship_city").getAsString());

        // A second shipping screen is built from the same intent. Unticking checkBox1 leads to the
        // billing screen instead of payment.
        shipping = shippingScreen(toShipping);
        ((CheckBox) shipping.findViewById(R.id.checkBox1)).setChecked(false);
        shipping.findViewById(R.id.button_update).performClick();
        final ShippingAddress from = shipping;
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line.
        TestSupport.waitUntil("the billing screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        final BillingAddress billing = start(BillingAddress.class, shadowOf(shipping).getNextStartedActivity());
        TestSupport.waitUntil("the account's details", () -> "Meera".equals(text(billing, R.id.name_first_editText)));
        type(billing, R.id.address1_editeTexr, "Flat 4, Sai Residency");
        type(billing, R.id.address2_editText, "Nariman Point");
        // Typing pincode 400001 fills both city and state. City has no key listener, so it cannot
        // be typed into.
        type(billing, R.id.pin_code_edittext, "400001");
        TestSupport.waitUntil("the pincode's city", () -> "Mumbai".equals(text(billing, R.id.city_edittext)));
        assertEquals("Maharashtra", text(billing, R.id.state_editText));
        assertEquals(null, ((EditText) billing.findViewById(R.id.city_edittext)).getKeyListener());
        billing.findViewById(R.id.button_continue).performClick();
        // Billing is also confirmed with an OTP. Its payment intent carries the billing fields
        // separately from the shipping ones.
        payment = confirm(billing, otpDialog(), sentOtp(customer));
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("Flat 4, Sai Residency", payment.getStringExtra("billing_address"));
        assertEquals("Nariman Point", payment.getStringExtra("billing_address2"));
        assertEquals("Mumbai", payment.getStringExtra("billing_city"));
        assertEquals("CKGR1001", payment.getStringExtra("productcodes"));
    }

    @Test
    public void paymentShowsTheModesAllowedAndPlacesACashOnDeliveryOrder() {
        JsonObject customer = newCustomer();
        final PaymentActivity payment;
        // paymentModes is shared static state. DD is switched off before the payment screen reads
        // it. The finally block restores "true" even if the wait fails, so later tests see DD
        // allowed again.
        Checkout.paymentModes().addProperty("DD", "false");
        try {
            payment = toPayment(customer, "CKGR1001");
            // When DD is disallowed its layout becomes INVISIBLE, not GONE.
            TestSupport.waitUntil("the modes", () -> payment.findViewById(R.id.layout_dd).getVisibility() == View.INVISIBLE);
        } finally {
            Checkout.paymentModes().addProperty("DD", "true");
        }
        assertEquals("Amount To be paid: ₹ 27,437/-", text(payment, R.id.amount));
        assertTrue(text(payment, R.id.covidmsg).contains("tamper-proof"));
        // The other four modes all stay visible for a 27,437 order.
        for (int mode : new int[] {R.id.layout_cash_on_delivery, R.id.layout_delivery_card, R.id.layout_bank_transfer, R.id.payonlineLayout}) {
            assertEquals(View.VISIBLE, payment.findViewById(mode).getVisibility());
        }

        // Cash on delivery takes two taps: its button, then its hide button. Bank transfer and pay
        // online are driven the same way below.
        payment.findViewById(R.id.button_pay_cash).performClick();
        payment.findViewById(R.id.cashOnDeliveryHideButton).performClick();
        TestSupport.waitUntil("the order", () -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent status = shadowOf(payment).getNextStartedActivity();
        assertEquals(OtherStatusActivities.class.getName(), status.getComponent().getClassName());
        // Only one screen is started, and the payment screen finishes itself.
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
        assertTrue(payment.isFinishing());
        JsonObject order = lastOrder(customer);
        assertEquals("cash_on_delivery", order.get("payment_mode").getAsString());
        assertEquals("27437", order.get("grand_total").getAsString());
        assertEquals("CKGR1001", order.getAsJsonArray("order_products").get(0).getAsJsonObject().get("product_code").getAsString());

        // The status screen's Done button finishes it.
        OtherStatusActivities shown = start(OtherStatusActivities.class, status);
        assertEquals("Order Status", text(shown, R.id.tool_title));
        shown.findViewById(R.id.btnDone).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void theWalletPaysAllOrTheOnlinePaymentTakesTheRest() throws Exception {
        JsonObject customer = newCustomer();
        String id = customer.get("customer_id").getAsString();
        // The wallet is credited 30,000 under the transaction id "W" plus the customer id.
        Wallet.move(id, 30000L, "W" + id, "Added");
        // A two-word shipping first name checks that the order's last_name, asserted below, is the
        // saved last name and not the first name's second word.
        customer.addProperty("ship_first_name", "Sai Meera");
        final PaymentActivity full = toPayment(customer, "CKGR1001");
        // Ticking the wallet leaves 30,000 − 27,437 = 2,563. Because the wallet covers the whole
        // order, its own pay button appears.
        TestSupport.waitUntil("the wallet's balance", () -> text(full, R.id.walletamount).contains("30,000"));
        ((CheckBox) full.findViewById(R.id.checkBox_pay_wallet)).setChecked(true);
        assertEquals(View.VISIBLE, full.findViewById(R.id.wallet_payamount_button).getVisibility());
        assertEquals("₹ 2,563/-", text(full, R.id.wallet_remaining_balance_value).trim());
        full.findViewById(R.id.wallet_payamount_button).performClick();
        TestSupport.waitUntil("the order", () -> shadowOf(full).peekNextStartedActivity() != null);
        assertEquals("Successfully placed your order", ShadowToast.getTextOfLatestToast());
        assertPaymentThanked(shadowOf(full).getNextStartedActivity());
        assertEquals("27437", lastOrder(customer).get("amount_paid_by_wallet").getAsString());
        assertEquals("Kulkarni", lastOrder(customer).get("last_name").getAsString());
        // The balance confirms that the full 27,437 was taken from the wallet.
        assertEquals(2563, Wallet.balance(id));

        // With only 2,563 left, the wallet covers part of the order: 27,437 − 2,563 = 24,874
        // remains to be paid online.
        final PaymentActivity unticked = toPayment(customer, "CKGR1001");
        TestSupport.waitUntil("the wallet's balance", () -> text(unticked, R.id.walletamount).contains("2,563"));
        CheckBox wallet = (CheckBox) unticked.findViewById(R.id.checkBox_pay_wallet);
        wallet.setChecked(true);
        assertTrue(text(unticked, R.id.optionText).startsWith("You are paying ₹ 2,563/- amount from CS Wallet, Please pay remaining ₹ 24,874/- amount"));
        // Unticking the wallet puts the whole 27,437 back on the online amount.
        wallet.setChecked(false);
        assertEquals("27437", payOnline(unticked).getStringExtra("amount"));

        // A fresh screen is built from the same intent, so the split payment is tried on a screen
        // that has not yet gone online.
        final PaymentActivity part = start(PaymentActivity.class, unticked.getIntent());
        TestSupport.waitUntil("the wallet's balance", () -> text(part, R.id.walletamount).contains("2,563"));
        ((CheckBox) part.findViewById(R.id.checkBox_pay_wallet)).setChecked(true);
        Intent online = payOnline(part);
        // With the wallet ticked, the online mode becomes Wallet+Online and only 24,874 is sent to
        // the card page.
        assertEquals("Wallet+Online", online.getStringExtra("online_button_mode"));
        assertEquals("24874", online.getStringExtra("amount"));
        WebViewActivity gateway = start(WebViewActivity.class, online);
        // A "Success" answer becomes "Successful". The order, once stored, records 2563 paid from
        // the wallet.
        gatewayAnswers(gateway, online.getStringExtra("orderID"), "Success", "24874");
        assertEquals("Successful", shadowOf(gateway).getNextStartedActivity().getStringExtra("transStatus"));
        TestSupport.waitUntil("the order", () -> order(online.getStringExtra("orderID")) != null);
        assertEquals("2563", order(online.getStringExtra("orderID")).get("amount_paid_by_wallet").getAsString());
        assertEquals("Wallet+Online", order(online.getStringExtra("orderID")).get("payment_mode").getAsString());
    }

    @Test
    public void theCardPageIsPostedWithTheAmountEncryptedAndSuccessPlacesTheOrder() throws Exception {
        JsonObject customer = newCustomer();
        customer.addProperty("ship_last_name", "De Souza");
        // With no wallet in play, the mode is plain "online" and the full 27,437 goes to the card
        // page.
        Intent online = payOnline(toPayment(customer, "CKGR1001"));
        assertEquals("online", online.getStringExtra("online_button_mode"));
        assertEquals("27437", online.getStringExtra("amount"));
        String orderId = online.getStringExtra("orderID");
        WebViewActivity gateway = start(WebViewActivity.class, online);
        // The page is ready once its HTMLOUT JavaScript interface is registered on the WebView.
        TestSupport.waitUntil("the payment page", () -> shadowOf((WebView) gateway.findViewById(R.id.webview)).getJavascriptInterface("HTMLOUT") != null);
        // Decrypting enc_val shows the encrypted form carries exactly the amount and currency.
        assertEquals("amount=27437&currency=INR", decrypted(gateway));
        // The online log entry is matched by order_no. It records mode "online" and a wallet
        // amount of 0.
        TestSupport.waitUntil("the payment's log", () -> Checkout.onlineLog.stream().anyMatch(entry -> orderId.equals(entry.get("order_no").getAsString())));
        JsonObject logged = Checkout.onlineLog.stream().filter(entry -> orderId.equals(entry.get("order_no").getAsString())).findFirst().get();
        assertEquals(Arrays.asList("online", "0"), Arrays.asList(logged.get("req_payment_mode").getAsString(), logged.get("req_wallet_amt").getAsString()));

        // A successful answer places an order marked Paid. Its last_name is the two-word shipping
        // last name kept whole.
        gatewayAnswers(gateway, orderId, "Success", "27437");
        assertPaymentThanked(shadowOf(gateway).getNextStartedActivity());
        TestSupport.waitUntil("the order", () -> order(orderId) != null);
        assertEquals("online", order(orderId).get("payment_mode").getAsString());
        assertEquals("Paid", order(orderId).get("pay_status").getAsString());
        assertEquals("De Souza", order(orderId).get("last_name").getAsString());
    }

    @Test
    public void aFailedOrAbortedCardPaymentPlacesNoOrder() throws Exception {
        JsonObject customer = newCustomer();
        Intent online = payOnline(toPayment(customer, "CKGR1001"));
        String orderId = online.getStringExtra("orderID");
        WebViewActivity gateway = start(WebViewActivity.class, online);
        // "Failure" becomes "Declined", and the status screen shows a headline ending in "!".
        // "Aborted" becomes "Cancelled", with the headline without it.
        gatewayAnswers(gateway, orderId, "Failure", "27437");
        Intent status = shadowOf(gateway).getNextStartedActivity();
        assertEquals("Declined", status.getStringExtra("transStatus"));
        assertEquals("Unsuccesful Transaction!", text(start(StatusActivity.class, status), R.id.successTextTop));

        // The same online intent, and so the same order id, is reused for the second attempt.
        gateway = start(WebViewActivity.class, online);
        gatewayAnswers(gateway, orderId, "Aborted", "27437");
        status = shadowOf(gateway).getNextStartedActivity();
        assertEquals("Cancelled", status.getStringExtra("transStatus"));
        assertEquals("Unsuccesful Transaction", text(start(StatusActivity.class, status), R.id.successTextTop));
        // Idling the main looper runs whatever is still posted. Only then does the test check that
        // no order exists and that the cart, keyed by email as user_id, still holds its one item.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, lastOrder(customer));
        assertEquals(1, Cart.cart(Collections.singletonMap("user_id", customer.get("email").getAsString())).size());
    }

    @Test
    public void afterAnOrderTheCartIsEmptyAndTheShopKeepsTheOrder() {
        JsonObject customer = newCustomer();
        final PaymentActivity payment = toPayment(customer, "CKGR1001");
        // Bank transfer uses the same two taps as the other modes.
        payment.findViewById(R.id.button_bank_transfer).performClick();
        payment.findViewById(R.id.bankDeliveryHideButton).performClick();
        TestSupport.waitUntil("the order", () -> shadowOf(payment).peekNextStartedActivity() != null);

        JsonObject order = lastOrder(customer);
        JsonObject line = order.getAsJsonArray("order_products").get(0).getAsJsonObject();
        // The order line holds one CKGR1001 at 27556 with a 119 discount. The order totals follow
        // from it: 27556 − 119 = 27437, status Placed, payment Pending.
        assertEquals(Arrays.asList("CKGR1001", "1", "27556", "119"), Arrays.asList(line.get("product_code").getAsString(),
                line.get("qty").getAsString(), line.get("unit_price").getAsString(), line.get("discount").getAsString()));
        assertEquals(Arrays.asList("bank_transfer", "27556", "119", "27437", "Placed", "Pending"), Arrays.asList(
                order.get("payment_mode").getAsString(), order.get("subtotal").getAsString(), order.get("total_discount").getAsString(),
                order.get("grand_total").getAsString(), order.get("order_status").getAsString(), order.get("pay_status").getAsString()));
        // first_name holds the full name. address is the first and second lines joined by one
        // space, and shipping_address_1 is the first line alone.
        assertEquals("Meera Kulkarni", order.get("first_name").getAsString());
        assertEquals("5 Tilak Road Shaniwar Peth", order.get("address").getAsString());
        assertEquals("5 Tilak Road", order.get("shipping_address_1").getAsString());
        // order_date begins with today's ISO date, so any time part after it is ignored.
        assertTrue(order.get("order_date").getAsString().startsWith(LocalDate.now().toString()));

        // home is the shop screen built inside toShipping. Its badge still shows 1 until it is
        // resumed again; after that, the emptied cart hides the badge.
        final MainActivity main = home.get();
        assertEquals("1", text(main, R.id.cart_count));
        home.pause().stop().restart().resume();
        TestSupport.waitUntil("the cart badge", () -> main.findViewById(R.id.cart_count).getVisibility() == View.GONE);
        CartActivity cart = openCart(main);
        assertEquals("Looks like you forgot to add a product in your cart.", text(cart, R.id.textView_empty2));
    }

    @Test
    public void aPromoCodeNeedsItsLeastTotal() {
        MainActivity main = shopOnANewDevice();
        addToCart(main, "CKSC6002", "411001");
        final CartActivity cart = openCart(main);
        // This product totals 2,050, below SHUBH1000's 25,000 minimum, so that code is refused.
        // SILVER100 then takes 100 off: 2,050 − 100 = 1,950.
        assertEquals("2,050", text(cart, R.id.textViewTotalvalue));
        applyPromo(cart, "SHUBH1000");
        TestSupport.waitUntil("the refusal", () -> "SHUBH1000 needs a cart of ₹ 25,000 or more.".equals(ShadowToast.getTextOfLatestToast()));
        applyPromo(cart, "SILVER100");
        TestSupport.waitUntil("the lower total", () -> "1,950".equals(text(cart, R.id.textViewTotalvalue)));
    }

    @Test
    public void theShippingFormIsCheckedAndAPincodeOutOfReachRefused() {
        JsonObject customer = newCustomer();
        // An empty saved pincode makes the screen start without a city, so the city comes from the
        // pincode typed next.
        customer.addProperty("ship_pincode", "");
        final ShippingAddress shipping = start(ShippingAddress.class, toShipping(customer, "CKGR1001"));
        TestSupport.waitUntil("the saved details", () -> text(shipping, R.id.name_first_editText).length() > 0);
        type(shipping, R.id.pin_code_edittext, "400001");
        TestSupport.waitUntil("the pincode's city", () -> "Mumbai".equals(text(shipping, R.id.city_edittext)));
        ((CheckBox) shipping.findViewById(R.id.checkBox1)).setChecked(false);
        // With the box unticked and the first name cleared, update sets a field error instead of
        // moving on.
        type(shipping, R.id.name_first_editText, "");
        shipping.findViewById(R.id.button_update).performClick();
        assertEquals("Enter First Name", ((EditText) shipping.findViewById(R.id.name_first_editText)).getError().toString());

        type(shipping, R.id.name_first_editText, "Meera");
        // The unserved pincode is refused with a toast. No screen starts, and the saved pincode
        // stays empty.
        type(shipping, R.id.pin_code_edittext, "999999");
        shipping.findViewById(R.id.button_update).performClick();
        TestSupport.waitUntil("the refusal", () -> "Sorry, we do not deliver to pincode 999999 yet.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(shipping).getNextStartedActivity());
        assertEquals("", customer.get("ship_pincode").getAsString());
    }

    @Test
    public void cashOnDeliveryStopsAt35000AndTheToolbarLeavesThePayment() {
        // CKDR1002 makes 61,981 payable, which is above 35,000. The cash-on-delivery layout is
        // GONE, while card on delivery stays visible.
        PaymentActivity payment = toPayment(newCustomer(), "CKDR1002");
        assertEquals("Amount To be paid: ₹ 61,981/-", text(payment, R.id.amount));
        assertEquals(View.GONE, payment.findViewById(R.id.layout_cash_on_delivery).getVisibility());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.layout_delivery_card).getVisibility());
        // The toolbar's back button finishes the payment screen.
        payment.findViewById(R.id.backbutton).performClick();
        assertTrue(payment.isFinishing());
    }

    // ---- helpers

    /** The signed-in customer's cart with the product, proceeded (no discount): the shipping screen's intent. */
    private Intent toShipping(JsonObject customer, String code) {
        // Logging in before the shop screen is built makes the first proceed go straight to
        // shipping, with no login screen and no OTP.
        logIn(customer);
        MainActivity main = shopOnANewDevice();
        addToCart(main, code, "411001");
        final CartActivity cart = openCart(main);
        cart.findViewById(R.id.btnOrderSubmit).performClick();
        // Peeking leaves the shipping intent queued, so the next line can take it.
        TestSupport.waitUntil("the shipping screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        return shadowOf(cart).getNextStartedActivity();
    }

    private ShippingAddress shippingScreen(Intent intent) {
        final ShippingAddress shipping = start(ShippingAddress.class, intent);
        // Both name and city fill in after the screen starts, so the test waits for both to be
        // non-empty.
        TestSupport.waitUntil("the saved details", () -> text(shipping, R.id.name_first_editText).length() > 0
                && text(shipping, R.id.city_edittext).length() > 0);
        return shipping;
    }

    /** The payment screen, the shipping details confirmed as saved. */
    private PaymentActivity toPayment(JsonObject customer, String code) {
        ShippingAddress shipping = shippingScreen(toShipping(customer, code));
        // Update opens the OTP dialog. confirm gets that dialog and the code sent to this
        // customer, and returns the payment intent.
        shipping.findViewById(R.id.button_update).performClick();
        return start(PaymentActivity.class, confirm(shipping, otpDialog(), sentOtp(customer)));
    }

    /** The payment's status screen says it succeeded and names no scheme. */
    private void assertPaymentThanked(Intent status) {
        // The intent must target StatusActivity. The started screen must then show both success
        // texts.
        assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
        StatusActivity shown = start(StatusActivity.class, status);
        assertEquals("Transaction Successful", text(shown, R.id.successTextTop));
        assertEquals("Thank you, your payment has been received", text(shown, R.id.successText));
    }

    private static String wrong(String otp) {
        // Always returns a six-digit code different from otp: "000000", or "111111" when otp
        // itself is "000000".
        return "000000".equals(otp) ? "111111" : "000000";
    }

    /** Opens "pay online" and pays: the card page's intent. */
    private static Intent payOnline(final PaymentActivity payment) {
        // Tapping pay online and then its hide button starts the card page. The intent is peeked
        // first, then taken.
        payment.findViewById(R.id.button_pay_online).performClick();
        payment.findViewById(R.id.payOnlineHideButton).performClick();
        TestSupport.waitUntil("the card page", () -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent online = shadowOf(payment).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), online.getComponent().getClassName());
        return online;
    }

    /**
     * Plays the card page's answer: the response handler's page for it is finished in the WebView
     * and its HTML handed to the JS interface, as the code reads it.
     */
    private static void gatewayAnswers(Activity gateway, String orderId, String status, String amount) throws Exception {
        final WebView webView = (WebView) gateway.findViewById(R.id.webview);
        // processHTML is called on the HTMLOUT interface below, so the test first waits until it
        // is registered.
        TestSupport.waitUntil("the payment page", () -> shadowOf(webView).getJavascriptInterface("HTMLOUT") != null);
        String url = "https://www.jeweller.example/assets/app_payment/rsa/ccavResponseHandler.php";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        // The answer is posted as the single form field encResp. Its inner query is URL-encoded
        // once, so its & and = stay inside that one value. tracking_id is "3120" followed by the
        // order id minus its first two characters: an order id of "AB45" gives "312045".
        connection.getOutputStream().write(("encResp=" + URLEncoder.encode("order_id=" + orderId + "&tracking_id=3120"
                + orderId.substring(2) + "&order_status=" + status + "&amount=" + amount, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        String html;
        // try-with-resources closes the stream once the whole reply has been read.
        try (InputStream in = connection.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // onPageFinished runs before the bridge call, so the client's handling of a finished page
        // happens first, in the same order as a real page load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        Object bridge = shadowOf(webView).getJavascriptInterface("HTMLOUT");
        // The method is looked up on the bridge's runtime class. setAccessible lets the call go
        // through even if that class is not public.
        Method processHTML = bridge.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        // Only the markup between the first opening tag and the last closing tag is passed:
        // indexOf + 6 skips the six characters of "<html>".
        processHTML.invoke(bridge, html.substring(html.indexOf("<html>") + 6, html.lastIndexOf("</html>")));
    }

    /** The card page's enc_val, decrypted with the private half of the key that GetRSA.php handed out. */
    private static String decrypted(WebViewActivity gateway) throws Exception {
        // Both fields are private, one on the screen and one static on ShopServer, so they are
        // read through reflection.
        Field encVal = WebViewActivity.class.getDeclaredField("encVal");
        encVal.setAccessible(true);
        Field rsa = ShopServer.class.getDeclaredField("rsa");
        rsa.setAccessible(true);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, ((KeyPair) rsa.get(null)).getPrivate());
        // The MIME decoder accepts Base64 that contains line breaks.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode((String) encVal.get(gateway))), StandardCharsets.UTF_8);
    }

    /** The order that the replacement holds under the id, or null. */
    private static JsonObject order(String id) {
        // Returns the first order whose order_id matches, or null once the list is exhausted.
        for (JsonObject order : ShopServer.orders) {
            if (id.equals(order.get("order_id").getAsString())) {
                return order;
            }
        }
        return null;
    }

    /** Taps a field (it takes the focus) and types into it. */
    private static void type(Activity screen, int field, String text) {
        EditText editText = (EditText) screen.findViewById(field);
        // Focus is set before the text, so it is already in place when any text-change listener on
        // the field runs.
        shadowOf(screen).setCurrentFocus(editText);
        editText.setText(text);
    }

    private static void applyPromo(CartActivity cart, String code) {
        ((EditText) cart.findViewById(R.id.editText_offer)).setText(code);
        // The result arrives later, so callers wait for a toast or a changed total.
        cart.findViewById(R.id.buttonOffer).performClick();
    }

    /** The first row of the cart's list, as shown. */
    private static View row(CartActivity cart) {
        ListView list = (ListView) cart.findViewById(R.id.listCart);
        // The view is built fresh and never attached to the list, so clicks on it do not reach the
        // screen.
        return list.getAdapter().getView(0, null, list);
    }

    /** Taps the first row's quantity and picks the choice from the list that drops down. */
    private static void chooseQuantity(CartActivity cart, String choice) {
        ListView list = (ListView) cart.findViewById(R.id.listCart);
        // The laid-out child is preferred, so the click lands on the spinner the screen actually
        // shows. A fresh row is built only when nothing is laid out.
        View row = list.getChildCount() > 0 ? list.getChildAt(0) : row(cart);
        row.findViewById(R.id.spinner_quantity).performClick();
        // The dropdown appears as the application's latest popup window, and its content view is
        // the list of choices.
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every item equal to choice is clicked. A choice that is not offered clicks nothing.
        for (int i = 0; i < choices.getCount(); i++) {
            if (choice.equals(choices.getItemAtPosition(i))) {
                choices.performItemClick(null, i, i);
            }
        }
    }

    /** What the replacement holds in the cart that the screen shows. */
    private static List<JsonObject> cartOf(Activity screen) {
        // Carts here are keyed by device_id, which is the ANDROID_ID set in shopOnANewDevice.
        return Cart.cart(Collections.singletonMap("device_id",
                Settings.Secure.getString(screen.getContentResolver(), Settings.Secure.ANDROID_ID)));
    }

    /** MainActivity on a device of its own. */
    private MainActivity shopOnANewDevice() {
        // A random ANDROID_ID per call keeps each test's cart apart from carts built by earlier
        // calls.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device-" + UUID.randomUUID());
        // home always points at the newest shop screen, which later steps read.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(home);
        return home.get();
    }

    private CartActivity openCart(MainActivity main) {
        // The cart icon's intent is checked and started by hand. The test then waits until the
        // layout shows and the total has text.
        main.findViewById(R.id.cart_icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        final CartActivity cart = start(CartActivity.class, intent);
        TestSupport.waitUntil("the cart", () -> cart.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE
                && text(cart, R.id.textViewTotalvalue).length() > 0);
        return cart;
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup brings the activity up to resumed and visible. Recording the controller lets
        // closeScreens tear it down.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        // The cast to TextView also covers EditText fields.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // Reads from a row view instead of a screen, for rows built by the adapter.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
