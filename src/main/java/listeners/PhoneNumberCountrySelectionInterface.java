package listeners;

/**
 * Implemented by the screen that hosts phone number inputs: it opens the country calling code
 * picker for the input of the given form.
 */
public interface PhoneNumberCountrySelectionInterface {
    void selectCountry();

    void selectPrimaryPhoneNumberCountry(int position);

    void selectHomePhoneNumberCountry(int position);
}
