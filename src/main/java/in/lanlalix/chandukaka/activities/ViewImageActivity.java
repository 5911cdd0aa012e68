/*
 * Full-screen image gallery: a ViewPager shows the images from the IMGARRAY extra starting at
 * IMGPOSITION, and a horizontal RecyclerView below it lists the same images. show rebuilds the
 * pager adapter to jump to another index, so it relies on onCreate having set imgArray and
 * viewPager first.
 */
package in.lanlalix.chandukaka.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.github.chrisbanes.photoview.PhotoView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.HorizontalAdapter1;
import in.lanlalix.chandukaka.adapters.ItemDetailImageAdapter1;

public class ViewImageActivity extends AppCompatActivity {

    /**
     * Stays 0, and imgArray stays null, when the intent carries no extras.
     */
    int position;
    ListView listView;
    ItemDetailImageAdapter1 mAdapter;
    PhotoView photoView;
    ViewPager viewPager;
    String[] imgArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // When extras exist, IMGPOSITION must be an Integer; a missing key unboxes null and
            // throws.
            position = (Integer) extras.get("IMGPOSITION");
            imgArray = extras.getStringArray("IMGARRAY");
        }
        viewPager = (ViewPager) findViewById(R.id.pager1);
        recyclerView = (RecyclerView) findViewById(R.id.horizontal_recycler_imgview);
        // The pager opens on the passed image index here.
        mAdapter = new ItemDetailImageAdapter1(getApplicationContext(),imgArray,position);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(position);
        System.out.println("mayur");
        // The thumbnail adapter gets this activity itself as its context, unlike the pager
        // adapter, which gets the application context.
        horizontalAdapter = new HorizontalAdapter1(ViewImageActivity.this, imgArray);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(horizontalAdapter);
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Declared below onCreate but assigned in it, so both are in place before any thumbnail is
     * shown.
     */
    RecyclerView recyclerView;
    private HorizontalAdapter1 horizontalAdapter;

    /**
     * Opens the pager at imageIndex by swapping in a new adapter and scrolling it to that image.
     */
    public void show(int imageIndex){
        mAdapter = new ItemDetailImageAdapter1(getApplicationContext(), imgArray, imageIndex);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(imageIndex);

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
