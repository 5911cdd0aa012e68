/*
 * Binds each list entry to a row that shows the row's position and an image loaded by Glide from
 * the URL at the same index in strings. Each row's download button either asks for the
 * write-storage permission or starts a DownloadTask for that row's URL. The task copies the URL's
 * bytes to one fixed file under the Pictures folder on a background thread, deletes the file if
 * anything fails, and then on the main thread asks the media scanner to index it and shows a
 * toast. context is set in onCreateViewHolder and read in onBindViewHolder, so a holder must be
 * created before any bind.
 */
package in.lanlalix.chandukaka.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.fragments.dummy.DummyContent;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that shows KYC document images and lets the user download them.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {
    /**
     * Sets the row count, while strings supplies each row's URL by the same position, so strings
     * needs at least as many entries as this list.
     */
    private final List<DummyContent.DummyItem> mValues;
    Activity activity;

    /**
     * Image URLs indexed by adapter position; the same entry is both shown by Glide and downloaded
     * by the row's button.
     */
    ArrayList<String> strings;

    /**
     * Taken from the RecyclerView's context in onCreateViewHolder and used by Glide in
     * onBindViewHolder.
     */
    private Context context;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    RequestQueue requestQueue;
    CircularProgressView circularProgressView;
    /**
     * Keeps the given list references; activity is needed only to ask for the storage permission.
     */
    public MyItemRecyclerViewAdapter(List<DummyContent.DummyItem> items, ArrayList<String> strings, Activity activity) {
        mValues = items;
        this.strings=strings;
        this.activity=activity;
    }

    /**
     * Request code handed to requestPermissions so the activity's permission-result callback can
     * tell this request apart.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 123;
    int id = 1;

    /**
     * Checks against the Facebook SDK's application context and returns true only for
     * PERMISSION_GRANTED.
     */
    private boolean checkPermissionStorage() {
        int result = ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }
    /**
     * Only asks for the permission; no download starts here, so the user has to tap the button
     * again once it is granted.
     */
    private void requestPermissionStorage() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_show_kyc_doc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The id text is the zero-based position, so the first row shows "0".
        holder.mItem = mValues.get(position);
        holder.mIdView.setText(String.valueOf(position));

        // The profile drawable shows until the image at this position has loaded, and the result
        // is center-cropped into the row's ImageView.
        Glide.with(context)
                .load(strings.get(position))
                .centerCrop()
                .placeholder(R.drawable.profile)
                .into(holder.mContentView);

        // position is captured when the row is bound, so a tap downloads the URL for the position
        // the row had at bind time.
        holder.btnDownloadKYCDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermissionStorage()) {
                    // A new task per tap, since an AsyncTask can run only once; the URL goes in
                    // through the constructor, so execute gets no arguments.
                    new DownloadTask(strings.get(position)).execute();

                } else {
                    requestPermissionStorage();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final ImageView mContentView;
        public DummyContent.DummyItem mItem;
        Button btnDownloadKYCDoc;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.item_number_kyc);
            mContentView = (ImageView) view.findViewById(R.id.content_kyc);
            btnDownloadKYCDoc= (Button) view.findViewById(R.id.btnDownloadKYCDoc);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mIdView.getText() + "'";
        }
    }
    /**
     * Copies in 1024-byte chunks until read returns -1. Errors are printed and passed on to the
     * caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int read;
            // Writes only the bytes actually read, so a short last chunk is copied exactly; a
            // 2500-byte image goes out as 1024, 1024 and 452 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Accepts null and ignores close errors, so the finally block can call it on streams that were
     * never opened or are already closed.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
    /**
     * Carries one row's URL; failed is set on the background thread and read again in
     * onPostExecute, which AsyncTask runs after doInBackground has returned.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        String url1;
        boolean failed;
        public DownloadTask(String url1) {
            this.url1 = url1;
        }


        /**
         * Every download goes to the same file name, so each one overwrites the last. A failure
         * message is returned when the copy did not work.
         */
        @Override
        protected String doInBackground(String... arg0) {
            InputStream input = null;
            OutputStream output = null;
            File file = null;
            try {
                URL url = new URL(url1);
                // The image bytes are read from url.openStream(), a separate stream, not from this
                // connection.
                URLConnection connection = url.openConnection();
                connection.connect();
                // Download the Image
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                file = new File("//sdcard//Pictures//", "1_KYC_Picture.jpeg");
                Log.e("TAG", "doInBackground: "+file);
                // Creates the file or truncates an existing one before the copy starts.
                output = new FileOutputStream(file);
                copyFile(input, output);
                //Close streams
                input.close();
                // On success the streams are flushed and closed here; the finally block closes
                // them again on every path, which covers an exception that skips these lines.
                output.flush();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            } finally {
                closeQuietly(input);
                closeQuietly(output);
                // file is still null when the URL or connection fails before it is built, and then
                // there is nothing to delete.
                if (failed && file != null) {
                    file.delete();
                }
            }

        if (failed) {
            return "Download failed";
        }
        // The returned string becomes the toast text in onPostExecute.
        return "Downloaded as /Internal Storage/Pictures/1_KYC_Picture.jpeg";
    }

        /**
         * Runs on the main thread after doInBackground. When the download worked it rebuilds the
         * same path and asks the media scanner to index it so the picture shows in the gallery.
         */
        @Override
        protected void onPostExecute(String s1) {

            if (!failed) {
                File file = new File("//sdcard//Pictures//", "1_KYC_Picture.jpeg");
                galleryAddPic(file.getAbsolutePath());
            }
            Toast.makeText(FacebookSdk.getApplicationContext(), s1, Toast.LENGTH_LONG).show();
        }

    }
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        FacebookSdk.getApplicationContext().sendBroadcast(mediaScanIntent);
    }
}
