package adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ItineraryItem;
import com.belmeto.sdk.models.helpers.ListAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list of plans: type 0 items are section titles, type 1 items are plans that can be
 * checked (by itinerary id) for the bottom-bar actions or commented on.
 */
public class PlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLAN = 1;

    /**
     * Told the itinerary ids of all checked plans each time a plan is checked or unchecked.
     */
    public interface OnItemChecked {
        void onItemChecked(List<String> checkedItemList);
    }

    /**
     * Told when the comment action of a plan is tapped.
     */
    public interface OnCommentListener {
        void onCommentAction();
    }

    private FragmentActivity activity;
    private List<ListAdapterItem<?>> items;
    private List<String> checkedItems = new ArrayList<>();
    private OnItemChecked onItemCheckedListener;
    private OnCommentListener onCommentListener;

    public PlansAdapter(FragmentActivity activity, List<ListAdapterItem<?>> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Shows the given rows in place of the current ones.
     */
    public void setItems(List<ListAdapterItem<?>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(OnItemChecked listener) {
        this.onItemCheckedListener = listener;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.onCommentListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.adapter_plans_header, parent, false));
        }
        return new PlanViewHolder(inflater.inflate(R.layout.adapter_plans_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListAdapterItem<?> item = items.get(position);
        if (item.getType() == TYPE_HEADER) {
            ((HeaderViewHolder) holder).title.setText(String.valueOf(item.getData()));
        } else if (item.getType() == TYPE_PLAN) {
            bindPlan((PlanViewHolder) holder, (ItineraryItem) item.getData());
        }
    }

    private void bindPlan(PlanViewHolder holder, ItineraryItem plan) {
        final String planId = plan.getItineraryID();
        holder.name.setText(!TextUtils.isEmpty(plan.getItineraryName()) ? plan.getItineraryName() : plan.getItineraryRefNo());
        holder.business.setText(plan.getBusinessDescription());
        holder.status.setText(plan.getBookingStatus());
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(checkedItems.contains(planId));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!checkedItems.contains(planId)) {
                        checkedItems.add(planId);
                    }
                } else {
                    checkedItems.remove(planId);
                }
                if (onItemCheckedListener != null) {
                    onItemCheckedListener.onItemChecked(new ArrayList<>(checkedItems));
                }
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCommentListener != null) {
                    onCommentListener.onCommentAction();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        HeaderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.adapter_plans_header_title);
        }
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        private CheckBox check;
        private TextView name;
        private TextView business;
        private TextView status;
        private ImageView comment;

        PlanViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.adapter_plans_item_check);
            name = view.findViewById(R.id.adapter_plans_item_name);
            business = view.findViewById(R.id.adapter_plans_item_business);
            status = view.findViewById(R.id.adapter_plans_item_status);
            comment = view.findViewById(R.id.adapter_plans_item_comment);
        }
    }
}
