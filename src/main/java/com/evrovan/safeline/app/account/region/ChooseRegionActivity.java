/*
 * Shows a searchable list of regions, each a Pair of name and code, and returns the tapped one to
 * the caller as the activity result. The full list comes from the RegionSource service and is
 * handed to a RegionAdapter. Typing in the search box narrows the adapter's list by name prefix,
 * and the small listener classes in this package read the package-visible view fields and call
 * hideKeyboard.
 */
package com.evrovan.safeline.app.account.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.widget.KeyboardSensitiveViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class ChooseRegionActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView regionList;
    /**
     * Full, unfiltered list; filterRegions always starts from it, while the adapter may hold a
     * filtered copy instead.
     */
    private List regions;
    private RegionAdapter adapter;
    EditText searchInput;
    View clearButton;
    View searchIcon;
    View underline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sfl_account_region_layout);

        initRegionList();
        initSearchViews();
        initKeyboardListener();
    }

    private void initRegionList() {
        regionList = (ListView) findViewById(R.id.sfl_choose_region_list);
        RegionSource source = AppContextHolder.getAppContext().getService(RegionSource.class);
        regions = source.getRegions();
        // A null result is replaced by an empty list, so the adapter and filterRegions never work
        // on null.
        if (regions == null) regions = new ArrayList();
        adapter = new RegionAdapter();
        adapter.setRegions(regions);
        regionList.setAdapter(adapter);
        regionList.setOnItemClickListener(this);
    }

    private void initSearchViews() {
        searchInput = (EditText) findViewById(R.id.sfl_slg_edittext_editview);
        clearButton = findViewById(R.id.sfl_slg_edittext_clearphone);
        searchIcon = findViewById(R.id.sfl_slg_edittext_search);
        underline = findViewById(R.id.sfl_slg_edittext_underline);

        clearButton.setOnClickListener(new ClearButtonListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnFocusChangeListener(new FocusListener(this));
    }

    private void initKeyboardListener() {
        KeyboardSensitiveViewWrapper root = (KeyboardSensitiveViewWrapper) findViewById(
                R.id.sfl_entire_view);
        root.setInputMethodSwitchListener(new KeyboardListener(this));
    }

    /*
     * Filter the regions by user input.
     * 
     * @param filter the user input
     */
    final void filterRegions(String filter) {
        // Case-insensitive prefix match on the name: "ab" keeps "Abc" but not "Cab", and an empty
        // filter keeps every entry. The full list's order is kept.
        List filterred = new ArrayList();
        for (Pair region : (List<Pair>) regions) {
            if (((String) region.first).toLowerCase().startsWith(filter.toLowerCase())) {
                filterred.add(region);
            }
        }

        // From here the adapter holds the filtered list, so positions given to onItemClick index
        // into it.
        adapter.setRegions(filterred);
        adapter.notifyDataSetChanged();
    }

    /*
     * Hides the software keyboard.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Needs the search box's window token; nothing happens if the input service or the view is
        // missing.
        if (imm != null && searchInput != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Looks the row up through the adapter, not regions, so the result matches what was shown
        // after filtering.
        Pair region = (Pair) adapter.getItem(position);
        if (null != region) {
            Intent data = new Intent();

            // The caller reads the name under "region_name" and the code under "region_code"; both
            // Pair elements must be Strings.
            data.putExtra("region_name", (String) region.first);
            data.putExtra("region_code", (String) region.second);

            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

}
