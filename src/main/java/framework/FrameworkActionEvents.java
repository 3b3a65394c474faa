package framework;

/**
 * Event types delivered to a FrameworkCallback, so a single callback can tell which framework
 * control fired.
 */
public enum FrameworkActionEvents {

    /**
     * Enum for snackbar action
     */
    SNACKBAR_ACTION_CLICK,
    /**
     * Enum for positive button of dialogs
     */
    CLICK_BUTTON_POSITIVE,
    /**
     * Enum for negative button of dialogs
     */
    CLICK_BUTTON_NEGATIVE,
    /**
     * Enum for retry button of framework
     */
    CLICK_BUTTON_RETRY,
    /**
     * Enum for event in swipeToRefresh
     */
    SWIPE_TO_REFRESH,
    /**
     * Enum for item selection of spinner.
     */
    SPINNER_ITEM_CLICK,
    /**
     * Enum for cancel event in custom alertDialog
     */
    DIALOG_CANCEL
}
