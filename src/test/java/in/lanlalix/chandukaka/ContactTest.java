/*
 * Drives the app's Enquiry and Complaints screens end to end through MainActivity under
 * Robolectric, with each test opening its screen from the drawer's fixed list. Clicks run on the
 * main looper, so steps that change fragments are followed by idling that looper. Steps that wait
 * on a server reply poll with TestSupport.waitUntil instead. Results are checked on screen and in
 * the records read back from Contact, which are matched by email or user because those lists can
 * hold other entries.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.lanlalix.chandukaka.fragments.HomeFragment;
import in.lanlalix.chandukaka.fragments.LoginFragment;
import shopserver.Contact;

/** The complaint list sits below the employee's form: a phone's height shows both. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ContactTest {

    MainActivity activity;

    /**
     * Runs before each test: the server helper first, then a new activity taken through
     * Robolectric's full setup lifecycle (create, start, resume, visible), so every helper below
     * searches a freshly built screen.
     */
    @Before
    public void start() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void enquiryIsSentAndThanked() {
        openFromDrawer("Enquiry");
        fillEnquiry("Kiran Deshmukh", "kiran.enquiry@mail.example", "9876501234", "Custom bangles",
                "Can you make a pair in 22K?");
        activity.findViewById(R.id.buttonsubmit).performClick();
        // The thank-you dialog appears only after the submit is answered, so the test polls for it
        // rather than idling once.
        TestSupport.waitUntil("the thank-you dialog", () -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for your interest. Our executive will call you shortly.",
                ((TextView) dialog.findViewById(R.id.enquiry_alert_text)).getText().toString());
        // Finds the sent enquiry by its email, and the last match wins; if none matches, sent
        // stays null and the lines below fail with a NullPointerException rather than an
        // assertion.
        JsonObject sent = null;
        for (JsonObject enquiry : Contact.enquiries) {
            if (enquiry.get("enquiryEmail").getAsString().equals("kiran.enquiry@mail.example")) {
                sent = enquiry;
            }
        }
        assertEquals("Custom bangles", sent.get("enquirySubject").getAsString());
        assertEquals("9876501234", sent.get("enquiryMobile").getAsString());
        // Dismissing the dialog should lead back to the home fragment; the looper is idled so that
        // fragment transaction commits before the check.
        dialog.findViewById(R.id.enquiry_aok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment);
    }

    @Test
    public void enquiryFieldsAreCheckedInTurn() {
        openFromDrawer("Enquiry");
        // Each row breaks one field, in the order the form checks them, and ends with the error
        // that field should show: an empty name, an email with no dot after the at sign, a
        // nine-digit mobile, an empty subject, an empty message. Row i lines up with fields[i].
        String[][] cases = {
                {"", "rahul.checks@mail.example", "9876501235", "Gold coin", "Price?", "Enter Name"},
                {"Rahul", "rahul.checks@mail", "9876501235", "Gold coin", "Price?", "Enter Email id"},
                {"Rahul", "rahul.checks@mail.example", "987650123", "Gold coin", "Price?", "Enter Mobile"},
                {"Rahul", "rahul.checks@mail.example", "9876501235", "", "Price?", "Enter Subject"},
                {"Rahul", "rahul.checks@mail.example", "9876501235", "Gold coin", "", "Enter Message"}};
        int[] fields = {R.id.edt_Name, R.id.edt_Email, R.id.edt_Mobile, R.id.edt_Topic, R.id.edt_Message};
        for (int i = 0; i < cases.length; i++) {
            // Every field is rewritten each round, so only the field broken in this row holds a
            // bad value and the error must land on fields[i].
            fillEnquiry(cases[i][0], cases[i][1], cases[i][2], cases[i][3], cases[i][4]);
            activity.findViewById(R.id.buttonsubmit).performClick();
            assertEquals(cases[i][5], String.valueOf(((EditText) activity.findViewById(fields[i])).getError()));
            // The details layout staying visible shows that a refused submit leaves the form in
            // place.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutDetails).getVisibility());
        }
    }

    @Test
    public void loggedOutCustomerLogsInAndSeesTheirComplaints() {
        openFromDrawer("Complaints");
        // No email is stored in the preferences here (the lodging test stores one to appear logged
        // in), so the customer choice shows the login prompt layoutC instead of a list.
        activity.findViewById(R.id.btn_cCust).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutC).getVisibility());

        // The login option places a LoginFragment inside the complaints screen's own container,
        // which is why it is looked up by that container's id.
        activity.findViewById(R.id.optionTextLoginC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.complaintLoginFrag) instanceof LoginFragment);
        ((EditText) activity.findViewById(R.id.username_Login)).setText("asha.patil@mail.example");
        ((EditText) activity.findViewById(R.id.password_login)).setText("Asha@2026");
        activity.findViewById(R.id.button_login).performClick();
        // row returns null until the list shows that token, so this polls for CMP1002; CMP1001 is
        // then expected to be present as well.
        TestSupport.waitUntil("Asha's complaints", () -> row("CMP1002") != null);

        assertEquals(View.GONE, activity.findViewById(R.id.layoutC).getVisibility());
        assertEquals("Resolved", text(row("CMP1001"), R.id.textStatus));
        assertEquals("In Progress", text(row("CMP1002"), R.id.textStatus));
        // Each row starts with its description hidden; tapping the row header shows it in place,
        // and the same view object is checked again after the tap.
        View description = row("CMP1001").findViewById(R.id.txtDesc);
        assertEquals(View.GONE, description.getVisibility());
        row("CMP1001").findViewById(R.id.llRowHeader).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("The clasp of my gold chain came loose a week after delivery.", text(row("CMP1001"), R.id.txtDesc));
    }

    @Test
    public void employeeIsCheckedThenSeesTheComplaints() {
        openFromDrawer("Complaints");
        activity.findViewById(R.id.btn_cEmp).performClick();
        EditText name = (EditText) activity.findViewById(R.id.register_complaint_fname);
        EditText password = (EditText) activity.findViewById(R.id.password_login_complaint);
        // A name made only of digits is refused as soon as the button is clicked: the field error
        // and the toast are asserted with no wait.
        name.setText("12345");
        password.setText("Ravi@2026");
        activity.findViewById(R.id.button_loginE).performClick();
        assertEquals("User name cannot be only digits or special characters", String.valueOf(name.getError()));
        assertEquals("Please enter all Required fields", ShadowToast.getTextOfLatestToast());

        name.setText("ravi.kulkarni");
        // A valid name with the wrong password passes the local check and is refused by the reply,
        // which shows as an Invalid toast.
        password.setText("Ravi@2025");
        activity.findViewById(R.id.button_loginE).performClick();
        TestSupport.waitUntil("the refusal", () -> "Invalid".equals(ShadowToast.getTextOfLatestToast()));

        // The same form retried with the right password then shows the complaint list.
        password.setText("Ravi@2026");
        activity.findViewById(R.id.button_loginE).performClick();
        TestSupport.waitUntil("the complaints", () -> row("CMP1001") != null);
        assertEquals("Resolved", text(row("CMP1001"), R.id.textStatus));
    }

    @Test
    public void customerLodgesAComplaintThatThenShowsInTheList() {
        // Storing an email under MyPrefs before the screen opens makes the customer count as
        // logged in, so the customer button goes straight to their list, which is empty at first.
        // commit writes synchronously, so the value is in place before the next step.
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("email", "meera.lodges@mail.example").commit();
        openFromDrawer("Complaints");
        activity.findViewById(R.id.btn_cCust).performClick();
        TestSupport.waitUntil("the empty list", () -> activity.findViewById(R.id.tvNoComplaint) != null
                && activity.findViewById(R.id.tvNoComplaint).getVisibility() == View.VISIBLE);

        // Submitting with an empty description puts an error on the field and lodges nothing.
        activity.findViewById(R.id.btnLodge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText description = (EditText) activity.findViewById(R.id.etComplaintDescription);
        activity.findViewById(R.id.btnSubmitComplaint).performClick();
        assertEquals("Please describe your complaint", String.valueOf(description.getError()));
        description.setText("The earrings I ordered arrived without their screw backs.");
        activity.findViewById(R.id.btnSubmitComplaint).performClick();
        // The token is known only once the reply comes, so the toast is polled by its prefix; the
        // full text is then checked against the stored complaint's tokenID.
        TestSupport.waitUntil("the token", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Complaint lodged"));

        JsonObject lodged = null;
        for (JsonObject complaint : Contact.complaints()) {
            if (complaint.get("user").getAsString().equals("meera.lodges@mail.example")) {
                lodged = complaint;
            }
        }
        // If no complaint matched the email, lodged is null and this line throws.
        String token = lodged.get("tokenID").getAsString();
        assertEquals("Complaint lodged. Your token ID is " + token, ShadowToast.getTextOfLatestToast());
        assertEquals("Customer", lodged.get("custOrEmp").getAsString());
        TestSupport.waitUntil("the new complaint in the list", () -> row(token) != null);
        assertEquals("Open", text(row(token), R.id.textStatus));

        // Gone back before the answer, the complaint is still lodged.
        int lodgedBefore = Contact.complaints().size();
        // Submitting and at once pressing back leaves the request outstanding. The stored count
        // rising by one shows the complaint still arrives, and letAnswersLand gives the late reply
        // time to settle before the next step.
        activity.findViewById(R.id.btnLodge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etComplaintDescription)).setText("The clasp of my chain is loose.");
        activity.findViewById(R.id.btnSubmitComplaint).performClick();
        activity.onBackPressed();
        TestSupport.waitUntil("the second complaint", () -> Contact.complaints().size() == lodgedBefore + 1);
        TestSupport.letAnswersLand();

        // A customer who has logged out meanwhile is asked to log in instead
        activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().remove("email").commit();
        // With the email removed, Lodge shows the login layout instead of the complaint form.
        activity.findViewById(R.id.btnLodge).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutCLogin).getVisibility());
    }

    /**
     * Clicks each entry of the fixed drawer list whose text equals label, then idles so the
     * fragment change commits; an unknown label clicks nothing.
     */
    private void openFromDrawer(String label) {
        ListView fixed = (ListView) activity.findViewById(R.id.drawer_static_list);
        for (int i = 0; i < fixed.getAdapter().getCount(); i++) {
            if (label.equals(fixed.getAdapter().getItem(i))) {
                fixed.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets all five fields, empty strings included, so each call replaces whatever the previous
     * call left.
     */
    private void fillEnquiry(String name, String email, String mobile, String subject, String message) {
        ((EditText) activity.findViewById(R.id.edt_Name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_Email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_Mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_Topic)).setText(subject);
        ((EditText) activity.findViewById(R.id.edt_Message)).setText(message);
    }

    /** The row of the complaint list showing that token, or null. */
    private View row(String token) {
        // The recycler view is absent until the complaints list is inflated, hence the null check.
        // Only its current child views are searched, so a row that is not laid out is not found.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (token.equals(text(list.getChildAt(i), R.id.textTokenId))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads a child TextView by id; an id absent from the view gives a NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
