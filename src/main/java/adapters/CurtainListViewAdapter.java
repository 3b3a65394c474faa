/*
 * Extends the prebuilt-row adapter so every row view follows a curtain transition percentage. Each
 * view is registered once with a shared Observable through a binder and given the last known
 * percentage; updateProgress records a new percentage and pushes it straight to every view.
 */
package adapters;

import android.content.Context;

import com.belmeto.sdk.models.base.BusinessObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import views.factory.SearchListItemViewFactory.SearchListItemView;

public class CurtainListViewAdapter extends BusinessSearchListItemLegacyDataAdapter {

    private Observable observable = new Observable();
    private List<Object> boundObjects = new ArrayList<Object>();
    /**
     * Starts at 100, so views bound before any updateProgress call receive 100.
     */
    private int lastPercentage = 100;

    public CurtainListViewAdapter(final Context context, final List<BusinessObject> businessObjectList) {
        super(context, businessObjectList);
        reloadBindings();
    }

    /**
     * boundObjects stops a view from being bound twice when change notifications repeat.
     */
    private void reloadBindings() {
        for (SearchListItemView v : this.getViews()) {
            if (!boundObjects.contains(v)) {
                boundObjects.add(v);
                new CurtainToBusinessViewObserverBinder(observable, v);
                v.onViewTransitionProgress(lastPercentage);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Bindings are refreshed after the notification so any view not yet bound picks up the
        // stored percentage.
        super.notifyDataSetChanged();
        reloadBindings();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        reloadBindings();
    }

    public void updateProgress(int percentage) {
        // Stored first so views bound later start at this value rather than an older one.
        this.lastPercentage = percentage;
        for (SearchListItemView view : this.getViews()) {
            view.onViewTransitionProgress(percentage);
        }
    }

    private static class CurtainToBusinessViewObserverBinder implements Observer {

        private SearchListItemView itemView;

        public CurtainToBusinessViewObserverBinder(Observable observable, SearchListItemView view) {
            observable.addObserver(this);
            this.itemView = view;
        }

        @Override
        public void update(Observable o, Object arg) {
            if (itemView != null) {
                // The argument must be an Integer; anything else throws ClassCastException.
                itemView.onViewTransitionProgress((Integer) arg);
            }
        }
    }
}
