/*
 * Builds a two-level navigation drawer: each top-level group shows a title and has exactly one
 * child row. That child row is a nested `CustomExpListView` backed by a
 * `ChildExpandableListAdapter`, fed with the sub-headers whose label prefix matches the group
 * title. Expanding a nested group whose sub-child list is just a null element navigates directly.
 * It picks a `MasterFragment` for "shop" hrefs, a web view fragment when the submenu's web view
 * flag is "1", and the home fragment otherwise. `displayView` maps a numeric code to a fragment,
 * sets a freshly created static bundle as its arguments, replaces `container_body` and adds the
 * transaction to the back stack. The context must be a `FragmentActivity`.
 */
package in.lanlalix.chandukaka.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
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
import in.lanlalix.chandukaka.model.RootMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Static, so it is shared by every instance; `displayView` replaces it with a new `Bundle` on
	 * each call.
	 */
	static Bundle bundle = new Bundle();
	/**
	 * Overwritten on every `getChildView` call, so it refers to the most recently built nested
	 * list.
	 */
	public CustomExpListView secondLevelExpListView;
	FragmentManager fragmentManager;
	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private LinkedHashMap<String, List<String>> _listDataChild;
	/**
	 * Maps a second-level label to its third-level entries; `onGroupExpand` reads it to decide
	 * whether a nested group is a leaf.
	 */
	private LinkedHashMap<String, List<String>> _listDataSubChild;

	/**
	 * Keys have the form "groupTitle_#_...". This map is walked in step with
	 * `_listDataSubHeader1`, so entries are paired purely by `LinkedHashMap` insertion order.
	 */
	private LinkedHashMap<String, String> _listDataSubHeader;
	private LinkedHashMap<String, List<String>> _listDataSubChild1;
	private LinkedHashMap<String, String> _listDataSubHeader1;

	private List<RootMenu> rootMenuList;
	/**
	 * Rebuilt from scratch in each `getChildView`; these hold the labels and URLs of the current
	 * group's nested entries.
	 */
	private List<String> _listDataCreated;
	private List<String> _listDataCreated1;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
								 LinkedHashMap<String, List<String>> listDataChild,
								 LinkedHashMap<String, List<String>> listDataSubChild,
								 LinkedHashMap<String, String> listDataSubHeader,
								 LinkedHashMap<String, List<String>> listDataSubChild1,
								 LinkedHashMap<String, String> listDataSubHeader1,
								 List<RootMenu> rootMenuList) {

		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listDataChild;
		this._listDataSubChild = listDataSubChild;
		this._listDataSubHeader = listDataSubHeader;
		this._listDataSubChild1 = listDataSubChild1;
		this._listDataSubHeader1 = listDataSubHeader1;
		this.rootMenuList = rootMenuList;
		// Fails with a `ClassCastException` unless the context is a `FragmentActivity`.
		fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// The child string is used only to test for null in `getChildView`.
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
		final String groupText = (String) getGroup(groupPosition);


		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		// A new layout is built on every call and returned instead of `convertView`. The 50-pixel
		// left padding indents the nested list under its group.
		LinearLayout layout = new LinearLayout(_context);
		layout.setBackgroundColor(Color.parseColor("#EAEAEA"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(params);
		layout.setPadding(50, 0, 0, 0);
		layout.setOrientation(LinearLayout.VERTICAL);

		// With a null child text, the layout is returned empty and no nested list is shown.
		if (childText != null) {
			secondLevelExpListView = new CustomExpListView(_context);
			secondLevelExpListView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Set child divider color.
			secondLevelExpListView.setDivider(_context.getResources().getDrawable(R.color.lighter_gray));
			secondLevelExpListView.setChildDivider(_context.getResources().getDrawable(R.color.lighter_gray));
			secondLevelExpListView.setDividerHeight(1);
			layout.addView(secondLevelExpListView);

			secondLevelExpListView.setGroupIndicator(null);

			_listDataCreated = new ArrayList<String>();
			_listDataCreated1 = new ArrayList<String>();

			Iterator<Map.Entry<String, String>> itr = _listDataSubHeader.entrySet().iterator();
			Iterator<Map.Entry<String, String>> itr1 = _listDataSubHeader1.entrySet().iterator();

			// Stops as soon as either iterator ends, so entries beyond the shorter map's size are
			// never paired.
			while (itr.hasNext() && itr1.hasNext()) {
				Map.Entry<String, String> Header = itr.next();
				Map.Entry<String, String> Header1 = itr1.next();
				if (Header != null && Header1 != null) {

					//This is Label
					String namedChild = Header.getKey();
					// For example, "Rings_#_Gold" splits into ["Rings", "Gold"] and matches the
					// group "Rings". Keys with an empty first segment are never collected.
					String[] namedChild1 = namedChild.split("_#_");

					//This is Url
					String namedChildHref = Header1.getKey();
					String[] namedChildHref1 = namedChildHref.split("_#_");

					if (groupText.equals(namedChild1[0]) && !namedChild1[0].equals("")) {
						_listDataCreated.add(Header.getValue());
						_listDataCreated1.add(Header1.getValue());
					}
				}
			}


			// Position i in `_listDataCreated` is later used as index i into `getRootSubMenu()`,
			// so both must list this group's entries in the same order.
			ChildExpandableListAdapter adapter =
					new ChildExpandableListAdapter(_context, _listDataCreated, _listDataCreated1, _listDataSubChild, rootMenuList.get(groupPosition).getRootSubMenu());
			secondLevelExpListView.setAdapter(adapter);
			// Final copies for the listener, since the fields are replaced the next time any group
			// row is bound.
			final List<String> listDataCreated = _listDataCreated;
			final CustomExpListView expListView = secondLevelExpListView;

			secondLevelExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int i) {
					// Scans the sub-child map for the key equal to the expanded nested group's
					// label.
					for (Map.Entry<String, List<String>> Child : _listDataSubChild.entrySet()) {

						if (Child != null && Child.getKey() != null && !Child.getKey().equals("null") && !Child.getKey().equals(null)) {
							//This is Key stored in listDataSubChild
							String namedSubChild = listDataCreated.get(i);

							// Wraps the value's `toString()` in a one-element list, so
							// `contains("[null]")` is true only when the whole list prints as
							// "[null]", that is, a list holding a single null. Such entries are
							// treated as leaves that navigate directly.
							List<String> namedSubChild1 = new ArrayList<String>(Arrays.asList(Child.getValue().toString()));

							if (Child.getKey().equals(namedSubChild) && namedSubChild1.contains("[null]")) {
								String href = rootMenuList.get(groupPosition).getRootSubMenu().get(i).getHref();
								String webView = rootMenuList.get(groupPosition).getRootSubMenu().get(i).getWebView();

								// "/shop/necklaces" gives "/necklaces", which is shown in a
								// `MasterFragment`. An href without "shop" falls back to the web
								// view flag, and the full href goes to `WebViewMenuFragment`.
								String[] splitSlug = href.split("shop");
								if (splitSlug.length > 1) {
									displayView(1, splitSlug[1]);
									// The group is collapsed again so that expanding only triggers
									// navigation and does not leave an empty expansion open.
									expListView.collapseGroup(i);
									MainActivity.drawer.closeDrawers();
									// Stops at the first matching key, so navigation happens at
									// most once per expansion.
									break;
								} else {
									if (webView != null) {
										if (webView.equals("1")) {
											displayView(23, href);
										} else {
											displayView(0, "");
										}
									} else {
										displayView(0, "");
									}
									expListView.collapseGroup(i);
									MainActivity.drawer.closeDrawers();
									break;
								}
							}
						}
					}
				}
			});
		}
		return layout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has a single child, the nested list built in `getChildView`.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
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
	public View getGroupView(final int groupPosition, final boolean isExpanded,
							 View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		ImageView right_icon = (ImageView) convertView.findViewById(R.id.right_icon);
		ImageView left_icon = (ImageView) convertView.findViewById(R.id.left_icon);

		// Arrow icons appear only when the group's first submenu entry has an href; `get(0)`
		// requires every group to have at least one submenu entry.
		if (rootMenuList.get(groupPosition).getRootSubMenu().get(0).getHref() != null) {
			if (isExpanded) {
				right_icon.setVisibility(View.GONE);
				left_icon.setVisibility(View.VISIBLE);
			} else {
				right_icon.setVisibility(View.VISIBLE);
				left_icon.setVisibility(View.GONE);
			}
		} else {
			right_icon.setVisibility(View.GONE);
			left_icon.setVisibility(View.GONE);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.listTitle);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so the list must not rely on them across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Diplaying fragment view for selected nav drawer list item
	 */
	public void displayView(int position, String argument) {
		// update the main content by replacing fragments


		Fragment fragment = null;
		// The old bundle is discarded, so arguments from an earlier navigation never leak into
		// this fragment.
		bundle = new Bundle();

		switch (position) {
			case 0:
				fragment = new HomeFragment();

				break;
			case 1:
				bundle.putString("href", argument);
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
			case 7:
				((Activity) _context).finish();
				break;
			case 8:

				_context.getSharedPreferences("MyPrefs",
						Context.MODE_PRIVATE);
				// A signed-in user sees the profile fragment; otherwise `LoginActivity` is started
				// and `fragment` stays null, so no transaction runs.
				if (MainActivity.user != null) {
					fragment = new ProfileFragment();
				} else {
					Intent intent = new Intent(_context, LoginActivity.class);
					_context.startActivity(intent);
				}

				break;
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
				Log.e("Product Code", "" + argument);
				bundle.putString("ID", argument);
				bundle.putString("0000", String.valueOf(true));
				bundle.putString("gotohome", "NO");
				// The item details screen receives the product id under "ID" and a fixed
				// "/filter/" href.
				bundle.putString("href", "/filter/");
				fragment = new ItemDetailsFragment();
				break;
			case 19:
				bundle.putString("href", argument);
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
				bundle.putString("href", argument);
				fragment = new WebViewMenuFragment();
				break;
			default:
				break;
		}

		// Codes 7, 8 without a signed-in user, and any value outside 0–23 leave `fragment` null
		// and change nothing.
		if (fragment != null) {

			fragmentManager = ((FragmentActivity) _context).getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();

			fragment.setArguments(bundle);
			ft.replace(R.id.container_body, fragment);
			// Adding to the back stack lets the back button return to the previous screen, unlike
			// the transactions in `ExpandListAdapter`.
			ft.addToBackStack(null);
			ft.commit();
		}


	}


	private class ViewHolder {
		private ExpandableListView expandableListView;
	}



}
