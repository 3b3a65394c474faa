/*
 * A layout that wraps a single TextView showing an amount with a currency symbol either before or
 * after it, configured entirely from XML attributes. stuff inflates the view and applies the
 * prefix flag, amount, symbol and text color from the CurrencyTextView styleable. The symbol step
 * rewrites the text already present and reads isPrefix, so it relies on the amount and the prefix
 * flag being applied before it. There are no public setters, so the text cannot be changed after
 * inflation.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class CurrencyTextView extends LinearLayout {

    private TextView currencyText;
    /**
     * Defaults to false, which places the symbol after the amount unless the prefix attribute sets
     * it.
     */
    private boolean isPrefix;

    public CurrencyTextView(Context context) {
        super(context);
        stuff(null);
    }

    public CurrencyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    public CurrencyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    public CurrencyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_currency_textview, this);

        currencyText = (TextView) findViewById(R.id.view_currency_textview__amount);

        if (attrs != null) {
            TypedArray attrs_custom =
                    getContext().obtainStyledAttributes(attrs, R.styleable.CurrencyTextView);


            // Only attributes actually present in the XML are visited, in the order that getIndex
            // returns them.
            final int N = attrs_custom.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = attrs_custom.getIndex(i);
                // 0: prefix flag, 1: amount, 2: text color, 3: currency symbol
                switch (attr) {

                    case 0:
                        setIsCurrencyPrefix(attrs_custom.getBoolean(attr, false));
                        break;
                    case 1:
                        setTextAmount(attrs_custom.getString(attr));
                        break;
                    case 3:
                        setTextCurrencySymbol(attrs_custom.getString(attr));
                        break;
                    case 2:
                        // A color that is present but cannot be resolved falls back to the
                        // colorBlack resource.
                        setTextColor(attrs_custom.getColor(attr, ContextCompat.getColor(getContext(), R.color.colorBlack)));
                        break;

                }
            }


            // A TypedArray must be recycled once its values have been read.
            attrs_custom.recycle();
        }

    }

    private void setTextColor(int color) {
        currencyText.setTextColor(color);
    }

    private void setIsCurrencyPrefix(boolean isPrefix) {
        this.isPrefix = isPrefix;
    }

    /**
     * Trims only the side that touches the symbol. For example, the amount " 12 " with prefix
     * symbol "$" becomes "$ 12", and with a suffix symbol it becomes "12 $".
     */
    private void setTextCurrencySymbol(String currencySymbol) {

        if (isPrefix)
            currencyText.setText(currencySymbol + rightTrim(currencyText.getText().toString()));
        else
            currencyText.setText(leftTrim(currencyText.getText().toString()) + currencySymbol);
    }

    /**
     * Pads the amount with one space on each side. setTextCurrencySymbol trims one of these, and
     * the remaining space separates the number from the symbol.
     */
    private void setTextAmount(String amount) {
        currencyText.setText(" " + amount + " ");
    }

    private String leftTrim(String str) {
        return str.replaceAll("^\\s+", "");
    }

    private String rightTrim(String str) {
        return str.replaceAll("\\s+$", "");
    }


}
