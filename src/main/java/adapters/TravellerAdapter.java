package adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.UserDetails;

import java.util.List;

import views.TravellerListView;

/**
 * Co-traveller cards; each card's action icon offers edit (action 0) and delete (action 1) for
 * that traveller.
 */
public class TravellerAdapter extends RecyclerView.Adapter<TravellerAdapter.ViewHolder> {

    private static final int ACTION_EDIT = 0;
    private static final int ACTION_DELETE = 1;

    /**
     * Told which action was chosen for which traveller.
     */
    public interface OnActionClicked {
        void onActionClicked(int action, UserDetails userDetails);
    }

    private FragmentActivity activity;
    private List<UserDetails> travellers;
    private OnActionClicked listener;

    public TravellerAdapter(FragmentActivity activity, List<UserDetails> travellers) {
        this.activity = activity;
        this.travellers = travellers;
    }

    public void setOnActionClickListener(OnActionClicked listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TravellerListView view = new TravellerListView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserDetails userDetails = travellers.get(position);
        holder.travellerListView.setTravellerDetails(userDetails);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActions(view, userDetails);
            }
        });
    }

    private void showActions(View anchor, final UserDetails userDetails) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenu().add(0, ACTION_EDIT, 0, R.string.traveller_action_edit);
        popupMenu.getMenu().add(0, ACTION_DELETE, 1, R.string.delete);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onActionClicked(item.getItemId(), userDetails);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        return travellers == null ? 0 : travellers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TravellerListView travellerListView;
        private View action;

        ViewHolder(TravellerListView view) {
            super(view);
            travellerListView = view;
            action = view.findViewById(R.id.view_traveller_cell_action);
        }
    }
}
