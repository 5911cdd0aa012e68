/*
 * Fills a product list with Jewellery entries, and each row is freshly inflated with an image,
 * title, sold-out badge, offer badge and prices. A tap on the image checks whether the product
 * code is already in cartProducts. It then replaces container_body with an ItemDetailsFragment
 * that carries the code, that flag, the delivery time, the try-at-home value and the adapter's
 * href. Prices are integers formatted with "##,##,##0" and a rupee sign. When an offer price is
 * present it becomes the main price, and the regular price is shown struck through below it. The
 * widget fields are shared by all rows and point only to the latest row's views.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.model.CartProductCodes;
import in.lanlalix.chandukaka.model.Jewellery;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JewelleryAdapter extends ArrayAdapter<Jewellery> {

    private ArrayList<Jewellery> jewelleries;
    LinearLayout   linearLayout;
    ImageView  imageviewCategory,imageViewSoldOut;
    TextView textViewPrice,textViewOfferPercent,
            textViewTitle,textViewSoldOut,txtViewOfferPrice;
    FragmentActivity activity;
    /**
     * Shared by all rows, and each tap resets it before scanning, so a result from an earlier tap
     * is not carried over.
     */
    private boolean isAdded=false;
    private Context context;
    /**
     * May be null, and then image taps do nothing at all, because the whole tap handling sits
     * inside a null check.
     */
    private List<CartProductCodes> cartProducts;
    /**
     * The same href goes to every product opened from this adapter.
     */
    String href;
    public JewelleryAdapter(FragmentActivity activity, int textViewResourceId,
                            ArrayList<Jewellery> objects,String href,List<CartProductCodes> cartProducts) {
        super(activity,textViewResourceId, objects);
        this.activity = activity;
        activity.getFragmentManager();
        this.jewelleries=objects;
        this.href=href;
        this.cartProducts=cartProducts;

        this.context = activity;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = new View(activity);
        vi = inflater.inflate(R.layout.jewellery_layout_adapter, parent, false);

        imageviewCategory=(ImageView)vi.findViewById(R.id.jewelleryImageview);
        textViewPrice=(TextView)vi.findViewById(R.id.priceTextView);
        txtViewOfferPrice=(TextView)vi.findViewById(R.id.txtViewOfferPrice);
        textViewOfferPercent=(TextView)vi.findViewById(R.id.textView_offer_percent);
        textViewTitle=(TextView)vi.findViewById(R.id.textViewTitle);
        textViewSoldOut=(TextView)vi.findViewById(R.id.inside_imageview);
        // The listener captures position, so it reads the entry at that index when tapped.
        imageviewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartProducts != null) {
                    isAdded = false;
                    // The loop does not stop at the first match. Any case-insensitive match of the
                    // product code sets the flag.
                    for (int i = 0; i < cartProducts.size(); i++) {
                        if (cartProducts.get(i).getProduct_code()
                                .equalsIgnoreCase(jewelleries.get(position)
                                        .getProd_code())) {
                            isAdded = true;

                        }
                    }
                    Bundle bundle = new Bundle();
                    ItemDetailsFragment fragment = new ItemDetailsFragment();
                    bundle.putString("ID", jewelleries.get(position).getProd_code());
                    // The cart flag is passed as the string "true" or "false".
                    bundle.putString("0000", String.valueOf(isAdded));
                    bundle.putString("DELIVERYTIMEPRODUCT", jewelleries.get(position).getDelivey_time());
                    bundle.putString("TRYATHOME", jewelleries.get(position).getTry_at_home());
                    bundle.putString("href", href);
                    fragment.setArguments(bundle);
                    // The slide animations apply only to this one replace.
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .replace(R.id.container_body, fragment).commit();
                }
            }
        });
       // A null offer-active value throws NullPointerException here and fails the whole row.
       Log.e("TAG offer", jewelleries.get(position).getOffer_active().toString());
        // resize(1000, 1000) with centerInside fits the image inside a 1000 by 1000 box while
        // keeping its aspect ratio.
        Picasso
                .with(activity)
                .load("https://www.shop.example/assets/web/product/images/zoom/"+jewelleries.get(position).getImage())
           .resize(1000,1000)
                .centerInside()
                .into(imageviewCategory);
     if(cartProducts!=null){
         for(int i=0;i<cartProducts.size();i++){
             cartProducts.get(i).getProduct_code().equalsIgnoreCase(jewelleries.get(position).getProd_code());
         }


     }
        // Only a quantity equal to "0" marks the row sold out, by setting the sold drawable as the
        // background of textViewSoldOut.
        if(!jewelleries.get(position).getQuantity().toString().equalsIgnoreCase(null)&&jewelleries.get(position).getQuantity().toString().equalsIgnoreCase("0")){
            Drawable d = getContext().getResources().getDrawable(R.drawable.sold);
            textViewSoldOut.setBackground(d);
        }

        // The offer badge needs both a non-zero discount and an active flag of "Y" in any case.
        // For example, discount "15" with "y" shows "15% OFF".
        if(!jewelleries.get(position).getOffer_discount().toString().equalsIgnoreCase("0") && jewelleries.get(position).getOffer_active().toString().equalsIgnoreCase("Y")){
            Log.e("TAG offffer", jewelleries.get(position).getOffer_active().toString());
            Drawable d1 = getContext().getResources().getDrawable(R.drawable.offer_);
            textViewOfferPercent.setBackground(d1);
            textViewOfferPercent.setText(jewelleries.get(position).getOffer_discount().toString()+"% OFF");
            textViewOfferPercent.setTextColor(Color.WHITE);

        }
        // An empty title leaves textViewTitle with the visibility set in its layout.
        if(!jewelleries.get(position).getTitle().equalsIgnoreCase("")) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(jewelleries.get(position).getTitle().toString());
        }
        jewelleries.get(position).getPrice().toString();

        // An offer price of "0" means no offer. The regular price then stays in txtViewOfferPrice
        // in its normal style, and textViewPrice keeps its layout state.
        if(!(jewelleries.get(position).getOfferPrice().equalsIgnoreCase("0") )) {
            // the offer price is shown in full and the regular price below it struck through
            textViewPrice.setText("₹ " + new DecimalFormat("##,##,##0").format(Integer.parseInt(jewelleries.get(position).getOfferPrice().toString())));
            textViewPrice.setVisibility(View.VISIBLE);
            txtViewOfferPrice.setPaintFlags(txtViewOfferPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtViewOfferPrice.setTextColor(Color.GRAY);
            txtViewOfferPrice.setTextSize(12);

        }
        // This always runs, so txtViewOfferPrice holds the regular price in both cases. For
        // example, price "125000" shows as "₹ 125,000" under an English default locale.
        txtViewOfferPrice.setText("₹ "+new DecimalFormat("##,##,##0").format(Integer.parseInt(jewelleries.get(position).getPrice().toString())));

        return vi;
    }
    private String getFormatedAmount(int priceWithoutDollar) {
        final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

        Log.e("Price", numberFormat.format(priceWithoutDollar) + "");
        return numberFormat.format(priceWithoutDollar) + "";
    }
}
