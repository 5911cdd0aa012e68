/*
 * Walks a customer's order through MainActivity's order screens: the My Orders list with totals
 * and taxes, the details and their popup menu, the invoice, cancelling, returning, tracking and
 * the docket link. Each test makes a fresh customer, places a one-ring order through
 * TestSupport.placeOrder, and then navigates by footer, list rows and menu items. The record from
 * TestSupport.lastOrder supplies expected ids and dates. It is also edited in place to move the
 * order to Delivered or Shipping, and the tests expect later screens and the record itself to show
 * the server's changes. Helpers idle the main looper before reading the shown fragment and poll
 * until each list's adapter is set.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.lanlalix.chandukaka.fragments.CancelOrderFragment;
import in.lanlalix.chandukaka.fragments.InvoiceFragment;
import in.lanlalix.chandukaka.fragments.OrderDetailsFragment;
import in.lanlalix.chandukaka.fragments.ReturnOrderFragment;
import in.lanlalix.chandukaka.fragments.ReturnOrderTrackDesignFragment;
import in.lanlalix.chandukaka.fragments.TrackDesignFragment;
import in.lanlalix.chandukaka.fragments.TrackOrderFragment;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Runs before each test; every test then places its own order for a new customer.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void myOrdersShowsTheOrderWithItsTotalsAndTaxes() {
        // Logging the new customer in before the activity is built makes My Orders load their
        // orders, of which there are none yet.
        JsonObject customer = TestSupport.newCustomer();
        TestSupport.logIn(customer);
        MainActivity before = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView fixed = (ListView) before.findViewById(R.id.drawer_static_list);
        // The drawer list position is taken from STATIC_MENU's index, since the list shows one row
        // per entry.
        int entry = Arrays.asList(MainActivity.STATIC_MENU).indexOf("My Orders");
        fixed.performItemClick(null, entry, entry);
        // shown idles first, so the view searched is that of the fragment the click opened.
        final View empty = shown(before).getView().findViewById(R.id.textView_empty);
        TestSupport.waitUntil("no orders", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Orders Empty", ShadowToast.getTextOfLatestToast());

        // cashOnDelivery returns a new main activity, and that activity is used from here on.
        MainActivity main = cashOnDelivery(customer);
        main.findViewById(R.id.footer_orders).performClick();
        View row = row(myOrders(main), 0);
        String id = TestSupport.lastOrder(customer).get("order_id").getAsString();
        assertEquals("Order Number: " + id, text(row, R.id.orderID));
        assertEquals(TestSupport.lastOrder(customer).get("order_date").getAsString(), text(row, R.id.orderedDate));
        // The expected figures agree with each other: subtotal 27556 minus discount 119 gives
        // 27437, and net value 26638 plus CGST 399 plus SGST 400 gives the same 27437. The taxes
        // are therefore split out of the discounted price rather than added to it. Only the grand
        // total carries the Rs. prefix.
        assertEquals(Arrays.asList("Pending", "27556", "119", "26638", "CGST", "399", "SGST", "400", "Rs.27437"), Arrays.asList(
                text(row, R.id.orderStatus), text(row, R.id.subTotalTextValue), text(row, R.id.discountTextValue),
                text(row, R.id.netValueTextValue), text(row, R.id.VatText), text(row, R.id.VatTextValue),
                text(row, R.id.SGSTText), text(row, R.id.SGSTTextValue), text(row, R.id.grandTotalTextValue)));
        // Both tax lines show for this order, unlike the IGST case, where the SGST layout is gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.sgstLayout).getVisibility());
    }

    @Test
    public void tappingAnOrderShowsItsDetailsAndWhatCanBeDone() {
        JsonObject customer = TestSupport.newCustomer();
        MainActivity main = cashOnDelivery(customer);
        main.findViewById(R.id.footer_orders).performClick();
        ListView orders = myOrders(main);
        // Clicking the row itself opens the details, as the details button does in the other
        // tests.
        orders.performItemClick(row(orders, 0), 0, 0);
        String id = TestSupport.lastOrder(customer).get("order_id").getAsString();
        View details = details(main);
        // The activity title becomes the order id while the details are shown.
        assertEquals(id, main.getTitle().toString());
        assertEquals(Arrays.asList(id, TestSupport.lastOrder(customer).get("order_date").getAsString(), "1", "27437"),
                Arrays.asList(text(details, R.id.orderID), text(details, R.id.orderDate), text(details, R.id.textView_item_size),
                        text(details, R.id.textView_grand_total)));
        // Tax shows here as a single figure, 799, the sum of the list's 399 CGST and 400 SGST.
        assertEquals(Arrays.asList("cash on delivery", "27556", "119", "26638", "799"), Arrays.asList(text(details, R.id.paymentMode),
                text(details, R.id.subTotal), text(details, R.id.discount), text(details, R.id.netValue), text(details, R.id.textview_vat)));
        ListView lines = (ListView) details.findViewById(R.id.ListView1);
        View line = lines.getAdapter().getView(0, null, lines);
        // Line amounts are grouped with a comma, while the header figures above are plain digits.
        assertEquals(Arrays.asList("22K Gold Floral Ring", "1", "27,556", "27,556", "Pending"), Arrays.asList(text(line, R.id.textViewDesc),
                text(line, R.id.textViewQuantity), text(line, R.id.textViewPrice), text(line, R.id.textViewTotal), text(line, R.id.orderStatusAdpter)));
        // A pending order offers Cancel Order; the delivered order in the return test gets Return
        // Order in its place.
        assertEquals(Arrays.asList("Invoice Detail", "Cancel Order"), menu(details));
        // Back from the details returns to My Orders.
        assertTrue(pressBack(main) instanceof TrackOrderFragment);
    }

    @Test
    public void theInvoiceShowsTheBillingShippingAndTotalsAndBackReturnsWhereItCameFrom() {
        JsonObject customer = TestSupport.newCustomer();
        MainActivity main = cashOnDelivery(customer);
        JsonObject order = TestSupport.lastOrder(customer);
        main.findViewById(R.id.footer_orders).performClick();
        // The row's track button opens the invoice.
        row(myOrders(main), 0).findViewById(R.id.button_track_your_order).performClick();
        View invoice = invoice(main);
        // The billing address line joins the record's address and address_2 with a comma and a
        // space.
        assertEquals(Arrays.asList("Meera Kulkarni", order.get("address").getAsString() + ", " + order.get("address_2").getAsString(),
                "Pune, Maharashtra, India", "411001"), Arrays.asList(text(invoice, R.id.billingName), text(invoice, R.id.billingAddrOne),
                text(invoice, R.id.billingCityStateCountry), text(invoice, R.id.billingPinCode)));
        assertEquals(Arrays.asList("Meera Kulkarni", "5 Tilak Road, Shaniwar Peth", "Pune, Maharashtra, India", "411001"),
                Arrays.asList(text(invoice, R.id.shippigName), text(invoice, R.id.shippingAddrOne),
                        text(invoice, R.id.shippingCityStateCountry), text(invoice, R.id.shippingPinCode)));
        assertEquals(Arrays.asList("Cash on delivery", order.get("order_id").getAsString(), order.get("order_date").getAsString()),
                Arrays.asList(text(invoice, R.id.paymentMethod), text(invoice, R.id.orderNo), text(invoice, R.id.orderDate)));
        // The invoice groups thousands with commas and prefixes the grand total with "Rs. ", where
        // the list row showed plain digits.
        assertEquals(Arrays.asList("27,556", "119", "26,638", "CGST", "399", "SGST", "400", "Rs. 27,437"), Arrays.asList(
                text(invoice, R.id.invoiceSubtotalValue), text(invoice, R.id.invoiceDiscountValue), text(invoice, R.id.invoiceNetValueValue),
                text(invoice, R.id.invoiceVatText), text(invoice, R.id.invoiceVatValue), text(invoice, R.id.invoiceSGSTText),
                text(invoice, R.id.invoiceSGSTTextValue), text(invoice, R.id.invoiceGrandTotalValue)));
        ListView lines = (ListView) invoice.findViewById(R.id.invoiceList);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals(Arrays.asList("22K Gold Floral Ring", "1", "27,556", "27,556"), Arrays.asList(text(line, R.id.productName),
                text(line, R.id.textViewQuantityVAlue), text(line, R.id.textViewPriceValue), text(line, R.id.textViewTotalValue)));
        // Only a key-down reaches the invoice's view here, and that alone returns to the screen
        // the invoice was opened from.
        back(invoice);
        assertTrue(shown(main) instanceof TrackOrderFragment);

        // The second route reaches the invoice through the details' menu; back must then land on
        // the details again, showing the same order and total.
        row(myOrders(main), 0).findViewById(R.id.button_order_details).performClick();
        // The returned titles are not needed here; the call opens the popup that choose then
        // searches.
        menu(details(main));
        choose("Invoice Detail");
        back(invoice(main));
        View details = details(main);
        assertEquals(Arrays.asList(order.get("order_id").getAsString(), "27437"),
                Arrays.asList(text(details, R.id.orderID), text(details, R.id.textView_grand_total)));
    }

    @Test
    public void cancellingTheOrderWithAReasonShowsItCancelled() {
        JsonObject customer = TestSupport.newCustomer();
        MainActivity main = cashOnDelivery(customer);
        View cancel = toCancel(main);
        // Picking a reason and pressing cancel sends the request; the wait covers the reply and
        // the return to My Orders.
        cancel.findViewById(R.id.radioOrderDelay).performClick();
        cancel.findViewById(R.id.buttonCancel).performClick();
        TestSupport.waitUntil("my orders again", () -> shown(main) instanceof TrackOrderFragment);
        assertEquals("Order cancelled successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Cancelled", text(row(myOrders(main), 0), R.id.orderStatus));
        JsonObject order = TestSupport.lastOrder(customer);
        // The record gets the new status, the text behind the chosen radio, and the customer's
        // name as the one who cancelled.
        assertEquals(Arrays.asList("Cancelled", "Delivery is delayed", "Meera Kulkarni"), Arrays.asList(order.get("order_status").getAsString(),
                order.get("cancel_reason").getAsString(), order.get("cancel_by").getAsString()));
    }

    @Test
    public void aDeliveredOrderIsReturnedWithAReasonAndItsReturnTracked() {
        JsonObject customer = TestSupport.newCustomer();
        MainActivity main = cashOnDelivery(customer);
        JsonObject order = TestSupport.lastOrder(customer);
        // The record is marked delivered before My Orders is opened, so the list and the details
        // load the order that way.
        order.addProperty("order_status", "Delivered");
        main.findViewById(R.id.footer_orders).performClick();
        row(myOrders(main), 0).findViewById(R.id.button_order_details).performClick();
        View details = details(main);
        assertEquals(Arrays.asList("Invoice Detail", "Return Order"), menu(details));
        choose("Return Order");
        assertTrue(shown(main) instanceof ReturnOrderFragment);
        View ret = shown(main).getView();
        ret.findViewById(R.id.radioDefectiveProduct).performClick();
        ret.findViewById(R.id.buttonCancel).performClick();
        TestSupport.waitUntil("my orders again", () -> shown(main) instanceof TrackOrderFragment);
        assertEquals("Order returned successfully", ShadowToast.getTextOfLatestToast());
        // A return sets the record's status to Returned and starts its return status at Pending.
        assertEquals(Arrays.asList("Returned", "Defective product", "Meera Kulkarni", "Pending"), Arrays.asList(
                order.get("order_status").getAsString(), order.get("return_reason").getAsString(),
                order.get("return_by").getAsString(), order.get("return_status").getAsString()));

        row(myOrders(main), 0).findViewById(R.id.button_order_details).performClick();
        details = details(main);
        assertEquals("Defective product", text(details, R.id.textViewReason));
        // Captured before tracking so the details can be compared after coming back.
        List<String> totalAndStatus = totalAndStatus(details);
        details.findViewById(R.id.buttonTrack).performClick();
        // A returned order's track button opens the return tracker rather than the delivery
        // tracker.
        assertTrue(shown(main) instanceof ReturnOrderTrackDesignFragment);
        assertEquals("Currently your order is:Pending", text(shown(main).getView(), R.id.currentOrderStatus));
        assertTrue(pressBack(main) instanceof OrderDetailsFragment);
        // Coming back shows the details with the same grand total and line status.
        assertEquals(totalAndStatus, totalAndStatus(details(main)));
    }

    @Test
    public void trackShowsTheOrdersStageAndTheDocketOpensTheCouriersPage() {
        JsonObject customer = TestSupport.newCustomer();
        MainActivity main = cashOnDelivery(customer);
        JsonObject order = TestSupport.lastOrder(customer);
        // Status and docket number are set on the record before the screens load; they drive both
        // the tracker's stage and the docket menu item.
        order.addProperty("order_status", "Shipping");
        order.addProperty("docket_number", "DK4471");
        main.findViewById(R.id.footer_orders).performClick();
        row(myOrders(main), 0).findViewById(R.id.button_order_details).performClick();
        List<String> totalAndStatus = totalAndStatus(details(main));
        assertEquals("27437", totalAndStatus.get(0));
        details(main).findViewById(R.id.buttonTrack).performClick();
        assertTrue(shown(main) instanceof TrackDesignFragment);
        View track = shown(main).getView();
        assertEquals("Currently your order is:Shipping", text(track, R.id.currentOrderStatus));
        assertEquals("Order ID : " + order.get("order_id").getAsString(), text(track, R.id.orderID));
        // The current stage is coloured green and the later Delivered stage is not.
        assertEquals(Color.GREEN, ((TextView) track.findViewById(R.id.textShipping)).getCurrentTextColor());
        assertNotEquals(Color.GREEN, ((TextView) track.findViewById(R.id.textDelivered)).getCurrentTextColor());

        // Back, pressed and let go as the activity gets it, only leaves the tracker for the details.
        assertTrue(pressBack(main) instanceof OrderDetailsFragment);
        View details = details(main);
        assertEquals(totalAndStatus, totalAndStatus(details));
        // With a docket number, the menu holds Track Your Docket and no Cancel Order.
        assertEquals(Arrays.asList("Invoice Detail", "Track Your Docket"), menu(details));
        choose("Track Your Docket");
        // The docket item starts a view intent whose URL carries the docket number in its query.
        Intent docket = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, docket.getAction());
        assertEquals("https://www.courier.example/track?docket=DK4471", docket.getDataString());
    }

    @Test
    public void anOrderShippedOutOfTheShopsStateIsTaxedAsIgst() {
        JsonObject customer = TestSupport.newCustomer();
        // Only the shipping city, state and pincode differ from a default new customer.
        customer.addProperty("ship_city", "Bengaluru");
        customer.addProperty("ship_state", "Karnataka");
        customer.addProperty("ship_pincode", "560001");
        // placeOrder takes the product code and two button ids; this order uses the bank-transfer
        // pair instead of cash on delivery.
        MainActivity main = TestSupport.placeOrder(customer, "CKGR1001", R.id.button_bank_transfer, R.id.bankDeliveryHideButton);
        main.findViewById(R.id.footer_orders).performClick();
        View row = row(myOrders(main), 0);
        // Out of state, the whole 799 shows as one IGST figure and the SGST row is hidden, both in
        // the list row and in the invoice.
        assertEquals(Arrays.asList("IGST", "799"), Arrays.asList(text(row, R.id.VatText), text(row, R.id.VatTextValue)));
        assertEquals(View.GONE, row.findViewById(R.id.sgstLayout).getVisibility());
        row.findViewById(R.id.button_track_your_order).performClick();
        View invoice = invoice(main);
        assertEquals(Arrays.asList("IGST", "799"), Arrays.asList(text(invoice, R.id.invoiceVatText), text(invoice, R.id.invoiceVatValue)));
        assertEquals(View.GONE, invoice.findViewById(R.id.row_SGST).getVisibility());
    }

    @Test
    public void cancellingNeedsAReasonAndIsRefusedOnceTheOrderIsShipped() {
        JsonObject customer = TestSupport.newCustomer();
        MainActivity main = cashOnDelivery(customer);
        View cancel = toCancel(main);
        // With no reason chosen, the refusal is a toast shown at once, without any request.
        cancel.findViewById(R.id.buttonCancel).performClick();
        assertEquals("Please check one reason", ShadowToast.getTextOfLatestToast());
        // The Other radio reveals a free-text reason field, which then has to be filled.
        cancel.findViewById(R.id.radioOther).performClick();
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.relativeDynamicOtherRsn).getVisibility());
        cancel.findViewById(R.id.buttonCancel).performClick();
        assertEquals("Please enter reason", ((EditText) cancel.findViewById(R.id.editText_otherReason)).getError().toString());

        JsonObject order = TestSupport.lastOrder(customer);
        // Moving the record to Shipping after the cancel screen has opened makes the server refuse
        // the cancel that follows.
        order.addProperty("order_status", "Shipping");
        ((EditText) cancel.findViewById(R.id.editText_otherReason)).setText("Found it in a showroom");
        cancel.findViewById(R.id.buttonCancel).performClick();
        TestSupport.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to cancel order"));
        // After the refusal the progress view is hidden again, the cancel screen stays, and the
        // record keeps its status with no cancel reason.
        assertEquals(View.GONE, cancel.findViewById(R.id.progress_view_cancelOrder).getVisibility());
        assertTrue(shown(main) instanceof CancelOrderFragment);
        assertEquals(Arrays.asList("Shipping", false), Arrays.asList(order.get("order_status").getAsString(), order.has("cancel_reason")));
    }

    // ---- helpers

    /** The customer's cash-on-delivery order of the 22K ring (27,437 after its offer): the main screen. */
    private static MainActivity cashOnDelivery(JsonObject customer) {
        // Pays cash on delivery for product CKGR1001 and returns the main activity that placeOrder
        // leaves.
        return TestSupport.placeOrder(customer, "CKGR1001", R.id.button_pay_cash, R.id.cashOnDeliveryHideButton);
    }

    /**
     * Idles the main looper so that pending fragment transactions commit, then returns whatever is
     * in the main container.
     */
    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** My orders, once its list has come. */
    private static ListView myOrders(MainActivity main) {
        // shown is called twice; the second call idles again and reads the same fragment.
        assertTrue(shown(main) instanceof TrackOrderFragment);
        final ListView list = (ListView) shown(main).getView().findViewById(R.id.ListView1);
        // The adapter is set only once the orders reply has come, so its presence marks the list
        // as loaded.
        TestSupport.waitUntil("my orders", () -> list.getAdapter() != null);
        return list;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so the
        // position does not need to be laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** The order details' screen, once its lines have come. */
    private static View details(MainActivity main) {
        assertTrue(shown(main) instanceof OrderDetailsFragment);
        final View details = shown(main).getView();
        // The same adapter test as in myOrders, applied to the details' own list of lines.
        TestSupport.waitUntil("the order's lines", () -> ((ListView) details.findViewById(R.id.ListView1)).getAdapter() != null);
        return details;
    }

    /** The order details' grand total and their first line's status. */
    private static List<String> totalAndStatus(View details) {
        ListView lines = (ListView) details.findViewById(R.id.ListView1);
        // The line is built afresh from the adapter, so two calls compare what the adapter holds
        // at each moment.
        return Arrays.asList(text(details, R.id.textView_grand_total), text(lines.getAdapter().getView(0, null, lines), R.id.orderStatusAdpter));
    }

    /** Opens the order details' menu: the titles of the items it shows. */
    private static List<String> menu(View details) {
        // The menu button shows a PopupWindow whose content view is a ListView; the latest one
        // Robolectric recorded is read.
        details.findViewById(R.id.menuButton).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(String.valueOf(items.getItemAtPosition(i)));
        }
        return titles;
    }

    /** The invoice's screen, once it has come. */
    private static View invoice(MainActivity main) {
        assertTrue(shown(main) instanceof InvoiceFragment);
        final View invoice = shown(main).getView();
        TestSupport.waitUntil("the invoice", () -> ((ListView) invoice.findViewById(R.id.invoiceList)).getAdapter() != null);
        return invoice;
    }

    /** From My orders (the footer), the first order's details and their menu's Cancel Order: the cancel screen. */
    private static View toCancel(MainActivity main) {
        main.findViewById(R.id.footer_orders).performClick();
        row(myOrders(main), 0).findViewById(R.id.button_order_details).performClick();
        menu(details(main));
        choose("Cancel Order");
        assertTrue(shown(main) instanceof CancelOrderFragment);
        return shown(main).getView();
    }

    /** Taps the item of the menu shown. */
    private static void choose(String title) {
        // Clicks every item with that title in the latest popup, then idles so the screen or
        // activity it opens is in place.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key, as the screen's view gets it. */
    private static void back(View screen) {
        // Only the key-down half is sent, straight to the view, unlike pressBack, which sends both
        // halves to the activity.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key pressed and let go, as the activity gets it (its window passes it to the focused view): the screen then shown. */
    private static Fragment pressBack(MainActivity main) {
        // Both halves are sent so that anything acting on key-up also runs; idling inside shown
        // lets the resulting transaction commit before the fragment is read.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return shown(main);
    }

    /**
     * Reads a child TextView by id; an id absent from the view gives a NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
