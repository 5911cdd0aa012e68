/*
 * Shows an item's images full screen. A ViewPager with a circle indicator opens at the position
 * passed in the Intent, and a horizontal thumbnail strip is built from
 * ItemDetailsFragment.imgeUrl. Several views are published through static fields so code outside
 * this activity can reach them, and onDestroy clears them only while they still belong to this
 * instance. Both close buttons and back just finish the activity.
 */
package in.lanlalix.chandukaka.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.adapters.FullScreenImageAdapter;
import in.lanlalix.chandukaka.adapters.GridAdapterFull;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;

public class FullScreenViewActivity extends Activity {

    GridAdapterFull gAdapter;
    /**
     * These fields are static and shared across instances. They hold this activity's views only
     * between onCreate and onDestroy, and a later instance overwrites them.
     */
    public static ViewPager viewPager1, viewPager2;
    CirclePageIndicator indicator;
    private FullScreenImageAdapter adapter;
    private RecyclerView horizontal_recycler_view;
    public static RelativeLayout rl1, rl2, rl3, rl4;
    public static int flagFull;
    Context context;
    Button btnClose, btnClose2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_view);

        viewPager1 = (ViewPager) findViewById(R.id.pagerFull);
        viewPager2 = (ViewPager) findViewById(R.id.pager2Full);
        indicator = (CirclePageIndicator) findViewById(R.id.indicatorFull);
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view_GridFull);
        context = this;

        Intent i = getIntent();
        // Defaults to 0, the first image, when the extra is missing. The same index seeds the
        // adapter and selects the starting page.
        int position = i.getIntExtra("position", 0);

        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this, position);
        rl1 = (RelativeLayout) findViewById(R.id.ViewPager1Full);
        rl2 = (RelativeLayout) findViewById(R.id.ViewPager2Full);
        rl3 = (RelativeLayout) findViewById(R.id.aboveGridFullRL);
        rl4 = (RelativeLayout) findViewById(R.id.belowGridFullRL);

        btnClose = (Button) findViewById(R.id.btnCloseFull);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnClose2 = (Button) findViewById(R.id.btnCloseFull2);
        btnClose2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager1.setAdapter(adapter);
        indicator.setViewPager(viewPager1);
        indicator.setRadius(3.0F);
        // The colours are ARGB. An alpha of 0x33 makes the dots for other pages translucent, while
        // 0xFF000000 fills the current page's dot in opaque black.
        indicator.setPageColor(0x33333333);
        indicator.setFillColor(0xFF000000);
        viewPager1.setCurrentItem(position);
        // This reads a static array, so ItemDetailsFragment.imgeUrl must be filled before this
        // activity starts.
        showList(ItemDetailsFragment.imgeUrl);

    }

    private void showList(String[] urls) {
        gAdapter = new GridAdapterFull(context, urls);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        horizontal_recycler_view.setAdapter(gAdapter);
        gAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance that is destroyed after a newer one was
        // created from clearing the newer instance's static views.
        if (viewPager1 == findViewById(R.id.pagerFull)) {
            viewPager1 = null;
            viewPager2 = null;
            rl1 = null;
            rl2 = null;
            rl3 = null;
            rl4 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
