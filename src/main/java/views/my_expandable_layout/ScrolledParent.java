package views.my_expandable_layout;

import android.view.ViewGroup;

/**
 * Describes a scrolling ancestor; its fields are only declared here, with no constructor or
 * checks, so both start as 0 and null until assigned.
 */
public class ScrolledParent {

    /**
     * Number of child between this
     * object and the view to manage the view.
     */
    int childBetweenParentCount;

    /**
     * The scrolling container who needs to be manage.
     */
    ViewGroup scrolledView;
}
