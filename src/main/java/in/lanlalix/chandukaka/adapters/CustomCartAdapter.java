/*
 * Shows each cart entry as a list row with its name, optional purity, size, metal and weight
 * lines, a line total and a product image, and lets the user change the quantity or remove the
 * entry through the shop's REST endpoint. getView builds the row and wires a quantity popup: a
 * choice from 1 to 5 goes straight to editCart, while "More" opens a DialogPlus input whose Save
 * button calls editCart. On success, both editCart and the remove handler report with toasts and
 * ask the hosting CartActivity to reload through callAgain, so the adapter's context must be a
 * CartActivity. The view fields are shared by all rows, and each getView call points them at the
 * row it just built.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.model.CartList;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomCartAdapter extends ArrayAdapter<CartList> {
    View row;
    Context context;
    /**
     * Backing list, also handed to ArrayAdapter through super. getView indexes it by position, and
     * the remove and edit callbacks read it again when the server answers.
     */
    ArrayList<CartList> data = new ArrayList<>();
    /**
     * Static, so only one quantity dialog is reachable at a time. Each "More" choice replaces it,
     * and the Save and Cancel handlers dismiss whatever this field holds when they run.
     */
    public static DialogPlus dialog;
    TextView text_name_empty, textViewUnitPrice, textViewRemove;
    TextView textViewSubTotal;
    ImageView cartImage;
    EditText editTextQuantity;
    private int subTotal = 0;
    TextView textViewWeight, textViewWeightValue, textViewPurity, textViewPurityValue, textViewMetal, textViewMetalValue, textViewSize, textViewSizeValue;

    private LinearLayout linearLayoutWeight;
    private LinearLayout linearLayoutPurity;
    private LinearLayout linearLayoutMetal;
    private LinearLayout linearLayoutSize;

    private boolean onTouched = true;
    SpinnerAdapter adapter;
    static View viewSnack;
    /**
     * Quantity label of the row built most recently. Before calling editCart, the popup handlers
     * point it back at the tapped row, and editCart reads it to show the result.
     */
    private TextView spinnerQuantity;
    int layoutResourceId;
    int check = 0;
    private boolean outOfStockQuantity = false;

    /**
     * Passes resource id 0 to ArrayAdapter because getView inflates cart_raw_layout itself and
     * never relies on the superclass to build rows.
     */
    public CustomCartAdapter(Context context, ArrayList<CartList> data) {
        super(context, 0, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.textViewSubTotal = textViewSubTotal;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        row = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is not used, so each optional detail
        // line starts with the visibility set in the layout.
        row = inflater.inflate(R.layout.cart_raw_layout, parent, false);

        textViewUnitPrice = (TextView) row.findViewById(R.id.total_price_value_textView);
        text_name_empty = (TextView) row.findViewById(R.id.textNameCart_value);
        textViewRemove = (TextView) row.findViewById(R.id.imageview_remove);

        cartImage = (ImageView) row.findViewById(R.id.cartImage);

        textViewWeightValue = (TextView) row.findViewById(R.id.textView_weight_value);
        textViewWeight = (TextView) row.findViewById(R.id.textViewWeight);
        textViewPurity = (TextView) row.findViewById(R.id.textViewPurity);
        textViewPurityValue = (TextView) row.findViewById(R.id.textView_purity_value);
        textViewMetal = (TextView) row.findViewById(R.id.textView_metal);
        textViewMetalValue = (TextView) row.findViewById(R.id.textView_metal_value);
        textViewSize = (TextView) row.findViewById(R.id.textView_size);
        textViewSizeValue = (TextView) row.findViewById(R.id.textView_size_value);

        linearLayoutMetal = (LinearLayout) row.findViewById(R.id.linearlayout_metal);
        linearLayoutWeight = (LinearLayout) row.findViewById(R.id.linearlayout_weight);
        linearLayoutPurity = (LinearLayout) row.findViewById(R.id.linearlayout_purity);
        linearLayoutSize = (LinearLayout) row.findViewById(R.id.linearlayout_size);

        CartList currentData = data.get(position);
        // The quantity arrives as a string. Integer.parseInt throws NumberFormatException if it is
        // not a whole number, and the parsed value also drives the price loop below.
        int parsedQuantity = Integer.parseInt(currentData.getQty());

        // Fixed choices for the popup. The click handler matches "More" by its text to open free
        // entry.
        final String[] quantity = new String[]{"1", "2", "3", "4", "5", "More"};
        spinnerQuantity = (TextView) row.findViewById(R.id.spinner_quantity);
        spinnerQuantity.setText(String.valueOf(parsedQuantity));

        Drawable img = getContext().getResources().getDrawable(R.drawable.down_cart_arrow);
        // setCompoundDrawables draws with the bounds the drawable already has, so the arrow is
        // given a 30 by 30 pixel box first.
        img.setBounds(0, 0, 30, 30);
        spinnerQuantity.setCompoundDrawables(null, null, img, null);

        // One popup per row, anchored to the quantity label. It is modal, so it takes touch input
        // until it is dismissed.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
        listPopupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, quantity));
        listPopupWindow.setAnchorView(spinnerQuantity);
        listPopupWindow.setWidth(300);
        listPopupWindow.setHeight(600);
        listPopupWindow.setModal(true);

        // Captured now so the popup and dialog callbacks send this row's ids even after the shared
        // fields have moved to other rows.
        final String cartID = data.get(position).getCart_id();
        final String prodID = data.get(position).getProduct_code();
        spinnerQuantity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The inner onItemClick has its own position parameter for the popup choice, so
                // this copy keeps the cart row index for editCart.
                final int cartItemPosition = position;
                // The clicked view is this row's quantity label. It is held so it can be put back
                // into spinnerQuantity just before editCart reads it.
                final TextView rowQuantity = (TextView) v;
                // The listener is set again on every tap, replacing the previous one, and then the
                // popup is shown.
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                        // The chosen item is compared by its text. For example, picking "3" skips
                        // this branch and sends "3" directly.
                        if (parent.getItemAtPosition(position).equals("More")) {
                            //for more option it creates a custom dialog box to enter quantity
                            listPopupWindow.dismiss();
                            dialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.cart_quantity_input_popup))
                                    .setExpanded(true, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .setGravity(Gravity.CENTER)
                                    .create();

                            // The views are looked up in the dialog content after create. The
                            // input is stored in the shared editTextQuantity field, which
                            // myWatcher also reads.
                            editTextQuantity = (EditText) dialog.findViewById(R.id.editText_quantity);
                            Button cancelButton = (Button) dialog.findViewById(R.id.button_cancel);
                            final Button saveButton = (Button) dialog.findViewById(R.id.button_save);
                            editTextQuantity.addTextChangedListener(myWatcher);

                            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                            dialog.show();

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hides the keyboard for the input before the dialog is
                                    // dismissed.
                                    imm.hideSoftInputFromWindow(editTextQuantity.getWindowToken(), 0);

                                    dialog.dismiss();
                                }
                            });
                            saveButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    // An empty field is refused with a toast and the dialog stays
                                    // open. myWatcher has already blanked a lone "0" or space, so
                                    // those inputs also end up here.
                                    if (!editTextQuantity.getText().toString().equalsIgnoreCase("")) {
                                        // Points the shared label back at the tapped row, since
                                        // later getView calls may have moved it, before editCart
                                        // captures it.
                                        spinnerQuantity = rowQuantity;
                                        editCart(editTextQuantity.getText().toString(), cartID, prodID, cartItemPosition);
                                        imm.hideSoftInputFromWindow(editTextQuantity.getWindowToken(), 0);
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(getContext(), "Please enter quantity", Toast.LENGTH_SHORT).show();
                                        imm.hideSoftInputFromWindow(editTextQuantity.getWindowToken(), 0);
                                    }
                                }
                            });
                        }else {
                            // Same step as on the dialog path: the label is restored first, then
                            // the chosen text, such as "2", is sent as the new quantity.
                            spinnerQuantity = rowQuantity;
                            editCart(parent.getItemAtPosition(position).toString(), cartID, prodID, cartItemPosition);
                            listPopupWindow.dismiss();
                        }
                    }
                });
                listPopupWindow.show();
            }
        });

        CartList cartdata = data.get(position);

        text_name_empty.setText(cartdata.getName());

        // Each optional detail line is made visible only when its value is neither empty nor "0".
        // Otherwise the visibility from the freshly inflated layout stays as it is.
        if(cartdata.getKarat().toString() != null && !cartdata.getKarat().toString().equalsIgnoreCase("") && !cartdata.getKarat().toString().equalsIgnoreCase("0"))
        {
            linearLayoutPurity.setVisibility(View.VISIBLE);
            textViewPurity.setVisibility(View.VISIBLE);
            textViewPurityValue.setVisibility(View.VISIBLE);
            textViewPurityValue.setText(cartdata.getKarat().toString());
        }

        if(cartdata.getSize().toString() != null && !cartdata.getSize().toString().equalsIgnoreCase("") && !cartdata.getSize().toString().equalsIgnoreCase("0")){
            linearLayoutSize.setVisibility(View.VISIBLE);
            textViewSizeValue.setVisibility(View.VISIBLE);

            textViewSize.setVisibility(View.VISIBLE);

            textViewSizeValue.setText(cartdata.getSize().toString());
            Log.e("size omitted", cartdata.getSize().toString());
        }

        if (cartdata.getMetal().toString() != null && !cartdata.getMetal().toString().equalsIgnoreCase("") && !cartdata.getMetal().toString().equalsIgnoreCase("0") ){
            linearLayoutMetal.setVisibility(View.VISIBLE);
            textViewMetalValue.setVisibility(View.VISIBLE);
            textViewMetal.setVisibility(View.VISIBLE);

            textViewMetalValue.setText(cartdata.getMetal().toString());
        }

        // Weight gets a " gms" suffix, so "12.5" shows as "12.5 gms".
        if(cartdata.getWeight().toString() != null && !cartdata.getWeight().toString().equalsIgnoreCase("") && !cartdata.getWeight().toString().equalsIgnoreCase("0")){
            linearLayoutWeight.setVisibility(View.VISIBLE);
            textViewWeightValue.setVisibility(View.VISIBLE);
            textViewWeight.setVisibility(View.VISIBLE);
            textViewWeightValue.setText(cartdata.getWeight().toString() + " gms");
        }

        // The line total is the unit price added once per unit: price "2500" with quantity 3 gives
        // 7500, and the same amount is added to subTotal. With quantity 0 the total stays 0 and
        // the price is never parsed. A non-integer price throws NumberFormatException.
        int totalValue = 0;
        for (int i = 0; i < parsedQuantity; i++) {
            int value = Integer.parseInt(cartdata.getPrice().toString());

            totalValue = totalValue + value;
            subTotal = subTotal + value;
        }

        // A whole number with comma grouping and no decimals, so 7500 prints as " ₹ 7,500".
        DecimalFormat df = new DecimalFormat("##,##,##0");
        textViewUnitPrice.setText(" ₹ " + df.format(totalValue));

        // The entry's image name is appended to a fixed product image path. The cart drawable
        // shows while the image loads, and the result is scaled to fit inside 400 by 400.
        Picasso.with(getContext())
                .load("https://www.shop.example/assets/web/product/images/zoom/" + cartdata.getImage())
                .placeholder(R.drawable.cart)
                .resize(400, 400)
                .centerInside()
                .into(cartImage);

        textViewRemove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The cart id is read at click time rather than captured, so it comes from data as
                // it stands when the tap happens.
                String cartID = data.get(position).getCart_id().toString();
                deleteItem(cartID);
            }

            private void deleteItem(final String cartID) {
                // A new RestAdapter is built for each delete. Retrofit runs the call off the main
                // thread and delivers success or failure back on the main thread.
                RestAdapter adapter = new RestAdapter.Builder()
                        .setEndpoint("https://www.shop.example/")
                        .build();

                // Connect to the defined endpoint model
                JewelleryAPI jewelleryAPI = adapter.create(JewelleryAPI.class);

                jewelleryAPI.deleteItemCart(cartID, new Callback<ArrayList<CartList>>() {
                    @Override
                    public void success(ArrayList<CartList> cartLists, Response response) {
                        Log.e("Removed item", response + cartID);

                        // The toast is shown long and then cancelled after 6000 ms through a
                        // Handler on the callback's thread.
                        final Toast toast = Toast.makeText(getContext(), "Deleted " + data.get(position).getName() + " from Cart", Toast.LENGTH_LONG);
                        toast.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toast.cancel();
                            }
                        }, 6000);

                        ((CartActivity) getContext()).callAgain();
                        // Redraws from data as it stands now. The cast just above requires the
                        // adapter's context to be a CartActivity and throws ClassCastException
                        // otherwise.
                        CustomCartAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure nothing changes locally; the only results are a log entry and
                        // a toast asking the user to try again.
                        Log.e("Not Removed item", error + "");
                        Toast.makeText(getContext(), "Not deleted please try again", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        return row;
    }

    /**
     * Shared by every quantity dialog. It reads the field editTextQuantity, so it acts on
     * whichever dialog was opened last.
     */
    TextWatcher myWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // A lone "0" or a single space is cleared at once, so a quantity cannot start with
            // zero: typing 0 and then 5 leaves "5".
            if (editTextQuantity.getText().toString().equals(" ") || editTextQuantity.getText().toString().equals("0")) {
                editTextQuantity.setText("");
            }
        }
    };

    /**
     * Sends the new quantity as text for one cart entry. The first element of the answer decides
     * the outcome: result "yes" updates and disables the row's quantity label and asks
     * CartActivity to reload; any other result reports the stock level from inventory.
     */
    private void editCart(final String text, final String CartID, final String productCode, final int position) {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.shop.example/")
                .build();

        // Connect to the defined endpoint model
        JewelleryAPI jewelleryAPI = adapter.create(JewelleryAPI.class);

        // Read now, so the answer updates the picker that was in use when the edit was sent.
        final TextView quantityView = spinnerQuantity;
        // responseTries.get(0) is read in both branches, so the response must contain at least one
        // element.
        jewelleryAPI.editItem(CartID, productCode, text, new Callback<ArrayList<ResponseTry>>() {
            @Override
            public void success(ArrayList<ResponseTry> responseTries, Response response) {
                if (responseTries.get(0).getResult().equalsIgnoreCase("yes")) {
                    // Shows the quantity recorded in data for this position.
                    quantityView.setText(data.get(position).getQty());
                    // Reached only when the server accepts. A refusal or a connection failure
                    // leaves the picker enabled.
                    quantityView.setEnabled(false);
                    ((CartActivity) context).callAgain();

                    final Toast toast = Toast.makeText(getContext(), "Quantity Changed Successfully", Toast.LENGTH_LONG);
                    toast.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 6000);

                } else {
                    outOfStockQuantity = true;
                    // The singular wording is used only when inventory is exactly "1". For
                    // example, "3" gives "Currently Only 3 Quantities are Available.".
                    if (responseTries.get(0).getInventory().equalsIgnoreCase("1")) {
                        Toast.makeText(getContext(), "Currently Only " + responseTries.get(0).getInventory() + " Quantity is Available. ", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), "Currently Only " + responseTries.get(0).getInventory() + " Quantities are Available. ", Toast.LENGTH_LONG).show();
                    }

                }


            }

            @Override
            public void failure(RetrofitError error) {
                // A transport or HTTP failure leaves the label and data untouched and shows only a
                // toast.
                Log.e("Not Changed Cart Value", error + "");
                Toast.makeText(getContext(), "Connection error", Toast.LENGTH_LONG).show();
            }

        });
    }

}
