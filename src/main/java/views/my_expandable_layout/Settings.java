package views.my_expandable_layout;

/**
 * Contains the settings to be used to customize the layout.
 */
public class Settings {

    /**
     * Default animation length, in milliseconds by the usual Android convention, copied into
     * expandDuration by the constructor.
     */
    static final int EXPAND_DURATION = 300;

    /**
     * Length of the expanding/collapsing animation
     */
    int expandDuration;

    /**
     * Indicate if the container (normally a <ScrollView/>) needs to be scrolled when
     * show/hide is called.
     * Default: false (no scroll)
     */
    boolean expandWithParentScroll;

    /**
     * If <code>expandWithParentScroll</code> is set to true, this field indicates if
     * the parent container should be scrolled at the same time of the expansion/hide
     * animations a side by side or not.
     * Default: false. (one after the other)
     */
    boolean expandScrollTogether;

    /**
     * Only expandDuration gets a non-default value; both scroll flags stay false, matching their
     * documented defaults.
     */
    public Settings() {
        this.expandDuration = EXPAND_DURATION;
    }
}
