/*
 * Shows five switches for a shared plan (view, book, share, add/modify, delete) and a save button,
 * and keeps the switches mutually exclusive like a radio group. Turning any switch on turns the
 * other four off inside onCheckedChanged. Setup order matters: setElementConfig checks the view
 * switch before setEventListener attaches the listener, so that first check fires no callback.
 * Saving only shows a toast.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkFragment;

import views.CustomButton;

public class SharePlanFragment extends FrameworkFragment implements CompoundButton.OnCheckedChangeListener {

    //Views
    private LinearLayout layoutUse;
    private LinearLayout layoutMergeMove;

    private Switch switchView;
    private Switch switchBook;
    private Switch switchShare;
    private Switch switchAddModify;
    private Switch switchDelete;

    private CustomButton btnSave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static SharePlanFragment newInstance(int val) {

        Bundle args = new Bundle();
        args.putInt("val", 1);
        SharePlanFragment fragment = new SharePlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControls(view);
        setElementConfig();
        setEventListener();
    }


    /**
     * Runs before the listeners are attached, so turning view on here fires no onCheckedChanged.
     * The other switches keep whatever state the layout gives them.
     */
    private void setElementConfig() {
        switchView.setChecked(true);
    }

    private void initControls(View view) {
        //switch
        switchView = (Switch)view.findViewById(R.id.fragment_share_plan_switch_view);
        switchBook = (Switch)view.findViewById(R.id.fragment_share_plan_switch_book);
        switchShare = (Switch)view.findViewById(R.id.fragment_share_plan_switch_share);
        switchAddModify = (Switch)view.findViewById(R.id.fragment_share_plan_switch_addmodify);
        switchDelete = (Switch)view.findViewById(R.id.fragment_share_plan_switch_delete);

        //save plan
        btnSave = (CustomButton)view.findViewById(R.id.fragment_share_plan_save_button);

    }

    /**
     * The same listener serves all five switches and tells them apart by view id.
     */
    private void setEventListener() {
        switchView.setOnCheckedChangeListener(this);
        switchShare.setOnCheckedChangeListener(this);
        switchBook.setOnCheckedChangeListener(this);
        switchAddModify.setOnCheckedChangeListener(this);
        switchDelete.setOnCheckedChangeListener(this);

        // CustomButton reports taps through its own OnCustomButtonClicked callback rather than a
        // View.OnClickListener.
        btnSave.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                onSavePlan();
            }
        });

    }

    private void onSavePlan() {
        showToast("plan saved",Toast.LENGTH_SHORT);
    }

    /**
     * Each branch acts only when its switch is turned on. It then calls setChecked(false) on the
     * other four, which re-enters this method with checked false and does nothing more, so the
     * chain stops after one level. For example, with view on, turning book on calls showUI("book")
     * and turns view off, and the nested callback for view sees false and returns. Turning a
     * switch off directly leaves all five off, since nothing checks another one.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        if(compoundButton.getId() == R.id.fragment_share_plan_switch_view) {

            if (checked) {
                showUI("view");
                switchBook.setChecked(false);
                switchShare.setChecked(false);
                switchAddModify.setChecked(false);
                switchDelete.setChecked(false);
            }

        }else if (compoundButton.getId() == R.id.fragment_share_plan_switch_share) {

            if (checked) {
                showUI("share");
                switchView.setChecked(false);
                switchBook.setChecked(false);
                switchAddModify.setChecked(false);
                switchDelete.setChecked(false);
            }

        }else if (compoundButton.getId() == R.id.fragment_share_plan_switch_book) {

            if (checked) {
                showUI("book");
                switchView.setChecked(false);
                switchShare.setChecked(false);
                switchAddModify.setChecked(false);
                switchDelete.setChecked(false);
            }

        }else if (compoundButton.getId() == R.id.fragment_share_plan_switch_addmodify) {

            if (checked) {
                showUI("addmodify");
                switchBook.setChecked(false);
                switchDelete.setChecked(false);
                switchView.setChecked(false);
                switchShare.setChecked(false);
            }

        }else if (compoundButton.getId() == R.id.fragment_share_plan_switch_delete) {

            if (checked) {
                showUI("delete");
                switchBook.setChecked(false);
                switchView.setChecked(false);
                switchAddModify.setChecked(false);
                switchShare.setChecked(false);
            }

        }

    }

    private void showUI(String s) {
    }


}
