/*
 * Card showing a traveller's name, gender and birth date beside captions that each have an icon.
 * stuff inflates the layout, configures the three caption rows and reads the application
 * environment for its date format. setTravellerDetails then fills the value texts from a
 * UserDetails.
 */
package views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;

import java.util.Calendar;

/**
 * Description:  Layout for Displaying different Elements of Traveller ListView.
 */

public class TravellerListView extends CardView {
    private ComboIconTextView textName, textGender, textDob;
    private ImageView imgAction;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private TextView textViewName, textViewDob, textViewGender;

    public TravellerListView(Context context) {
        super(context);
        stuff();
    }

    public TravellerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public TravellerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    /**
     * binds all required UI elements
     */

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_traveller_cell, this);
        textName = findViewById(R.id.view_traveller_cell_name);
        textGender = findViewById(R.id.view_traveller_cell_gender);
        textDob = findViewById(R.id.view_traveller_cell_birth_date);
        imgAction = findViewById(R.id.view_traveller_cell_action);
        textViewName = findViewById(R.id.view_traveller_cell_name_value);
        textViewDob = findViewById(R.id.view_traveller_cell_birth_date_value);
        textViewGender = findViewById(R.id.view_traveller_cell_gender_value);

        // Each caption row gets an icon, a title from a string resource, a black tint and icon
        // height 45; name and gender share the person icon.
        textName.setImage(R.drawable.ic_person);
        textName.setTitleText(getContext().getString(R.string.label_name));
        textName.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textName.setIconHeight(45);

        textDob.setImage(R.drawable.ic_date_range);
        textDob.setTitleText(getContext().getString(R.string.title_birthdate));
        textDob.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textDob.setIconHeight(45);

        textGender.setImage(R.drawable.ic_person);
        textGender.setTitleText(getContext().getString(R.string.gender_lbl));
        textGender.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        textGender.setIconHeight(45);

        // The environment is read once here and supplies the date format used in
        // setTravellerDetails.
        application = (FrameworkApplication) getContext().getApplicationContext();
        environment = application.getApplicationEnvironment();

    }

    /**
     * A null UserDetails changes nothing, so values from any earlier call stay on screen.
     */
    public void setTravellerDetails(UserDetails userDetails) {

        if (null != userDetails) {

            // The name is built from the parts present: first "A" and last "B" give "A B", only
            // "A" gives "A", and only "B" gives " B" with a leading space.
            String name = "";
            if (!TextUtils.isEmpty(userDetails.getFirstName())) {
                name = userDetails.getFirstName();
            }

            if (!TextUtils.isEmpty(userDetails.getLastName())) {
                name = name + " " + userDetails.getLastName();
            }
            textViewName.setText(name);

            // Only "F", in either case, shows female. Every other non-empty value shows male, and
            // an empty one leaves the text as it was.
            if (!TextUtils.isEmpty(userDetails.getGender())) {
                if (userDetails.getGender().equalsIgnoreCase("F")) {
                    textViewGender.setText(getResources().getString(R.string.gender_female));
                } else {
                    textViewGender.setText(getResources().getString(R.string.gender_male));
                }
            }

            // An empty formatted date shows "-". Otherwise the year is checked, so dates in 1900
            // or earlier also show "-": 1900-01-01 gives "-" while 1985-03-02 is formatted.
            if (!TextUtils.isEmpty(Defaults.getFormattedDate(userDetails.getBirthDate(), environment.getDateFormat()))) {

                Calendar cal = Calendar.getInstance();
                cal.setTime(userDetails.getBirthDate());
                if (cal.get(Calendar.YEAR) > 1900)
                    textViewDob.setText(Defaults.getFormattedDate(userDetails.getBirthDate(), environment.getDateFormat()));
                else
                    textViewDob.setText("-");
            } else {
                textViewDob.setText("-");
            }


        }
    }
}
