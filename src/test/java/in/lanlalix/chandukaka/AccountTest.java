/*
 * Drives the app's account screens end to end under Robolectric, checking registration, password
 * and social login, forgotten and changed passwords, and the profile and address screens. Each
 * test builds MainActivity or LoginActivity, fills fields through type, taps views, then drains
 * the main looper with idle or polls with TestSupport.waitUntil until the server's answer has
 * reached the UI. Results are checked in three places: toasts and dialogs, the customer
 * JsonObjects held in ShopServer.customers, and the MyPrefs shared preferences kept for the
 * logged-in user. The helpers at the bottom reach into the drawer, the fragment container and the
 * Google and Facebook SDKs.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import in.lanlalix.chandukaka.activities.LoginActivity;
import in.lanlalix.chandukaka.fragments.HomeFragment;
import in.lanlalix.chandukaka.fragments.LoginFragment;
import in.lanlalix.chandukaka.fragments.ProfileFragment;
import in.lanlalix.chandukaka.fragments.Register_Email_And_MobNo;
import in.lanlalix.chandukaka.fragments.Register_FName_LName;
import in.lanlalix.chandukaka.fragments.Register_Password_ConfPass;
import shopserver.Accounts;
import shopserver.ShopServer;

/**
 * Robolectric simulates activities, dialogs, toasts and the main looper on the JVM; shadowOf
 * exposes what they recorded, such as started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test, since every flow below sends requests to the server and most check
     * its customer records afterwards.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void registerFromTheDrawersLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Login");
        // The register link sits on the login fragment's own view, so it is found through the
        // fragment currently shown rather than through the activity.
        shown(activity).getView().findViewById(R.id.text_registration).performClick();
        // Drains the main looper so the fragment transaction posted by the click has run before
        // the check below.
        idle();
        assertTrue(shown(activity) instanceof Register_Email_And_MobNo);

        // Gone on before the server's answer, the sheet shows nothing.
        type(activity, R.id.register_mob_no, "9876511101");
        type(activity, R.id.register_emailId, "asha.patil@mail.example");
        activity.findViewById(R.id.first_next).performClick();
        // Lets any outstanding reply arrive after the sheet has moved on, so the null dialog check
        // below also covers a late answer.
        TestSupport.letAnswersLand();
        assertTrue(shown(activity) instanceof Register_FName_LName);
        // No dialog exists at all, which shows that the late answer about the address did not open
        // the already-registered alert over a sheet no longer in use.
        assertNull(ShadowDialog.getLatestDialog());
        openFromDrawer(activity, "Login");
        shown(activity).getView().findViewById(R.id.text_registration).performClick();
        idle();

        // An address already registered is told and sent to login.
        type(activity, R.id.register_emailId, "asha.patil@mail.example");
        // Only the email is typed and nothing is tapped, so the alert must come from typing alone
        // (the field takes focus and its text changes); the same address as the first pass now
        // draws it.
        TestSupport.waitUntil("the already registered alert", () -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("This email id is already registered with us. You will be redirected to Login page.",
                ((TextView) alert.findViewById(R.id.enquiry_alert_text)).getText().toString());
        // Tapping OK must leave LoginFragment in the container, checked only after idle lets the
        // transaction run.
        alert.findViewById(R.id.enquiry_aok_button).performClick();
        idle();
        assertTrue(shown(activity) instanceof LoginFragment);

        shown(activity).getView().findViewById(R.id.text_registration).performClick();
        idle();
        type(activity, R.id.register_emailId, "neha.joshi@mail.example");
        // Email before mobile this time; the mobile repeats the first pass's number, and the
        // assertion below shows it is not refused.
        type(activity, R.id.register_mob_no, "9876511101");
        activity.findViewById(R.id.first_next).performClick();
        // Only an idle precedes the check, so this step is expected to complete on the main looper
        // alone, without polling.
        idle();
        assertTrue(shown(activity) instanceof Register_FName_LName);
        type(activity, R.id.register_fname, "Neha");
        type(activity, R.id.register_lname, "Joshi");
        activity.findViewById(R.id.second_next).performClick();
        idle();
        assertTrue(shown(activity) instanceof Register_Password_ConfPass);
        type(activity, R.id.register_password, "Neha@2026");
        type(activity, R.id.register_confirm_password, "Neha@2026");
        activity.findViewById(R.id.button_create_account).performClick();

        // A completed registration finishes the activity, which is the condition the wait polls
        // for.
        TestSupport.waitUntil("the registration", activity::isFinishing);
        assertEquals("Registered Successfully with our Application", ShadowToast.getTextOfLatestToast());
        JsonObject customer = customerWithEmail("neha.joshi@mail.example");
        assertEquals("Neha@2026", customer.get("password").getAsString());
        assertEquals("9876511101", customer.get("mobile").getAsString());
        // The finishing activity started a new MainActivity; building one from that exact intent
        // reproduces the restart.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // MainActivity.user is static, so it is read from the class and now holds the registered
        // address.
        assertEquals("neha.joshi@mail.example", MainActivity.user);
        // The drawer shows first and last name on one line and the address on the next.
        assertEquals("Neha Joshi\nneha.joshi@mail.example", drawerUser(again));
        // Here the saved id is compared with the record's customer_id field, whereas the login
        // tests compare it with the record's id field.
        assertEquals(customer.get("customer_id").getAsString(), prefs().getString("id", null));
        // Registration must not leave the password in MyPrefs, a check repeated after each
        // password login below.
        assertFalse(prefs().contains("password"));
    }

    @Test
    public void registerInLoginActivitysThreeSheets() {
        // The screens that need an account start LoginActivity so, over MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Walks the first two sheets and returns only once the password fields exist.
        toThirdSheet(login, "ravi.deshmukh@mail.example", "9876511102", "Ravi", "Deshmukh");

        // The confirmation must match exactly, case included.
        type(login, R.id.register_password, "Ravi@2026");
        type(login, R.id.register_confirm_password, "ravi@2026");
        login.findViewById(R.id.button_create_account).performClick();
        // The mismatch appears as an error on the confirm field, not as a toast.
        assertEquals("Entered Password not matching with the above Password",
                ((EditText) login.findViewById(R.id.register_confirm_password)).getError().toString());
        type(login, R.id.register_confirm_password, "Ravi@2026");
        login.findViewById(R.id.button_create_account).performClick();

        TestSupport.waitUntil("the registration", login::isFinishing);
        assertEquals("Registered Successfully with our Application", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi@2026", customerWithEmail("ravi.deshmukh@mail.example").get("password").getAsString());
        // Resuming the paused MainActivity, with no new instance built, must bring its drawer and
        // MainActivity.user up to date with the new account.
        main.resume();
        assertEquals("ravi.deshmukh@mail.example", MainActivity.user);
        assertEquals("Ravi Deshmukh\nravi.deshmukh@mail.example", drawerUser(main.get()));
        assertFalse(prefs().contains("password"));
    }

    @Test
    public void loginActivitysThirdSheetComesBackForAnAddressRegisteredMeanwhile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toThirdSheet(login, "sagar.kale@mail.example", "9876511112", "Sagar", "Kale");
        // Meanwhile the address has been registered (on another phone).
        Accounts.add("sagar.kale@mail.example", "Sagar@2025", "Sagar", "Kale", "9876511112");
        type(login, R.id.register_password, "Sagar@2026");
        type(login, R.id.register_confirm_password, "Sagar@2026");
        login.findViewById(R.id.button_create_account).performClick();

        // The refusal arrives as this toast; the wait polls until it is the latest one.
        TestSupport.waitUntil("the refusal", () -> "Already Registered with this Email id go to Login.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the sign-up form is visible again and the progress view gone, so the
        // user can retry, and the activity stays open.
        assertEquals(View.VISIBLE, login.findViewById(R.id.Reg_linearSignUp).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.regFprogress_view).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInFromTheDrawerAndFromTheCart() {
        // The account exists before the activity starts; the first attempt below uses a password
        // differing by one digit.
        JsonObject customer = Accounts.add("kiran.more@mail.example", "Kiran@2026", "Kiran", "More", "9876511103");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Login");
        logIn(activity, "kiran.more@mail.example", "Kiran@2025");
        TestSupport.waitUntil("the refusal", () -> "Email ID or Password incorrect".equals(ShadowToast.getTextOfLatestToast()));
        // On a refused login the sign-up layout is visible again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearSignUp).getVisibility());

        logIn(activity, "kiran.more@mail.example", "Kiran@2026");
        TestSupport.waitUntil("the login", () -> "Logged in Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful login from the drawer replaces the login fragment with HomeFragment.
        assertTrue(shown(activity) instanceof HomeFragment);
        // The id saved in MyPrefs must be the server record's id.
        assertEquals(customer.get("id").getAsString(), prefs().getString("id", null));
        assertEquals("Kiran", prefs().getString("firstName", null));
        assertFalse(prefs().contains("password"));
        assertEquals("kiran.more@mail.example", MainActivity.user);
        assertEquals("Kiran More\nkiran.more@mail.example", drawerUser(activity));

        // The cart starts LoginActivity so, and gets the user back once logged in.
        Intent fromCart = new Intent(activity, LoginActivity.class).putExtra("isCommingFromCart", "");
        // The cart path is marked by the isCommingFromCart extra, whose value here is empty.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromCart).setup().get();
        logIn(login, "kiran.more@mail.example", "Kiran@2026");
        TestSupport.waitUntil("the login", login::isFinishing);
        assertEquals("Logged in Successfully", ShadowToast.getTextOfLatestToast());
        // From the cart, login only finishes and starts nothing, so the user returns to the screen
        // underneath.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().contains("password"));
    }

    @Test
    public void logInWithGoogleAndFacebook() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Login");
        // Google's sign-in screen answers: first that it was cancelled, then with the account.
        Intent signIn = signInWithGoogle(activity);
        // The Google button starts the SDK's SignInHubActivity for a result; the test answers that
        // request directly instead of running the screen.
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // A cancelled status as the result gives the failure toast straight away, with no waiting.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));
        assertEquals("Failed to login please try again", ShadowToast.getTextOfLatestToast());
        // (The account in the SDK's own JSON form, as it keeps the signed-in account.)
        Intent answer = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
                "{\"email\":\"sunil.pawar@mail.example\",\"displayName\":\"Sunil Pawar\",\"expirationTime\":\"0\","
                        + "\"obfuscatedIdentifier\":\"sunil\",\"grantedScopes\":[]}"));
        // signInWithGoogle is called again to start a second request, which the account extra
        // answers with RESULT_OK.
        shadowOf(activity).receiveResult(signInWithGoogle(activity), Activity.RESULT_OK, answer);
        TestSupport.waitUntil("the login", () -> "Logged in Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The Google login leaves a server record for the account's address.
        JsonObject customer = customerWithEmail("sunil.pawar@mail.example");
        // first_name must be the first word of the account's display name.
        assertEquals("Sunil", customer.get("first_name").getAsString());
        assertEquals(customer.get("id").getAsString(), prefs().getString("id", null));
        assertEquals("Sunil Pawar\nsunil.pawar@mail.example", drawerUser(activity));

        // The Facebook path runs from LoginActivity built without the cart extra.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInWithFacebook(login, new JSONObject().put("id", "10071").put("name", "Pooja Shinde")
                .put("email", "pooja.shinde@mail.example"));
        // Without the cart extra, LoginActivity starts MainActivity after login, so the wait polls
        // for a started activity rather than a toast.
        TestSupport.waitUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("Logged in Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(customerWithEmail("pooja.shinde@mail.example").get("id").getAsString(), prefs().getString("id", null));
        // lastName in MyPrefs must be the second word of the Graph response's name.
        assertEquals("Shinde", prefs().getString("lastName", null));
    }

    @Test
    public void forgotPasswordFromTheDrawerAndTheLoginDialog() {
        JsonObject customer = Accounts.add("anita.rao@mail.example", "Anita@2026", "Anita", "Rao", "9876511105");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Forgot Password");
        type(activity, R.id.editText_email, "anita.rao@mail.example");
        // The mobile differs from the registered one, so the server must refuse and store no reset
        // link.
        type(activity, R.id.editText_phone, "9876511199");
        activity.findViewById(R.id.button_update).performClick();
        // Any toast ends the wait; its text is checked afterwards.
        TestSupport.waitUntil("the refusal", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("Please enter correct registered email and mobile number, Please try again.",
                ShadowToast.getTextOfLatestToast());
        // resetLinks, keyed by the customer's id, holds nothing after a refusal.
        assertNull(Accounts.resetLinks.get(customer.get("id").getAsString()));

        type(activity, R.id.editText_phone, "9876511105");
        activity.findViewById(R.id.button_update).performClick();
        // On success the screen returns to HomeFragment, which is what the wait polls for.
        TestSupport.waitUntil("the link", () -> shown(activity) instanceof HomeFragment);
        assertEquals("Change password link has been sent to your email id . Please check Your mail..",
                ShadowToast.getTextOfLatestToast());
        String link = Accounts.resetLinks.get(customer.get("id").getAsString());
        assertNotNull(link);

        openFromDrawer(activity, "Login");
        // The login screen's forgot link opens the same form as a dialog, whose fields are found
        // on the dialog, not on the activity.
        activity.findViewById(R.id.text_forgot_pasword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_email)).setText("anita.rao@mail.example");
        ((EditText) dialog.findViewById(R.id.editText_phone)).setText("9876511105");
        dialog.findViewById(R.id.button_update).performClick();
        // The dialog closes once the link has been sent.
        TestSupport.waitUntil("the link", () -> !dialog.isShowing());
        assertEquals("Reset Password link has been sent successfully to your email id.", ShadowToast.getTextOfLatestToast());
        String resent = Accounts.resetLinks.get(customer.get("id").getAsString());
        // Each accepted request stores a new link, so the second differs from the first.
        assertNotEquals(link, resent);

        // Left before the server's answer, the screen tells nothing.
        openFromDrawer(activity, "Forgot Password");
        type(activity, R.id.editText_email, "anita.rao@mail.example");
        type(activity, R.id.editText_phone, "9876511105");
        activity.findViewById(R.id.button_update).performClick();
        // Back is pressed right after the tap, before the reply; the server still stores a new
        // link, which the wait below polls for.
        activity.onBackPressed();
        TestSupport.waitUntil("the link", () -> !resent.equals(Accounts.resetLinks.get(customer.get("id").getAsString())));
        // Lets the late reply reach the app; the latest toast is still the dialog's, so the screen
        // that was left showed nothing.
        TestSupport.letAnswersLand();
        assertEquals("Reset Password link has been sent successfully to your email id.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeThePasswordWhenLoggedIn() {
        loggedIn("vijay.patil@mail.example", "Vijay", "Patil", "9876511106");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Change Password");
        // This is not the account's password (PASSWORD), which the second submit relies on for its
        // refusal.
        type(activity, R.id.editText_oldpassword, "Secret@2025");
        type(activity, R.id.editText_newpassword, "Vijay@2027");
        // The confirmation differs only in case; the toast is asserted right after the tap with no
        // wait.
        type(activity, R.id.editText_confirmpassword, "vijay@2027");
        activity.findViewById(R.id.button_update).performClick();
        assertEquals("Please enter new and confirm password same", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.editText_confirmpassword, "Vijay@2027");
        activity.findViewById(R.id.button_update).performClick();
        // Only the start of the refusal text is matched.
        TestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("You have entered wrong"));

        type(activity, R.id.editText_oldpassword, PASSWORD);
        activity.findViewById(R.id.button_update).performClick();
        TestSupport.waitUntil("the change", () -> shown(activity) instanceof HomeFragment);
        // The expected text has two spaces after "password", and assertEquals matches them
        // exactly.
        assertEquals("Your password  has been updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Vijay@2027", customerWithEmail("vijay.patil@mail.example").get("password").getAsString());

        openFromDrawer(activity, "Login");
        // Logging in with the new password proves the change reached the account.
        logIn(activity, "vijay.patil@mail.example", "Vijay@2027");
        TestSupport.waitUntil("the login", () -> "Logged in Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileChangesTheNameAndTheMobileWithItsOtp() {
        JsonObject customer = loggedIn("meera.kulkarni@mail.example", "Meera", "Kulkarni", "9876511107");
        // Fields added straight to the server record after creation, so the profile must read them
        // back and keep them through the update.
        customer.addProperty("gst_number", "27AAPFM1234K1Z5");
        customer.addProperty("address", "7 FC Road");
        customer.addProperty("city", "Pune");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Profile");
        // The profile is filled from the server, so the wait polls the first name field.
        TestSupport.waitUntil("the profile", () -> text(activity, R.id.name_first_editText).equals("Meera"));
        assertEquals("meera.kulkarni@mail.example", text(activity, R.id.email_editText));
        assertEquals("9876511107", text(activity, R.id.mobile_editText));
        assertEquals("27AAPFM1234K1Z5", text(activity, R.id.gst_edittext));

        type(activity, R.id.mobile_editText, "9876511117");
        // Changing the mobile shows the send-OTP button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sendotp).getVisibility());
        activity.findViewById(R.id.button_update).performClick();
        // Updating with an unverified new mobile is refused by toast at once.
        assertEquals("Please Verify mobile", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.sendotp).performClick();
        Dialog otp = waitForOtpDialog();
        ((EditText) otp.findViewById(R.id.editText_otp)).setText("12345");
        otp.findViewById(R.id.btnOk).performClick();
        // A wrong code gives the Invalid OTP toast.
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        ((EditText) otp.findViewById(R.id.editText_otp)).setText(Accounts.otps.get("9876511117"));
        // The code recorded in Accounts.otps for the new mobile closes the dialog.
        otp.findViewById(R.id.btnOk).performClick();
        assertFalse(otp.isShowing());

        type(activity, R.id.name_first_editText, "Meenal");
        activity.findViewById(R.id.button_update).performClick();
        TestSupport.waitUntil("the update", () -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        // The drawer shows the new first name right after the update.
        assertEquals("Meenal Kulkarni\nmeera.kulkarni@mail.example", drawerUser(activity));
        // These checks read the object Accounts.add returned, so they rely on it being the record
        // the server updates; GST, address and city must survive unchanged.
        assertEquals("Meenal", customer.get("first_name").getAsString());
        assertEquals("9876511117", customer.get("mobile").getAsString());
        assertEquals("27AAPFM1234K1Z5", customer.get("gst_number").getAsString());
        assertEquals("7 FC Road", customer.get("address").getAsString());
        assertEquals("Pune", customer.get("city").getAsString());
    }

    @Test
    public void billingAndShippingDetailsAreSavedAndOfferedAgain() {
        JsonObject customer = loggedIn("farah.shaikh@mail.example", "Farah", "Shaikh", "9876511108");
        customer.addProperty("gst_number", "27AAFFS5678L1Z2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Billing Address");
        // The billing screen fills GST from the server's record, so the wait polls that field.
        TestSupport.waitUntil("the billing details", () -> text(activity, R.id.gst_edittext).equals("27AAFFS5678L1Z2"));
        type(activity, R.id.address1_editeTexr, "21 Marine Drive");
        type(activity, R.id.address2_editText, "Churchgate");
        // Typing a pincode fills city, state and country; the wait polls the city.
        type(activity, R.id.pin_code_edittext, "400001");
        TestSupport.waitUntil("the city", () -> text(activity, R.id.city_edittext).equals("Mumbai"));
        assertEquals("Maharashtra", text(activity, R.id.state_editText));
        assertEquals("India", text(activity, R.id.country_edittext));
        // A mobile other than the account's needs verification, so the update below is refused at
        // once.
        type(activity, R.id.mobile_editText, "9876511118");
        activity.findViewById(R.id.button_update).performClick();
        assertEquals("Please Verify mobile", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.mobile_editText, "9876511108");
        activity.findViewById(R.id.button_update).performClick();
        TestSupport.waitUntil("the update", () -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("21 Marine Drive", customer.get("address").getAsString());
        assertEquals("400001", customer.get("pincode").getAsString());
        assertEquals("Mumbai", customer.get("city").getAsString());
        // GST typed in no field here must still be on the record after the update.
        assertEquals("27AAFFS5678L1Z2", customer.get("gst_number").getAsString());

        openFromDrawer(activity, "Shipping Address");
        // The shipping screen is filled with the account's first name.
        TestSupport.waitUntil("the shipping details", () -> text(activity, R.id.name_first_editText).equals("Farah"));
        type(activity, R.id.address1_editeTexr, "3 Koregaon Park");
        type(activity, R.id.pin_code_edittext, "411038");
        TestSupport.waitUntil("the city", () -> text(activity, R.id.city_edittext).equals("Pune"));
        activity.findViewById(R.id.button_update).performClick();
        // The wait polls ship_pincode because the latest toast already reads "Updated
        // successfully" from the billing update, so waiting on the toast would end at once.
        TestSupport.waitUntil("the update", () -> customer.get("ship_pincode").getAsString().equals("411038"));
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("3 Koregaon Park", customer.get("ship_address").getAsString());

        // Opened again, the screens offer the saved details, as the checkout gets them.
        openFromDrawer(activity, "Shipping Address");
        // Each screen, reopened, must show its own saved address line.
        TestSupport.waitUntil("the saved details", () -> text(activity, R.id.address1_editeTexr).equals("3 Koregaon Park"));
        openFromDrawer(activity, "Billing Address");
        TestSupport.waitUntil("the saved details", () -> text(activity, R.id.address1_editeTexr).equals("21 Marine Drive"));
    }

    @Test
    public void myAccountOpensTheLoginOrTheProfile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, My Account starts LoginActivity instead of showing a fragment.
        openFromDrawer(activity, "My Account");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // loggedIn writes MyPrefs directly, and a new MainActivity is built so it starts out
        // logged in.
        loggedIn("omkar.jadhav@mail.example", "Omkar", "Jadhav", "9876511109");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(again, "My Account");
        assertTrue(shown(again) instanceof ProfileFragment);
        TestSupport.waitUntil("the profile", () -> text(again, R.id.name_first_editText).equals("Omkar"));
    }

    @Test
    public void detailsScreensWithAPincodeOrAnAccountTheServerDoesNotKnow() {
        JsonObject customer = loggedIn("irfan.khan@mail.example", "Irfan", "Khan", "9876511110");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Shipping Address");
        TestSupport.waitUntil("the shipping details", () -> text(activity, R.id.name_first_editText).equals("Irfan"));
        type(activity, R.id.address1_editeTexr, "9 Tilak Road");
        type(activity, R.id.pin_code_edittext, "411001");
        TestSupport.waitUntil("the city", () -> text(activity, R.id.city_edittext).equals("Pune"));
        EditText city = (EditText) activity.findViewById(R.id.city_edittext);
        // While the pincode is known, city is read-only: its key listener is null.
        assertNull(city.getKeyListener());
        // A pincode outside the table empties city, state and country for the user to fill in.
        type(activity, R.id.pin_code_edittext, "999999");
        // city becomes editable again, its key listener restored, once the answer for the unknown
        // pincode lands.
        TestSupport.waitUntil("the city emptied", () -> city.getKeyListener() != null);
        assertEquals("", text(activity, R.id.state_editText));
        activity.findViewById(R.id.button_update).performClick();
        // The empty city is flagged on the field, and ship_address is still the empty string, so
        // nothing was saved.
        assertEquals("Enter City", city.getError().toString());
        assertEquals("", customer.get("ship_address").getAsString());
        // Left before the city comes, the screen takes no answer.
        type(activity, R.id.pin_code_edittext, "411001");
        activity.onBackPressed();
        // Lets the late city answer arrive after the screen has been left.
        TestSupport.letAnswersLand();

        // An account the server no longer holds: the billing screen sends the user to log in.
        ShopServer.customers.remove(customer.get("id").getAsString());
        // MyPrefs still holds the removed id, so the billing screen's request fails and it starts
        // LoginActivity with a toast.
        openFromDrawer(activity, "Billing Address");
        TestSupport.waitUntil("the login", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Problem Occured", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingTheCodeLoggedOutLeavesTheShippingScreenInUse() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Shipping Address");
        // Logged out, the test waits until the form layout becomes visible.
        TestSupport.waitUntil("the form", () -> activity.findViewById(R.id.relative).getVisibility() == View.VISIBLE);
        type(activity, R.id.mobile_editText, "9876511119");
        activity.findViewById(R.id.sendotp).performClick();
        // After the send-OTP tap the latest dialog exists but is no longer showing; a null dialog
        // here would throw rather than fail cleanly.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers

    private static final String PASSWORD = "Secret@2026";

    /** A new customer of the replacement, logged in on this phone (MyPrefs as a login leaves them). */
    private static JsonObject loggedIn(String email, String firstName, String lastName, String mobile) {
        // commit writes the values synchronously, so they are in place before the caller builds
        // its activity.
        JsonObject customer = Accounts.add(email, PASSWORD, firstName, lastName, mobile);
        prefs().edit().putString("email", email).putString("id", customer.get("id").getAsString())
                .putString("firstName", firstName).putString("lastName", lastName).commit();
        return customer;
    }

    /** The OTP dialog, once the server's answer has opened it. */
    private static Dialog waitForOtpDialog() {
        // Both a dialog and its OTP field are required, since the latest dialog might be one
        // without that field.
        TestSupport.waitUntil("the OTP dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.editText_otp) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int field) {
        return ((TextView) activity.findViewById(field)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks that post fragment transactions
        // finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a fixed entry of the drawer. */
    private static void openFromDrawer(MainActivity activity, String entry) {
        ListView fixed = (ListView) activity.findViewById(R.id.drawer_static_list);
        // The position is the entry's index in MainActivity.STATIC_MENU, so the test follows that
        // array's order; an entry missing from it gives -1.
        int position = Arrays.asList(MainActivity.STATIC_MENU).indexOf(entry);
        // A null view with the position as id fires the list's item listener as a tap would.
        fixed.performItemClick(null, position, position);
        idle();
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment in container_body is the screen the user sees.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Logs in on the login screen shown (LoginFragment or LoginActivity). */
    private static void logIn(Activity screen, String email, String password) {
        // The field and button ids are shared by LoginFragment and LoginActivity, so one helper
        // serves both.
        type(screen, R.id.username_Login, email);
        type(screen, R.id.password_login, password);
        screen.findViewById(R.id.button_login).performClick();
    }

    /** Taps a field (it takes the focus) and types into it. */
    /** Fills LoginActivity's first two register sheets and waits for the third. */
    private static void toThirdSheet(final LoginActivity login, String email, String mobile, String first, String last) {
        login.findViewById(R.id.text_registration).performClick();
        type(login, R.id.register_emailId, email);
        type(login, R.id.register_mob_no, mobile);
        login.findViewById(R.id.first_next).performClick();
        // Each wait polls for the next sheet's first field, which exists only once that sheet is
        // in the layout.
        TestSupport.waitUntil("the second sheet", () -> login.findViewById(R.id.register_fname) != null);
        type(login, R.id.register_fname, first);
        type(login, R.id.register_lname, last);
        login.findViewById(R.id.second_next).performClick();
        TestSupport.waitUntil("the third sheet", () -> login.findViewById(R.id.register_password) != null);
    }

    private static void type(Activity activity, int field, String text) {
        EditText editText = (EditText) activity.findViewById(field);
        // Focus is set before the text, so listeners that act on the focused field see it as a tap
        // would leave it.
        shadowOf(activity).setCurrentFocus(editText);
        editText.setText(text);
    }

    /** Taps Google's sign-in button (the SDK's: the button inside it); gives the sign-in screen started. */
    private static Intent signInWithGoogle(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.google_login)).getChildAt(0).performClick();
        // The plain started-activity entry is drained; the for-result entry supplies the sign-in
        // intent to answer.
        shadowOf(screen).getNextStartedActivity();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /**
     * Facebook's sign-in is not rebuilt: the test taps its button, answers for its login screen with
     * a token (as LoginManager reads it), and answers the app's own Graph "me" request, which the
     * SDK's executor holds unsent, with the user's name and e-mail.
     */
    private static void signInWithFacebook(Activity screen, JSONObject me) throws Exception {
        // Tasks given to the SDK's executor are collected instead of run, so the Graph request can
        // be answered by hand.
        List<Runnable> held = new ArrayList<>();
        Executor executor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(held::add);
        try {
            screen.findViewById(R.id.login_button_fb).performClick();
            // Drained here so that a later getNextStartedActivity check sees MainActivity, not the
            // login screen.
            shadowOf(screen).getNextStartedActivity();
            ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
            // The SDK's login request is read back from the intent, because the result must be
            // built for that same request.
            Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            // The token carries the app id and the user id from me, with only the email
            // permission.
            AccessToken token = new AccessToken("token", FacebookSdk.getApplicationId(), me.getString("id"),
                    Arrays.asList("email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
            // createTokenResult is reached by reflection on LoginClient$Result and paired with the
            // original request.
            Parcelable result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"),
                    "createTokenResult", from(request.getClass(), request), from(AccessToken.class, token));
            shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.facebook.LoginFragment:Result", result));
            // The last task held runs the app's "me" request (an AsyncTask's future).
            GraphRequestBatch batch = ReflectionHelpers.callInstanceMethod(
                    ReflectionHelpers.getField(held.get(held.size() - 1), "this$0"), "getRequests");
            // The batch's first request is the one answered; its callback gets a GraphResponse
            // built from me, with a null connection.
            GraphRequest meRequest = batch.get(0);
            meRequest.getCallback().onCompleted(ReflectionHelpers.callConstructor(GraphResponse.class,
                    from(GraphRequest.class, meRequest), from(HttpURLConnection.class, null),
                    from(String.class, me.toString()), from(JSONObject.class, me)));
        } finally {
            // Restored in finally so a failure cannot leave the SDK's executor swapped for later
            // tests.
            FacebookSdk.setExecutor(executor);
        }
    }

    private static String drawerUser(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.drawer_user)).getText().toString();
    }

    private static android.content.SharedPreferences prefs() {
        // Opens the same MyPrefs file, in private mode, that the assertions compare with the login
        // data.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private static JsonObject customerWithEmail(String email) {
        // Linear search over every server record by email; if an address were held twice,
        // whichever the map yields first is returned.
        for (JsonObject customer : ShopServer.customers.values()) {
            if (customer.get("email").getAsString().equals(email)) {
                return customer;
            }
        }
        // No match fails the test with the address in the message.
        throw new AssertionError("no customer " + email);
    }
}
