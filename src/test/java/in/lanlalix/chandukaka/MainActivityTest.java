/*
 * Checks MainActivity's start-up: the home fragment in the main container, the drawer's fixed list
 * opening the savings-scheme screen, the cart icon starting the cart activity, and the home
 * panels, slider and drawer menu filling once data arrives. Each test builds its own activity
 * after the server helper has run.
 */
package in.lanlalix.chandukaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.lanlalix.chandukaka.activities.CartActivity;
import in.lanlalix.chandukaka.fragments.BhishiFragment;
import in.lanlalix.chandukaka.fragments.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test, ahead of any activity the test builds.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void startShowsHomeAndTheDrawerOpensTheFixedScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the initial fragment transaction commit before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof HomeFragment);

        ListView fixed = (ListView) activity.findViewById(R.id.drawer_static_list);
        // Stays -1 if no entry reads Savings Scheme; otherwise the last matching position is kept.
        int scheme = -1;
        for (int i = 0; i < fixed.getAdapter().getCount(); i++) {
            if ("Savings Scheme".equals(fixed.getAdapter().getItem(i))) {
                scheme = i;
            }
        }
        // The fixed list shows exactly one row for each STATIC_MENU string.
        assertEquals(MainActivity.STATIC_MENU.length, fixed.getAdapter().getCount());
        fixed.performItemClick(null, scheme, scheme);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof BhishiFragment);
    }

    @Test
    public void theCartIconOpensTheCart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records started intents instead of launching them; the next recorded intent
        // names the target class.
        activity.findViewById(R.id.cart_icon).performClick();
        assertEquals(CartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeScreenAndDrawerFillFromTheServer() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView firstHeading = (TextView) activity.findViewById(R.id.panelTitleTextView1);
        final RecyclerView firstPanel = (RecyclerView) activity.findViewById(R.id.horizontal_recycler_view);
        final ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.drawer_menu_list);
        // The heading, the first panel and the drawer menu fill separately, so the wait covers all
        // three before any of them is checked.
        TestSupport.waitUntil("the home screen", () -> firstHeading.getText().length() > 0
                && firstPanel.getAdapter() != null && menu.getExpandableListAdapter().getGroupCount() > 0);

        assertEquals("Rings", firstHeading.getText().toString());
        assertEquals("Gold Bangles", ((TextView) activity.findViewById(R.id.panelTitleTextView2)).getText().toString());
        assertEquals("Bridal Collection", ((TextView) activity.findViewById(R.id.panelTitleTextView5)).getText().toString());
        // The first panel is expected to hold six items.
        assertEquals(6, firstPanel.getAdapter().getItemCount());
        RecyclerView panel = (RecyclerView) activity.findViewById(R.id.horizontal_panel_two);
        assertTrue(panel.getAdapter().getItemCount() > 0);
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        // the slider turns in real time: any banner of the data file may be showing
        assertTrue(slider.getCurrentSlider().getUrl().matches(".*/assets/web/img/banner/(gold-rings|diamond-festive|silver-gifts).jpg"));
        // Group titles are checked by position: Jewellery first, then Collections.
        assertEquals("Jewellery", menu.getExpandableListAdapter().getGroup(0));
        assertEquals("Collections", menu.getExpandableListAdapter().getGroup(1));
    }
}
