/*
 * Drives MainActivity under Robolectric through product pages. Each test opens a product by code,
 * then taps views and checks texts, visibilities, started intents, toasts, dialogs and the records
 * read back through the shopserver classes Cart and ProductPage. open gives every opened product a
 * fresh Android ID, so one test's cart and notify records stay apart from another's. It also
 * registers every controller in started, so closeScreens can tear them down. Answers that come
 * later are awaited with TestSupport.waitUntil over a predicate on the views, while idle only runs
 * work already queued on the main looper.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.activities.FullScreenViewActivity;
import in.lanlalix.chandukaka.activities.ViewPdfActivity;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import shopserver.Cart;
import shopserver.ProductPage;

/**
 * Runs on Robolectric's runner, so views, dialogs, toasts and started intents are simulated in the
 * JVM and read back through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    /**
     * Android ID written by open for the current screen; cart() reads by it, and the notify email
     * and reviewer name are built from it so each test's records can be told apart.
     */
    private String device;
    /**
     * The MainActivity opened last; open replaces it, and every helper looks views up in it.
     */
    private MainActivity activity;
    /**
     * Every controller made by start, including viewer screens, kept so closeScreens can end them
     * all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() {
        // Called before every test, ahead of any open.
        TestSupport.startServer();
    }

    /** Closes the screens, so that images still loading don't lay out pages of a product gone. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : started) {
            // Ends each screen in Android's teardown order of pause, then stop, then destroy.
            screen.pause().stop().destroy();
        }
        // Cleared so that the @After call after an open in the same test does not end the same
        // screens twice.
        started.clear();
    }

    @Test
    public void viewAProduct() {
        open("CKGR1001");
        assertEquals("22K GOLD FLORAL RING", text(R.id.textViewTitle));
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.myRatingBar)).getRating(), 0.01);
        TextView price = (TextView) activity.findViewById(R.id.textViewPrice);
        assertEquals("₹ 27,556", price.getText().toString());
        // The list price is struck through because the offer price is shown beside it.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("₹ 27,437", text(R.id.textViewOfferprice));
        // The image pager and the thumbnail strip each hold two entries for this ring.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.horizontal_recycler_view_Grid)).getAdapter().getItemCount());
        assertEquals("22K", row("Purity"));
        assertEquals("3.850", row("Net Weight"));
        // For this product i1 is visible and i2 invisible, while CKDE4002 below shows i2.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.i1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.i2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonViewPdf1).getVisibility());

        // Each open starts a new screen on a new device, and the table rows differ per product,
        // such as Type and Stone pieces for this one.
        open("CKGB3002");
        assertEquals("Ruby", row("Type"));
        assertEquals("24", row("Stone pieces"));

        open("CKDE4002");
        assertEquals("Round", row("Shape"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.i2).getVisibility());
        // The size guide button shown for the ring is gone for CKDE4002.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonViewPdf1).getVisibility());
    }

    @Test
    public void fullScreenImagesAndBack() {
        open("CKGR1001");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Lets the pager lay out page 1 before its image is clicked.
        idle();
        ((ViewGroup) pager.getChildAt(1)).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the call after the ViewPager1
        // tap sees only that tap's intent.
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
        // The extra carries the page index that was tapped, 1 here.
        assertEquals(1, full.getIntExtra("position", 0));
        activity.findViewById(R.id.ViewPager1).performClick();
        assertEquals(FullScreenViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // The viewer is started from the captured intent and kept in started, so closeScreens
        // destroys it too.
        Activity viewer = start(FullScreenViewActivity.class, full);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pagerFull)).getCurrentItem());
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.horizontal_recycler_view_GridFull)).getAdapter().getItemCount());
        assertTrue(viewer.findViewById(R.id.horizontal_recycler_view_GridFull).isShown());
        viewer.onBackPressed();
        // Back finishes only the viewer; the product fragment stays in MainActivity's container.
        assertTrue(viewer.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof ItemDetailsFragment);
    }

    @Test
    public void variantChipsAndSpinners() {
        open("CKGR1001");
        LinearLayout purities = chips(R.id.linearGroupedDynamicPurity);
        // The chip of the purity being shown is disabled; tapping the second chip loads the
        // grouped variant CKGR1003.
        assertFalse(purities.getChildAt(0).isEnabled());
        purities.getChildAt(1).performClick();
        waitForTitle("18K GOLD FLORAL RING");
        assertEquals("CKGR1003", row("Product Code"));

        open("CKGB3001");
        // the spinners' first selections ask for the loaded price twice: let those answers land first
        final long settled = System.currentTimeMillis() + 1000;
        // The predicate only reads the clock, so this waits a fixed second.
        TestSupport.waitUntil("the first prices", () -> System.currentTimeMillis() > settled);
        // The spinner is the second child of its row.
        Spinner purity = (Spinner) ((LinearLayout) activity.findViewById(R.id.linearDynamicPurity)).getChildAt(1);
        // Picks the second entry without animation, which asks for the 18K price.
        purity.setSelection(1, false);
        TestSupport.waitUntil("the 18K price", () -> "₹ 109,576".equals(text(R.id.textViewPrice)));
        assertEquals("₹ 108,772", text(R.id.textViewOfferprice));
        assertEquals("18K", row("Purity"));
        Spinner size = (Spinner) ((LinearLayout) activity.findViewById(R.id.linearDynamicSize)).getChildAt(1);
        // The size spinner likewise sits second in its row; its second entry is size 2.8.
        size.setSelection(1, false);
        TestSupport.waitUntil("the 2.8 price", () -> "₹ 114,058".equals(text(R.id.textViewPrice)));
        assertEquals("19.400", row("Net Weight"));
        assertEquals("2.8", row("Size"));
        // Tapping the offer price opens the breakdown, whose gold value now follows the 18K, size
        // 2.8 variant.
        activity.findViewById(R.id.textViewOfferprice).performClick();
        idle();
        assertEquals("₹ 105536/-", text(R.id.textViewGoldValue));
    }

    @Test
    public void priceBreakdown() {
        open("CKDR1002");
        // Tapping the list price opens the breakdown; idle lets its views be shown before they are
        // read.
        activity.findViewById(R.id.textViewPrice).performClick();
        idle();
        assertEquals("GOLD", text(R.id.textViewGoldName));
        assertEquals("₹ 15776/-", text(R.id.textViewGoldValue));
        assertEquals("GST", text(R.id.textViewVatName));
        assertEquals("₹ 1805/-", text(R.id.textViewVatValue));
        assertEquals("MAKING CHARGES", text(R.id.textViewmakingName));
        assertEquals("₹ 2400/-", text(R.id.textViewmakingValue));
        assertEquals("DIAMOND", text(R.id.textViewDiamondName));
        assertEquals("₹ 42000/-", text(R.id.textViewDiamondValue));
        // This product has no stone part, so that name is blank, and logistics shows zero.
        assertEquals("", text(R.id.textViewStoneName));
        assertEquals("₹ 0/-", text(R.id.textViewLogisticValue));
    }

    @Test
    public void deliveryCheck() {
        open("CKGR1001");
        checkPincode("411001");
        // The expected date is today plus three days, written as English weekday, day, month and
        // year.
        assertEquals("Expected Delivery Date: "
                        + LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.ENGLISH)),
                text(R.id.expectedDate));
        assertEquals("COD is available for this Product.", text(R.id.setcashondeliveryTEXT));
        assertEquals("411001", text(R.id.deliverypincode));
        // The checked pincode is also stored in the "MyPrefs" preferences under "pincode".
        assertEquals("411001", activity.getSharedPreferences("MyPrefs", 0).getString("pincode", null));

        checkPincode("560001");
        // Only the prefix is checked for this pincode, while COD is refused.
        assertTrue(text(R.id.expectedDate).startsWith("Expected Delivery Date: "));
        assertEquals("COD is not available for this Product.", text(R.id.setcashondeliveryTEXT));
    }

    @Test
    public void addToCart() {
        open("CKGR1001");
        checkPincode("411001");
        activity.findViewById(R.id.addtoCart).performClick();
        // The button text, spaces included, turns into " ADDED " once the cart answers.
        TestSupport.waitUntil("the cart's answer", () -> " ADDED ".equals(text(R.id.addtoCart)));
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil("the cart badge", () -> "1".equals(text(R.id.cart_count)));
        // The cart is read back by this test's device ID; the stored price is the list price
        // 27556, not the offer price.
        JsonObject line = cart().get(0);
        assertEquals("CKGR1001", line.get("product_code").getAsString());
        assertEquals("22K", line.get("purity").getAsString());
        assertEquals("27556", line.get("product_price").getAsString());
        assertEquals("411001", line.get("pincode").getAsString());

        // Two further taps each give the duplicate toast; resetting first makes sure the toast
        // read came from that tap.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            activity.findViewById(R.id.addtoCart).performClick();
            assertEquals("Product Added already in cart", ShadowToast.getTextOfLatestToast());
        }
        // The repeated taps added no second line.
        assertEquals(1, cart().size());
    }

    @Test
    public void buyNowOpensTheCart() {
        open("CKGB3002");
        checkPincode("400001");
        activity.findViewById(R.id.textViewBuyNow).performClick();
        // peekNextStartedActivity waits without removing the intent, so the next line can still
        // take it.
        TestSupport.waitUntil("the cart screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("CKGB3002", cart().get(0).get("product_code").getAsString());
        // Buy now also turns the add button into " ADDED ".
        assertEquals(" ADDED ", text(R.id.addtoCart));
    }

    @Test
    public void outOfStockNotifyMe() {
        open("CKGR1001");
        // The second size chip leads to a variant with the same title that is out of stock.
        chips(R.id.linearGroupedDynamicSize).getChildAt(1).performClick();
        waitForTitle("22K GOLD FLORAL RING");
        TestSupport.waitUntil("the notice", () -> text(R.id.notavailable).contains("Out Of Stock"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.addtoCart).getVisibility());
        LinearLayout bottom = (LinearLayout) activity.findViewById(R.id.linearlayout_bottom);
        // The Notify Me button is the last child of the bottom bar, and notifyButtons checks that
        // only one was added.
        Button notify = (Button) bottom.getChildAt(bottom.getChildCount() - 1);
        assertEquals("Notify Me", notify.getText().toString());
        assertEquals(1, notifyButtons(bottom));

        notify.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The email is built from the device ID so the recorded request can be matched.
        String email = device + "@mail.example";
        ((EditText) popup.findViewById(R.id.edittext_email)).setText(email);
        ((EditText) popup.findViewById(R.id.edittext_phone)).setText("9876500777");
        popup.findViewById(R.id.button_notify).performClick();
        TestSupport.waitUntil("the thanks", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thanks will notify you as soon as possible product is available.", ShadowToast.getTextOfLatestToast());
        // Reads the last request kept in ProductPage.notifyRequests; its pcode is the out-of-stock
        // variant, CKGR1004.
        JsonObject request = ProductPage.notifyRequests.get(ProductPage.notifyRequests.size() - 1);
        assertEquals(email, request.get("email").getAsString());
        assertEquals("CKGR1004", request.get("pcode").getAsString());
    }

    @Test
    public void readAndWriteReviews() {
        open("CKGR1001");
        activity.findViewById(R.id.textViewWriteReview).performClick();
        // Lets the review form appear before its fields are filled.
        idle();
        String name = "Reviewer " + device;
        ((EditText) activity.findViewById(R.id.editText_email)).setText(device + "@mail.example");
        ((EditText) activity.findViewById(R.id.editText_name)).setText(name);
        ((EditText) activity.findViewById(R.id.editText_review)).setText("Shines in daylight.");
        // The page has its own myRatingBar, so activity.findViewById would return that one;
        // climbing the parents of the email field finds the ancestor holding the form's rating
        // bar.
        View dialog = activity.findViewById(R.id.editText_email);
        while (dialog.findViewById(R.id.myRatingBar) == null) {
            dialog = (View) dialog.getParent();
        }
        ((RatingBar) dialog.findViewById(R.id.myRatingBar)).setRating(4);
        activity.findViewById(R.id.button_send_review).performClick();
        TestSupport.waitUntil("the post", () -> "Successfully posted review.".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.textViewReview).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.listview_reviews);
        TestSupport.waitUntil("the reviews", () -> list.getAdapter() != null);
        // Builds the last row from the adapter directly, where the new review is expected to sit.
        View last = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(name, ((TextView) last.findViewById(R.id.textView_reviewer_name)).getText().toString());
        assertEquals("Shines in daylight.", ((TextView) last.findViewById(R.id.textView_review)).getText().toString());
        assertEquals(4f, ((RatingBar) last.findViewById(R.id.myRatingBar)).getRating(), 0.01);
        // The list holds the reviews already there plus the new one.
        assertTrue(list.getAdapter().getCount() >= 3);
    }

    @Test
    public void shareAfterTheStoragePermission() {
        open("CKGR1001");
        activity.findViewById(R.id.share).performClick();
        // Drops any intent started by the tap itself, so the later check sees only the chooser.
        shadowOf(activity).getNextStartedActivity();
        // The request code is sent back so the activity matches the result to its own request.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Grants in the shadow application as well, so a later permission check in the app also
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestSupport.waitUntil("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title followed by the product's link.
        assertEquals("22K GOLD FLORAL RING https://www.shop.example/shop/product/CKGR1001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ringSizeGuideCallMailAndFaq() {
        open("CKGR1001");
        activity.findViewById(R.id.buttonViewPdf1).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        // The size guide screen loads the PDF through a viewer URL in its WebView.
        Activity pdf = start(ViewPdfActivity.class, guide);
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=https://www.shop.example/assets/web/files/ring_size_guide.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl());

        activity.findViewById(R.id.tollfreenumber).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The toll-free tap opens the dialer with the number, not a call.
        assertEquals("tel:1800 555 0100", dial.getData().toString());
        activity.findViewById(R.id.email).performClick();
        // The email tap starts a chooser; the mail intent inside it carries the address and
        // subject.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // getSchemeSpecificPart gives the address without the mailto scheme.
        assertEquals("care@shop.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Enquiry for the 22K Gold Floral Ring (CKGR1001)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.faq).performClick();
        Dialog faq = ShadowDialog.getLatestDialog();
        // Each tap on the third question toggles its answer between visible and gone.
        faq.findViewById(R.id.button_question_three).performClick();
        assertEquals(View.VISIBLE, faq.findViewById(R.id.answer_three).getVisibility());
        faq.findViewById(R.id.button_question_three).performClick();
        assertEquals(View.GONE, faq.findViewById(R.id.answer_three).getVisibility());
    }

    @Test
    public void wrongPincodesAndNoDeliveryBlockTheCart() {
        open("CKGR1001");
        activity.findViewById(R.id.buttonChangePincode).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.popupPinText)).setText("4110");
        popup.findViewById(R.id.popupPinButton).performClick();
        assertEquals("Please enter correct Pin code.", ShadowToast.getTextOfLatestToast());
        // Dismissed so that the next getLatestDialog in checkPincode returns the new popup.
        popup.dismiss();

        checkPincode("999999");
        // 999999 is answered as a pincode with no delivery.
        assertEquals("We are Sorry! We can't deliver our product to this pincode.", text(R.id.expectedDate));
        activity.findViewById(R.id.addtoCart).performClick();
        // Both add to cart and buy now refuse until a pincode with delivery has been checked, and
        // nothing reaches the cart.
        assertEquals("Enter valid Pin code and check first", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.textViewBuyNow).performClick();
        assertEquals("Enter valid Pin code and check first", ShadowToast.getTextOfLatestToast());
        assertTrue(cart().isEmpty());
    }

    @Test
    public void soldOutMeanwhileIsNotAddedTillRestocked() {
        open("CKDR1002");
        // The second colour chip loads the variant CKDR1006.
        chips(R.id.linearGroupedDynamicColor).getChildAt(1).performClick();
        waitForTitle("18K WHITE GOLD DIAMOND SOLITAIRE RING");
        checkPincode("411001");
        // Changes the server's product record in place so the variant is sold out after the page
        // has loaded.
        JsonObject product = ProductPage.product("CKDR1006");
        product.addProperty("quantity", "0");
        try {
            activity.findViewById(R.id.textViewBuyNow).performClick();
            TestSupport.waitUntil("the cart's answer", () -> "Not Added to cart".equals(ShadowToast.getTextOfLatestToast()));
            // The refused buy now starts no cart screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
            ShadowToast.reset();
            activity.findViewById(R.id.addtoCart).performClick();
            TestSupport.waitUntil("the cart's answer", () -> "Not Added to cart".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(cart().isEmpty());
            // The button keeps its label, spaces included, because nothing was added.
            assertEquals(" ADD TO CART ", text(R.id.addtoCart));
        } finally {
            // Restores the quantity even when a check fails, so the record is left in stock.
            product.addProperty("quantity", "1");
        }
        // After the restock the same tap adds the variant.
        activity.findViewById(R.id.addtoCart).performClick();
        TestSupport.waitUntil("the cart's answer", () -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CKDR1006", cart().get(0).get("product_code").getAsString());
    }

    @Test
    public void badNotifyAndReviewEntriesAreRefused() {
        open("CKGR1001");
        chips(R.id.linearGroupedDynamicSize).getChildAt(1).performClick();
        // Waits for the Notify Me button itself rather than the title, since the title does not
        // change.
        TestSupport.waitUntil("the notify button", () -> notifyButtons((LinearLayout) activity.findViewById(R.id.linearlayout_bottom)) == 1);
        LinearLayout bottom = (LinearLayout) activity.findViewById(R.id.linearlayout_bottom);
        bottom.getChildAt(bottom.getChildCount() - 1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText email = (EditText) popup.findViewById(R.id.edittext_email);
        EditText phone = (EditText) popup.findViewById(R.id.edittext_phone);
        email.setText("asha@");
        popup.findViewById(R.id.button_notify).performClick();
        // The malformed email is flagged on its field, and no request is sent.
        assertEquals("Enter Valid email address e.g.abc@gmail.com", email.getError().toString());
        email.setText("asha@mail.example");
        // Five digits fail the ten-digit phone check.
        phone.setText("98765");
        popup.findViewById(R.id.button_notify).performClick();
        assertEquals("Please Enter 10 Digit Mobile Number ", phone.getError().toString());
        popup.dismiss();

        open("CKDR1002");
        activity.findViewById(R.id.textViewReview).performClick();
        // CKDR1002 has no reviews, so the empty notice is shown.
        TestSupport.waitUntil("no reviews", () -> "No Reviews for this Product".equals(text(R.id.textViewReviewEmpty)));
        activity.findViewById(R.id.okReview).performClick();
        // The reviews dialog is closed once its OK button is no longer found.
        TestSupport.waitUntil("the reviews closed", () -> activity.findViewById(R.id.okReview) == null);
        activity.findViewById(R.id.textViewWriteReview).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.editText_email)).setText("asha@mail.example");
        activity.findViewById(R.id.button_send_review).performClick();
        // Sending with only the email filled is refused by a toast.
        assertEquals("Enter All fields Compulsory", ShadowToast.getTextOfLatestToast());
    }

    /** MainActivity on a device of its own, with the product opened from a home panel and loaded. */
    private void open(String code) {
        // Closes the earlier screens first, so only this MainActivity is running.
        closeScreens();
        device = "device-" + UUID.randomUUID();
        // The ID is set before the activity starts, so the new screen runs under it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        activity = start(MainActivity.class, null);
        TestSupport.openProduct(activity, code);
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start, resume and becoming visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private void waitForTitle(String title) {
        // Also waits for table rows, since the title can show before the table is filled.
        TestSupport.waitUntil(title, () -> activity.findViewById(R.id.textViewTitle) != null && title.equals(text(R.id.textViewTitle))
                && ((TableLayout) activity.findViewById(R.id.tableLayout1)).getChildCount() > 0);
    }

    /** The row of variant chips, once the grouped products have come. */
    private LinearLayout chips(int id) {
        final LinearLayout row = (LinearLayout) activity.findViewById(id);
        // Waits until the row holds at least two children, so getChildAt(1) can be tapped.
        TestSupport.waitUntil("the variants", () -> row.getChildCount() > 1);
        return row;
    }

    /** Types the pincode into the pincode popup and waits for the delivery answer. */
    private void checkPincode(String pincode) {
        final TextView expected = (TextView) activity.findViewById(R.id.expectedDate);
        // Cleared first so the wait below sees the new answer and not the one left from a previous
        // check.
        expected.setText("");
        activity.findViewById(R.id.buttonChangePincode).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.popupPinText)).setText(pincode);
        popup.findViewById(R.id.popupPinButton).performClick();
        // Any text in the date field counts as the answer, whether a date or a refusal.
        TestSupport.waitUntil("the delivery answer", () -> expected.getText().length() > 0);
    }

    /** The value in the product page's tables beside the label. */
    private String row(String label) {
        TableLayout table = (TableLayout) activity.findViewById(R.id.tableLayout1);
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // Only two-cell rows whose first cell equals the label match; the method returns null
            // when none does, as when a label belongs to another product.
            if (row.getChildCount() == 2 && label.equals(((TextView) row.getChildAt(0)).getText().toString())) {
                return ((TextView) row.getChildAt(1)).getText().toString();
            }
        }
        return null;
    }

    private static int notifyButtons(LinearLayout bottom) {
        int count = 0;
        for (int i = 0; i < bottom.getChildCount(); i++) {
            // Counts only Button children whose text is exactly "Notify Me".
            count += bottom.getChildAt(i) instanceof Button && "Notify Me".equals(((Button) bottom.getChildAt(i)).getText().toString()) ? 1 : 0;
        }
        return count;
    }

    private String text(int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<JsonObject> cart() {
        // Reads the cart lines kept for this test's device ID.
        return Cart.cart(Collections.singletonMap("device_id", device));
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper, so answers that come later are
        // still awaited with waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
