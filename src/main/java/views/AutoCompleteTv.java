/*
 * A search-as-you-type widget: text typed into the input becomes result rows listed below it.
 * Tapping a row swaps the input for a display of the choice plus a close button, and the close
 * button clears everything and brings the input back. Result rows are AutoCompleteTextItem views
 * bound to this widget, and they call onResultClick when tapped. showLoading and hideLoading
 * toggle a progress bar, and showResults always hides it.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteTv extends LinearLayout implements TextWatcher, View.OnClickListener {

    // Listener

    public interface AutoCompleteTvListener {
        void onTextChanged(String text);
        void onResultSelected(String text, Object object);
    }

    // Views

    private View displayContainer;
    private EditText inputText;
    private LinearLayout resultContainer;
    private ImageView closeButton;

    private TextView displayText;
    private TextView errorText;
    private ProgressBar progressBar;

    public AutoCompleteTv(Context context) {
        super(context);
        stuff(null, -1, -1);
    }

    public AutoCompleteTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs, -1, -1);
    }

    public AutoCompleteTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs, defStyleAttr, -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoCompleteTv(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the layout, finds the child views and starts with only the input shown. Input edits
     * are routed to onTextChanged and close taps to onClick.
     */
    private void stuff(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_autocomplete_tv, this);
        displayContainer = findViewById(R.id.view_autocomplete_tv_result_display_container);
        displayText = (TextView) findViewById(R.id.view_autocomplete_tv_result_display);
        errorText = (TextView) findViewById(R.id.view_autocomplete_tv_result_error);
        inputText = (EditText) findViewById(R.id.view_autocomplete_tv_input);
        resultContainer = (LinearLayout) findViewById(R.id.view_autocomplete_tv_result_container);
        progressBar = (ProgressBar) findViewById(R.id.view_autocomplete_tv_progress);
        closeButton = (ImageView) findViewById(R.id.view_autocompletetv_close);

        // Initial output
        closeButton.setVisibility(GONE);
        displayText.setVisibility(GONE);

        inputText.addTextChangedListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Restores the empty input state. Setting the text to empty also fires onTextChanged, which
     * refills the list with rows built from the empty text before clear removes them again.
     */
    public void clearOldData() {

        //Clear visibility and data
        closeButton.setVisibility(GONE);
        inputText.setText("");
        inputText.setVisibility(VISIBLE);
        displayText.setVisibility(GONE);
        clear();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fills the list with dummy results built from the typed text
        List<String> results = new ArrayList<>();

        // Ten rows per change: typing "ab" lists "ab _ 0" through "ab _ 9".
        for(int i=0; i<10; i++) {
            results.add(s + " _ " + i);
        }
        showResults(results);
    }

    private void clear() {
        resultContainer.removeAllViews();
    }

    public void setResult(String result) {

    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Replaces rather than appends: the old rows are removed first, and each new row gets a fresh
     * Object as its value.
     */
    public void showResults(List<String> results) {
        hideLoading();
        clear();
        for (String result : results) {
            AutoCompleteTextItem item = new AutoCompleteTextItem(getContext());
            item.bind(result, new Object(), this);
            resultContainer.addView(item);
        }
    }

    /**
     * Shows the chosen text in place of the input, reveals the close button and empties the list.
     */
    public void onResultClick(AutoCompleteTextItem autoCompleteTextItem,
                              String result, Object obj) {

        displayText.setText(result);
        displayText.setVisibility(VISIBLE);
        inputText.setVisibility(GONE);
        closeButton.setVisibility(VISIBLE);

        clear();
        hideLoading();
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Only the close button has this listener, so any click here resets the widget.
     */
    @Override
    public void onClick(View v) {
        clearOldData();
    }
}
