/*
 * Drives the jewellery shop app end to end under Robolectric, against the server that TestSupport
 * starts before each test. Each test builds a fresh MainActivity through home() and waits for its
 * home screen to load. It then clicks through banners, drawer menus, search, the product grid,
 * filters, the Try @ Home form, stores and information pages, asserting which fragment fills the
 * container and what it shows. Most content arrives asynchronously, so the helpers idle the main
 * looper or poll with TestSupport.waitUntil before reading views. Lists are read by binding new
 * view holders through their adapters.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.lanlalix.chandukaka.fragments.HomeFragment;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.fragments.MasterFragment;
import in.lanlalix.chandukaka.fragments.ViewAllFragment;
import in.lanlalix.chandukaka.fragments.ViewAllSecondFragment;
import in.lanlalix.chandukaka.fragments.WebViewMenuFragment;
import shopserver.Cart;
import shopserver.Catalogue;

/**
 * The Robolectric runner runs the Android code on the JVM with shadow classes, which is what makes
 * shadowOf, ShadowToast and ShadowAlertDialog usable in these tests.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Runs before every test, so each test's home() finds the server already answering the home,
     * menu and catalogue requests.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    /**
     * Checks the home panels' titles and price binding, then leaves home three ways (a panel cell,
     * a panel title and a banner slide), each from a new activity, and finally returns home with
     * back.
     */
    @Test
    public void homeBannersPanelsAndFirstPanelOpenTheirListsAndProducts() {
        MainActivity activity = home();
        assertEquals("Diamond Jewellery", text(activity, R.id.panelTitleTextView3));
        assertEquals("Silver", text(activity, R.id.panelTitleTextView4));
        // The cell from the second panel is a single product, while the cell from the first panel
        // is a list entry, so their clicks lead to different fragments.
        View product = cell((RecyclerView) activity.findViewById(R.id.horizontal_panel_two), 0);
        View rings = cell((RecyclerView) activity.findViewById(R.id.horizontal_recycler_view), 0);
        // The first product has an offer, so both the listed price and the offer price fields are
        // filled.
        assertEquals("₹ 27,437", text(product, R.id.txtViewPrice));
        assertEquals("₹ 27,556", text(product, R.id.txtViewOfferPrice));
        RecyclerView ringsPanel = (RecyclerView) activity.findViewById(R.id.horizontal_panel_two);
        // One holder is bound twice, first to an offered product and then to one without an offer.
        // The second bind must empty the listed price and drop the strike-through and grey colour
        // that the first bind set, or recycled cells would show stale offers.
        RecyclerView.ViewHolder reused = ringsPanel.getAdapter().createViewHolder(ringsPanel, 0);
        ringsPanel.getAdapter().bindViewHolder(reused, 0);
        ringsPanel.getAdapter().bindViewHolder(reused, 1); // CKDR1002 has no offer
        TextView regular = (TextView) reused.itemView.findViewById(R.id.txtViewOfferPrice);
        assertEquals("", text(reused.itemView, R.id.txtViewPrice));
        assertEquals("₹ 61,981", regular.getText().toString());
        // Masking with STRIKE_THRU_TEXT_FLAG leaves zero only when strike-through is off, whatever
        // other paint flags the view carries.
        assertEquals(0, regular.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertNotEquals(Color.GRAY, regular.getCurrentTextColor());
        rings.findViewById(R.id.horizontal_imageView).performClick();
        // The list entry opens a MasterFragment whose href argument comes from the panel data, and
        // titles() then waits for that grid to load.
        assertEquals("/rings", shown(activity, MasterFragment.class).getArguments().getString("href"));
        assertEquals(List.of("22K Gold Floral Ring", "18K Diamond Solitaire Ring"), titles(activity));
        product.findViewById(R.id.horizontal_imageView).performClick();
        assertEquals("CKGR1001", shown(activity, ItemDetailsFragment.class).getArguments().getString("ID"));

        // A new activity gives a clean back stack, so the next click is made from the home screen
        // and not from the list opened above.
        activity = home();
        activity.findViewById(R.id.panelTitleTextView2).performClick();
        assertEquals("gold/bangles", shown(activity, MasterFragment.class).getArguments().getString("href"));

        activity = home();
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        // Auto-cycling is stopped first so the slider cannot move on between selecting slide 1 and
        // clicking its view.
        slider.stopAutoCycle();
        slider.setCurrentPosition(1, false);
        slider.getCurrentSlider().getView().performClick();
        assertEquals("/diamond", shown(activity, MasterFragment.class).getArguments().getString("href"));
        // Popping back from the banner's list must restore HomeFragment with its view; its tile
        // grid still holds six tiles, and tile 5 is the one the Try @ Home tests open.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(6, ((GridView) shown(activity, HomeFragment.class).getView().findViewById(R.id.gridViewsFinal)).getAdapter().getCount());
    }

    /**
     * Walks the drawer's server-built menu, in which each top group holds a nested
     * ExpandableListView of sub-menus whose groups are either expandable or direct links.
     */
    @Test
    public void theServerMenuOpensListsAndWebPages() {
        MainActivity activity = home();
        ExpandableListView goldMenu = subMenu(activity, 0);
        assertEquals("Gold", goldMenu.getExpandableListAdapter().getGroup(0));
        assertEquals("Silver", goldMenu.getExpandableListAdapter().getGroup(2));
        View chains = subMenuEntry(goldMenu, 0, 1);
        assertEquals("Chains", text(chains, R.id.lblListItem));
        chains.findViewById(R.id.lblListItem).performClick();
        assertEquals("/gold/chains", shown(activity, MasterFragment.class).getArguments().getString("href"));
        assertEquals(List.of("22K Gold Rope Chain", "22K Gold Box Chain"), titles(activity));

        ExpandableListView collections = subMenu(activity, 1);
        // Expanding top group 0 after group 1 checks that opening a second top group leaves the
        // first one's sub-menu list working: collections, taken earlier, must still open its own
        // daily-wear link.
        subMenu(activity, 0); // both top groups open: each sub-menu keeps its own entries
        // Group 1 of this sub-menu is a link, so tapping it navigates and leaves the group
        // collapsed.
        open(collections, 1);
        assertEquals("/daily-wear", shown(activity, MasterFragment.class).getArguments().getString("href"));
        assertFalse(collections.isGroupExpanded(1));
        activity = home();
        ExpandableListView jewellery = subMenu(activity, 0);
        subMenu(activity, 1);
        // Group 0 of the jewellery sub-menu has children, so tapping it expands the group and home
        // stays in the container.
        open(jewellery, 0);
        assertTrue(jewellery.isGroupExpanded(0));
        shown(activity, HomeFragment.class);

        // The first entry of top group 2 opens a web page fragment. The loaded URL is also fetched
        // directly to check that the server really serves that page.
        open(subMenu(activity, 2), 0);
        WebViewMenuFragment page = shown(activity, WebViewMenuFragment.class);
        assertEquals("https://www.jeweller.example/app_home/free_insurance/WebView",
                shadowOf((WebView) page.getView().findViewById(R.id.webView_freeInsurance)).getLastLoadedUrl());
        assertTrue(fetch("https://www.jeweller.example/app_home/free_insurance/WebView").contains("<h1>Free Insurance</h1>"));
    }

    /**
     * Opens the Jewellery drawer entry, goes one level down into Diamond, and checks both a single
     * sub-entry and the View All links at each level.
     */
    @Test
    public void theJewelleryMenuListsItsEntriesAndOpensTheirLists() {
        MainActivity activity = home();
        RecyclerView entries = jewelleryMenu(activity);
        assertEquals(4, entries.getAdapter().getItemCount());
        cell(entries, 1).findViewById(R.id.imageView_title).performClick();
        ViewAllSecondFragment diamond = shown(activity, ViewAllSecondFragment.class);
        RecyclerView subEntries = loaded((RecyclerView) diamond.getView().findViewById(R.id.recycler_view_all_second));
        assertEquals("Diamond", text(diamond.getView(), R.id.titlemenuViewall));
        assertEquals("Rings", text(cell(subEntries, 0), R.id.titleText));
        assertEquals("1  More", text(cell(subEntries, 0), R.id.viewallText));
        View rings = cell(subEntries, 0);
        // The cell at position 2 carries the View All link for the whole Diamond list rather than
        // a sub-entry.
        View all = cell(subEntries, 2);
        assertEquals("View All Diamond", text(all, R.id.textViewAll));
        rings.findViewById(R.id.imageView_title).performClick();
        assertEquals("/diamond/rings", shown(activity, MasterFragment.class).getArguments().getString("href"));
        assertEquals(List.of("18K Diamond Solitaire Ring"), titles(activity));
        all.findViewById(R.id.textViewAll).performClick();
        assertEquals("/diamond", shown(activity, MasterFragment.class).getArguments().getString("href"));
        assertEquals(List.of("18K Diamond Solitaire Ring", "18K Diamond Stud Earrings"), titles(activity));

        // The last jewellery entry's View All passes an empty href, and the grid then lists the
        // whole catalogue of twelve products.
        cell(jewelleryMenu(activity), 3).findViewById(R.id.textViewAll).performClick();
        assertEquals("", shown(activity, MasterFragment.class).getArguments().getString("href"));
        assertEquals(12, titles(activity).size());
    }

    /**
     * Covers price sorting, the cart-dependent path into product details, and the filter panel's
     * apply and cancel flows.
     */
    @Test
    public void theGridSortsAndFilters() {
        MainActivity activity = home();
        search(activity, "gold ring");
        // With these two search results the first price tap leaves the order unchanged; the
        // three-product case below shows the first tap keeping one order and the second reversing
        // it.
        shown(activity, MasterFragment.class).getView().findViewById(R.id.relative_price).performClick();
        assertEquals(List.of("22K Gold Floral Ring", "18K Diamond Solitaire Ring"), titles(activity));
        // The whole block runs while this thread holds the Cart class lock, so the grid is checked
        // and a product opened before anything that waits on that lock can go ahead.
        synchronized (Cart.class) { // the cart's product codes answer after the list
            open(subMenu(activity, 1), 1);
            assertEquals(3, titles(activity).size());
            View first = cell((RecyclerView) shown(activity, MasterFragment.class).getView().findViewById(R.id.recyclerViewCategories), 0);
            // Tapping the first cell's image opens ItemDetailsFragment with that product's code as
            // the ID argument.
            first.findViewById(R.id.jewelleryImageview).performClick();
            assertEquals("CKGR1001", shown(activity, ItemDetailsFragment.class).getArguments().getString("ID"));
        }

        open(subMenu(activity, 1), 1);
        MasterFragment grid = shown(activity, MasterFragment.class);
        assertEquals("/daily-wear", grid.getArguments().getString("href"));
        assertEquals(List.of("22K Gold Floral Ring", "22K Gold Rope Chain", "22K Gold Kada Bangle"), titles(activity));
        View ring = cell((RecyclerView) grid.getView().findViewById(R.id.recyclerViewCategories), 0);
        assertEquals("₹ 27,437", text(ring, R.id.priceTextView));
        assertEquals("₹ 27,556", text(ring, R.id.txtViewOfferPrice));
        assertEquals("10% OFF", text(ring, R.id.textView_offer_percent));

        // Worked case: the order Floral Ring, Rope Chain, Kada Bangle survives the first tap, and
        // the second tap turns it into Kada Bangle, Rope Chain, Floral Ring.
        grid.getView().findViewById(R.id.relative_price).performClick();
        assertEquals(List.of("22K Gold Floral Ring", "22K Gold Rope Chain", "22K Gold Kada Bangle"), titles(activity));
        grid.getView().findViewById(R.id.relative_price).performClick();
        assertEquals(List.of("22K Gold Kada Bangle", "22K Gold Rope Chain", "22K Gold Floral Ring"), titles(activity));

        // Row 0 of the filter list is the Metal heading, and row 2 opens options that match the
        // three product kinds in this list.
        ListView filters = openFilters(grid);
        assertEquals("Metal", ((TextView) filters.getChildAt(0).findViewById(R.id.textView_filter_type)).getText().toString());
        filters.getChildAt(2).findViewById(R.id.textView_filter_type).performClick();
        assertEquals(List.of("Ring", "Chain", "Bangle"), options(activity));
        option(activity, "Bangle").performClick();
        // Choosing an option reloads the filters, so apply is clicked only once its button is
        // visible again; clicking earlier could apply the state from before the choice.
        TestSupport.waitUntil("the narrowed filters", () -> activity.findViewById(R.id.button_apply).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.button_apply).performClick();
        assertEquals(List.of("22K Gold Kada Bangle"), titles(activity));

        // Reopening the filters must show the applied option still checked. Cancel then replaces
        // the grid with a new MasterFragment showing all three products again.
        filters = openFilters(grid);
        filters.getChildAt(2).findViewById(R.id.textView_filter_type).performClick();
        assertTrue(((RadioButton) option(activity, "Bangle")).isChecked());
        activity.findViewById(R.id.button_cancel).performClick();
        assertNotSame(grid, shown(activity, MasterFragment.class));
        assertEquals(3, titles(activity).size());
    }

    @Test
    public void searchShowsTheMatchingProducts() {
        MainActivity activity = home();
        search(activity, "gold ring");
        assertEquals("search/gold ring", shown(activity, MasterFragment.class).getArguments().getString("href"));
        assertEquals(List.of("22K Gold Floral Ring", "18K Diamond Solitaire Ring"), titles(activity));
    }

    /**
     * Pushes two lists twice over, once by search and once by the gold sub-menu, and checks that
     * back restores the earlier list with its own href and not the later one's.
     */
    @Test
    public void backReturnsToTheEarlierListWithItsOwnLink() {
        MainActivity activity = home();
        search(activity, "gold ring");
        // Waiting here lets the first grid finish loading before the next search pushes another
        // fragment over it.
        titles(activity);
        search(activity, "platinum");
        assertEquals(List.of(), titles(activity));
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("search/gold ring", shown(activity, MasterFragment.class).getArguments().getString("href"));

        ExpandableListView goldMenu = subMenu(activity, 0);
        subMenuEntry(goldMenu, 0, 1).findViewById(R.id.lblListItem).performClick();
        titles(activity);
        // Entry 3 of the gold group is opened after Chains, so popping back must return to the
        // Chains list.
        subMenuEntry(goldMenu, 0, 3).findViewById(R.id.lblListItem).performClick();
        titles(activity);
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("/gold/chains", shown(activity, MasterFragment.class).getArguments().getString("href"));
    }

    /**
     * Checks the grid's empty-result and failed-load states, and that filters and retry still work
     * from them.
     */
    @Test
    public void emptyAndFailedLoadsKeepTheGridUsable() {
        MainActivity activity = home();
        search(activity, "platinum");
        MasterFragment grid = shown(activity, MasterFragment.class);
        assertEquals(List.of(), titles(activity));
        assertEquals("We are sorry, no results found", text(grid.getView(), R.id.addNullText));
        assertEquals("Please try new search.", text(grid.getView(), R.id.wrongSearchText));
        // Opening and cancelling the filters on an empty result must leave the grid empty, without
        // an error.
        openFilters(grid);
        activity.findViewById(R.id.button_cancel).performClick();
        assertEquals(List.of(), titles(activity));

        // A drawer entry for a list that the shop no longer has: the server answers an error
        activity.listAdapter.displayView(1, "/platinum");
        // displayView is called directly with an href the server answers with an error, since no
        // drawer entry leads there.
        grid = shown(activity, MasterFragment.class);
        View text = grid.getView().findViewById(R.id.addNullText);
        // The failure message is set only after the error arrives, so the test polls for it rather
        // than reading it once.
        TestSupport.waitUntil("the failure", () -> "Please check your internet connection".equals(((TextView) text).getText().toString()));
        // Search again builds a new MasterFragment for the same href, which fails the same way and
        // keeps that href.
        grid.getView().findViewById(R.id.searchAgain).performClick();
        MasterFragment again = shown(activity, MasterFragment.class);
        assertNotSame(grid, again);
        View retried = again.getView().findViewById(R.id.addNullText);
        TestSupport.waitUntil("the second failure", () -> "Please check your internet connection".equals(((TextView) retried).getText().toString()));
        assertEquals("/platinum", again.getArguments().getString("href"));
    }

    /**
     * Walks the Try @ Home form's checks in the order the form applies them, then books and
     * compares the recorded request with the confirmation toast.
     */
    @Test
    public void tryAtHomeChecksTheFormAndBooks() {
        MainActivity activity = home();
        GridView tiles = (GridView) activity.findViewById(R.id.gridViewsFinal);
        // Tile 5 of the home grid opens the form; both position and id are 5.
        tiles.performItemClick(null, 5, 5);
        // Idling commits the fragment transaction, so the form's views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View book = activity.findViewById(R.id.button_book);
        book.performClick();
        // With nothing typed, the first check to fail is the first name, shown as an error on that
        // field.
        assertEquals("Insert First Name", ((EditText) activity.findViewById(R.id.name_first_editText)).getError().toString());
        type(activity, R.id.name_first_editText, "Meera");
        type(activity, R.id.name_last_ediText, "Kulkarni");
        type(activity, R.id.email_editText, "meera.k@mail.example");
        book.performClick();
        // Names and email now pass, so the next failing check is the mobile number.
        assertEquals("Insert Mobile Numer", ((EditText) activity.findViewById(R.id.mobile_editText)).getError().toString());
        type(activity, R.id.mobile_editText, "9822000061");
        book.performClick();
        // Spinners start at position 0, which the form rejects with a toast. City and metal are
        // both set to position 1 here, so no metal message appears in between.
        assertEquals("Select City", ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.spinnerCity)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinnerMetal)).setSelection(1);
        book.performClick();
        assertEquals("Select Category", ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.spinnerCategory)).setSelection(1);
        book.performClick();
        // The booking answer arrives asynchronously, so the test waits for the confirmation
        // toast's opening words.
        TestSupport.waitUntil("the booking", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Thank you Meera"));

        // Catalogue.tryRequests is static and may hold requests from other tests, so the loop
        // keeps the last request whose email matches this form.
        JsonObject booking = null;
        for (JsonObject request : Catalogue.tryRequests) {
            booking = "meera.k@mail.example".equals(request.get("email").getAsString()) ? request : booking;
        }
        assertEquals("Pune", booking.get("city").getAsString());
        // The request carries two design codes, which matches the "2 Gold Rings designs" in the
        // toast below.
        assertEquals("[\"CKGR1001\",\"CKDR1002\"]", booking.get("designs").toString());
        // The request id is read from the recorded request rather than predicted, and the whole
        // toast is then compared with it.
        assertEquals("Thank you Meera, your Try @ Home request " + booking.get("request_id").getAsString() + " is booked: we will bring 2 Gold Rings"
                + " designs to you in Pune and call you on 9822000061.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Books with a city and then a metal for which Try @ Home is refused, and checks that neither
     * attempt is recorded as a request.
     */
    @Test
    public void tryAtHomeIsRefusedWhereItCannotBeBooked() {
        MainActivity activity = home();
        // City position 2 is refused outright; the second attempt keeps a good city but picks
        // metal position 3, which has no designs to try.
        book(activity, 2, 1, 1);
        TestSupport.waitUntil("the answer", () -> "Sorry, Try @ Home is not available in Mumbai yet.".equals(ShadowToast.getTextOfLatestToast()));
        book(activity, 1, 3, 1);
        TestSupport.waitUntil("the answer", () -> "Sorry, we have no Platinum Rings to try at home just now.".equals(ShadowToast.getTextOfLatestToast()));
        // Every recorded request is checked, so a refused booking with this form's email anywhere
        // in the list fails the test.
        for (JsonObject request : Catalogue.tryRequests) {
            assertNotEquals("ravi.j@mail.example", request.get("email").getAsString());
        }
    }

    /**
     * Opens the store list from the drawer and checks that tapping a store shows a toast and then
     * starts a map directions view.
     */
    @Test
    public void storesListAndOpenTheirDirections() {
        MainActivity activity = home();
        drawerEntry(activity, "Stores");
        RecyclerView stores = loaded((RecyclerView) activity.findViewById(R.id.recycler_view_stores));
        assertEquals(3, stores.getAdapter().getItemCount());
        View store = cell(stores, 1);
        assertEquals("Kothrud Showroom", text(store, R.id.title));
        assertEquals("Address: Shop 4, Karve Road, Kothrud, Pune 411038", text(store, R.id.address));
        // The tap shows the toast at once but starts the directions activity only after a delay.
        store.performClick();
        assertEquals("Redirecting to google maps ", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper's clock by three seconds runs the delayed start, so the next
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=18.5074,73.8077", directions.getDataString());
    }

    /**
     * Each drawer information entry must load its page URL into a WebView that the server serves;
     * with no active network, the Return Policy page shows an offline message instead.
     */
    @Test
    public void informationPagesLoadTheirPagesOrSayOffline() {
        MainActivity activity = home();
        String[][] pages = {
                {"About Us", "https://www.store.example/app_home/app_view_about_us", "About us"},
                {"Terms And Conditions", "https://www.shop.example/app_home/app_view_terms_and_conditions", "Terms and conditions"},
                {"Privacy Policy", "https://www.shop.example/app_home/app_view_privacy_policy", "Privacy policy"},
                {"CSR Policy", "https://www.jeweller.example/app_home/app_view_csr_policy", "CSR policy"},
                {"Return Policy", "https://www.store.example/app_home/app_view_return_policy", "Return policy"},
                {"Offer Terms", "https://www.storefront.example/app_home/app_view_offer_tc", "Offer terms"}};
        for (String[] page : pages) {
            drawerEntry(activity, page[0]);
            // Each page has its own layout, so its WebView is found by walking the shown
            // fragment's view tree instead of by id.
            WebView web = webView(activity.getSupportFragmentManager().findFragmentById(R.id.container_body).getView());
            assertEquals(page[1], shadowOf(web).getLastLoadedUrl());
            assertTrue(fetch(page[1]).contains("<h1>" + page[2] + "</h1>"));
        }

        // Clearing the active network info makes the app's connectivity check see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drawerEntry(activity, "Return Policy");
        assertEquals("Please check your internet connection", text(activity, R.id.alertMessage_returnpolicy));
    }

    /**
     * Checks that back on the home screen asks for confirmation, and that confirming finishes the
     * activity.
     */
    @Test
    public void backOnHomeAsksBeforeClosing() {
        MainActivity activity = home();
        // Only the key-down event is dispatched, and that is enough to raise the exit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit From The Store", shadowOf(dialog).getTitle().toString());
        // After the positive button is clicked, idling lets the finish run before isFinishing is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // ---- helpers

    static MainActivity home() {
        // setup() takes the activity through create, start, resume and visible. The wait then
        // holds until the first panel heading, the first panel's adapter and the drawer menu's
        // groups have all arrived, since each is filled asynchronously.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView heading = (TextView) activity.findViewById(R.id.panelTitleTextView1);
        RecyclerView first = (RecyclerView) activity.findViewById(R.id.horizontal_recycler_view);
        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.drawer_menu_list);
        TestSupport.waitUntil("the home screen", () -> heading.getText().length() > 0 && first.getAdapter() != null
                && menu.getExpandableListAdapter().getGroupCount() > 0);
        return activity;
    }

    static <T extends Fragment> T shown(MainActivity activity, Class<T> kind) {
        // Idling first commits pending fragment transactions, so the container shows the fragment
        // that the last click asked for.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        // The class must match exactly; a subclass of kind would fail here.
        assertEquals(kind, shown.getClass());
        return kind.cast(shown);
    }

    /** The view the list shows at position, bound by its adapter. */
    static View cell(RecyclerView list, int position) {
        // The holder is created and bound outside layout, so any position can be read, including
        // ones off screen, and each call returns a new view.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static RecyclerView loaded(RecyclerView list) {
        // These lists get an adapter only once their data has loaded, so a non-null adapter means
        // the list is ready.
        TestSupport.waitUntil("the list", () -> list.getAdapter() != null);
        return list;
    }

    /** The titles in the product grid shown, once it has loaded. */
    static List<String> titles(MainActivity activity) {
        MasterFragment grid = shown(activity, MasterFragment.class);
        View progress = grid.getView().findViewById(R.id.progress_view);
        // The grid hides its progress view once loading ends, with or without results, so the
        // titles are read only after that.
        TestSupport.waitUntil("the product grid", () -> progress.getVisibility() == View.GONE);
        RecyclerView list = (RecyclerView) grid.getView().findViewById(R.id.recyclerViewCategories);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(cell(list, i), R.id.textViewTitle));
        }
        return titles;
    }

    static String text(Object in, int id) {
        // Accepts either the activity or a view as the root to search; any other object fails with
        // a ClassCastException.
        View view = in instanceof MainActivity ? ((MainActivity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the Try @ Home form with the spinners' items at city, metal and category, and books. */
    static void book(MainActivity activity, int city, int metal, int category) {
        ((GridView) activity.findViewById(R.id.gridViewsFinal)).performItemClick(null, 5, 5);
        // The form fragment must be committed before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.name_first_editText, "Ravi");
        type(activity, R.id.name_last_ediText, "Joshi");
        type(activity, R.id.email_editText, "ravi.j@mail.example");
        type(activity, R.id.mobile_editText, "9822000062");
        ((Spinner) activity.findViewById(R.id.spinnerCity)).setSelection(city);
        ((Spinner) activity.findViewById(R.id.spinnerMetal)).setSelection(metal);
        ((Spinner) activity.findViewById(R.id.spinnerCategory)).setSelection(category);
        activity.findViewById(R.id.button_book).performClick();
    }

    static void search(MainActivity activity, String words) {
        // Typing and then clicking the search button pushes a MasterFragment whose href is built
        // from the words.
        type(activity, R.id.search_edit, words);
        activity.findViewById(R.id.search_button).performClick();
    }

    static void drawerEntry(MainActivity activity, String name) {
        ListView entries = (ListView) activity.findViewById(R.id.drawer_static_list);
        // Every entry whose name matches is clicked, not only the first, and the looper is then
        // idled so the chosen screen is committed.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (name.equals(entries.getAdapter().getItem(i))) {
                entries.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a group of the list: it opens, or (a sub-menu that is a link) opens its screen. */
    static void open(ExpandableListView list, int group) {
        // The group index is turned into a flat list position, since groups expanded before it
        // shift the positions; the group index is passed as the id.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
    }

    /** Opens the drawer's server menu at group and returns the list of its sub-menus. */
    static ExpandableListView subMenu(MainActivity activity, int group) {
        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.drawer_menu_list);
        open(menu, group);
        // Each top group has a single child row, and the row's first child is the nested
        // ExpandableListView of sub-menus.
        ViewGroup row = (ViewGroup) menu.getExpandableListAdapter().getChildView(group, 0, true, null, menu);
        return (ExpandableListView) row.getChildAt(0);
    }

    /**
     * Expands the sub-menu group first, then builds the entry's view through the adapter instead
     * of reading a laid-out child.
     */
    static View subMenuEntry(ExpandableListView subMenu, int group, int entry) {
        open(subMenu, group);
        return subMenu.getExpandableListAdapter().getChildView(group, entry, false, null, subMenu);
    }

    static RecyclerView jewelleryMenu(MainActivity activity) {
        drawerEntry(activity, "Jewellery");
        // The jewellery list's ViewAllFragment uses the same recycler view id as the store list.
        return loaded((RecyclerView) shown(activity, ViewAllFragment.class).getView().findViewById(R.id.recycler_view_stores));
    }

    static ListView openFilters(MasterFragment grid) {
        // The filter panel's views are looked up through the activity, not the grid's view, and
        // the list is returned only once the apply button shows.
        grid.getView().findViewById(R.id.textViewFilters).performClick();
        View apply = grid.getActivity().findViewById(R.id.button_apply);
        TestSupport.waitUntil("the filters", () -> apply.getVisibility() == View.VISIBLE);
        return (ListView) grid.getActivity().findViewById(R.id.listViewfilters);
    }

    static List<String> options(MainActivity activity) {
        // The option buttons sit inside the first child of the radio button layout, in the order
        // the list shows them.
        ViewGroup group = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layoutRadioButtons)).getChildAt(0);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            options.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return options;
    }

    static View option(MainActivity activity, String name) {
        ViewGroup group = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layoutRadioButtons)).getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (name.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return group.getChildAt(i);
            }
        }
        // An unknown option name fails the test with that name, instead of returning null.
        throw new AssertionError("no option " + name);
    }

    static WebView webView(View view) {
        // Searches depth first and returns the first WebView found, or null if the tree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String fetch(String url) {
        // Reads the whole response body as UTF-8; any I/O failure becomes an AssertionError naming
        // the URL, so an unreachable page fails the test.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
