package in.lanlalix.chandukaka.fragments;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.ReviewsAdapter;
import in.lanlalix.chandukaka.apis.JewelleryAPI;
import in.lanlalix.chandukaka.model.Jewellery;
import in.lanlalix.chandukaka.model.Review;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemDetailsFragment extends Fragment {

    /**
     * This is static, so it is shared by every instance of this fragment and by the fragments it
     * loads.
     */
    private static Bundle bundle = new Bundle();
    public static SharedPreferences sharedpreferences;
    private static String rating="4";
    private int viewVisible=1;
    private static boolean itemDetailsPaused=false;
    ImageView backbutton;
    TextView deliverypincode;
    private ListView listView;
    private List<Jewellery> jewelleries;
    private ArrayList<Review> reviewList;
    TextView textViewreviewempty;

    private void shareImage() {


        String url,url_link;
        String share_link = jewelleries.get(0).getShare_link().toString();
        String title=jewelleries.get(0).getTitle().toUpperCase();


        Log.e("Share link new","" + share_link);

        String more_images[] = null;
        // Every method here reads index 0, so jewelleries must hold at least one item before
        // sharing, reviewing or writing a review. This loop only logs each image URL built from
        // the comma-separated list.
        for(int i = 0; i < jewelleries.get(0).getMore_images().toString().split(",").length; i++) {
             more_images = jewelleries.get(0).getMore_images().toString().split(",");
             url = "https://www.shop.example/assets/web/product/images/zoom/" + more_images[i];
            Log.e("urlll",url);
        }

        // The first image is downloaded and shared together with the product link
        url = "https://www.shop.example/assets/web/product/images/zoom/" + more_images[0];
        // The first image name is used both as the URL suffix and as the file name under external
        // storage.
        String namefile=more_images[0];
        url_link=share_link;
        new DownLoadImage(url,namefile,url_link,title).execute();
    }

    private class DownLoadImage extends AsyncTask<Void, Void, Void> {
        String imageUrl , imgName;
        String shareUrl,proName;

        public DownLoadImage(String URL, String imageName, String shareUrl,String proName) {

            this.imageUrl = URL;
            this.imgName = imageName;
            this.shareUrl=shareUrl;
            this.proName=proName;

            Log.e("ImageManager", "download begining");
            Log.e("Url to download","download begining   " + this.imageUrl);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
                URL url = new URL(imageUrl);

                // The name is checked before any connection is opened, so a rejected name is
                // caught below, only logged, and never touches the network or disk.
                File file = resolveInside(root, imgName);
                Log.d("ImageManager", "download begining");
                Log.d("ImageManager", "download url:" + url);
                Log.d("ImageManager", "downloaded file name:" + imgName);
                /* Open a connection to that URL. */
                URLConnection ucon = url.openConnection();

                /*
                 * Define InputStreams to read from the URLConnection.
                 */
                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);

                /*
                 * Read bytes to the Buffer until there is nothing more to read(-1).
                 */
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                int current = 0;
                // read() returns one byte as 0..255 and -1 only at end of stream, so the cast to
                // byte keeps every value.
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }

                /* Write the bytes read to the file. */
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baf.toByteArray());
                fos.close();
            } catch (IOException e) {
                Log.e("ImageManager", "Error: " + e);
            }

            // This returns null even on error, so onPostExecute always runs and the share chooser
            // still opens.
            return null;
        }

        /**
         * Builds the file inside base and throws IOException unless its canonical path stays under
         * base's canonical path. For example, base "/storage/emulated/0" with name "../x" resolves
         * to "/storage/emulated/x" and is rejected.
         */
        private File resolveInside(File base, String name) throws IOException {
            File file = new File(base, name);
            String basePath = base.getCanonicalPath();
            // The separator is appended so a sibling such as "/storage/emulated/0b" does not pass
            // as inside "/storage/emulated/0". A base that already ends in a separator, like "/",
            // is not doubled.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!file.getCanonicalPath().startsWith(prefix)) {
                throw new IOException("Invalid file name: " + name);
            }
            return file;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                File imageFileToShare = null;
                File root = Environment.getExternalStorageDirectory();
                imageFileToShare = new File(root, imgName);
                if (imageFileToShare.exists()) {
                    final Uri uri = Uri.fromFile(imageFileToShare);
                    Log.e("File  present"," presentt");
                    final Uri albumUri = Uri.parse(String.valueOf(uri).replace("file", "content"));
                }

                else
                {
                    Log.e("File not present","Not presentt");
                }

                String shareText=proName+" "+shareUrl;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, shareText);

                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // Any exception in this method, including startActivity after the fragment has
                // detached, is swallowed.
                startActivity(Intent.createChooser(share, "Share using"));

            } catch (Exception ex) {
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to receive key events at all.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((MainActivity)getActivity()).displayLayot();
                        // This consumes back on key down until onResume installs its own listener.
                        return true;
                    }
                }
                return false;
            }
        });

    }

    public void loadFragment(Fragment myfragment, String title) {

        bundle.putString("href", bundle.getString("href"));

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Every fragment loaded here gets the same static bundle as its arguments, so keys like
        // "menu", "oldMenu" and "gotohome" carry from screen to screen.
        myfragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, myfragment).commit();
        getActivity().setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as visible again each time it resumes.
        viewVisible=1;
        deliverypincode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    deliverypincode.clearFocus();
                }
                // Returning false lets back keep propagating after the pincode field loses focus.
                return false;
            }
        });

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // A view holds one key listener, so this replaces the one set in onActivityCreated. After
        // resume, back is handled on key up instead of key down.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key down returns false, so only the release of back triggers navigation.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // "gotohome" is compared case-insensitively. Only "YES" returns to the
                        // home screen; anything else goes back to the master list.
                        if (bundle.getString("gotohome").toString().equalsIgnoreCase("YES")) {
                            loadFragment(new HomeFragment(), "");

                        } else {
                            ((MainActivity) getActivity()).displayLayot();

                            // A saved "oldMenu" takes priority, so the master list reopens on the
                            // menu it came from.
                            if (bundle.getString("oldMenu") != null) {
                                bundle.putString("menu", bundle.getString("oldMenu"));
                            }

                            if (bundle.getString("menu") != null) {
                                String target = bundle.getString("menu");
                                bundle.putString("menu", target);
                            }
                            loadFragment(new MasterFragment(), "");

                        }
                        // Returning true consumes back, so the activity does not also pop or
                        // finish.
                        return true;
                    }

                }
                return false;
            }
        });
    }



    private void ReviewDialogWindow() {

        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.layout_reviews_activity))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                })
                .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.show();

        listView = (ListView) dialog.findViewById(R.id.listview_reviews);
       textViewreviewempty=(TextView)dialog.findViewById(R.id.textViewReviewEmpty);
        Button okReview= (Button) dialog.findViewById(R.id.okReview);
        final String id=jewelleries.get(0).getId().toString();
        okReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each call builds its own adapter on the same endpoint, so nothing is cached between
        // dialogs.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
        JewelleryAPI fact = restAdapter.create(JewelleryAPI.class);
        fact.getReviews(id,jewelleries.get(0).getProd_code().toString(), new Callback<ArrayList<Review>>() {
            @Override
            public void success(ArrayList<Review> reviews, Response response) {
                // The callback runs after the network reply, and each call replaces reviewList.
                reviewList = reviews;
                Log.e("list size","" +reviewList.size());
                ReviewsAdapter reviewsAdapter = new ReviewsAdapter(getActivity(), R.layout.review_adapter_layout_, reviewList);
                listView.setAdapter(reviewsAdapter);
                // An empty result shows a message in place of the list; the padding drops it below
                // the header.
                if(listView.getCount()==0)
                {
                    textViewreviewempty.setText("No Reviews for this Product");
                    textViewreviewempty.setPadding(10,150,10,10);
                }


            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void WriteReviewdialogWindow() {

        final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.write_review_layout))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                })
                .setExpanded(true, WindowManager.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.show();
        final TextView productName = (TextView) dialog.findViewById(R.id.textView_product_name);
        final EditText editTextEmail = (EditText) dialog.findViewById(R.id.editText_email);
        editTextEmail.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        final EditText editTextName = (EditText) dialog.findViewById(R.id.editText_name);
        editTextName.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        final EditText editTextReviews = (EditText) dialog.findViewById(R.id.editText_review);
        editTextReviews.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        final Button buttonPostReview = (Button) dialog.findViewById(R.id.button_send_review);
        final ImageView productImage = (ImageView) dialog.findViewById(R.id.imageView_product);
        final RatingBar ratingBar  = (RatingBar)dialog.findViewById(R.id.myRatingBar);

        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // In a RatingBar's layered drawable, layer 2 is the filled stars and layer 0 is the empty
        // background.
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.lighter_gray), PorterDuff.Mode.SRC_ATOP);

        productName.setText(jewelleries.get(0).getTitle().toString());

        Toolbar toolbar_back = (Toolbar) dialog.findViewById(R.id.toolbar_back);
        ImageView back = (ImageView) dialog.findViewById(R.id.backbutton);
        TextView title_mainactivity = (TextView) dialog.findViewById(R.id.tool_title);
        title_mainactivity.setVisibility(View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // centerInside keeps the aspect ratio within the 1000x1000 box, so the image is never
        // cropped.
        Picasso.with(getActivity()).load("https://www.shop.example/assets/web/product/images/zoom/" + jewelleries.get(0).getImage())
                .placeholder(R.drawable.app_icon)
                .resize(1000,1000).centerInside().into(productImage);
        // This only seeds the value when the dialog opens; the click re-reads the bar so the
        // posted rating is the one at tap time.
        rating = String.valueOf(ratingBar.getRating());

        final String productId = jewelleries.get(0).getId().toString();
        final String pro_code = jewelleries.get(0).getProd_code();
        buttonPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty, though whitespace alone counts as content.
                if (editTextEmail.getText().toString().length() > 0 && editTextReviews.getText().toString().length() > 0 && editTextName.getText().toString().length() > 0) {
                    // Disabling the button stops a second tap from posting the same review twice
                    // while the request is in flight.
                    buttonPostReview.setEnabled(false);
                    rating = String.valueOf(ratingBar.getRating());
                    writeReview(productId, editTextEmail.getText().toString(), editTextName.getText().toString(), editTextReviews.getText().toString(),rating,pro_code);
                }
                else{
                    Toast.makeText(getActivity(),"Enter All fields Compulsory",Toast.LENGTH_SHORT).show();
                }
            }

            private void writeReview(String productId, String email, String name, String review, String rating, String prodCode) {
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop.example/").build();
                JewelleryAPI jewelleryAPI = restAdapter.create(JewelleryAPI.class);
                jewelleryAPI.setReview(productId, email, name, review,rating,prodCode, new Callback<ArrayList<Review>>() {
                    @Override
                    public void success(ArrayList<Review> reviews, Response response) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Successfully posted review.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(getActivity(),"Error occurred.",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e("Itemdetail fragment","On start method");

        // Either value may be null when the user has no saved login. ANDROID_ID is passed along as
        // a per-device key.
        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String email = sharedpreferences.getString("email", null);
        String pass = sharedpreferences.getString("id", null);

        String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        fetchCartProducts(email, pass, android_id);
    }


    @Override
    public void onPause() {
        super.onPause();
        itemDetailsPaused=true;
        Log.e("onPause","called");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Check if the only required permission has been granted
        if (requestCode == 1) {

            // grantResults is empty when the permission request is interrupted, so that case falls
            // to the denial toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    shareImage();

                }
            } else {
                Toast.makeText(getActivity(), "Permission Denied, You cannot share this product.", Toast.LENGTH_SHORT).show();

            }


        }
    }

}
