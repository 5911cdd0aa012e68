package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import in.lanlalix.chandukaka.fragments.LoginFragment;
import in.lanlalix.chandukaka.fragments.Register_Email_And_MobNo;
import in.lanlalix.chandukaka.fragments.Register_FName_LName;
import in.lanlalix.chandukaka.fragments.Register_Password_ConfPass;
import shopserver.Accounts;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void registerFromTheDrawersLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromDrawer(activity, "Login");
        shown(activity).getView().findViewById(R.id.text_registration).performClick();
        idle();
        assertTrue(shown(activity) instanceof Register_Email_And_MobNo);

        // An address already registered is told and sent to login.
        type(activity, R.id.register_emailId, "asha.patil@mail.example");
        TestSupport.waitUntil("the already registered alert", () -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("This email id is already registered with us. You will be redirected to Login page.",
                ((TextView) alert.findViewById(R.id.enquiry_alert_text)).getText().toString());
        alert.findViewById(R.id.enquiry_aok_button).performClick();
        idle();
        assertTrue(shown(activity) instanceof LoginFragment);

        shown(activity).getView().findViewById(R.id.text_registration).performClick();
        idle();
        type(activity, R.id.register_emailId, "neha.joshi@mail.example");
        type(activity, R.id.register_mob_no, "9876511101");
        activity.findViewById(R.id.first_next).performClick();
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

        TestSupport.waitUntil("the registration", activity::isFinishing);
        assertEquals("Registered Successfully with our Application", ShadowToast.getTextOfLatestToast());
        JsonObject customer = customerWithEmail("neha.joshi@mail.example");
        assertEquals("Neha@2026", customer.get("password").getAsString());
        assertEquals("9876511101", customer.get("mobile").getAsString());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("neha.joshi@mail.example", MainActivity.user);
        assertEquals("Neha Joshi\nneha.joshi@mail.example", drawerUser(again));
        assertEquals(customer.get("customer_id").getAsString(), prefs().getString("id", null));
    }

    // ---- helpers

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a fixed entry of the drawer. */
    private static void openFromDrawer(MainActivity activity, String entry) {
        ListView fixed = (ListView) activity.findViewById(R.id.drawer_static_list);
        int position = Arrays.asList(MainActivity.STATIC_MENU).indexOf(entry);
        fixed.performItemClick(null, position, position);
        idle();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String drawerUser(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.drawer_user)).getText().toString();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private static JsonObject customerWithEmail(String email) {
        for (JsonObject customer : ShopServer.customers.values()) {
            if (customer.get("email").getAsString().equals(email)) {
                return customer;
            }
        }
        throw new AssertionError("no customer " + email);
    }
}
