package views.my_expandable_layout;

/**
 * Possible expand states.
 */
class ExpandState {
    /*package*/ static final int PRE_INIT = -1;
    /*package*/ static final int CLOSED = 0;
    /*package*/ static final int EXPANDED = 1;
    /*package*/ static final int EXPANDING = 2;
    /*package*/ static final int CLOSING = 3;
}
