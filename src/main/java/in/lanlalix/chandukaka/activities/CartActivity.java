/*
 * Shows the shopper's cart, fetched from the shop's remote API, along with its totals, and moves
 * them toward checkout. Cart items and totals come back through asynchronous Retrofit callbacks,
 * which fill the list, the total fields, the comma-joined ProductCode string and the static
 * totalAmount. At checkout the server may offer a discount that only takes effect after a one-time
 * password is confirmed; the MD5 of what the user types is compared with a hash the server sent.
 * The discount fields, ask_OTP and DiscountApply are shared by the listeners and callbacks and are
 * mirrored into the MyPrefs SharedPreferences file. Leaving the screen while ask_OTP is 1 asks the
 * server to roll the discount back.
 */
package in.lanlalix.chandukaka.activities;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.CartAdapter;
import in.lanlalix.chandukaka.adapters.CustomCartAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.model.CartList;
import in.lanlalix.chandukaka.model.DiscountOTP;
import in.lanlalix.chandukaka.model.DiscountRoll;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.ResponseTry;
import in.lanlalix.chandukaka.model.Total;
import in.lanlalix.chandukaka.utility.BackAwareEditText;
import in.lanlalix.chandukaka.utility.NestedListView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * To show the list of cart items.
 */
public class CartActivity extends AppCompatActivity {
    /**
     * Discount state that travels between this screen, ShippingAddress and the rollback request;
     * the values are kept as strings such as "0" and "1" because they are passed on as intent
     * extras and preference strings.
     */
    String CustomerID, ProductCode, DiscountApply, discount_txn_id, total_discount, request_source, discount_received, discount_applied;
    Button addButton, btnContinueShop, buttonOffer;
    NestedListView item_list;
    CartAdapter cartAdapter;
    CustomCartAdapter adapter;
    TextView textViewDiscount, textViewTotal, textViewSubTotal, textViewNameDisc, textViewNameTot, UsePromoText,
            textViewEmpty, textViewEmpty2, textViewRetry, textViewNameSub,title;
    Toolbar mtoolBar;
    ImageView backbutton;
    String currentVersion;
    ScrollView scrollView;
    RelativeLayout checkBoxPromo, promoLayout,allLayout,relativeOne,relativeOneTwo;
    /**
     * Only cartArraylist is filled in this class; it is replaced by the list each fetchCart
     * response delivers.
     */
    ArrayList<Jewellery> itemArray = new ArrayList<Jewellery>();
    ArrayList<CartList> cartArraylist = new ArrayList<>();
    FragmentManager fragmentManager = getSupportFragmentManager();
    BackAwareEditText editTextOffer;
    /**
     * Static, so these raw server strings outlive a single instance of the screen. totalAmount
     * stays null until getTotals succeeds and is set back to null when getTotals fails.
     */
    private static String totalAmount;
    private static String subtotalAmount;
    SharedPreferences sharedpreferences;
    View view;
    LinearLayout buttonLayout;
    /**
     * Static so other code can reach the loading spinner; onCreate assigns it from the layout of
     * the newest CartActivity.
     */
    public static CircularProgressView progressView;

    /**
     * Name of the preferences file used for every read here (email, id) and every write of the
     * discount keys.
     */
    public static final String MYPREFERENCES = "MyPrefs";
    /**
     * 1 when the server has issued an OTP-gated discount for this checkout, else 0; it decides
     * whether leaving the screen triggers rollbackDiscountApi.
     */
    int ask_OTP;
    /**
     * Whole-number rupee-style amounts copied from the totals and the discount response; the OK
     * button subtracts TotalDiscount from TotalPrice in place.
     */
    int TotalPrice, TotalDiscount;
    private Dialog dialog1;
    /**
     * OTP_md5 is the server-sent hash that the entered code must match; OTP holds the server's
     * reference code but is not compared in the code shown.
     */
    String OTP, OTP_md5;
    String Action;
    String order_id;

