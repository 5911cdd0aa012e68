/*
 * Tests the wallet and cashback screens against the replacement server, seeding customers and
 * wallet movements through Accounts and Wallet and signing them in through the preferences the app
 * reads. Each test builds MainActivity, taps a drawer or footer item and polls until the server's
 * answer is on screen. The add-money tests follow the whole path: amount, billing form, profile
 * update, the card-payment WebView, then a gateway answer posted to the response handler and
 * handed to the page's JS bridge, after which the server's wallet balance and the screens shown
 * next are checked. List rows are inflated straight from the adapters, newest transaction first.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import in.lanlalix.chandukaka.activities.WalletWebviewPayment;
import in.lanlalix.chandukaka.fragments.AddMoneyInWalletFragment;
import in.lanlalix.chandukaka.fragments.WalletProfileDetails;
import in.lanlalix.chandukaka.utility.StatusActivity;
import shopserver.Accounts;
import shopserver.ShopServer;
import shopserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The test posts the gateway's answer straight to this address and then reports it to the
     * WebView client as the page just finished, so both uses must agree.
     */
    private static final String HANDLER = "https://merchant.example/assets/app_payment/rsa/ccavResponseHandler.php";

    @Before
    public void startServer() {
        // Runs before every test; the server starts only once per JVM, so later calls reuse it
        // along with the data earlier tests added.
        TestSupport.startServer();
    }

    @Test
    public void walletShowsTheBalanceAndTheTransactions() {
        loggedIn(ShopServer.customers.get("501"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView fixed = (ListView) activity.findViewById(R.id.drawer_static_list);
        // The tap position is looked up by label, so the test keeps working if the fixed menu is
        // reordered.
        int position = Arrays.asList(MainActivity.STATIC_MENU).indexOf("Wallet");
        fixed.performItemClick(null, position, position);
        idle();
        ListView list = wallet(activity);
        // Locale.US with %,d groups thousands by commas, e.g. a balance of 5000 is expected as
        // "Rs. 5,000".
        assertEquals(String.format(Locale.US, "Rs. %,d", Wallet.balance("501")), text(activity, R.id.wallet_balance_text));
        // Rows run newest first, so the seeded movement is the last row; it was the customer's
        // first credit, which is why its amount and running balance are both Rs. 5,000.
        View seeded = row(list, list.getCount() - 1);
        assertEquals("W1001", text(seeded, R.id.wallet_txtNo_value));
        assertEquals("ADDED", text(seeded, R.id.wallet_text_transaction_status));
        assertEquals("Rs. 5,000", text(seeded, R.id.wallet_amount_value));
        assertEquals("Rs. 5,000", text(seeded, R.id.wallet_balance_value));

        // A customer who never added money: Rs. 0 and the empty text
        loggedIn(Accounts.add("nikhil.empty.wallet@mail.example", "Nikhil@2026", "Nikhil", "Gokhale", "9876511301"));
        // A customer with no movements: the balance reads Rs. 0, the empty-list text shows and the
        // list is GONE, which wallet() accepts as loaded.
        MainActivity next = fromFooter(R.id.footer_wallet);
        wallet(next);
        assertEquals("Rs. 0", text(next, R.id.wallet_balance_text));
        assertEquals(View.VISIBLE, next.findViewById(R.id.text_transactionOption).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.wallet_home_transaction_list).getVisibility());
    }

    @Test
    public void addingMoneyThroughTheCardPageCreditsTheWallet() throws Exception {
        JsonObject customer = loggedIn(Accounts.add("meera.topup@mail.example", "Meera@2026", "Meera", "Joshi", "9876511302"));
        String id = customer.get("customer_id").getAsString();
        MainActivity activity = addMoneyScreen();
        billingForm(activity, "1500");
        // Name and email come from the server's profile of the signed-in customer; the address is
        // still empty, so the first update must stop on the Address 1 error.
        assertEquals("Meera", text(activity, R.id.name_first_editText));
        assertEquals("meera.topup@mail.example", text(activity, R.id.email_editText));
        activity.findViewById(R.id.button_wallet_update).performClick();
        assertEquals("Enter Address 1", ((EditText) activity.findViewById(R.id.address1_editeTexr)).getError().toString());
        ((EditText) activity.findViewById(R.id.address1_editeTexr)).setText("5 Karve Road");
        ((EditText) activity.findViewById(R.id.pin_code_edittext)).setText("411038");
        // Entering the pincode sets off a lookup that fills city, state and country, hence the
        // wait before the other two are checked.
        TestSupport.waitUntil("the city of the pincode", () -> text(activity, R.id.city_edittext).equals("Pune"));
        assertEquals("Maharashtra", text(activity, R.id.state_editText));
        assertEquals("India", text(activity, R.id.country_edittext));

        WalletWebviewPayment payment = updateAndPay(activity);
        // The server keeps the very JsonObject that Accounts.add returned, so the profile update
        // is visible on it directly.
        assertEquals("5 Karve Road", customer.get("address").getAsString());
        assertEquals("411038", customer.get("pincode").getAsString());
        String order = payment.getIntent().getStringExtra("orderId");
        // The gateway answer carries the order id the payment screen was started with; a Success
        // for 1500 should credit exactly that amount, which the server's balance confirms.
        gatewayAnswers(payment, "order_id=" + order + "&order_status=Success&tracking_id=310011223344&amount=1500");
        TestSupport.waitUntil("the credit", () -> Wallet.balance(id) == 1500);
        Intent shown = shadowOf(payment).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("Successful transaction", ShadowToast.getTextOfLatestToast());
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, shown).setup().get();
        assertEquals("Transaction Successful", text(status, R.id.successTextTop));
        assertEquals("Thank you, your payment has been received", text(status, R.id.successText));
        status.findViewById(R.id.btnDone).performClick();

        // Done on the status screen starts MainActivity, and the wallet reached from that new
        // screen must show the credit as its newest row, keyed by the order id.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(status).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.footer_wallet).performClick();
        idle();
        ListView list = wallet(again);
        assertEquals("Rs. 1,500", text(again, R.id.wallet_balance_text));
        assertEquals(order, text(row(list, 0), R.id.wallet_txtNo_value));
        assertEquals("ADDED", text(row(list, 0), R.id.wallet_text_transaction_status));
        assertEquals("Rs. 1,500", text(row(list, 0), R.id.wallet_balance_value));
    }

    @Test
    public void payingWithTheWalletShowsAPaidTransaction() {
        JsonObject customer = loggedIn(Accounts.add("rohan.pays@mail.example", "Rohan@2026", "Rohan", "Kale", "9876511303"));
        String id = customer.get("customer_id").getAsString();
        // Two movements, +4000 then −1500, leave 2500, so the paid row shows its amount without
        // the sign and the running balance after it.
        Wallet.move(id, 4000, "W9001", "Added");
        Wallet.move(id, -1500, "7301", "Paid");
        MainActivity activity = fromFooter(R.id.footer_wallet);
        ListView list = wallet(activity);
        assertEquals("Rs. 2,500", text(activity, R.id.wallet_balance_text));
        View paid = row(list, 0);
        assertEquals("PAID", text(paid, R.id.wallet_text_transaction_status));
        // Only a paid row shows the order it paid for; the added row below keeps that line GONE.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.row_paidForOrder).getVisibility());
        assertEquals("7301", text(paid, R.id.wallet_paidfororder_value));
        assertEquals("Rs. 1,500", text(paid, R.id.wallet_amount_value));
        assertEquals("Rs. 2,500", text(paid, R.id.wallet_balance_value));
        assertEquals("ADDED", text(row(list, 1), R.id.wallet_text_transaction_status));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.row_paidForOrder).getVisibility());
    }

    @Test
    public void cashbackShowsTheTotalsAndSwitchesTheLists() {
        loggedIn(ShopServer.customers.get("501"));
        MainActivity activity = fromFooter(R.id.footer_cashback);
        ListView list = cashback(activity);
        // Customer 501's seeded cashback: 730.50 earned minus 300.00 burned gives the 430.50
        // balance.
        assertEquals("730.50", text(activity, R.id.earned_balance));
        assertEquals("300.00", text(activity, R.id.burned_balance));
        assertEquals("430.50", text(activity, R.id.cashback_balance));
        assertEquals("(Validity - 31-03-2027 12:00 AM)", text(activity, R.id.text_validity));
        assertEquals(2, list.getCount());
        assertEquals("7001", text(row(list, 0), R.id.txtNo_value));
        assertEquals("22K Gold Floral Ring", text(row(list, 0), R.id.product_name));
        assertEquals("Rs. 250.00", text(row(list, 0), R.id.amount_value));

        activity.findViewById(R.id.burningcash).performClick();
        // The burning tab loads with an overlay that hides once the answer has come; the list then
        // holds the single burning entry.
        TestSupport.waitUntil("the overlay to go", () -> activity.findViewById(R.id.frame).getVisibility() == View.GONE);
        assertEquals(1, list.getCount());
        assertEquals("CKDE4002", text(row(list, 0), R.id.product_code));
        assertEquals("Rs. 300.00", text(row(list, 0), R.id.amount_value));
        activity.findViewById(R.id.earningcash).performClick();
        // Switching back to earning is asserted right after the click with no wait, so the earning
        // list comes back without a server round trip.
        assertEquals(2, list.getCount());
    }

    // ---- rules and error paths

    @Test
    public void addMoneyNeedsAnAmountAndBackKeepsTheBalance() {
        JsonObject customer = loggedIn(Accounts.add("sneha.back@mail.example", "Sneha@2026", "Sneha", "Pawar", "9876511304"));
        Wallet.move(customer.get("customer_id").getAsString(), 700, "W9002", "Added");
        MainActivity activity = addMoneyScreen();
        EditText amount = (EditText) activity.findViewById(R.id.wallet_add_money_amount);
        amount.setText("0");
        // The field does not keep a lone "0", so it reads empty and the button must refuse it with
        // the amount error.
        assertEquals("", amount.getText().toString());
        activity.findViewById(R.id.button_add_money_to_wallet).performClick();
        assertEquals("Enter correct amount.", amount.getError().toString());

        WalletProfileDetails details = billingForm(activity, "800");
        // Back on the billing form's own view returns to the Add money fragment, and the balance
        // shown there is still the 700 put in before.
        details.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(shown(activity) instanceof AddMoneyInWalletFragment);
        assertEquals("CS Wallet Balance Rs. 700", text(activity, R.id.wallet_addmoney_balance));
        ((EditText) activity.findViewById(R.id.wallet_add_money_amount)).setText("300");
        activity.findViewById(R.id.button_add_money_to_wallet).performClick();
        idle();
        assertTrue(shown(activity) instanceof WalletProfileDetails);
    }

    @Test
    public void declinedAndCancelledPaymentsCreditNothing() throws Exception {
        JsonObject customer = loggedIn(Accounts.add("kavya.declined@mail.example", "Kavya@2026", "Kavya", "Shinde", "9876511305"));
        // Presetting address and pincode lets the billing form pass its checks without typing, so
        // each loop goes straight to payment.
        customer.addProperty("address", "8 FC Road");
        customer.addProperty("pincode", "411001");
        String id = customer.get("customer_id").getAsString();
        // Each pair is a gateway status and the toast expected for it; both return to MainActivity
        // and neither may credit the wallet.
        for (String[] answer : new String[][] {{"Failure", "Declined transaction"}, {"Aborted", "Cancelled transaction"}}) {
            MainActivity activity = addMoneyScreen();
            billingForm(activity, "2000");
            TestSupport.waitUntil("the city of the pincode", () -> text(activity, R.id.city_edittext).equals("Pune"));
            WalletWebviewPayment payment = updateAndPay(activity);
            gatewayAnswers(payment, "order_id=" + payment.getIntent().getStringExtra("orderId")
                    + "&order_status=" + answer[0] + "&amount=2000");
            TestSupport.waitUntil("the answer", () -> shadowOf(payment).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
        // Lets anything still queued from the last answer run before the balance is read, so a
        // late credit would be caught.
        idle();
        assertEquals(0, Wallet.balance(id));
    }

    @Test
    public void cashbackWithNothingToShow() {
        // Not logged in: the server has no cashback to give, and the tabs say so
        MainActivity activity = fromFooter(R.id.footer_cashback);
        cashback(activity);
        activity.findViewById(R.id.earningcash).performClick();
        assertEquals("No earning transactions found", text(activity, R.id.text_transactionOption));
        activity.findViewById(R.id.burningcash).performClick();
        assertEquals("No burning transactions found", text(activity, R.id.text_transactionOption));

        // A customer without cashback: zero totals, no validity
        loggedIn(Accounts.add("omkar.nocashback@mail.example", "Omkar@2026", "Omkar", "Bhide", "9876511306"));
        MainActivity next = fromFooter(R.id.footer_cashback);
        cashback(next);
        assertEquals("0.00", text(next, R.id.cashback_balance));
        assertEquals(View.GONE, next.findViewById(R.id.text_validity).getVisibility());
        assertEquals("No earning transactions found", text(next, R.id.text_transactionOption));
    }

    // ---- helpers

    /** The customer logged in on this phone (MyPrefs as a login leaves them). */
    private static JsonObject loggedIn(JsonObject customer) {
        // commit() writes synchronously, so the keys are there before the next activity reads
        // them; the customer is returned so a test can seed and sign in on one line.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("email", customer.get("email").getAsString())
                .putString("id", customer.get("customer_id").getAsString())
                .putString("firstName", customer.get("first_name").getAsString())
                .putString("lastName", customer.get("last_name").getAsString()).commit();
        return customer;
    }

    /** The wallet's transaction list, once the balance and the transactions have come. */
    private static ListView wallet(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.wallet_home_transaction_list);
        // Loaded means a balance text plus either an adapter or a list hidden for an empty wallet;
        // text() gives "" while the fragment is not inflated yet, so polling starts safely.
        TestSupport.waitUntil("the wallet", () -> text(activity, R.id.wallet_balance_text).length() > 0
                && (list.getAdapter() != null || list.getVisibility() == View.GONE));
        return list;
    }

    /** The cashback list, once the server has answered. */
    private static ListView cashback(MainActivity activity) {
        // The whole layout turns visible only after the server's answer, empty or not, so it also
        // marks the no-cashback case as loaded.
        TestSupport.waitUntil("the cashback", () -> activity.findViewById(R.id.allLayout).getVisibility() == View.VISIBLE);
        return (ListView) activity.findViewById(R.id.cashback_transaction_list);
    }

    /** MainActivity started, with the footer's item tapped. */
    private static MainActivity fromFooter(int item) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(item).performClick();
        // The footer tap schedules a fragment change; idling the looper makes it happen before the
        // caller looks for views.
        idle();
        return activity;
    }

    /** The wallet's Add money screen, opened from the footer. */
    private static MainActivity addMoneyScreen() {
        MainActivity activity = fromFooter(R.id.footer_wallet);
        // Waits for the wallet to load before tapping Add money, so the tap lands on a finished
        // screen.
        wallet(activity);
        activity.findViewById(R.id.wallet_addMoney_text).performClick();
        idle();
        return activity;
    }

    /** On the Add money screen: the amount added, up to the billing form filled from the server. */
    private static WalletProfileDetails billingForm(MainActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.wallet_add_money_amount)).setText(amount);
        activity.findViewById(R.id.button_add_money_to_wallet).performClick();
        idle();
        // The form's container turns visible once the profile answer has filled it; the returned
        // fragment lets a caller dispatch keys to its view.
        TestSupport.waitUntil("the billing details", () -> activity.findViewById(R.id.relative).getVisibility() == View.VISIBLE);
        return (WalletProfileDetails) shown(activity);
    }

    /** Update and pay: the payment screen started, with the card page posted. */
    private static WalletWebviewPayment updateAndPay(MainActivity activity) {
        activity.findViewById(R.id.button_wallet_update).performClick();
        TestSupport.waitUntil("the payment screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Update both saves the profile and moves on: the toast, this screen finishing and the
        // started payment screen are checked together.
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletWebviewPayment.class.getName(), pay.getComponent().getClassName());
        return Robolectric.buildActivity(WalletWebviewPayment.class, pay).setup().get();
    }

    /**
     * Plays the card payment page's answer: the gateway posts it to the response handler, whose
     * page the WebView finishes; the page's JS bridge hands its HTML over on a thread of its own.
     */
    private static void gatewayAnswers(Activity payment, String answer) throws Exception {
        WebView webView = (WebView) payment.findViewById(R.id.webview);
        // The bridge being registered shows the payment page has been set up, so the answer that
        // follows has a client to land on.
        TestSupport.waitUntil("the payment page", () -> shadowOf(webView).getJavascriptInterface("HTMLOUT") != null);
        HttpURLConnection connection = (HttpURLConnection) new URL(HANDLER).openConnection();
        connection.setDoOutput(true);
        // The answer goes URL-encoded in the form field encResp, as a gateway would post it.
        connection.getOutputStream().write(("encResp=" + URLEncoder.encode(answer, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Finishing the handler's page makes the client ask the page for its HTML through a
        // javascript: URL, which Robolectric only records, hence the check below and the direct
        // call after it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HANDLER);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        Object bridge = shadowOf(webView).getJavascriptInterface("HTMLOUT");
        // The bridge's class need not be public, so the method is made accessible before it is
        // invoked.
        Method processHTML = bridge.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        // Keeps what lies between the first "<html>" and the last "</html>"; the +6 skips the
        // opening tag, so the response must hold both tags exactly in this form.
        String innerHtml = html.substring(html.indexOf("<html>") + 6, html.lastIndexOf("</html>"));
        Exception[] failed = new Exception[1];
        // A JS bridge method runs off the main thread on a device, so it is called on a thread of
        // its own; its exception is kept and rethrown after join so a failure ends the test.
        Thread bridgeThread = new Thread(() -> {
            try {
                processHTML.invoke(bridge, innerHtml);
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        if (failed[0] != null) {
            throw failed[0];
        }
        // Runs whatever the bridge posted to the main looper, such as starting the next screen.
        idle();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row for that position, without
        // needing the list to be laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** The text of the view on screen, "" while there is none. */
    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static String text(View row, int id) {
        // Unlike the activity form, this one expects the view to exist in the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only what is due on the main looper now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
