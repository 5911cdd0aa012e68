/*
 * Shows a list of filter categories and, for the tapped category, a panel of radio-button options.
 * Option taps become an updated filter link that is passed to MasterFragment.setFilter. Four maps
 * keyed by category title hold parallel per-option lists, all read by the same index: labels
 * (filterOptions), "yes"/"no" selected flags (mFilterSelectedMap), "yes"/"no" disabled flags
 * (mOptionDisabledMap) and link tokens (filterLinkOption). getView builds each row, marks
 * categories that have a selected option and sends title taps to clickMethod. clickMethod rebuilds
 * the RadioGroup inside linearLayoutRadioButton and attaches option handlers that edit the shared
 * filterLink string. The static selectedFilterText and isClicked, together with idSelected, decide
 * which row is highlighted.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.fragments.MasterFragment;
import in.lanlalix.chandukaka.model.Filters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each item is one filter category, and its title is the key into every map below.
 */
public class FilterAdapter extends ArrayAdapter<Filters> {
    /**
     * Title of the last category opened by clickMethod; getView highlights the row whose title
     * equals it, ignoring case. Being static, it is shared by all adapter instances, and tapping
     * an already checked option clears it.
     */
    public static String selectedFilterText = "";
    /**
     * Static flag that, together with idSelected, highlights row idSelected in getView;
     * clickMethod sets it and adding an unselected option clears it.
     */
    public static boolean isClicked;
    static boolean isFirst;
    /**
     * Position of the last category whose title was pressed, 0 until then.
     */
    public int idSelected = 0;
    /**
     * Index of the option whose unselected-option handler is running, written just before it is
     * read.
     */
    int my;
    RelativeLayout linearLayout;
    TextView textViewTitle;
    TextView textViewPrice;
    ImageView imageviewFilterSelected;
    /**
     * The constructor replaces these four maps with the caller's maps. For one title, index i of
     * each list describes the same option. Loops run to the size of the mFilterSelectedMap list,
     * so the other lists must be at least that long.
     */
    Map<String, List<String>> filterOptions = new TreeMap<String, List<String>>();
    Map<String, List<String>> filterLinkOption = new TreeMap<String, List<String>>();
    Map<String, List<String>> mFilterSelectedMap = new TreeMap<String, List<String>>();
    Map<String, List<String>> mOptionDisabledMap = new TreeMap<String, List<String>>();
    /**
     * Accumulates the %20-encoded tokens of options added through the unselected-option handler,
     * joined by "-".
     */
    String linkMaster = "";
    List<String> tempListOptions;
    List<String> tempSelectedFilters;
    List<String> listOptions;
    List<String> selectedFilters;
    List<String> disabledOptions;
    MasterFragment mMasterFragment;
    FragmentActivity activity;
    private ArrayList<Filters> filters;
    String first;
    /**
     * Current filter path; option handlers append or strip "-token" pieces and send versions of it
     * to MasterFragment.setFilter.
     */
    private String filterLink;
    private LinearLayout linearLayoutRadioButton;
    private RadioButton radioButton;
    List<String> linkOptions;
    Button buttonC, buttonA;
    private CircularProgressView mprogressView;

    /**
     * Keeps references to the caller's maps, views and buttons, so changes made through either
     * side are shared. Passing "First" as value makes the first getView call open item 0's
     * options. resource goes only to the ArrayAdapter superclass, since getView inflates its own
     * layout.
     */
    public FilterAdapter(FragmentActivity context, int resource, String value,
                         ArrayList<Filters> objects, Map<String, List<String>> listMap,
                         Map<String, List<String>> mfilterLinkmap, TextView mtextView,
                         Map<String, List<String>> mFilterSelectedMap1,
                         Map<String, List<String>> mOptionDisabledMap1,
                         String mfilterLink,
                         LinearLayout mlinearLayoutRadioButton,
                         MasterFragment masterFragment, boolean isFirst1, Button buttonC1, Button buttonA1, CircularProgressView mprogressView1) {
        super(context, resource, objects);
        activity = context;
        activity.getFragmentManager();
        filters = objects;
        first = value;
        filterOptions = listMap;
        filterLinkOption = mfilterLinkmap;
        mFilterSelectedMap = mFilterSelectedMap1;
        mOptionDisabledMap = mOptionDisabledMap1;
        filterLink = mfilterLink;
        linearLayoutRadioButton = mlinearLayoutRadioButton;
        mMasterFragment = masterFragment;
        isFirst = isFirst1;
        buttonA = buttonA1;
        buttonC = buttonC1;
        mprogressView = mprogressView1;

    }

