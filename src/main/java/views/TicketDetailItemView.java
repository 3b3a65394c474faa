package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;

public class TicketDetailItemView extends LinearLayout {

    private CustomTextView title, description;

    /**
     * Instantiates a new Ticket detail item view.
     *
     * @param context the context
     */
    public TicketDetailItemView(Context context) {
        super(context);
        stuff(null);
    }

    /**
     * Instantiates a new Ticket detail item view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TicketDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff(attrs);
    }

    /**
     * Instantiates a new Ticket detail item view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public TicketDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff(attrs);
    }

    /**
     * Instantiates a new Ticket detail item view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TicketDetailItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff(attrs);
    }

    /**
     * The whole item starts GONE. It only becomes visible once setDescription receives non-empty
     * text, so a row with a title alone stays hidden.
     */
    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ticket_detail_item, this);
        setVisibility(GONE);
        title = findViewById(R.id.view_ticket_detail_item_title);
        description = findViewById(R.id.view_ticket_detail_item_description);
        title.setAllCaps(true);
        title.setGravity(Gravity.CENTER | Gravity.LEFT);
        description.setGravity(Gravity.CENTER | Gravity.LEFT);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TicketDetailItemView);

            // Index 1 of the TicketDetailItemView styleable is read as the title. An empty or
            // missing value keeps whatever text the layout provides.
            String title = typedArray.getString(1);
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }


            typedArray.recycle();
        }

    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title.setAllCaps(true);
        this.title.setText(title);
    }

    /**
     * Sets description.
     *
     * @param description the description
     */
    public void setDescription(String description) {

        // Visibility is only ever switched on here. An empty description afterwards clears the
        // text but leaves the item visible.
        if (!TextUtils.isEmpty(description)) {
            setVisibility(VISIBLE);
        }
        this.description.setText(description);
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        // Returns an empty string, not null, when no description has been set.
        return this.description.getText().toString();
    }
}
