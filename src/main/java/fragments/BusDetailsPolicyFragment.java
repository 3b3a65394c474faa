/*
 * Shows a bus's policy texts as a vertical list. newInstance stores a BusBOProxy in the arguments,
 * onCreate reads it back, onCreateView inflates the container, and onActivityCreated, which runs
 * after both, fills the container through setData.
 */
package fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.business.bus.BusBOProxy;

import framework.FrameworkFragment;

import utils.Tools;

public class BusDetailsPolicyFragment extends FrameworkFragment {
    private LinearLayout parantLinearLayout;
    BusBOProxy busBOProxy;

    public static BusDetailsPolicyFragment newInstance(BusBOProxy busBOProxy) {
        Bundle args = new Bundle();
        // The literal key must match the one readBundleData reads.
        args.putSerializable("BUS_PROXY_OBJECT", busBOProxy);
        BusDetailsPolicyFragment fragment = new BusDetailsPolicyFragment();
        fragment.setArguments(args);
        return fragment ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the proxy in onCreate makes busBOProxy ready before onActivityCreated calls
        // setData.
        readBundleData(getArguments());
    }

    private void readBundleData(Bundle bundle){
        if(bundle !=null){
            busBOProxy = (BusBOProxy)bundle.getSerializable("BUS_PROXY_OBJECT");

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_policies_detail,container,false);
        parantLinearLayout = (LinearLayout)view.findViewById(R.id.fragment_bus_policies_detail_linearlayout);

        return view ;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setData(busBOProxy);


    }

    /**
     * Public, so it can be called again with another proxy; removeAllViews makes each call replace
     * the list. It needs parantLinearLayout from onCreateView.
     */
    public void setData(BusBOProxy busBOProxy) {
        parantLinearLayout.removeAllViews();
        if (busBOProxy.getPolicies() != null && busBOProxy.getPolicies().size() > 0) {

            for (int i = 0; i < busBOProxy.getPolicies().size(); i++) {
                // Policies with a null or empty description are skipped, and they get no
                // separator.
                if(!TextUtils.isEmpty( busBOProxy.getPolicies().get(i).getDescription())){
                    TextView TvDescription = new TextView(getContext());
                    // setTextSize(float) interprets its value in scaled pixels (sp).
                    TvDescription.setTextSize(16);
                    TvDescription.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    TvDescription.setText(Tools.getHtmlFormattedText(busBOProxy.getPolicies().get(i).getDescription()));
                    parantLinearLayout.addView(TvDescription);

                    View separator = new View(getContext());
                    // A 1 px separator with 15 px above and below follows every policy that is
                    // shown, including the last one.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    layoutParams.setMargins(0, 15, 0, 15);
                    separator.setLayoutParams(layoutParams);
                    separator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                    parantLinearLayout.addView(separator);
                }
            }
        }
    }


}
