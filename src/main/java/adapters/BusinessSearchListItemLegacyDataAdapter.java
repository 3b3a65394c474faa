/*
 * Builds one search-result row view per business object up front and hands those same views back
 * to the list, so rows are not recycled while a list is set. The constructor asks getItemViewType
 * for each position, maps that type to a business name with ViewTypeHelper, lets
 * SearchListItemViewFactory create the view and binds the object into it. getView then indexes
 * into that prebuilt list, and subclasses reach the same list through getViews.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belmeto.sdk.models.base.BusinessObject;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.List;

import utils.ViewTypeHelper;

import views.factory.SearchListItemViewFactory;
import views.factory.SearchListItemViewFactory.SearchListItemView;

public class BusinessSearchListItemLegacyDataAdapter extends BaseAdapter {

    private FrameworkActivity mContext;
    private List<BusinessObject> businessObjectList;
    private List<SearchListItemView> views = new ArrayList<SearchListItemView>();

    /**
     * The context must be a FrameworkActivity or the cast throws; with a null list no views are
     * built.
     */
    public BusinessSearchListItemLegacyDataAdapter(final Context context, final List<BusinessObject> businessObjectList) {
        super();
        this.mContext = (FrameworkActivity) context;
        this.businessObjectList = businessObjectList;

        if (this.businessObjectList != null) {
            for (int i = 0; i < this.businessObjectList.size(); i++) {
                views.add(createView(i));
            }
        }
    }

    protected List<SearchListItemView> getViews() {
        return views;
    }

    private SearchListItemView createView(int position) {
        // A null view from the factory is still added to the list by the constructor; data is
        // bound only to non-null views.
        SearchListItemView itemView = (SearchListItemView) SearchListItemViewFactory.createViewFor(mContext, ViewTypeHelper.getBusinessNameFor(getItemViewType(position)), false);
        if (itemView != null && businessObjectList != null)
            itemView.setData(businessObjectList.get(position));
        return itemView;
    }

    @Override
    public int getCount() {
        // With no list it reports ten rows, each built in getView from view type 0 with no data
        // bound.
        return (businessObjectList != null) ? businessObjectList.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return businessObjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Prebuilt views take precedence over convertView, so the type check below is reached only
        // for positions past the prebuilt list, as when the list is null.
        if (views != null && views.size() > position)
            return (View) views.get(position);

        if (convertView != null && ((SearchListItemView) convertView).getViewType() == getItemViewType(position)) {
            return convertView;
        } else {
            return (View) createView(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (businessObjectList != null) {
            return ViewTypeHelper.getViewTypeFor(businessObjectList.get(position));
        } else {
            return 0;
        }
    }
}
