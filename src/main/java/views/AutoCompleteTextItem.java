/*
 * A clickable list row for autocomplete results. bind sets its text, an attached value and the
 * owning AutoCompleteTv, and a tap on the row reports back to that owner. Every constructor
 * inflates the row and registers the row itself as its click listener.
 */
package views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class AutoCompleteTextItem extends LinearLayout implements View.OnClickListener {
    private TextView textView;
    private AutoCompleteTv autoCompleteTv;
    private Object object;

    public AutoCompleteTextItem(Context context) {
        super(context);
        stuff();
    }

    public AutoCompleteTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public AutoCompleteTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoCompleteTextItem(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_autocomplete_textview_listitem, this);
        textView = (TextView) findViewById(R.id.view_autocomplete_textview_listitem_textview);
        setOnClickListener(this);
    }

    /**
     * The selection background is applied here at bind time, not at construction.
     */
    public void bind(String text, Object obj, AutoCompleteTv _autoCompleteTv)
    {
        textView.setText(text);
        object = obj;
        autoCompleteTv = _autoCompleteTv;
        setBackgroundResource(R.drawable.view_autocomplete_select);
    }


    @Override
    public void onClick(View v) {
        // Taps before bind do nothing, since the owner is still null.
        if(autoCompleteTv != null)
        {
            // Passes itself, its shown text and the bound object, so the owner can tell which row
            // was chosen.
            autoCompleteTv.onResultClick(this, (String)textView.getText(), object);
        }
    }
}
