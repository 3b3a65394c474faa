/*
 * Lists one-way flight search results in an ExpandableListView. Each group is a flight option and
 * each child is one of that option's flight groups. While the result list is null, the adapter
 * reports a fixed number of placeholder groups with nothing bound, for a shimmer effect. Tapping a
 * group header toggles it and records its holder in selectedGroupViewHolder. The close button on
 * an expanded child collapses the group and hides the shadow on that recorded header, so a header
 * click must come before a child close.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.experimental.Events;
import com.belmeto.sdk.models.business.air.FlightBOProxy;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.common.Group;

import exception.HandleUnCoughtException;

import java.text.SimpleDateFormat;
import java.util.List;

import models.ReportException;

import views.OneWayFlightSearchChild;
import views.OneWayFlightSearchResultIExpandableParenttemView;

public class OneWayFlightSearchResultExpandableAdapter_New extends BaseExpandableListAdapter {

    // list to store all the flight details
    private List<FlightOptionBOProxy> businessObjectList;
    private Context mContext;
    SimpleDateFormat sdf, sdfTime;

    /**
     * Written by a group header click and read by the child close button, to hide that header's
     * shadow.
     */
    GroupViewHolder selectedGroupViewHolder;
    /**
     * Number of empty placeholder rows shown while the result list is still null.
     */
    final int displaySimmerCount = 10;   /*Value tell how many item we need to simmer in the list*/

    public OneWayFlightSearchResultExpandableAdapter_New(Context context,
                                                         List<FlightOptionBOProxy> businessObjectList) {
        mContext = context;
        this.businessObjectList = businessObjectList;
        sdf = new SimpleDateFormat("dd MMM");
        sdfTime = new SimpleDateFormat("HH:mm");
    }

    @Override
    public int getGroupCount() {
        if (businessObjectList != null) {
            return businessObjectList.size();
        }

        // A null list gives 10 placeholder groups; getGroup then returns null and getGroupView
        // leaves those rows unbound.
        return displaySimmerCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list, or an option without flights, has no children, so placeholder groups can
        // never expand into content.
        if (businessObjectList != null && businessObjectList.get(groupPosition).getFlights() != null) {
            return businessObjectList.get(groupPosition).getFlights().size();
        }
        return 0;
    }

    @Override
    public FlightOptionBOProxy getGroup(int groupPosition) {
        if (businessObjectList != null) {
            return businessObjectList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Group<List<FlightBOProxy>> getChild(int groupPosition, int childPosition) {
        // Returns the flight group at the child position.
        if (getChildrenCount(groupPosition) > 0)
            return businessObjectList.get(groupPosition).getFlights().get(childPosition);
        else
            return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list cannot track rows across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             final ViewGroup parent) {

        // getting the data for this position

        final GroupViewHolder viewHolder = new GroupViewHolder();
        FlightOptionBOProxy flightOptionBOProxy = getGroup(groupPosition);

        if (convertView == null) {

            OneWayFlightSearchResultIExpandableParenttemView oneWayFlightSearchResultIExpandableParenttemView =
                    new OneWayFlightSearchResultIExpandableParenttemView(parent.getContext());
            convertView = oneWayFlightSearchResultIExpandableParenttemView;

            viewHolder.setItemView(oneWayFlightSearchResultIExpandableParenttemView);
            viewHolder.setHolder(viewHolder);

            convertView.setTag(viewHolder);
        } else {
            GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
            viewHolder.setItemView(holder.itemView);
            viewHolder.setHolder(holder.getHolder());

        }

        if (flightOptionBOProxy != null) {

            try {
                viewHolder.itemView.setPrice(String.valueOf(flightOptionBOProxy.getAmount()));
                // Flight code, take-off time and landing time come from fixed string resources,
                // not from the flight option's data.
                viewHolder.itemView.setFlightCode(viewHolder.itemView.getContext().getString(R.string.lbl_dummy3));
                viewHolder.itemView.setTakeOffTime(viewHolder.itemView.getContext().getString(R.string.lbl_dummy4));
                viewHolder.itemView.setLandingTime(viewHolder.itemView.getContext().getString(R.string.lbl_dummy5));

                int tripDuration = flightOptionBOProxy.getTotalDuration();
                // Duration is shown as minutes, e.g. 135 becomes "135m".
                viewHolder.itemView.setTripTime(tripDuration + "m");

                // Only the first stop-details entry is used, cast to int. An empty list throws
                // here and is handled by the catch below.
                int stopCount = (int) flightOptionBOProxy.getStopDetails().get(0);

                // Zero stops uses one resource label. Otherwise the count is prefixed to another,
                // e.g. 2 gives "2" followed by lbl_dummy7's text.
                if (stopCount == 0) {
                    viewHolder.itemView.setStopCount(viewHolder.itemView.getContext().getString(R.string.lbl_dummy6));
                } else
                    viewHolder.itemView.setStopCount(stopCount + viewHolder.itemView.getContext().getString(R.string.lbl_dummy7));

                // The header shadow mirrors the expanded state passed in for this bind.
                if (isExpanded) {
                    viewHolder.itemView.shadow.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.itemView.shadow.setVisibility(View.GONE);
                }
                // The click uses the isExpanded value captured when this row was bound. parent
                // must be the ExpandableListView, because it is cast to expand or collapse the
                // group.
                viewHolder.itemView.parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selectedGroupViewHolder = viewHolder;

                        if (isExpanded) {
                            ((ExpandableListView) parent).collapseGroup(groupPosition);
                            viewHolder.itemView.shadow.setVisibility(View.GONE);

                        } else {
                            ((ExpandableListView) parent).expandGroup(groupPosition);
                            viewHolder.itemView.shadow.setVisibility(View.VISIBLE);

                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                ReportException reportException = new ReportException(e);
                Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(), reportException.getExceptionReport()));

            }
        }


        return convertView;
    }

    @Override
    public View getChildView(final int finalGroupPosition, int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {

        // A new holder is made each call. The child view is tagged with itself, so on reuse the
        // tag is the view and is wrapped again.
        final ChildiewHolder viewHolder = new ChildiewHolder();


        if (convertView == null) {

            OneWayFlightSearchChild oneWayFlightSearchChild = new OneWayFlightSearchChild(mContext);
            convertView = oneWayFlightSearchChild;
            viewHolder.setItemView(oneWayFlightSearchChild);
            convertView.setTag(convertView);
        } else {
            OneWayFlightSearchChild holder = (OneWayFlightSearchChild) convertView.getTag();
            viewHolder.setItemView(holder);

        }
        viewHolder.bindView(getChild(finalGroupPosition, childPosition));
        // Child rows always show their shadow, since they exist only under an expanded group.
        viewHolder.itemView.shadow.setVisibility(View.VISIBLE);

        // Close hides this child's shadow, collapses its group and clears the shadow of the header
        // last clicked.
        viewHolder.itemView.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.itemView.shadow.setVisibility(View.GONE);
                ((ExpandableListView) parent).collapseGroup(finalGroupPosition);
                selectedGroupViewHolder.itemView.shadow.setVisibility(View.GONE);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; interaction goes through the close button's own listener.
        return false;
    }

    // inner class to hold a reference to each group item of the expandable list
    public class GroupViewHolder {
        /**
         * itemView is the header view, and holder is the holder first tagged onto that view.
         */
        OneWayFlightSearchResultIExpandableParenttemView itemView;
        GroupViewHolder holder;

        public GroupViewHolder() {
        }

        public GroupViewHolder(OneWayFlightSearchResultIExpandableParenttemView itemView) {
            this.itemView = itemView;

        }

        public void setItemView(OneWayFlightSearchResultIExpandableParenttemView itemView) {
            this.itemView = itemView;
        }

        public GroupViewHolder getHolder() {
            return holder;
        }

        public void setHolder(GroupViewHolder holder) {
            this.holder = holder;
        }
    }

    // inner class to hold a reference to each child item of the expandable list
    public class ChildiewHolder {
        OneWayFlightSearchChild itemView;

        public ChildiewHolder(OneWayFlightSearchChild itemView) {
            this.itemView = itemView;
        }

        public ChildiewHolder() {
        }

        /**
         * Method responsible to bind the view with data
         *
         * @param data
         */
        public void bindView(Group<List<FlightBOProxy>> data) {

            itemView.addFlights(data.getItem());
        }

        public void setItemView(OneWayFlightSearchChild itemView) {
            this.itemView = itemView;
        }
    }
}
