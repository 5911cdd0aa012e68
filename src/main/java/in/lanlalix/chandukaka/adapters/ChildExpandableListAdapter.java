/*
 * Supplies the second level of a navigation drawer as an expandable list and turns a tap on a
 * child into a fragment switch. Group titles come from listDataHeader1, the group count and child
 * lists come from listDataHeader keyed into the child map, and click targets come from
 * rootSubMenuList at the same group and child indices, so all three must line up. A child href
 * containing "shop" opens MasterFragment with the text after it, a web-view item opens
 * WebViewMenuFragment, and anything else goes home; each path then closes MainActivity's drawer.
 * displayView maps its position code to a fragment and replaces container_body, adding the change
 * to the back stack.
 */
package in.lanlalix.chandukaka.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.LoginActivity;
import in.lanlalix.chandukaka.fragments.SchemeInfoWeb;
import in.lanlalix.chandukaka.fragments.BhishiFragment;
import in.lanlalix.chandukaka.fragments.BillingFragment;
import in.lanlalix.chandukaka.fragments.CSRPolicyActivity;
import in.lanlalix.chandukaka.fragments.EnquiryFragment;
import in.lanlalix.chandukaka.fragments.ForgetPassword;
import in.lanlalix.chandukaka.fragments.HomeFragment;
import in.lanlalix.chandukaka.fragments.ItemDetailsFragment;
import in.lanlalix.chandukaka.fragments.LoginFragment;
import in.lanlalix.chandukaka.fragments.MasterFragment;
import in.lanlalix.chandukaka.fragments.OfferTermsAndCondition;
import in.lanlalix.chandukaka.fragments.PrivacyPolicyActivity;
import in.lanlalix.chandukaka.fragments.ProfileFragment;
import in.lanlalix.chandukaka.fragments.ResetPasswordFragment;
import in.lanlalix.chandukaka.fragments.ReturnPolicyActivity;
import in.lanlalix.chandukaka.fragments.ShippingFragment;
import in.lanlalix.chandukaka.fragments.StoreFragment;
import in.lanlalix.chandukaka.fragments.TermsAndConditionsActivity;
import in.lanlalix.chandukaka.fragments.TrackOrderFragment;
import in.lanlalix.chandukaka.fragments.ViewAllFragment;
import in.lanlalix.chandukaka.fragments.WalletHomeFragment;
import in.lanlalix.chandukaka.fragments.WebViewMenuFragment;
import in.lanlalix.chandukaka.model.RootSubMenu;
import in.lanlalix.chandukaka.model.SecondSubmenu;

import java.util.LinkedHashMap;
import java.util.List;

