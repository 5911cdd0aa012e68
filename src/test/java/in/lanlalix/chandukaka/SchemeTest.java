package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.lanlalix.chandukaka.fragments.BhishiInstallmentFragment;
import in.lanlalix.chandukaka.model.BhishiConfigured;
import shopserver.Scheme;

/** The gold savings scheme: linked schemes, linking, details, installments, joining, KYC. */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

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
        assertEquals(String.valueOf(1000 * paid("GS1001")), text(open, R.id.totalamtPaid_value));
        assertEquals(View.GONE, open.findViewById(R.id.transparentLayout).getVisibility());
        View closed = row(activity, "GS1002");
        assertEquals("Scheme Account is Closed", text(closed, R.id.foregroundText));
        assertFalse(closed.findViewById(R.id.button_payNow).isEnabled());
        assertEquals(null, row(activity, "GS1006"));

        final LinearLayout info = (LinearLayout) activity.findViewById(R.id.layout_schemeInfo_Two);
        TestSupport.waitUntil("the scheme information", () -> info.getChildCount() == 7);
        activity.findViewById(R.id.btn_schemeInfo_two).performClick();
        Button section = (Button) info.getChildAt(1);
        assertEquals("How the scheme works", section.getText().toString());
        section.performClick();
        LinearLayout description = (LinearLayout) info.getChildAt(2);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertTrue(((TextView) description.getChildAt(0)).getText().toString().contains("11 months"));
        WebView page = (WebView) activity.findViewById(R.id.schemeinfoweb);
        assertEquals("https://www.jeweller.example/app_home/app_view_scheme_details", shadowOf(page).getLastLoadedUrl());
        assertTrue(page(shadowOf(page).getLastLoadedUrl(), null).contains("<td>Gold Tree Savings Scheme</td><td>11</td>"));
    }

    @Test
    public void linkingASchemeSendsItsHolderAnOtpAndTheRightOneLinksIt() {
        final MainActivity activity = schemeHome("501");
        activity.findViewById(R.id.btn_configure_Bhishi).performClick();
        ((EditText) activity.findViewById(R.id.bhishiNo_edittext)).setText("GS1003");
        activity.findViewById(R.id.btn_submitBhishiNo).performClick();
        TestSupport.waitUntil("the OTP", () -> "OTP is send to 9876500002".equals(ShadowToast.getTextOfLatestToast()));

        EditText otp = (EditText) activity.findViewById(R.id.bhishiotp_edittext);
        otp.setText("12345");
        activity.findViewById(R.id.btn_verifyOTP).performClick();
        assertEquals("Incorrect OTP. Please reenter correct OTP.", ShadowToast.getTextOfLatestToast());
        otp.setText(Scheme.otps.get("9876500002"));
        activity.findViewById(R.id.btn_verifyOTP).performClick();
        TestSupport.waitUntil("the link", () -> "Successfully configured Scheme.".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil("the scheme in the list", () -> row(activity, "GS1003") != null);
        assertEquals("501", Scheme.schemes.get("GS1003").get("linked_customer").getAsString());
    }

    @Test
    public void schemeDetailsShowTheServersRecordAndPayNowOpensTheInstallments() {
        final MainActivity activity = schemeHome("501");
        row(activity, "GS1007").findViewById(R.id.button_scheme_details).performClick();
        TestSupport.waitUntil("the details", () -> "GS1007".equals(text(activity, R.id.bhishiNoValue)));
        LocalDate start = LocalDate.now().withDayOfMonth(5).minusMonths(5);
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        assertEquals(Arrays.asList("Rohan Patil", "9876500002", "Gold Tree Savings Scheme", "11", "Rs. 2,500",
                        "Rs. 12,500", "5", date.format(start), date.format(start.plusMonths(11))),
                Arrays.asList(text(activity, R.id.bhishiCustNameValue), text(activity, R.id.bhishiMobileNoValue),
                        text(activity, R.id.bhishiSchemeNameValue), text(activity, R.id.bhishiSchemeMonthValue),
                        text(activity, R.id.bhishiInstallmentAmountValue), text(activity, R.id.bhishiAmountPaidValue),
                        text(activity, R.id.paidInstallmentsValue), text(activity, R.id.bhishiStartDateValue),
                        text(activity, R.id.bhishiEndDateValue)));

        activity.findViewById(R.id.button_detail_paynow).performClick();
        TestSupport.waitUntil("the installments", () -> text(activity, R.id.remainingInstallText).endsWith("6"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof BhishiInstallmentFragment);
        assertEquals("GS1007", text(activity, R.id.bhishiID));
    }

    // ---- helpers

    /** MainActivity as the login leaves it for the customer id (null: logged out), on the scheme home. */
    private static MainActivity schemeHome(String id) {
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        if (id != null) {
            prefs.putString("email", "asha.patil@mail.example").putString("id", id)
                    .putString("firstName", "Asha").putString("lastName", "Patil").commit();
        }
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int scheme = Arrays.asList(MainActivity.STATIC_MENU).indexOf("Savings Scheme");
        ((ListView) activity.findViewById(R.id.drawer_static_list)).performItemClick(null, scheme, scheme);
        TestSupport.waitUntil("the schemes", () -> activity.findViewById(R.id.bhishiList) != null
                && ((ListView) activity.findViewById(R.id.bhishiList)).getAdapter() != null);
        return activity;
    }

    /** The list's row of the scheme, or null. */
    private static View row(MainActivity activity, String bhishiId) {
        ListView list = (ListView) activity.findViewById(R.id.bhishiList);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (bhishiId.equals(((BhishiConfigured) list.getAdapter().getItem(i)).getBhishi_id())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int paid(String bhishiId) {
        return Scheme.schemes.get(bhishiId).get("paid_installment").getAsInt();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the view on screen, "" while there is none. */
    private static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The page at url from the replacement: the form posted, or got when form is null. */
    private static String page(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Plays the card payment page's answer: posts it to the redirect URL as the gateway does,
     * follows the page on to the response handler, finishes the WebView's page there and hands
     * its HTML to the JS interface, as the code reads it.
     */
    private static void gatewayAnswers(WebView webView, String redirectUrl, String answer) throws Exception {
        String url = redirectUrl;
        String html = page(url, "encResp=" + URLEncoder.encode(answer, "UTF-8"));
        Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(html);
        if (next.find()) {
            url = next.group(1);
            html = page(url, null);
        }
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        Object bridge = shadowOf(webView).getJavascriptInterface("HTMLOUT");
        Method processHTML = bridge.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        processHTML.invoke(bridge, html.substring(html.indexOf("<html>") + 6, html.lastIndexOf("</html>")));
    }
}