    public static boolean containsIgnoreCase(String str, String subString) {
        return str.toLowerCase().contains(subString.toLowerCase());
    }

    /**
     * Returns the position itself, so each row reports its own view type.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no row state is reused. Title,
     * check icon and highlight are all rebuilt each time from the maps and the static fields.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View convertView1 = mInflater.inflate(
                R.layout.filter_adapter_layout, null);
        final ViewHolder holder;
        holder = new ViewHolder();
        holder.textViewTitle = (TextView) convertView1
                .findViewById(R.id.textView_filter_type);
        holder.imageviewFilterSelected = (ImageView) convertView1
                .findViewById(R.id.filterSelected);
        holder.textViewTitle.setText(filters.get(position).getFilterTitle());
        holder.textViewTitle.setTextSize(13);
        holder.textViewTitle.setTypeface(null, Typeface.BOLD);
        // clickMethod overwrites these shared fields again. A title missing from
        // mFilterSelectedMap gives null here, and the loop below then throws NullPointerException.
        listOptions = filterOptions.get(filters.get(position).getFilterTitle());
        selectedFilters = mFilterSelectedMap.get(filters.get(position)
                .getFilterTitle());
        disabledOptions = mOptionDisabledMap.get(filters.get(position)
                .getFilterTitle());
        holder.linearLayout = (RelativeLayout) convertView1.findViewById(R.id.layout);
        // Highlights the last pressed row only while isClicked is still true.
        if (idSelected == position && isClicked) {
            holder.linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.filter_selector));
        }
        convertView1.setTag(holder);

        if (holder.linearLayout.isPressed()) {
            holder.linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.filter_selector));
        }


        // Any "yes" flag among this category's options shows the 20x20 check icon, so the icon
        // marks categories with at least one option chosen.
        for (int i = 0; i < selectedFilters.size(); i++) {
            if (selectedFilters.get(i).equalsIgnoreCase("yes")) {
                Drawable d = activity.getResources().getDrawable(
                        R.drawable.correct_icon);
                d.setBounds(0, 0, 20, 20);
                holder.imageviewFilterSelected.setImageDrawable(d);
            }
        }

        
        // Also highlights the row matching the last opened title; the empty check keeps a cleared
        // selectedFilterText from matching an empty title.
        if (!selectedFilterText.equalsIgnoreCase("") && selectedFilterText.equalsIgnoreCase(filters.get(position).getFilterTitle())) {
            holder.linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.filter_selector));

        }

        // Runs once, because clearing first stops later getView calls from repeating it. Option
        // data comes from item 0, while selectedFilterText takes the title of whichever row is
        // being built.
        if (first.equals("First")) {
            first = "";
            clickMethod(holder, 0);
        }


        // A title tap opens this row's options.
        holder.textViewTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                clickMethod(holder, position);

            }
        });
        return convertView1;
    }

    /**
     * Records the title and clears the options panel. It then builds one RadioButton per entry of
     * the category's selected-flag list, labelled from filterOptions at the same index and checked
     * when the flag is "yes". A click handler goes only on options whose disabled flag is "no",
     * and which handler depends on whether the option starts checked. The filled RadioGroup is
     * added to linearLayoutRadioButton at the end.
     */
    public void clickMethod(final ViewHolder holder, final int position) {

        selectedFilterText = holder.textViewTitle.getText().toString();
        isFirst = true;

        Drawable d = activity.getResources().getDrawable(
                R.drawable.next_selected);

        d.setBounds(0, 0, 20, 20);

        // Only a real tap leaves the title pressed. In that case idSelected is recorded and
        // notifyDataSetChanged redraws the list so getView applies the highlight; the automatic
        // call from getView skips this.
        if (holder.textViewTitle.isPressed()) {
            holder.linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.filter_selector));
            idSelected = position;
            notifyDataSetChanged();
        }

        // Old options are removed before the new group is added, so only one category's options
        // are shown.
        if (linearLayoutRadioButton != null) {
            linearLayoutRadioButton
                    .removeAllViews();

        }
        isClicked = true;


        final RadioGroup radioGroup = new RadioGroup(
                activity);

        listOptions = filterOptions.get(filters.get(position).getFilterTitle());
        selectedFilters = mFilterSelectedMap.get(filters.get(position)
                .getFilterTitle());
        disabledOptions = mOptionDisabledMap.get(filters.get(position)
                .getFilterTitle());

        // Example: selected flags ["no","yes"] give two buttons, the second one checked.
        for (int i = 0; i < selectedFilters.size(); i++) {
            final RadioButton rdbtn = new RadioButton(activity);

            // setWidth and setPadding take pixel values.
            rdbtn.setWidth(650);

            rdbtn.setText(listOptions.get(i));

            rdbtn.setPadding(10, 15, 0, 5);
            // Enabled and disabled states map to the same colour, so the tint never changes with
            // state. Tint lists exist only from Lollipop (API 21), so older devices keep the
            // default button look.
            final ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{-android.R.attr.state_enabled},//disabled
                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{Color.rgb(182, 33, 37),//disabled
                            Color.rgb(182, 33, 37) //enabled
                    }
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rdbtn.setButtonTintList(colorStateList);
            }

            // Options flagged "yes" start checked, and their handler below deselects them.
            if (selectedFilters.get(i)
                    .equalsIgnoreCase("yes"))

            {
                rdbtn.setChecked(true);
                if (disabledOptions.get(i)
                        .equalsIgnoreCase("no"))
                {
                    final int finalI = i;
                    // A click on a checked RadioButton leaves it checked, so the first tap takes
                    // the unchecking branch. That branch hides both buttons, removes the option's
                    // token from filterLink, sends the result to setFilter and rebuilds the panel.
                    rdbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the title-based highlight in getView.
                            selectedFilterText = "";
                            if (rdbtn.isChecked()) {
                                rdbtn.setChecked(false);
                                buttonC.setVisibility(View.INVISIBLE);
                                buttonA.setVisibility(View.INVISIBLE);
                                linkOptions = filterLinkOption.get(filters.get(position)
                                        .getFilterTitle());
                                Log.e("link size checked", "" + linkOptions.size() + linkOptions);
                                // replace matches the token literally. Every occurrence of
                                // "-token" is dropped.
                                if (filterLink.contains(linkOptions.get(finalI).toString())) {
                                    // Example: link "rings-Gold-Silver" with token "Gold" becomes
                                    // "rings-Silver".
                                    filterLink=filterLink.replace("-" + linkOptions.get(finalI).toString(),"");
                                    Log.e("link",filterLink);
                                    mMasterFragment.setFilter(filterLink, position);
                                    radioGroup.removeAllViews();
                                    linearLayoutRadioButton.removeAllViews();
                                    tempSelectedFilters = mFilterSelectedMap.get(filters.get(0)
                                            .getFilterTitle());
                                    tempListOptions = filterOptions.get(filters.get(0)
                                            .getFilterTitle());
                                    // The rebuilt panel lists item 0's options, not this
                                    // category's, all unchecked and without click handlers.
                                    for (int i = 0; i < mFilterSelectedMap.get(filters.get(0)
                                            .getFilterTitle()).size(); i++) {
                                        RadioButton rdbtn = new RadioButton(activity);

                                        rdbtn.setWidth(650);

                                        rdbtn.setText(tempListOptions.get(i));

                                        rdbtn.setPadding(10, 15, 0, 5);
                                        ColorStateList colorStateList = new ColorStateList(
                                                new int[][]{new int[]{-android.R.attr.state_enabled},//disabled
                                                        new int[]{android.R.attr.state_enabled} //enabled
                                                },
                                                new int[]{Color.rgb(182, 33, 37),//disabled
                                                        Color.rgb(182, 33, 37) //enabled
                                                }
                                        );
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            rdbtn.setButtonTintList(colorStateList);
                                        }
                                        radioGroup.addView(rdbtn);

                                    }
                                    linearLayoutRadioButton
                                            .addView(radioGroup);
                                } else {
                                    // Used when the raw token is not found, so the link is
                                    // normalised until encoded tokens can match. Example: link
                                    // "rings-White+Gold" and token "White Gold". "+" becomes a
                                    // space and whitespace becomes "%20", giving
                                    // "rings-White%20Gold". Removing the encoded token
                                    // "White%20Gold" then leaves "rings".
                                    if (filterLink.contains("+")) {
                                        filterLink = filterLink.replaceAll("\\+", " ");
                                        filterLink = filterLink.replaceAll("\\s", "%20");
                                    }

                                    String replaceString = linkOptions.get(finalI).toString().replaceAll("\\s", "%20");
                                    filterLink=filterLink.replace("-" + replaceString,"");
                                    Log.e("link",filterLink);
                                    mMasterFragment.setFilter(filterLink,position);

                                    radioGroup.removeAllViews();
                                    linearLayoutRadioButton.removeAllViews();
                                    tempSelectedFilters = mFilterSelectedMap.get(filters.get(0)
                                            .getFilterTitle());
                                    tempListOptions = filterOptions.get(filters.get(0)
                                            .getFilterTitle());
                                    for (int i = 0; i < mFilterSelectedMap.get(filters.get(0)
                                            .getFilterTitle()).size(); i++) {
                                        RadioButton rdbtn = new RadioButton(activity);

                                        rdbtn.setWidth(650);

                                        rdbtn.setText(tempListOptions.get(i));

                                        rdbtn.setPadding(10, 15, 0, 5);
                                        ColorStateList colorStateList = new ColorStateList(
                                                new int[][]{new int[]{-android.R.attr.state_enabled},//disabled
                                                        new int[]{android.R.attr.state_enabled} //enabled
                                                },
                                                new int[]{Color.rgb(182, 33, 37),//disabled
                                                        Color.rgb(182, 33, 37) //enabled
                                                }
                                        );
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            rdbtn.setButtonTintList(colorStateList);
                                        }
                                        radioGroup.addView(rdbtn);

                                    }
                                    linearLayoutRadioButton
                                            .addView(radioGroup);

                                }

                            } else {
                                // Reached when the button is unchecked at click time. It is
                                // rechecked, and "/-token" is appended if the token is absent,
                                // otherwise every "/-token" is removed. Example: "rings" with
                                // token "Gold" becomes "rings/-Gold". This branch only edits
                                // filterLink and does not call setFilter.
                                rdbtn.setChecked(true);
                                linkOptions = filterLinkOption.get(filters.get(position)
                                        .getFilterTitle());
                                Log.e("list / link size", "" + linkOptions.size());
                                if (!filterLink.contains(linkOptions.get(finalI).toString())) {
                                    filterLink+="/-"+linkOptions.get(finalI).toString();
                                    System.out.println("alex");
                                    Log.e("Added link if btn notc", filterLink);
                                }else{
                                    filterLink=filterLink.replace("/-"+linkOptions.get(finalI).toString(),"");
                                    Log.e("Replaced link",filterLink);
                                }
                            }


                            System.out.println("alex");
                        }
                    });
                }
            }


            else
                {
                    // A freshly created button not marked "yes" is unchecked, so this handler is
                    // attached whenever its disabled flag is "no".
                    if (!rdbtn.isChecked() && disabledOptions.get(i)
                            .equalsIgnoreCase("no")) {
                        final int finalI = i;
                        // Adds an option: it hides both buttons, then looks up the category's link
                        // tokens. If the token is not yet in filterLink, the panel is replaced by
                        // one checked button with the chosen label, setFilter receives the link
                        // with the token appended, and filterLink itself is extended. If the token
                        // is already present, setFilter gets the link plus "-token" and filterLink
                        // stays as it is.
                        rdbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A NullPointerException, for example from a title missing from a
                                // map or a null options panel, is printed and ends the handler.
                                // Steps already done stay done.
                                try {
                                    buttonC.setVisibility(View.INVISIBLE);
                                    buttonA.setVisibility(View.INVISIBLE);
                                    linkOptions = filterLinkOption.get(filters.get(position)
                                            .getFilterTitle());
                                    Log.e("link size unchecked", "" + linkOptions.size());
                                    my = finalI;
                                    if (!filterLink.contains(linkOptions.get(my).toString())) {
                                        radioGroup.removeAllViews();
                                        linearLayoutRadioButton.removeAllViews();
                                        // colorStateList is the one built for this option's loop
                                        // pass, captured by the listener.
                                        RadioButton radioButton = new RadioButton(activity);
                                        radioButton.setText(rdbtn.getText().toString());
                                        radioButton.setChecked(true);
                                        radioButton.setHighlightColor(Color.GREEN);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            radioButton.setButtonTintList(colorStateList);
                                        }
                                        linearLayoutRadioButton.addView(radioButton);
                                        // Only plain spaces are encoded here, so "White Gold" is
                                        // sent as "White%20Gold" while filterLink below stores the
                                        // raw token.
                                        String replaceString = linkOptions.get(my).toString().replaceAll(" ", "%20");
                                        // == compares references. It is true while linkMaster
                                        // still holds its initial literal, since equal string
                                        // literals share one instance. Example: tokens "Gold" then
                                        // "Silver" give "Gold-Silver"; a token already contained
                                        // as a substring is not added again.
                                        if (linkMaster == "") {
                                            linkMaster = replaceString;
                                        } else {
                                            if (!linkMaster.contains(replaceString)) {
                                                linkMaster += "-" + replaceString;
                                            }
                                        }
                                        // The separator depends on the link. For example, with the
                                        // token "Gold", a link "rings" with no "/" gives
                                        // "rings/-Gold", and "rings/x" gives "rings/x-Gold". Links
                                        // containing "/new" use "/-", and other links with a "/"
                                        // use "-".
                                        if (!filterLink.contains("/")) {
                                            // Clearing isClicked drops the idSelected highlight on
                                            // the next redraw.
                                            isClicked = false;
                                            mMasterFragment.setFilter(filterLink + "/-" + replaceString, position);
                                            buttonC.setVisibility(View.INVISIBLE);
                                            buttonA.setVisibility(View.INVISIBLE);
                                        } else {
                                            if (filterLink.contains("/new")) {
                                                isClicked = false;
                                                mMasterFragment.setFilter(filterLink + "/-" + replaceString, position);
                                                buttonC.setVisibility(View.INVISIBLE);
                                                buttonA.setVisibility(View.INVISIBLE);
                                            } else {
                                                isClicked = false;
                                                mMasterFragment.setFilter(filterLink + "-" + replaceString, position);
                                            }

                                            buttonC.setVisibility(View.INVISIBLE);
                                            buttonA.setVisibility(View.INVISIBLE);
                                        }
                                        // The stored link uses "/-" when it contains "search" and
                                        // "-" otherwise, which can differ from the separator sent
                                        // above. For link "rings" and token "Gold", setFilter gets
                                        // "rings/-Gold" while filterLink becomes "rings-Gold".
                                        if (filterLink.contains("search")) {
                                            filterLink += "/-" + linkOptions.get(my).toString();
                                            radioGroup.setOnCheckedChangeListener(new RadioGroup
                                                    .OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    for (int i = 0; i < linkOptions.size(); i++)
                                                        if (filterLink.contains(linkOptions.get(i).toString())) {
                                                        }
                                                }
                                            });
                                        } else {
                                            filterLink += "-" + linkOptions.get(my).toString();
                                            radioGroup.setOnCheckedChangeListener(new RadioGroup
                                                    .OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    for (int i = 0; i < linkOptions.size(); i++)
                                                        if (filterLink.contains(linkOptions.get(i).toString())) {
                                                        }
                                                }
                                            });
                                        }
                                        Log.e("link 1",filterLink);

                                    } else {
                                        // Example: with filterLink "rings-Gold" and token "Gold",
                                        // setFilter receives "rings-Gold-Gold" while filterLink is
                                        // left unchanged.
                                        String last=(linkOptions.get(my).toString());
                                        String fil=filterLink.toString();
                                        String jusra=linkMaster.toString();
                                        String y=filterLink+"-"+last;
                                        mMasterFragment.setFilter(y, position);
                                        System.out.println("alex");
                                    }
                                    Log.e("link 2",filterLink);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                // Every option is added, including those whose disabled flag is not "no"; those
                // simply have no click handler and stay enabled.
                radioGroup.addView(rdbtn);
            }
            // An empty selected-flag list adds an empty group.
            linearLayoutRadioButton
                    .addView(radioGroup);



    }

    /**
     * References to one row's views, created fresh in each getView call and stored as the row's
     * tag.
     */
    private class ViewHolder {
        ImageView imageviewFilterSelected;
        RelativeLayout linearLayout;
        TextView textViewPrice;
        TextView textViewTitle;
    }
}
