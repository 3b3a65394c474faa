package listeners;

import android.view.View;

/**
 * Implemented by the screen that hosts passenger forms: it opens the date and country pickers for a
 * form's field and clears a form.
 */
public interface PassengerInterFace {
    void selectDate(View view);

    void selectDate(View view, String displayDate);

    void selectCountry(View view);

    void clearTravellerData(int position);
}
