/*
 * Hosts every shop screen in container_body. onCreate wires the toolbar, search bar, footer and
 * two drawer lists; each click ends either in listAdapter.displayView with a code and a path, or
 * in show() for a fragment that has no code. The server's drawer menu arrives later through
 * fetchMenu into showMenu, which rebuilds listAdapter. An empty adapter is built first, so clicks
 * work before the reply. onResume re-reads MyPrefs for the drawer header and refreshes the cart
 * badge. The public statics and visibility methods give other screens' code the user, the drawer
 * and the toolbar, search bar and footer layout.
 */
package in.lanlalix.chandukaka;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.adapters.ExpandableListAdapter;
import in.lanlalix.chandukaka.adapters.StaticMenuAdapter;
import in.lanlalix.chandukaka.apis.FetchBannerAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.fragments.CashbackFragment;
import in.lanlalix.chandukaka.fragments.ComplaintLoginFragment;
import in.lanlalix.chandukaka.fragments.HomeFragment;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.RootMenu;
import in.lanlalix.chandukaka.model.RootSubMenu;
import in.lanlalix.chandukaka.model.SecondSubmenu;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: a drawer menu, a search bar, a footer and the cart badge around container_body,
 * where every screen of the shop is a Fragment swapped in.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced in each onCreate, so it holds the drawer of the most recently created MainActivity.
     */
    public static DrawerLayout drawer;
    /** The signed-in user's email (pref "email"), or null. */
    public static String user;
    /** A fresh transaction of the running MainActivity, renewed by every new MainActivity(). */
    public static FragmentTransaction transaction;
    /**
     * The most recently created MainActivity; the constructor reads it, and onDestroy clears it
     * only while it still points to the activity being destroyed.
     */
    private static MainActivity running;

    /** Fixed drawer entries and the displayView codes they open; -1 opens the complaints. */
    static final String[] STATIC_MENU = {"My Account", "Profile", "My Orders", "Billing Address", "Shipping Address",
            "Change Password", "Forgot Password", "Savings Scheme", "Wallet", "Enquiry", "Complaints",
            "Stores", "About Us", "Privacy Policy", "Return Policy", "CSR Policy", "Terms And Conditions",
            "Offer Terms", "Jewellery", "Login", "Exit"};
    /**
     * Indexed in parallel with STATIC_MENU, which also has 21 entries: position 2, My Orders,
     * opens code 6, and position 10, Complaints, hits the -1 case. An entry inserted in one array
     * needs its partner at the same index in the other.
     */
    static final int[] STATIC_CODES = {8, 2, 6, 3, 4, 12, 5, 20, 22, 10, -1, 13, 11, 15, 16, 14, 17, 21, 19, 9, 7};

    Toolbar toolbar;
    LinearLayout searchLayout, footerLayout;
    EditText searchEdit;
    TextView cartCount, drawerUser, footerHome, footerOrders, footerWallet, footerCashback;
    ImageView cartIcon;
    ExpandableListView menuList;
    ListView staticList;
    /**
     * Null until showMenu runs in onCreate; the footer and static-list clicks read this field at
     * click time, and each successful fetchMenu puts a new instance here.
     */
    ExpandableListAdapter listAdapter;
    /**
     * Empty until the server's menu arrives; MenuDisplay uses that emptiness to decide whether to
     * fetch again.
     */
    List<RootMenu> rootMenus = new ArrayList<RootMenu>();

    /**
     * The framework constructs the activity before onCreate, when running is still the previous
     * instance, or null on first launch. Until this activity's onCreate replaces it, transaction
     * therefore belongs to the older activity's FragmentManager.
     */
    public MainActivity() {
        if (running != null) {
            transaction = running.getSupportFragmentManager().beginTransaction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens read FacebookSdk.getApplicationContext() before any login screen starts the SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        running = this;
        transaction = getSupportFragmentManager().beginTransaction();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        footerHome = (TextView) findViewById(R.id.footer_home);
        footerOrders = (TextView) findViewById(R.id.footer_orders);
        footerWallet = (TextView) findViewById(R.id.footer_wallet);
        footerCashback = (TextView) findViewById(R.id.footer_cashback);
        cartIcon = (ImageView) findViewById(R.id.cart_icon);
        cartCount = (TextView) findViewById(R.id.cart_count);
        drawerUser = (TextView) findViewById(R.id.drawer_user);
        menuList = (ExpandableListView) findViewById(R.id.drawer_menu_list);
        staticList = (ListView) findViewById(R.id.drawer_static_list);

        toolbar.setNavigationIcon(R.drawable.upanddown);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CartActivity.class));
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the query and is consumed; any other
                // action returns false so its default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        footerHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 with an empty path is Home; the footer codes 6 and 22 below are the same
                // codes STATIC_CODES gives My Orders and Wallet.
                listAdapter.displayView(0, "");
            }
        });
        footerOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listAdapter.displayView(6, "");
            }
        });
        footerWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listAdapter.displayView(22, "");
            }
        });
        footerCashback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cashback has no displayView code, so it goes through show() and onto the back
                // stack.
                show(new CashbackFragment());
            }
        });

        staticList.setAdapter(new StaticMenuAdapter(this, R.layout.staticmenu_row_layout, STATIC_MENU));
        staticList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed before either kind of screen change, so the new screen is
                // not left under it.
                drawer.closeDrawers();
                if (STATIC_CODES[position] == -1) {
                    show(new ComplaintLoginFragment());
                } else {
                    listAdapter.displayView(STATIC_CODES[position], "");
                }
            }
        });
        // Building from the still-empty rootMenus gives listAdapter a value before any footer or
        // drawer click can use it, because the server menu only arrives later.
        showMenu(rootMenus);
        // onResume calls this again right after onCreate, and again each time the user comes back
        // from another activity.
        LoginCredentials();

        // When the activity is recreated, the FragmentManager restores container_body's fragment
        // itself, so Home is added only on a fresh start. Home is not put on the back stack, so
        // Back from Home leaves the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new HomeFragment()).commit();
        }
        fetchMenu();
    }

    /**
     * LoginActivity logs in or registers and finishes back here: the drawer follows. The cart's
     * screens and orders finish back here too: so does the cart badge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoginCredentials();
        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing email or id is sent as an empty string, and the device's ANDROID_ID is always
        // sent, so a guest still gets a cart request.
        fetchCartCount(sharedpreferences.getString("email", ""), sharedpreferences.getString("id", ""),
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    protected void onDestroy() {
        // A newer MainActivity may already have run onCreate and set running before this one is
        // destroyed, so only a reference to this activity is cleared.
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    private void search() {
        // Trimmed, so a query of only spaces does nothing; for example, "  gold ring " opens
        // displayView(1, "search/gold ring").
        String words = searchEdit.getText().toString().trim();
        if (words.length() > 0) {
            listAdapter.displayView(1, "search/" + words);
        }
    }

    private void show(Fragment fragment) {
        // Unlike the Home commit in onCreate, each screen opened here goes on the back stack, so
        // Back returns to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment)
                .addToBackStack(null).commit();
    }

    /** Loads the drawer's menu from the server. */
    private void fetchMenu() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        FetchBannerAPI api = restAdapter.create(FetchBannerAPI.class);
        api.getRootMenu("main", new Callback<List<RootMenu>>() {
            @Override
            public void success(List<RootMenu> menus, Response response) {
                // Keeping the list makes MenuDisplay skip a refetch; after a failure it stays
                // empty and the drawer keeps the empty adapter.
                rootMenus = menus;
                showMenu(menus);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Builds the maps ExpandableListAdapter reads: one child row per root, sub-menu labels keyed
     * "root_#_label", and each sub-menu's second-level names ([null] for a sub-menu that is a link).
     */
    private void showMenu(List<RootMenu> menus) {
        List<String> headers = new ArrayList<String>();
        LinkedHashMap<String, List<String>> children = new LinkedHashMap<String, List<String>>();
        LinkedHashMap<String, List<String>> subChildren = new LinkedHashMap<String, List<String>>();
        LinkedHashMap<String, String> subHeaders = new LinkedHashMap<String, String>();
        LinkedHashMap<String, String> subHeaderTitles = new LinkedHashMap<String, String>();
        // For a root Rings with a sub-menu Gold (href rings/gold) whose second level is Bands and
        // Solitaire, this adds the header Rings and children Rings to [Rings]. It puts
        // Rings_#_Gold in subHeaders, and also in subChildren with [Bands, Solitaire], and adds
        // Rings_#_rings/gold to Gold in subHeaderTitles. LinkedHashMap keeps the server's order.
        for (RootMenu menu : menus) {
            headers.add(menu.getRootName());
            List<String> child = new ArrayList<String>();
            child.add(menu.getRootName());
            // A repeated root name overwrites the earlier entry here, while headers lists the name
            // twice.
            children.put(menu.getRootName(), child);
            for (RootSubMenu subMenu : menu.getRootSubMenu()) {
                String key = menu.getRootName() + "_#_" + subMenu.getSubMenuName();
                subHeaders.put(key, key);
                // Unlike the entries above, this one is keyed by root and href, and it maps back
                // to the sub-menu's display name.
                subHeaderTitles.put(menu.getRootName() + "_#_" + subMenu.getHref(), subMenu.getSubMenuName());
                List<String> names = new ArrayList<String>();
                for (SecondSubmenu second : subMenu.getSecondSubmenu()) {
                    names.add(second.getSecondSubMenuName());
                }
                subChildren.put(key, names);
            }
        }
        // The adapter is replaced rather than updated, so every listener has to read the
        // listAdapter field at click time, as the ones in onCreate do.
        listAdapter = new ExpandableListAdapter(this, headers, children, subChildren, subHeaders,
                new LinkedHashMap<String, List<String>>(), subHeaderTitles, menus);
        menuList.setAdapter(listAdapter);
    }

    /** Fills the cart badge with the number of items in this user's or device's cart. */
    public void fetchCartCount(String email, String id, String androidId) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();
        RegisterApi api = restAdapter.create(RegisterApi.class);
        api.fetchCartCont(email, id, androidId, new Callback<ArrayList<ResponseTry>>() {
            @Override
            public void success(ArrayList<ResponseTry> responseTries, Response response) {
                // The count comes as text in the first element and is shown unchanged: "3" shows
                // the badge with 3, while exactly "0" hides it.
                cartCount.setText(responseTries.get(0).getCount());
                cartCount.setVisibility("0".equals(responseTries.get(0).getCount()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the badge is hidden rather than left showing an older count.
                cartCount.setVisibility(View.GONE);
            }
        });
    }

    /** Refreshes user and the drawer's header from MyPrefs after a login, logout or profile edit. */
    public void LoginCredentials() {
        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A null default, not "", marks a guest; user stays null until a later call finds an
        // email.
        user = sharedpreferences.getString("email", null);
        if (user != null) {
            // If the names are missing, the header is a single space, then the line break and the
            // email.
            drawerUser.setText(sharedpreferences.getString("firstName", "") + " "
                    + sharedpreferences.getString("lastName", "") + "\n" + user);
        } else {
            drawerUser.setText("Welcome, Guest");
        }
    }

    /** The normal layout: toolbar and footer shown. */
    public void displayLayot() {
        toolbar.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
    }

    public void displaySearchViewLayot() {
        searchLayout.setVisibility(View.VISIBLE);
    }

    public void removeSearch() {
        searchLayout.setVisibility(View.GONE);
    }

    /** Marks Home as the selected footer item. */
    public void makeHomeSolid() {
        // Clearing all four items first leaves Home as the only highlighted one.
        transImages();
        footerHome.setBackgroundColor(getResources().getColor(R.color.primary));
        footerHome.setTextColor(Color.WHITE);
    }

    /** Shows every footer item unselected. */
    public void transImages() {
        for (TextView item : new TextView[]{footerHome, footerOrders, footerWallet, footerCashback}) {
            item.setBackgroundColor(Color.TRANSPARENT);
            item.setTextColor(getResources().getColor(R.color.md_black_1000));
        }
    }

    public void footerViewDisplay() {
        footerLayout.setVisibility(View.VISIBLE);
    }

    /** Shows the toolbar with the menu again, before Home reloads. */
    public void MenuDisplay() {
        toolbar.setVisibility(View.VISIBLE);
        // Fetches again only while no menu has been stored, for example after the first request
        // failed.
        if (rootMenus.isEmpty()) {
            fetchMenu();
        }
    }

    /** The product page has its own header: toolbar, search bar and footer hidden. */
    public void hideLayout() {
        toolbar.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    /** The invoice shows no chrome around it. */
    public void hideViews() {
        // Hides the same three views as hideLayout.
        hideLayout();
    }

    /** Order details: toolbar without the footer. */
    public void DisplayForOrderDetail() {
        toolbar.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press; otherwise Back pops a screen opened through show(),
        // or leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /** Results of requests made with the activity (ActivityCompat) go to the screen shown. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
        // FragmentActivity already routes requests that a fragment made itself, whose codes carry
        // an index in the upper 16 bits. Only codes with those bits clear are forwarded here, to
        // the fragment in container_body.
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
