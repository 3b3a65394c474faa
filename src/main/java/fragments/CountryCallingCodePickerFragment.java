/*
 * Shows the country calling codes from the application's shared list in a searchable list and
 * returns the one the user picks to the calling activity. onActivityCreated copies the shared list
 * into a second list that backs the adapter. The SearchView's text listener and its close button
 * rebuild that second list in place from the shared list and refresh the adapter. A tap reads the
 * matching entry from that same list, hides the keyboard, and finishes the activity with the entry
 * as its result.
 */
package fragments;

import adapters.CountryCallingCodePickerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkApplication;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import models.PhoneNumber;

public class CountryCallingCodePickerFragment extends FrameworkFragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    /**
     * Assigned in onCreateView, so onActivityCreated can attach the adapter to it.
     */
    ListView callingCodePickerListView;
    /**
     * The application-wide list. Filtering only reads it and never changes it.
     */
    List<PhoneNumber> phoneNumberList;
    /**
     * The adapter's backing list. It is always cleared and refilled in place, so adapter positions
     * match indexes in this list.
     */
    List<PhoneNumber> phoneNumberFilterList;
    CountryCallingCodePickerAdapter adapter;
    String queryString;
    /**
     * The whole query must consist of digits, '+' or backslash. An empty string also matches, but
     * filterData handles empty input before this test is reached.
     */
    String patternString = "^[0-9\\\\+]*$";
    Pattern pattern;
    Matcher matcher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_country_calling_code_picker, container, false);
        callingCodePickerListView = (ListView) rootView.findViewById(R.id.fragment_country_calling_code_picker_listview);
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the search
        // field never appears.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pattern = Pattern.compile(patternString);
        phoneNumberList = ((FrameworkApplication) getContext().getApplicationContext()).getPhoneNumberList();
        phoneNumberFilterList = new ArrayList<>();
        // Works on a copy so that clearing the filtered list leaves the application's list intact.
        phoneNumberFilterList.addAll(phoneNumberList);
        adapter = new CountryCallingCodePickerAdapter(getContext(), phoneNumberFilterList);
        callingCodePickerListView.setAdapter(adapter);
        callingCodePickerListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the filtered list, which is what the adapter shows, so the tapped row and the
        // returned entry match.
        PhoneNumber phoneNumber = phoneNumberFilterList.get(position);
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Hides the keyboard before the activity closes, because the search field normally has
            // focus.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        Intent intent = new Intent();
        // The caller reads the selected entry under the key "phone_country" when it gets
        // RESULT_OK.
        intent.putExtra("phone_country", phoneNumber);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_searchcity, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Opens the search field already expanded rather than as an icon.
        searchView.setIconified(false);
        // Lets the expanded field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        String searchHint = getString(R.string.hint_search_country_name_code);
        searchView.setQueryHint(searchHint);
        searchView.setOnQueryTextListener(this);
        // Replaces the SearchView's own close behaviour, so closing also resets the list shown.
        View closeView = searchView.findViewById(com.facebook.R.id.search_close_btn);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRetryView();
                // Clears the text and submits the empty query. The list is then restored to the
                // full set.
                searchView.setQuery("", true);
                displayAllData();
            }
        });
        searchView.requestFocus();
    }

    private void displayAllData() {
        phoneNumberFilterList.clear();
        phoneNumberFilterList.addAll(phoneNumberList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling. Filtering
        // already happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.queryString = newText;
        filterData(queryString);
        return true;
    }

    /**
     * Builds the matches in a temporary list, then copies them into the adapter's list. For
     * example, the query "ind" matches "India" in any letter case. The query "44" matches every
     * calling code whose text contains "44". A null or empty query shows every entry.
     */
    private void filterData(String queryString) {
        List<PhoneNumber> phoneNumberList = new ArrayList<>();
        if (!TextUtils.isEmpty(queryString)) {
            // Numeric queries match the calling code, anything else the country name
            if (pattern.matcher(queryString).matches()) {
                for (PhoneNumber phoneNumber : this.phoneNumberList) {
                    if (phoneNumber.getCallingCode().contains(queryString)) {
                        phoneNumberList.add(phoneNumber);
                    }
                }
            } else {
                for (PhoneNumber phoneNumber : this.phoneNumberList) {
                    if (phoneNumber.getCountryName().toLowerCase().contains(queryString.toLowerCase())) {
                        phoneNumberList.add(phoneNumber);
                    }
                }
            }
        } else {
            phoneNumberList.clear();
            phoneNumberList.addAll(this.phoneNumberList);
        }

        phoneNumberFilterList.clear();
        phoneNumberFilterList.addAll(phoneNumberList);
        adapter.notifyDataSetChanged();
    }
}