    /**
     * Looked up with the same view id as progressView, so both fields point at one spinner.
     */
    CircularProgressView progressView2;

    public String Phone = "phoneKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_layout);
        // Defaults for a fresh checkout: no discount applied, no OTP pending and no order yet, so
        // rollback requests send an empty order_id.
        Action = "";
        ask_OTP = 0;
        DiscountApply = "No";
        ProductCode = "";
        order_id = "";
        discount_applied = "0";
        Bundle extras = getIntent().getExtras();
        // When the screen is launched with extras, these discount values and ask_OTP replace the
        // defaults set just above; every extra is read without a null check on the individual key.
        if (extras != null) {
            discount_txn_id = (String) extras.get("discount_txn_id");
            total_discount = (String) extras.get("total_discount");
            request_source = (String) extras.get("request_source");
            discount_received = (String) extras.get("discount_received");
            discount_applied = (String) extras.get("discount_applied");
            ask_OTP = (Integer) extras.get("ask_OTP");
        }

        item_list = (NestedListView) findViewById(R.id.listCart);
        textViewDiscount = (TextView) findViewById(R.id.textViewDiscountValue);
        textViewTotal = (TextView) findViewById(R.id.textViewTotalvalue);
        textViewSubTotal = (TextView) findViewById(R.id.textViewvalue);
        textViewNameDisc = (TextView) findViewById(R.id.textViewDiscount);
        textViewNameTot = (TextView) findViewById(R.id.textViewTotal);
        textViewNameSub = (TextView) findViewById(R.id.textViewsetValue);
        textViewEmpty = (TextView) findViewById(R.id.textView_empty);
        textViewEmpty2 = (TextView) findViewById(R.id.textView_empty2);
        textViewRetry = (TextView) findViewById(R.id.button_retry);
        UsePromoText = (TextView) findViewById(R.id.promoUseText);
        relativeOne = (RelativeLayout) findViewById(R.id.relativeOne);
        relativeOneTwo = (RelativeLayout) findViewById(R.id.relativeOneTwo);