public class ChildExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	/**
	 * Keys into _listDataChild, and its size is the group count.
	 */
	private List<String> _listDataHeader; // header titles
	/**
	 * Titles actually shown by getGroupView. It must have at least as many entries as
	 * _listDataHeader.
	 */
	private List<String> _listDataHeader1;
	FragmentManager fragmentManager;

	// child data in format of header title, child title
	private LinkedHashMap<String, List<String>> _listDataChild;
	/**
	 * Indexed like the groups, with each group's SecondSubmenu list indexed like its children.
	 * Hrefs and web-view flags are read from here on click.
	 */
	private List<RootSubMenu> rootSubMenuList;

	public ChildExpandableListAdapter(Context context, List<String> listDataHeader, List<String> listDataHeader1,
									  LinkedHashMap<String, List<String>> listChildData, List<RootSubMenu> rootSubMenuList) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataHeader1 = listDataHeader1;
		this._listDataChild = listChildData;
		this.rootSubMenuList = rootSubMenuList;
		// The context must be a FragmentActivity; any other context fails this cast with
		// ClassCastException.
		fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Every header in _listDataHeader needs a list in the map, or get returns null and the
		// call fails.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// A recycled view is filled again instead of inflating a new one.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		// Returned only when the child text is null, giving an empty row.
		LinearLayout root = new LinearLayout(_context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(params);
		if (childText != null) {
			TextView txtListChild = (TextView) convertView
					.findViewById(R.id.lblListItem);
			// getDimension already returns pixels, so the unit is pixels to avoid scaling twice.
			txtListChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.font_18));

			txtListChild.setText(childText);

			txtListChild.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String childHref = rootSubMenuList.get(groupPosition).getSecondSubmenu().get(childPosition).getHref();
					// split treats "shop" as a regex and drops trailing empty parts. "/shop/rings"
					// gives ["/", "/rings"] and passes "/rings", while "/shop/rings/shop/gold"
					// passes only "/rings/". An href ending in "shop" yields one part and falls to
					// the else branch, and a null href gives an empty array.
					String[] hrefOfChildMennu = childHref != null ? childHref.split("shop") : new String[0];

					if (hrefOfChildMennu.length > 1) {
						displayView(1, hrefOfChildMennu[1]);   // displayView(ITEM_POSITION,HREF_OF_CHILD_ITEM)
						// The drawer is a static field on MainActivity, closed after the new
						// fragment is queued.
						MainActivity.drawer.closeDrawers();
					} else {

						String checkWebView = rootSubMenuList.get(groupPosition).getSecondSubmenu().get(childPosition).getWebView();

						if (checkWebView != null) {

							// Web-view items pass the whole href, not the part after "shop". A
							// flag other than "1", or no flag, goes to the home fragment.
							if (checkWebView.equals("1")) {

								displayView(23, childHref);
							} else {
								displayView(0, "");   // displayView(ITEM_POSITION,HREF_OF_CHILD_ITEM)
							}
						}
						else {
							displayView(0, "");   // displayView(ITEM_POSITION,HREF_OF_CHILD_ITEM)
						}
						MainActivity.drawer.closeDrawers();
					}

				}
			});

			return convertView;
		}

		return root;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Titles come from _listDataHeader1 while getGroupCount uses _listDataHeader, so a group
		// shows the title at its own index in the other list.
		return this._listDataHeader1.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group_child, null);
		}

		TextView lblListHeader = (TextView) convertView.findViewById(R.id.listTitle);
		lblListHeader.setText(headerTitle);

        ImageView imgOpen = (ImageView) convertView.findViewById(R.id.right_icon);
        ImageView imgClose = (ImageView) convertView.findViewById(R.id.left_icon);

        // Arrows appear only when the group's first submenu entry has an href. get(0) needs every
        // group to have at least one entry.
        if (rootSubMenuList.get(groupPosition).getSecondSubmenu().get(0).getHref()!=null) {
            if (isExpanded) {
                imgOpen.setVisibility(View.GONE);
                imgClose.setVisibility(View.VISIBLE);
            } else {
                imgOpen.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.GONE);
            }
        }else {
            imgOpen.setVisibility(View.GONE);
            imgClose.setVisibility(View.GONE);
        }

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Static and shared by every instance. displayView replaces it with a new Bundle on each
	 * call, so every fragment gets its own arguments.
	 */
	static Bundle bundle = new Bundle();

	/**
	 * Maps a position code to a fragment. Codes 1 and 23 pass value as "href", 18 passes it as
	 * "ID" with fixed flags, and 19 adds "menu"; most other codes just open their screen. A code
	 * with no case leaves fragment null, so nothing happens.
	 */
	public void displayView(int position,String value) {
		Fragment fragment = null;
		bundle = new Bundle();

		switch (position) {
			case 0:
				fragment = new HomeFragment();
				break;

			case 1:
				bundle.putString("href", value);
				fragment = new MasterFragment();
				break;

			case 2:
				fragment = new ProfileFragment();
				break;
			case 3:
				fragment = new BillingFragment();
				break;
			case 4:
				fragment = new ShippingFragment();
				break;
			case 5:
				fragment = new ForgetPassword();
				break;
			case 6:
				fragment = new TrackOrderFragment();
				break;

			// Closes the activity itself instead of showing a fragment.
			case 7:
				((Activity) _context).finish();
				fragment = null;
				break;

			case 8:
				_context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

				// Opens the profile only when MainActivity.user is set. Otherwise it starts
				// LoginActivity and shows no fragment here.
				if (MainActivity.user != null) {

					fragment = new ProfileFragment();
					break;
				} else {
					Intent intent = new Intent(_context, LoginActivity.class);
					_context.startActivity(intent);
					fragment = null;
					break;
				}
			case 9:
				fragment = new LoginFragment();
				break;

			case 10:
				fragment = new EnquiryFragment();
				break;

			case 11:
				fragment = new SchemeInfoWeb();
				break;
			case 12:
				fragment = new ResetPasswordFragment();
				break;

			case 13:
				fragment = new StoreFragment();

				break;

			case 14:
				fragment = new CSRPolicyActivity();
				break;

			case 15:
				fragment = new PrivacyPolicyActivity();
				break;

			case 16:
				fragment = new ReturnPolicyActivity();
				break;

			case 17:
				fragment = new TermsAndConditionsActivity();
				break;

			case 18:
				Log.e("Product Code", "" + value);
				bundle.putString("ID", value);
				bundle.putString("0000", String.valueOf(true));
				bundle.putString("gotohome", "NO");
				bundle.putString("href", "/filter/");
				fragment = new ItemDetailsFragment();
				break;

			case 19:
				bundle.putString("href", value);
				bundle.putString("menu", "Jewellery");
				fragment = new ViewAllFragment();
				break;

			case 20:
				fragment = new BhishiFragment();
				break;

			case 21:
				fragment = new OfferTermsAndCondition();
				break;

			case 22:
				fragment = new WalletHomeFragment();
				break;

			case 23:
				bundle.putString("href", value);
				fragment = new WebViewMenuFragment();
				break;
		}

		// Skipped when code 7, code 8 without a user, or an unknown code leaves fragment null.
		if (fragment != null) {

			fragmentManager = ((FragmentActivity) _context).getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();

			fragment.setArguments(bundle);
			ft.replace(R.id.container_body, fragment);
			// Back-stacked, so Back returns to the previous fragment.
			ft.addToBackStack(null);
			ft.commit();

		}
	}
}
