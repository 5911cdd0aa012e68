/*
 * Drives the app's savings-scheme screens end to end under Robolectric. Each test stores a login
 * in the shared preferences, opens the scheme home from the navigation drawer and clicks through
 * the views. It then checks the text on screen, the intents that were started and the records kept
 * in Scheme's static collections. Answers from the server arrive asynchronously, so most steps
 * wait on a condition with TestSupport.waitUntil or idle the main looper instead of asserting at
 * once. The helpers at the end build the screens, find list rows by scheme id and play a card
 * gateway's answer into a payment WebView through its JavaScript interface.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;

import in.lanlalix.chandukaka.activities.AddCustomerToGTSActivity;
import in.lanlalix.chandukaka.activities.BhishiPaymentIFrame;
import in.lanlalix.chandukaka.activities.WebViewActivity;
import in.lanlalix.chandukaka.fragments.BhishiInstallmentFragment;
import in.lanlalix.chandukaka.fragments.LoginFragment;
import in.lanlalix.chandukaka.model.BhishiConfigured;
import in.lanlalix.chandukaka.utility.StatusActivitybhishi;
import shopserver.Scheme;

/** The gold savings scheme: linked schemes, linking, details, installments, joining, KYC. */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

    /**
     * Runs before each test so the screens' requests have a server to reach; the assertions below
     * read that server's records through Scheme's static fields.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void schemeHomeListsTheLinkedSchemesTheInformationAndTheDetailsPage() throws IOException {
        MainActivity activity = schemeHome("501");
        View open = row(activity, "GS1001");
        assertEquals("Gold Tree Savings Scheme", text(open, R.id.scemeName_value));
        assertEquals("1000", text(open, R.id.installAmoount_value));
        // The paid total is the installment amount times the paid count in the server record; for
        // example, 3 paid installments must show 3000.
        assertEquals(String.valueOf(1000 * paid("GS1001")), text(open, R.id.totalamtPaid_value));
        // An open scheme's row keeps its overlay hidden, while closed GS1002 shows the overlay
        // text and a disabled Pay Now.
        assertEquals(View.GONE, open.findViewById(R.id.transparentLayout).getVisibility());
        View closed = row(activity, "GS1002");
        assertEquals("Scheme Account is Closed", text(closed, R.id.foregroundText));
        assertFalse(closed.findViewById(R.id.button_payNow).isEnabled());
        // GS1006 has no linked customer (the refusals test checks this), so customer 501 gets no
        // row for it.
        assertEquals(null, row(activity, "GS1006"));

        final LinearLayout info = (LinearLayout) activity.findViewById(R.id.layout_schemeInfo_Two);
        // The information layout fills asynchronously, so the test waits for all seven children
        // before indexing into it. Child 1 is a section button and child 2 its description, which
        // the click makes visible.
        TestSupport.waitUntil("the scheme information", () -> info.getChildCount() == 7);
        activity.findViewById(R.id.btn_schemeInfo_two).performClick();
        Button section = (Button) info.getChildAt(1);
        assertEquals("How the scheme works", section.getText().toString());
        section.performClick();
        LinearLayout description = (LinearLayout) info.getChildAt(2);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertTrue(((TextView) description.getChildAt(0)).getText().toString().contains("11 months"));
        // The shadow WebView only records the last URL, so the page is fetched again directly to
        // check its content.
        WebView page = (WebView) activity.findViewById(R.id.schemeinfoweb);
        assertEquals("https://www.jeweller.example/app_home/app_view_scheme_details", shadowOf(page).getLastLoadedUrl());
        assertTrue(page(shadowOf(page).getLastLoadedUrl(), null).contains("<td>Gold Tree Savings Scheme</td><td>11</td>"));
    }

    @Test
    public void linkingASchemeSendsItsHolderAnOtpAndTheRightOneLinksIt() {
        final MainActivity activity = schemeHome("501");
        // The OTP goes to the scheme holder's mobile number, which need not be the logged-in
        // customer's.
        activity.findViewById(R.id.btn_configure_Bhishi).performClick();
        ((EditText) activity.findViewById(R.id.bhishiNo_edittext)).setText("GS1003");
        activity.findViewById(R.id.btn_submitBhishiNo).performClick();
        TestSupport.waitUntil("the OTP", () -> "OTP is send to 9876500002".equals(ShadowToast.getTextOfLatestToast()));

        EditText otp = (EditText) activity.findViewById(R.id.bhishiotp_edittext);
        // A wrong five-digit OTP gets its toast right after the click, with no wait.
        otp.setText("12345");
        activity.findViewById(R.id.btn_verifyOTP).performClick();
        assertEquals("Incorrect OTP. Please reenter correct OTP.", ShadowToast.getTextOfLatestToast());
        // Scheme.otps is keyed by mobile number, so the code issued for the holder's number is
        // read from there.
        otp.setText(Scheme.otps.get("9876500002"));
        activity.findViewById(R.id.btn_verifyOTP).performClick();
        TestSupport.waitUntil("the link", () -> "Successfully configured Scheme.".equals(ShadowToast.getTextOfLatestToast()));
        // The list is reloaded after linking, so the new row appears only once that request
        // returns.
        TestSupport.waitUntil("the scheme in the list", () -> row(activity, "GS1003") != null);
        assertEquals("501", Scheme.schemes.get("GS1003").get("linked_customer").getAsString());
    }

    @Test
    public void schemeDetailsShowTheServersRecordAndPayNowOpensTheInstallments() {
        final MainActivity activity = schemeHome("501");
        row(activity, "GS1007").findViewById(R.id.button_scheme_details).performClick();
        TestSupport.waitUntil("the details", () -> "GS1007".equals(text(activity, R.id.bhishiNoValue)));
        // The expected start is the 5th of the month five months back; a run on any day of July
        // expects the 5th of February. The end is eleven months after the start, the scheme's 11
        // months.
        LocalDate start = LocalDate.now().withDayOfMonth(5).minusMonths(5);
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // Amounts carry an "Rs. " prefix and digit grouping: 5 paid installments of 2,500 show as
        // 12,500.
        assertEquals(Arrays.asList("Rohan Patil", "9876500002", "Gold Tree Savings Scheme", "11", "Rs. 2,500",
                        "Rs. 12,500", "5", date.format(start), date.format(start.plusMonths(11))),
                Arrays.asList(text(activity, R.id.bhishiCustNameValue), text(activity, R.id.bhishiMobileNoValue),
                        text(activity, R.id.bhishiSchemeNameValue), text(activity, R.id.bhishiSchemeMonthValue),
                        text(activity, R.id.bhishiInstallmentAmountValue), text(activity, R.id.bhishiAmountPaidValue),
                        text(activity, R.id.paidInstallmentsValue), text(activity, R.id.bhishiStartDateValue),
                        text(activity, R.id.bhishiEndDateValue)));

        // Pay Now on the details screen swaps the installments fragment into the body container; 6
        // remain because 5 of the 11 are paid.
        activity.findViewById(R.id.button_detail_paynow).performClick();
        TestSupport.waitUntil("the installments", () -> text(activity, R.id.remainingInstallText).endsWith("6"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof BhishiInstallmentFragment);
        assertEquals("GS1007", text(activity, R.id.bhishiID));
    }

    @Test
    public void payingInstallmentsGoesThroughTheGatewayAndRecordsThem() throws Exception {
        final MainActivity activity = schemeHome("501");
        int before = paid("GS1001");
        Spinner count = installments(activity, "GS1001");
        // The spinner offers one entry per unpaid installment, so its count is 11 minus the paid
        // ones, and the remaining-installments text ends with the same number.
        assertEquals(11 - before, count.getAdapter().getCount());
        assertTrue(text(activity, R.id.remainingInstallText).endsWith(String.valueOf(11 - before)));
        // Position 1 picks two installments, as the intent's noOfInstallments of "2" confirms
        // later.
        count.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A credit card adds a surcharge on top: 2 × 1000 = 2000 plus 20 gives 2020.
        activity.findViewById(R.id.radioButtonCreaditCar).performClick();
        assertTrue(text(activity, R.id.installAmountTextValue).endsWith("Rs. 2000 + 20 = 2020"));
        activity.findViewById(R.id.btn_submitInstallment).performClick();
        TestSupport.waitUntil("the gateway", () -> "Redirecting to Payment Gateway".equals(ShadowToast.getTextOfLatestToast()));
        // The payment screen is started only after a delay, so the looper is idled three seconds
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(BhishiPaymentIFrame.class.getName(), payment.getComponent().getClassName());
        assertEquals(Arrays.asList("GS1001", "2", "2020", "Credit", "GTS-SAVINGS"),
                Arrays.asList(payment.getStringExtra("bhishiId"), payment.getStringExtra("noOfInstallments"),
                        payment.getStringExtra("amtID"), payment.getStringExtra("paymentOption"),
                        payment.getStringExtra("sub_account_id")));
        // The recorded intent is built into a real BhishiPaymentIFrame, so its WebView and
        // JavaScript interface exist for gatewayAnswers.
        BhishiPaymentIFrame screen = Robolectric.buildActivity(BhishiPaymentIFrame.class, payment).setup().get();
        // The answer carries the orderID the app put in the intent, tying the gateway's reply to
        // this payment.
        gatewayAnswers(screen, "https://www.store.example/assets/app_payment/rsa/ccavResponseHandler.php", "order_id="
                + payment.getStringExtra("orderID") + "&tracking_id=312007331290&order_status=Success&amount=2020");

        Intent status = shadowOf(screen).getNextStartedActivity();
        assertEquals("Successful", status.getStringExtra("transStatus"));
        assertEquals(StatusActivitybhishi.class.getName(), status.getComponent().getClassName());
        StatusActivitybhishi shown = Robolectric.buildActivity(StatusActivitybhishi.class, status).setup().get();
        assertEquals("Transaction Successful", text(shown, R.id.successTextTop));
        assertTrue(text(shown, R.id.successText).contains("Gold Scheme"));
        // The payment is saved asynchronously; two installments move the paid count from before to
        // before + 2.
        TestSupport.waitUntil("the payment saved", () -> paid("GS1001") == before + 2);
        // The newest payment is the last element of Scheme.payments.
        JsonObject saved = Scheme.payments.get(Scheme.payments.size() - 1);
        assertEquals("312007331290", saved.get("transaction_id").getAsString());
        assertEquals(payment.getStringExtra("orderID"), saved.get("order_id").getAsString());
    }

    @Test
    public void joiningASchemeTakesTheNomineeAndTheFirstInstallmentOnline() throws Exception {
        final AddCustomerToGTSActivity join = joinScreen("501").get();
        Spinner customer = (Spinner) join.findViewById(R.id.gts_customers_spinnerNominee);
        // arr is a static field holding the selectable customers, with the prompt entry first.
        assertEquals(Arrays.asList("*Select Customer", "Asha Patil", "Rohan Patil"),
                Arrays.asList(AddCustomerToGTSActivity.arr));
        // The nominee's relationship and nationality, picked before the customer, go with the customer.
        ((Spinner) join.findViewById(R.id.relationships_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        join.findViewById(R.id.radio_pirates).performClick();
        // Index 2 picks Rohan Patil, who later becomes the payment's billing_name.
        customer.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) join.findViewById(R.id.nominee_name)).setText("Vikram Patil");
        ((EditText) join.findViewById(R.id.gts_amount)).setText("2500");
        join.findViewById(R.id.btn_nextNominee).performClick();

        // Next creates the scheme first; the 11 remaining installments appear once it exists, and
        // its id is then read from the static bhishiCustomerId.
        TestSupport.waitUntil("the payment options", () -> text(join, R.id.remainingInstallText).endsWith("11"));
        final String bhishiId = AddCustomerToGTSActivity.bhishiCustomerId;
        assertEquals("The first installment is paid on joining.", text(join, R.id.optionRemainingInstall));
        join.findViewById(R.id.radioButtonCreaditCarGTS).performClick();
        // Here the text is 2500 plus the 25 card surcharge, 2525, with a leading space.
        assertEquals(" Rs. 2500 + 25 = 2525", text(join, R.id.installAmountTextValueGTS));
        join.findViewById(R.id.btn_submitInstallmentGTS).performClick();
        // The payment screen starts after an asynchronous step, so the test waits until an intent
        // is queued.
        TestSupport.waitUntil("the payment page", () -> shadowOf(join).peekNextStartedActivity() != null);

        Intent payment = shadowOf(join).getNextStartedActivity();
        // merchant_param1 and merchant_param2 carry the new scheme id and the customer id through
        // the gateway and are sent back in the answer below.
        assertEquals(Arrays.asList("2525", bhishiId, "501", "Rohan Patil"), Arrays.asList(payment.getStringExtra("amount"),
                payment.getStringExtra("merchant_param1"), payment.getStringExtra("merchant_param2"),
                payment.getStringExtra("billing_name")));
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, payment).setup().get();
        gatewayAnswers(screen, "https://www.jeweller.example/app_scheme/create_scheme_on_payment_response", "order_id="
                + payment.getStringExtra("orderID") + "&tracking_id=312007331291&order_status=Success&amount=2525"
                + "&merchant_param1=" + bhishiId + "&merchant_param2=501");

        assertEquals("Successful", shadowOf(screen).getNextStartedActivity().getStringExtra("transStatus"));
        // SC501B is the code of the customer picked at index 2. The relation picked at position 2
        // is stored as Spouse, and joining leaves one installment paid.
        JsonObject scheme = Scheme.schemes.get(bhishiId);
        assertEquals(Arrays.asList("SC501B", "2500", "1", "501", "Vikram Patil", "Spouse"),
                Arrays.asList(scheme.get("customerCode").getAsString(), scheme.get("installment_amount").getAsString(),
                        scheme.get("paid_installment").getAsString(), scheme.get("linked_customer").getAsString(),
                        scheme.get("nominee_name").getAsString(), scheme.get("nominee_relation").getAsString()));
        // the page also sends the shop order request (without products); its answer toasts
        TestSupport.waitUntil("the order request's answer", () -> "Successfully placed your order".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void kycDocumentsAreUploadedForASchemeAndListed() {
        final MainActivity activity = schemeHome("501");
        // GS1001 belongs to Asha Patil, whose name the upload form shows.
        row(activity, "GS1001").findViewById(R.id.btnKycUpload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha Patil", text(activity, R.id.custNameTV));
        ((Spinner) activity.findViewById(R.id.spinnerDocType)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.docNumber)).setText("ABCDE1234F");
        // Choose Files starts a picker for a result. The test answers it with a content Uri whose
        // stream is registered on the shadow resolver, so the app can read bytes from it.
        activity.findViewById(R.id.chooseFiles).performClick();
        final Uri file = Uri.parse("content://com.example.files/pan-card.jpg");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(file,
                () -> new ByteArrayInputStream("a photo of the PAN card".getBytes(StandardCharsets.UTF_8)));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(file));
        activity.findViewById(R.id.btnUploadKYCDocs).performClick();
        TestSupport.waitUntil("the upload", () -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The newest document is the last one stored; its document_data holds the typed number,
        // not the file's bytes.
        JsonObject saved = Scheme.documents.get(Scheme.documents.size() - 1);
        assertEquals(Arrays.asList("SC501A", "GS1001", "PAN card", "ABCDE1234F"),
                Arrays.asList(saved.get("customer_code").getAsString(), saved.get("bhishi_id").getAsString(),
                        saved.get("document_name").getAsString(), saved.get("document_data").getAsString()));

        // The schemes list is loaded again after the upload, so the row is looked up afresh
        // instead of reusing the earlier view.
        TestSupport.waitUntil("the schemes again", () -> row(activity, "GS1001") != null);
        row(activity, "GS1001").findViewById(R.id.btnShowKYCDoc).performClick();
        TestSupport.waitUntil("the documents", () -> ShadowDialog.getLatestDialog() != null);
        // The dialog's RecyclerView is found by walking its decor view depth first.
        RecyclerView documents = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Counts every stored document with customer code SC501A, across all of that customer's
        // schemes, not just GS1001.
        int held = 0;
        for (JsonObject document : Scheme.documents) {
            held += document.get("customer_code").getAsString().equals("SC501A") ? 1 : 0;
        }
        assertEquals(held, documents.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTheSchemeHomeOffersTheLogin() {
        MainActivity activity = schemeHome(null);
        // With no id in the preferences no schemes load, the link button stays disabled and
        // add-customer starts no activity.
        assertEquals(0, ((ListView) activity.findViewById(R.id.bhishiList)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optionTextLogin).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_submitBhishiNo).isEnabled());
        activity.findViewById(R.id.btn_add_new_customer).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The login option swaps LoginFragment into the body container once posted work has run.
        activity.findViewById(R.id.optionTextLoginAddedAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof LoginFragment);
    }

    @Test
    public void linkingRefusesUnknownLinkedAndClosedSchemesAndShortOtps() {
        MainActivity activity = schemeHome("501");
        EditText number = (EditText) activity.findViewById(R.id.bhishiNo_edittext);
        // An empty number is refused on the field itself, before any request.
        activity.findViewById(R.id.btn_submitBhishiNo).performClick();
        assertEquals("Please enter correct Scheme No.", number.getError().toString());
        // Each number reuses the same field, and each refusal comes back as a toast after its
        // request.
        String[][] refusals = {{"GS9999", "No scheme with this number was found. Please check the Scheme No."},
                {"GS1001", "Scheme GS1001 is already linked to an account."}, {"GS1006", "Scheme GS1006 is closed."}};
        for (final String[] refusal : refusals) {
            number.setText(refusal[0]);
            activity.findViewById(R.id.btn_submitBhishiNo).performClick();
            TestSupport.waitUntil(refusal[0], () -> refusal[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        EditText otp = (EditText) activity.findViewById(R.id.bhishiotp_edittext);
        // A four-digit OTP is refused on the field, unlike the five-digit one in the linking test,
        // which got the incorrect-OTP toast.
        otp.setText("5540");
        activity.findViewById(R.id.btn_verifyOTP).performClick();
        assertEquals("Enter valid OTP", otp.getError().toString());
        // Closed GS1006 is still unlinked after the refusals.
        assertFalse(Scheme.schemes.get("GS1006").has("linked_customer"));
    }

    @Test
    public void endedSchemesShowTheServersMessageAndUpiAddsNoSurcharge() {
        // GS1004 ended on the 5th three months back; the date is formatted dd-MM-yyyy, as the
        // message on screen has it.
        String[][] ended = {{"GS1004", "This scheme ended on " + DateTimeFormatter.ofPattern("dd-MM-yyyy").format(
                LocalDate.now().withDayOfMonth(5).minusMonths(3)) + "; its installments can no longer be paid."},
                {"GS1005", "All installments of this scheme are paid."}};
        // Each scheme gets its own fresh home screen, because the ended message replaces that
        // screen's payment layout.
        for (final String[] scheme : ended) {
            final MainActivity activity = schemeHome("501");
            row(activity, scheme[0]).findViewById(R.id.button_payNow).performClick();
            TestSupport.waitUntil(scheme[0], () -> scheme[1].equals(text(activity, R.id.optionText)));
            assertEquals(View.GONE, activity.findViewById(R.id.allLayout).getVisibility());
        }

        final MainActivity activity = schemeHome("501");
        Spinner count = installments(activity, "GS1007");
        // Submitting before a payment option is chosen toasts at once.
        activity.findViewById(R.id.btn_submitInstallment).performClick();
        assertEquals("Please select Payment Option.", ShadowToast.getTextOfLatestToast());
        // UPI adds no surcharge: two installments of 2500 show just Rs. 5000, while the card then
        // adds 50.
        activity.findViewById(R.id.radioButtonUPIOption).performClick();
        count.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(activity, R.id.installAmountTextValue).endsWith("Rs. 5000"));
        activity.findViewById(R.id.radioButtonCreaditCar).performClick();
        assertTrue(text(activity, R.id.installAmountTextValue).endsWith("Rs. 5000 + 50 = 5050"));

        // Left while the gateway's toast shows, no payment screen opens.
        activity.findViewById(R.id.btn_submitInstallment).performClick();
        TestSupport.waitUntil("the gateway", () -> "Redirecting to Payment Gateway".equals(ShadowToast.getTextOfLatestToast()));
        // Back is pressed during the gateway's delay, so the delayed start has nothing to open
        // when the looper is idled.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Back here does not finish MainActivity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leftWhileThePaymentIsPreparedNoPaymentScreenOpens() {
        final MainActivity activity = schemeHome("501");
        installments(activity, "GS1007");
        activity.findViewById(R.id.radioButtonUPIOption).performClick();
        activity.findViewById(R.id.btn_submitInstallment).performClick();
        // Back is pressed right after submitting, before the payment request's answer arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.letAnswersLand();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ActivityController<AddCustomerToGTSActivity> screen = joinScreen("501");
        final AddCustomerToGTSActivity join = screen.get();
        ((Spinner) join.findViewById(R.id.gts_customers_spinnerNominee)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) join.findViewById(R.id.nominee_name)).setText("Vikram Patil");
        ((EditText) join.findViewById(R.id.gts_amount)).setText("1000");
        join.findViewById(R.id.btn_nextNominee).performClick();
        TestSupport.waitUntil("the payment options", () -> text(join, R.id.remainingInstallText).endsWith("11"));
        join.findViewById(R.id.radioButtonCreaditCarGTS).performClick();
        join.findViewById(R.id.btn_submitInstallmentGTS).performClick();
        // The join screen is destroyed right after submitting, so the pending answer arrives with
        // no screen and starts nothing.
        screen.pause().stop().destroy();
        TestSupport.letAnswersLand();
        assertNull(shadowOf(join).getNextStartedActivity());
    }

    @Test
    public void theNomineeStepChecksNameAmountAndCustomer() {
        ActivityController<AddCustomerToGTSActivity> screen = joinScreen("501");
        // Remembers the scheme count to show that failed validation creates no scheme.
        int schemes = Scheme.schemes.size();
        final AddCustomerToGTSActivity join = screen.get();
        EditText name = (EditText) join.findViewById(R.id.nominee_name);
        EditText amount = (EditText) join.findViewById(R.id.gts_amount);
        // "Vikram 2" contains a digit and 750 is not a multiple of 500, so both fields get an
        // error on one click. With no customer picked, the spinner still shows the selCust prompt
        // and a toast asks for all details.
        name.setText("Vikram 2");
        amount.setText("750");
        join.findViewById(R.id.btn_nextNominee).performClick();
        assertEquals(join.getString(R.string.error_field_only_albhabetsNOMINEE), name.getError().toString());
        assertEquals("Please enter amount multiple of 500 rupees", amount.getError().toString());
        assertEquals(join.getString(R.string.selCust), text(join, android.R.id.text1));
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        // 500 is a multiple of 500 but below the minimum, so only the amount error changes.
        amount.setText("500");
        join.findViewById(R.id.btn_nextNominee).performClick();
        assertEquals("Please enter amount greater than 1000 rupees", amount.getError().toString());
        // Empty fields get their own messages, distinct from the format errors.
        name.setText("");
        amount.setText("");
        join.findViewById(R.id.btn_nextNominee).performClick();
        assertEquals("Please enter Nominee name", name.getError().toString());
        assertEquals("Please enter amount", amount.getError().toString());
        // Idles so any posted work would have run before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(schemes, Scheme.schemes.size());

        // Left before the scheme is made, the screen goes quietly.
        ((Spinner) join.findViewById(R.id.gts_customers_spinnerNominee)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("Vikram Patil");
        amount.setText("1000");
        join.findViewById(R.id.btn_nextNominee).performClick();
        // Destroyed right after Next; the server still creates the scheme, and letAnswersLand lets
        // its answer arrive after the screen is gone.
        screen.pause().stop().destroy();
        TestSupport.waitUntil("the scheme", () -> Scheme.schemes.size() == schemes + 1);
        TestSupport.letAnswersLand();
    }

    @Test
    public void aCustomerWithoutSchemeCustomersRegistersANewOne() {
        // Customer 9301 has no scheme customers, so the new-customer form opens with the first
        // name from the login.
        final AddCustomerToGTSActivity join = joinScreen("9301").get();
        TestSupport.waitUntil("the new customer form",
                () -> join.findViewById(R.id.newCustomerLayout).getVisibility() == View.VISIBLE);
        assertEquals("Asha", text(join, R.id.gtsFirstName));
        ((EditText) join.findViewById(R.id.gtsAddress)).setText("7 Prabhat Road");
        ((EditText) join.findViewById(R.id.gtsPincode)).setText("411038");
        TestSupport.waitUntil("the city", () -> "Pune".equals(text(join, R.id.gtsCity)));
        assertEquals("Maharashtra", text(join, R.id.gtsState));
        // With no mobile number the save is refused, and the refusal arrives as a toast after a
        // wait.
        join.findViewById(R.id.btnSaveCustomerGTS).performClick();
        TestSupport.waitUntil("the refusal", () -> "Please enter the customer's name and a 10-digit mobile number."
                .equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) join.findViewById(R.id.gtsMobile)).setText("9876509301");
        join.findViewById(R.id.btnSaveCustomerGTS).performClick();
        TestSupport.waitUntil("the nominee step", () -> join.findViewById(R.id.gts_customers_spinnerNominee) != null);
        assertEquals("Asha Patil", ((Spinner) join.findViewById(R.id.gts_customers_spinnerNominee)).getSelectedItem());
        // The new customer is stored under code SC9301A.
        JsonObject added = Scheme.schemeCustomers.get("SC9301A");
        assertEquals(Arrays.asList("9301", "7 Prabhat Road", "Pune", "411038", "9876509301"),
                Arrays.asList(added.get("customer_id").getAsString(), added.get("addr").getAsString(),
                        added.get("city").getAsString(), added.get("pincode").getAsString(),
                        added.get("mobile_number").getAsString()));
    }

    @Test
    public void kycUploadNeedsATypeAValidPanAndAFile() {
        MainActivity activity = schemeHome("501");
        row(activity, "GS1007").findViewById(R.id.btnKycUpload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty submit marks the spinner's selected view with docTypeErr and the no-file label
        // with docDocImgErr.
        activity.findViewById(R.id.btnUploadKYCDocs).performClick();
        Spinner type = (Spinner) activity.findViewById(R.id.spinnerDocType);
        assertEquals(activity.getString(R.string.docTypeErr), ((TextView) type.getSelectedView()).getText().toString());
        assertEquals(activity.getString(R.string.docDocImgErr), ((TextView) activity.findViewById(R.id.txtNoFile)).getError().toString());
        type.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText number = (EditText) activity.findViewById(R.id.docNumber);
        // ABCDE12345 ends in a digit where the accepted ABCDE1234F has a letter, so the PAN check
        // fails on the field.
        number.setText("ABCDE12345");
        activity.findViewById(R.id.btnUploadKYCDocs).performClick();
        assertEquals(activity.getString(R.string.docPanErr), number.getError().toString());
        // With the number left empty the app lets it go; the server refuses it and the form comes back.
        number.setText("");
        activity.findViewById(R.id.chooseFiles).performClick();
        final Uri file = Uri.parse("content://com.example.files/pan-card-2.jpg");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(file,
                () -> new ByteArrayInputStream("a photo of the PAN card".getBytes(StandardCharsets.UTF_8)));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(file));
        activity.findViewById(R.id.btnUploadKYCDocs).performClick();
        TestSupport.waitUntil("the refusal", () -> "Enter a valid PAN number.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the upload progress view is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_view_Upload_KYC).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // No document was stored for GS1007.
        for (JsonObject document : Scheme.documents) {
            assertFalse(document.get("bhishi_id").getAsString().equals("GS1007"));
        }
    }

    // ---- helpers

    /** The join screen (its controller) the scheme home's "add new customer" opens, once it has asked the server. */
    private static ActivityController<AddCustomerToGTSActivity> joinScreen(String id) {
        // The home screen's click only records an intent, so that intent is built into a real
        // activity below.
        MainActivity activity = schemeHome(id);
        activity.findViewById(R.id.btn_add_new_customer).performClick();
        ActivityController<AddCustomerToGTSActivity> screen = Robolectric.buildActivity(AddCustomerToGTSActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // The progress view hides once the scheme customers have been fetched; idling afterwards
        // lets the posted UI updates run.
        TestSupport.waitUntil("the scheme customers", () -> screen.get().findViewById(R.id.progress_view_addCustomer).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** MainActivity as the login leaves it for the customer id (null: logged out), on the scheme home. */
    private static MainActivity schemeHome(String id) {
        // Written before the activity is built, so the screen sees the login when it starts; with
        // a null id nothing is written.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        if (id != null) {
            prefs.putString("email", "asha.patil@mail.example").putString("id", id)
                    .putString("firstName", "Asha").putString("lastName", "Patil").commit();
        }
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer position is looked up by its label in STATIC_MENU rather than hardcoded.
        int scheme = Arrays.asList(MainActivity.STATIC_MENU).indexOf("Savings Scheme");
        ((ListView) activity.findViewById(R.id.drawer_static_list)).performItemClick(null, scheme, scheme);
        // The list view can exist before its adapter is set, so both are checked.
        TestSupport.waitUntil("the schemes", () -> activity.findViewById(R.id.bhishiList) != null
                && ((ListView) activity.findViewById(R.id.bhishiList)).getAdapter() != null);
        return activity;
    }

    /** The installments screen of the scheme's Pay Now, once its installment counts are in. */
    private static Spinner installments(final MainActivity activity, String bhishiId) {
        // Pay Now loads the installment counts asynchronously, so the spinner is returned only
        // once it has an adapter.
        row(activity, bhishiId).findViewById(R.id.button_payNow).performClick();
        TestSupport.waitUntil("the installments", () -> activity.findViewById(R.id.spinnerInstallment) != null
                && ((Spinner) activity.findViewById(R.id.spinnerInstallment)).getAdapter() != null);
        return (Spinner) activity.findViewById(R.id.spinnerInstallment);
    }

    /** The list's row of the scheme, or null. */
    private static View row(MainActivity activity, String bhishiId) {
        // Compares each adapter item's bhishi id; the loop re-reads the adapter on every pass, so
        // a list without one yields null.
        ListView list = (ListView) activity.findViewById(R.id.bhishiList);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (bhishiId.equals(((BhishiConfigured) list.getAdapter().getItem(i)).getBhishi_id())) {
                // The position is used as the child index, which holds while the list shows its
                // rows from the first one.
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first pre-order search: the view itself is tested before any of its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Non-group views skip the loop and fall through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads the paid count straight from the server record; it throws if the scheme is not there.
     */
    private static int paid(String bhishiId) {
        return Scheme.schemes.get(bhishiId).get("paid_installment").getAsInt();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the view on screen, "" while there is none. */
    private static String text(android.app.Activity activity, int id) {
        // Returns "" while the view does not exist yet, so waitUntil conditions can poll it
        // safely.
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The page at url from the replacement: the form posted, or got when form is null. */
    private static String page(String url, String form) throws IOException {
        // A form turns the request into a URL-encoded POST; without one it is a plain GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The stream is closed after the whole body is read as UTF-8.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Plays the card payment page's answer once the screen's WebView has its page: posts it to the
     * redirect URL as the gateway does, follows the page on to the response handler, finishes the
     * WebView's page there and hands its HTML to the JS interface, as the code reads it.
     */
    private static void gatewayAnswers(android.app.Activity screen, String redirectUrl, String answer) throws Exception {
        final WebView webView = (WebView) screen.findViewById(R.id.webview);
        // The HTMLOUT JavaScript interface is the sign that the screen has set up its WebView.
        TestSupport.waitUntil("the payment page", () -> shadowOf(webView).getJavascriptInterface("HTMLOUT") != null);
        String url = redirectUrl;
        // The answer is URL-encoded into the encResp field of the POST.
        String html = page(url, "encResp=" + URLEncoder.encode(answer, "UTF-8"));
        Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(html);
        if (next.find()) {
            url = next.group(1);
            html = page(url, null);
        }
        // The shadow WebView loads nothing, so the page-finished callback is called by hand with
        // the final URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        Object bridge = shadowOf(webView).getJavascriptInterface("HTMLOUT");
        // processHTML is found on the bridge's own class by reflection and made accessible, since
        // the test cannot refer to that class directly.
        Method processHTML = bridge.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        // Strips the outer tags: indexOf plus 6 skips "<html>", so "<html><body>x</body></html>"
        // passes "<body>x</body>".
        processHTML.invoke(bridge, html.substring(html.indexOf("<html>") + 6, html.lastIndexOf("</html>")));
    }
}