        addButton = (Button) findViewById(R.id.btnOrderSubmit);
        buttonOffer = (Button) findViewById(R.id.buttonOffer);
        editTextOffer = (BackAwareEditText) findViewById(R.id.editText_offer);
        sharedpreferences = getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);

        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayoutCart);
        // Kept invisible until the first fetchCart response arrives, so the checkout buttons
        // cannot be used before the cart is known.
        buttonLayout.setVisibility(View.INVISIBLE);

        promoLayout = (RelativeLayout) findViewById(R.id.relativeDynamicPromo);

        btnContinueShop = (Button) findViewById(R.id.btnContinueShop);
        btnContinueShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an OTP discount pending, the discount is rolled back and the superclass
                // back handling is called directly, skipping this class's onBackPressed, which
                // would otherwise start a second rollback.
                if (ask_OTP == 1) {
                    rollbackDiscountApi();
                    CartActivity.super.onBackPressed();
                } else {
                    onBackPressed();
                }

            }
        });

        checkBoxPromo = (RelativeLayout) findViewById(R.id.radio_promo);
        checkBoxPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the promo-code row; the label switches between "Cancel" and "Use" to
                // show what the next tap will do, and the keyboard is shown or hidden to match.
                if (promoLayout.getVisibility() == View.GONE) {
                    promoLayout.setVisibility(View.VISIBLE);
                    UsePromoText.setText("Cancel");
                    editTextOffer.requestFocus();
                    imm.showSoftInput(editTextOffer, InputMethodManager.SHOW_IMPLICIT);

                    // Pressing back while the keyboard is open only drops focus from the field;
                    // the promo row stays open.
                    editTextOffer.setBackPressedListener(new BackAwareEditText.BackPressedListener() {
                        @Override
                        public void onImeBack(BackAwareEditText ctv) {
                            editTextOffer.clearFocus();
                        }
                    });

                } else {
                    promoLayout.setVisibility(View.GONE);
                    UsePromoText.setText("Use");
                    imm.hideSoftInputFromWindow(UsePromoText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        allLayout = (RelativeLayout) findViewById(R.id.allLayout);
        progressView = (CircularProgressView) findViewById(R.id.cartprogress_view);
        // The spinner is shown and the content hidden until the cart request answers, after which
        // displayCart swaps them.
        progressView2 = (CircularProgressView) findViewById(R.id.cartprogress_view);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        allLayout.setVisibility(View.INVISIBLE);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up also counts as connected, so loading is
        // attempted rather than showing the offline message.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            callAgain();
        } else {
            // Offline: only the message and a RETRY button remain visible, and the checkout button
            // is removed.
            relativeOneTwo.setVisibility(View.GONE);
            textViewEmpty2.setVisibility(View.GONE);
            textViewEmpty.setVisibility(View.VISIBLE);
            textViewRetry.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.GONE);
            textViewEmpty.setText("Please check your internet connection");
            textViewRetry.setText("RETRY");
            addButton.setVisibility(View.GONE);

            textViewRetry.setBackgroundColor(Color.rgb(182, 33, 37));
            textViewRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry starts a fresh CartActivity and finishes this one, so onCreate runs
                    // again, including the connectivity check.
                    Intent i = new Intent(getApplicationContext(), CartActivity.class);
                    startActivity(i);
                    finish();
                }
            });
            progressView.setVisibility(View.GONE);
        }

        mtoolBar = (Toolbar) findViewById(R.id.toolbar_back);
        backbutton=(ImageView) findViewById(R.id.backbutton);
        title = (TextView)findViewById(R.id.tool_title);
        setSupportActionBar(mtoolBar);
        title.setText("Cart");
        // Both the title text and the back arrow act as back, so they also trigger the rollback
        // logic in onBackPressed.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        buttonOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes must be at least two characters long; a single character gets the same
                // prompt as an empty field.
                if (editTextOffer.getText().toString().length() > 1) {
                    String Offer = editTextOffer.getText().toString();
                    applyOffer(Offer);
                } else {
                    Toast.makeText(CartActivity.this, "Enter Promo Code first", Toast.LENGTH_SHORT).show();
                }
            }

            private void applyOffer(String Offer) {
                // A new RestAdapter and API proxy are built for each request; every request in
                // this class uses the same endpoint.
                RestAdapter restAdapter1 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                JewelleryAPI api1 = restAdapter1.create(JewelleryAPI.class);


                SharedPreferences prefs = getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);
                String email = prefs.getString("email", null);
                String id = prefs.getString("id", null);
                String deviceID = Settings.Secure.getString(
                        getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The server identifies the cart by the stored email and id plus the device's
                // ANDROID_ID, the same three values displayCart and getTotals send.
                api1.getOffer(email, id, deviceID, Offer, new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> responseTry, Response response) {
                        // Only the first element of the response is read: its result text is shown
                        // as a toast, and a check value of "YES" (in any letter case) means the
                        // code was accepted, so the totals are fetched again to show the new
                        // discount.
                        Toast.makeText(getApplicationContext(), (responseTry.get(0)).getResult(), Toast.LENGTH_SHORT).show();
                        if(responseTry.get(0).getCheck().equalsIgnoreCase("YES"))
                        {
                            getTotals();
                        }
                        // The keyboard is hidden and the field cleared whether or not the code was
                        // accepted.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextOffer.getWindowToken(), 0);
                        editTextOffer.setText("");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("Tag Added to cart", "Not Added" + error);
                        Toast.makeText(getApplicationContext(), "Please Enter Promo Code", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);
                String email = prefs.getString("email", null);
                // CustomerID is stored in the field because callDiscountApi sends it to the
                // server.
                CustomerID = prefs.getString("id", null);
                try {
                    currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    // The request source sent onward is built from the installed app's version,
                    // for example versionName 2.3 becomes "Android 2.3"; if the lookup fails,
                    // currentVersion keeps whatever it held before, which may be null.
                    currentVersion = "Android " + currentVersion;

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // A null stored email means no login, so checkout is blocked and the login screen
                // is opened instead.
                if (email != null) {

                    // DiscountApply becomes "Yes" only after a correct OTP in otpdialog1, so this
                    // branch carries the already discounted totalAmount straight to shipping;
                    // otherwise the server is first asked whether a discount applies.
                    if (DiscountApply.equals("Yes")) {

                        Intent intent = new Intent(getApplicationContext(), ShippingAddress.class);
                        intent.putExtra("totalAmount", totalAmount);
                        intent.putExtra("productcodes", ProductCode);
                        intent.putExtra("discount_txn_id", discount_txn_id);
                        intent.putExtra("total_discount", total_discount);
                        intent.putExtra("request_source", currentVersion);
                        intent.putExtra("discount_received", discount_received);
                        intent.putExtra("discount_applied", discount_applied);
                        intent.putExtra("ask_OTP", ask_OTP);
                        startActivity(intent);
                        // Finishing here stops the user from returning to a cart whose discount
                        // state has already been handed to ShippingAddress.
                        finish();

                    } else {

                        callDiscountApi();

                    }


                } else // not logged in
                {
                    Toast.makeText(getApplicationContext(),
                            "Not Logged in Please Login First", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("isCommingFromCart", "");
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or an
     * empty string if MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255, so byte -1 becomes "ff"
                // rather than a sign-extended int.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values so that every byte takes exactly two characters; byte
                // 10 gives "a", which becomes "0a", making the result 32 characters long.
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Shows a bottom-anchored dialog asking for the discount OTP. It can only be closed through
     * its two buttons, and the result of each is written to the preferences file.
     */
    private void otpdialog1() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_discount_otp);
        final EditText editTextOtp = (EditText) dialog.findViewById(R.id.editText_otp);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button buttonOk = (Button) dialog.findViewById(R.id.btnOk);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // Cancel declines the discount and rolls it back
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining marks the discount as not applied while keeping the transaction id and
                // amount, so the rollback request can name the discount it cancels.
                DiscountApply = "No";
                discount_applied = "0";
                discount_txn_id.toString();
                total_discount = String.valueOf(TotalDiscount);
                dialog.dismiss();
                System.out.println(discount_txn_id + "  " + total_discount + " " + DiscountApply + "  " + discount_applied);
                SharedPreferences prefs = getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("discount_txn_id", discount_txn_id);
                editor.putString("total_discount", total_discount);
                editor.putString("request_source", currentVersion);
                editor.putString("discount_received", discount_received);
                editor.putString("discount_applied", discount_applied);
                editor.putInt("ask_OTP", ask_OTP);
                editor.commit();
                rollbackDiscountApi();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String otp = editTextOtp.getText().toString().trim();
                // The input is trimmed first, so a field holding only spaces counts as empty.
                if (otp.equals("")) {
                    Toast.makeText(CartActivity.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    String otpMd5 = md5(otp);
                    System.out.println(otpMd5);
                    // The entered code is never sent back; its MD5 is compared case-insensitively
                    // with the hash from the discount response.
                    if (otpMd5.equalsIgnoreCase(OTP_md5)) {
                        dialog.dismiss();
                        DiscountApply = "Yes";
                        discount_applied = "1";
                        total_discount = String.valueOf(TotalDiscount);
                        // The discount is capped at the order value: TotalPrice 5000 with
                        // TotalDiscount 6000 gives a total of "0", while 5000 with 800 gives 4200.
                        // These totals are shown without the grouping separators getTotals
                        // applies.
                        if (TotalDiscount > TotalPrice) {
                            totalAmount = "0";
                            textViewTotal.setText("0");
                            textViewDiscount.setText(total_discount);
                            textViewSubTotal.setText(subtotalAmount);

                        } else {
                            // TotalPrice is lowered in place; the dialog closes right after, so
                            // the subtraction happens once for each time the dialog is shown.
                            TotalPrice = TotalPrice - TotalDiscount;
                            totalAmount = String.valueOf(TotalPrice);
                            textViewTotal.setText(totalAmount);
                            textViewDiscount.setText(total_discount);
                            textViewSubTotal.setText(subtotalAmount);
                        }
                        // The accepted discount is saved with discount_applied "1", so the
                        // preference file matches what will be sent onward at checkout.
                        SharedPreferences prefs = getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("discount_txn_id", discount_txn_id);
                        editor.putString("total_discount", total_discount);
                        editor.putString("request_source", currentVersion);
                        editor.putString("discount_received", discount_received);
                        editor.putString("discount_applied", discount_applied);
                        editor.putInt("ask_OTP", ask_OTP);
                        editor.commit();
                    } else {
                        Toast.makeText(CartActivity.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // With cancelable false, the back key and outside touches do not close the dialog, so the
        // user must pick OK or Cancel.
        dialog.setCancelable(false);


    }

    /**
     * Asks the server whether this customer gets a discount. With an OTP-gated discount it records
     * the offer and opens the OTP dialog; otherwise it clears the discount fields and goes
     * straight to ShippingAddress.
     */
    private void callDiscountApi() {
        // totalAmount is null until getTotals succeeds, and after any getTotals failure, so
        // checkout cannot proceed without a known total.
        if (totalAmount == null) {
            Toast.makeText(CartActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-cancelable wait dialog blocks further taps until the request answers; both
        // callbacks dismiss it.
        final ProgressDialog loading = ProgressDialog.show(CartActivity.this, "", "Please wait...", false, false);
        RestAdapter restAdapter1 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        JewelleryAPI api1 = restAdapter1.create(JewelleryAPI.class);
        api1.getTotalDiscount(CustomerID, currentVersion, new Callback<ArrayList<DiscountOTP>>() {
            @Override
            public void success(ArrayList<DiscountOTP> discountReceived, Response response) {
                Log.e("Success", "Invoice");
                loading.dismiss();

                if (discountReceived != null) {
                    // Only the first entry of the response is used; its ask_otp flag picks the
                    // branch.
                    ask_OTP = discountReceived.get(0).getAsk_otp();
                    if (ask_OTP == 1) {
                        OTP = discountReceived.get(0).getReference_code();
                        TotalDiscount = discountReceived.get(0).getTotal_discount();
                        discount_txn_id = discountReceived.get(0).getDiscount_txn_id();
                        OTP_md5 = discountReceived.get(0).getReference_code_org();
                        // Needs totalAmount as a plain integer string such as "4200"; this is why
                        // getTotals stores the raw server value and not the formatted display
                        // text.
                        TotalPrice = Integer.parseInt(totalAmount);
                        // The offer is saved as received but not applied ("1" and "0") before the
                        // user enters the code, so a later rollback reports it correctly.
                        discount_received = "1";
                        total_discount = String.valueOf(TotalDiscount);
                        discount_applied = "0";
                        SharedPreferences prefs = getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("discount_txn_id", discount_txn_id);
                        editor.putString("total_discount", total_discount);
                        editor.putString("request_source", currentVersion);
                        editor.putString("discount_received", discount_received);
                        editor.putString("discount_applied", discount_applied);
                        editor.putInt("ask_OTP", ask_OTP);
                        editor.commit();
                        otpdialog1();
                    } else {
                        // No OTP discount: every discount field is zeroed and ask_OTP 0 is sent,
                        // so leaving later starts no rollback.
                        discount_txn_id = "";
                        total_discount = "0";
                        discount_received = "0";
                        discount_applied = "0";
                        Intent intent = new Intent(getApplicationContext(), ShippingAddress.class);
                        intent.putExtra("totalAmount", totalAmount);
                        intent.putExtra("productcodes", ProductCode);
                        intent.putExtra("discount_txn_id", discount_txn_id);
                        intent.putExtra("total_discount", total_discount);
                        intent.putExtra("request_source", currentVersion);
                        intent.putExtra("discount_received", discount_received);
                        intent.putExtra("discount_applied", discount_applied);
                        intent.putExtra("ask_OTP", 0);
                        startActivity(intent);
                        finish();
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
                Log.e("Failure", "Invoice" + error);
                Toast.makeText(CartActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reports the current discount fields, app version and order_id to the server so the offered
     * discount is released. On success it resets DiscountApply and ask_OTP and clears the stored
     * discount keys; on failure only a toast appears and the in-memory state is left as it was.
     */
    private void rollbackDiscountApi() {
        RestAdapter restAdapter1 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        JewelleryAPI api1 = restAdapter1.create(JewelleryAPI.class);
        api1.getRollbackDiscount(discount_received, discount_applied, discount_txn_id, total_discount, currentVersion, order_id,
                new Callback<ArrayList<DiscountRoll>>() {
                    @Override
                    public void success(ArrayList<DiscountRoll> discountRolls, Response response) {
                        Log.e("Success", "Invoice");
                        DiscountApply = "No";
                        ask_OTP = 0;
                        SharedPreferences prefs = getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("discount_txn_id", "");
                        editor.putString("total_discount", "");
                        editor.putString("request_source", currentVersion);
                        editor.putString("discount_received", "");
                        editor.putString("discount_applied", "0");
                        editor.putInt("ask_OTP", 0);
                        editor.commit();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("Failure", "Invoice" + error);
                        Toast.makeText(CartActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Starts the initial load of cart and totals.
     */
    public void callAgain() {
        new EmailSender().execute();
    }

    /**
     * Reload used on onRestart: hides the content and restarts the spinner before fetching again,
     * so stale totals are not shown while the cart may have changed elsewhere.
     */
    public void callFromRestart()
    {
        allLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        new EmailSender().execute();
    }



    /**
     * Runs the cart and totals loads off the main thread. With Retrofit's Callback form each call
     * only queues its request and returns, so doInBackground ends before the responses arrive, and
     * the views are updated in the callbacks.
     */
    class EmailSender extends AsyncTask<String, String, String> {

        /**
         * Starts the progress animation before the cart is loaded
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.startAnimation();
        }

        @Override
        protected String doInBackground(String... args) {
            // Every reload cancels a locally accepted discount, so checkout asks the server again
            // instead of reusing an old discounted total.
            DiscountApply = "No";
            displayCart();
            getTotals();
            // An OTP discount left pending from before, for example one restored from launch
            // extras, is rolled back because the cart is being loaded again.
            if (ask_OTP == 1) {
                rollbackDiscountApi();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }


    /**
     * Fetches the cart for the stored login and device, shows it in the list and rebuilds
     * ProductCode from it. On failure it switches to the offline message with a RETRY button.
     */
    public void displayCart() {
        String email = sharedpreferences.getString("email", null);
        String id = sharedpreferences.getString("id", null);
        String deviceID = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        RestAdapter restAdapter1 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        JewelleryAPI api1 = restAdapter1.create(JewelleryAPI.class);


        SharedPreferences prefs = getSharedPreferences(MYPREFERENCES, MODE_PRIVATE);
        email = prefs.getString("email", null);
        id = prefs.getString("id", null);
        deviceID = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        api1.fetchCart(email, id, deviceID, new Callback<ArrayList<CartList>>() {
            @Override
            public void success(final ArrayList<CartList> cartLists, Response response) {
                // Reset before the loop below so that repeated loads do not append codes to an
                // older list.
                ProductCode = "";
                textViewEmpty.setVisibility(View.GONE);
                textViewEmpty2.setVisibility(View.GONE);
                textViewRetry.setVisibility(View.GONE);
                cartArraylist = cartLists;

                progressView.clearAnimation();

                adapter = new CustomCartAdapter(CartActivity.this, cartArraylist);
                item_list.setAdapter(adapter);
                relativeOneTwo.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                btnContinueShop.setVisibility(View.VISIBLE);
                // An empty cart hides the totals and checkout and shows a SHOP NOW button that
                // simply goes back.
                if (item_list.getCount() == 0) {
                    relativeOneTwo.setVisibility(View.GONE);
                    addButton.setVisibility(View.INVISIBLE);
                    textViewEmpty2.setVisibility(View.VISIBLE);
                    textViewRetry.setVisibility(View.VISIBLE);
                    textViewEmpty2.setText("Looks like you forgot to add a product in your cart.");
                    textViewRetry.setText("SHOP NOW");
                    btnContinueShop.setVisibility(View.INVISIBLE);

                    textViewRetry.setBackgroundColor(Color.rgb(182, 33, 37));
                    textViewRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }

                allLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);

                buttonLayout.setVisibility(View.VISIBLE);

                // Joins the product codes with commas in list order; codes A1 and B2 give "A1,B2".
                // It stays empty when the cart is empty.
                for (int i = 0; i < cartArraylist.size(); i++) {
                    if (ProductCode.equals("")) {
                        ProductCode = cartArraylist.get(i).getProduct_code();
                    } else {
                        ProductCode = ProductCode + "," + cartArraylist.get(i).getProduct_code();
                    }
                }

                System.out.println("Product Codes " + ProductCode);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Tag Added to cart", "Not Added" + error);

                allLayout.setVisibility(View.GONE);
                relativeOneTwo.setVisibility(View.GONE);
                textViewEmpty.setVisibility(View.VISIBLE);
                textViewRetry.setVisibility(View.VISIBLE);
                textViewEmpty2.setVisibility(View.INVISIBLE);
                textViewEmpty.setText("Please check your internet connection");
                textViewRetry.setText("RETRY");
                btnContinueShop.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.INVISIBLE);

                textViewRetry.setBackgroundColor(Color.rgb(182, 33, 37));
                textViewRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), CartActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
                progressView.setVisibility(View.GONE);
            }


        });


    }

    /**
     * Fetches the cart totals and shows them in the three amount fields. It also stores the raw
     * total and subtotal strings that checkout and the OTP dialog rely on.
     */
    public void getTotals() {

        SharedPreferences preferences = getSharedPreferences(MYPREFERENCES,
                Context.MODE_PRIVATE);
        String email1 = preferences.getString("email", null);
        String id1 = preferences.getString("id", null);

        String deviceID1 = Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        RestAdapter restAdapter1 = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        JewelleryAPI api1 = restAdapter1.create(JewelleryAPI.class);

        api1.getTot(email1, id1, deviceID1, new Callback<ArrayList<Total>>() {
            @Override
            public void success(ArrayList<Total> total, Response response) {
                DecimalFormat formatter = new DecimalFormat("##,##,##0");
                // Each value must be a plain integer string or parseInt throws; only the display
                // text gets grouping separators.
                textViewTotal.setText(formatter.format(Integer.parseInt(total.get(0).getTotal())));
                textViewDiscount.setText(formatter.format(Integer.parseInt(total.get(0).getTotalDiscount())));
                textViewSubTotal.setText(formatter.format(Integer.parseInt(total.get(0).getSubTotal())));

                totalAmount = total.get(0).getTotal();
                subtotalAmount = total.get(0).getSubTotal();


            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Tag Added to cart", "Not Added" + error);
                // A failed request clears the stored total, so a later checkout tap stops with
                // "Connection Error" rather than using an outdated amount.
                totalAmount = null;
                Toast.makeText(CartActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returning to this screen from another activity always reloads the cart and totals, since
     * they may have changed meanwhile.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        callFromRestart();
        Log.e("tag cart", "from cart");
    }

    @Override
    public ActionBar getActionBar() {
        return super.getActionBar();
    }

    @Override
    public void onBackPressed() {
        // A pending OTP discount is rolled back before leaving; the request is only started here,
        // so its answer may arrive after the screen has closed.
        if (ask_OTP == 1) {
            rollbackDiscountApi();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}
