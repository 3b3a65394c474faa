package listeners;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Shows a screen's form while its back stack is empty, and in its place the container of the
 * fragment opened over it.
 */
public class FormBackStackListener implements FragmentManager.OnBackStackChangedListener {

    private final FragmentManager fragmentManager;
    private final View formView;
    private final View containerView;

    public FormBackStackListener(FragmentManager fragmentManager, View formView, View containerView) {
        this.fragmentManager = fragmentManager;
        this.formView = formView;
        this.containerView = containerView;
    }

    @Override
    public void onBackStackChanged() {
        boolean isFormShown = fragmentManager.getBackStackEntryCount() == 0;
        formView.setVisibility(isFormShown ? View.VISIBLE : View.GONE);
        containerView.setVisibility(isFormShown ? View.GONE : View.VISIBLE);
    }
}
