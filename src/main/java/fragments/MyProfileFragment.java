/*
 * Shows the signed-in user's profile as label/value rows with a completion bar, or an admin notice
 * that links to a web page. The admin notice appears when profile editing is turned off in the
 * environment or the cached user is a portal admin. onCreateView binds the views and loads the
 * label and default value arrays. onActivityCreated draws from the cached "userDetails" value, and
 * onResume asks the server for fresh details, stores them under that same key and redraws.
 * setUpView always reads from the cache, so each redraw shows the latest stored response.
 */
package fragments;

import activities.AboutUsWebviewActivity;
import activities.EditProfileActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.user.UserDetailsRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserDetailsResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkApplication;
import framework.FrameworkFragment;

import java.util.Calendar;

import utils.Tools;

import views.CustomTextView;
import views.TableRow;

public class MyProfileFragment extends FrameworkFragment implements View.OnClickListener {

    private LinearLayout allKeyValueLL,layoutAminContainer;
    private FrameLayout layoutUserProgress;

    private ApplicationEnvironment environment;
    private UserDetails userDetails;
    private String[] keyNames, keyValue;
    private View progressViewComplete, progressViewIncomplete;
    private CustomTextView progressPercent;
    private int progressCount;
    private FloatingActionButton fabButton;
    private LinearLayout layoutUserProgressTitle;
    private TextView textAdminInfo;
    private boolean isVisibleToUser;
    /**
     * Stays null until onCreateView runs, so a non-null value tells setUserVisibleHint that the
     * views touched by getUserDetails are bound.
     */
    private Context mContext;
    boolean _areDataLoaded = false;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * When a pager shows this page, details are fetched only if the view already exists, because
     * the admin branch changes bound views directly.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (!_areDataLoaded && mContext != null) {
                getUserDetails();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so changes made in the profile editor appear when the user
        // returns from it.
        getUserDetails();
    }

    /**
     * With user profiles disabled in the environment, shows the admin notice and makes no network
     * call. Otherwise it requests the details and, on success, caches the response body and
     * redraws. A failed or empty response leaves the rows already on screen unchanged.
     */
    private void getUserDetails(){
        userDetails = getValue("userDetails", UserDetails.class);
        if (!getApplicationEnvironment().isUserProfileEnabled()) {
            setupAdminInfoView();
        } else {
            UserDetailsRequestScreenDTO userDetailsRequestScreenDTO = new
                    UserDetailsRequestScreenDTO();
            userDetailsRequestScreenDTO.setRequest("");
            ExecuteAPI(new BelmeToAPIRequest<>(Screen.USER_DETAILS, userDetailsRequestScreenDTO, new BelmeToAPIListener<UserDetailsRequestScreenDTO, UserDetailsResponseScreenDTO>() {
                @Override
                public void onBelmeToAPIResponse(BelmeToAPIResponse<UserDetailsRequestScreenDTO, UserDetailsResponseScreenDTO> response) {
                    if (response.isSuccess() && response.getResponse() != null) {
                        // Stored before redrawing because setUpView reads the details back from
                        // this key, not from the response object.
                        setValue("userDetails", response.getResponse().getResponse());
                        setUpView();
                    }
                }
            }, UserDetailsResponseScreenDTO.class, false));
        }
    }

    /**
     * Hides the rows, the progress bar, its title and the edit button, then shows the admin
     * container. Its text fills the label's format placeholder with a link to the profile edit
     * URL, and tapping the text opens that page in the in-app web view.
     */
    private void setupAdminInfoView(){
        fabButton.setVisibility(View.GONE);
        layoutUserProgress.setVisibility(View.GONE);
        layoutUserProgressTitle.setVisibility(View.GONE);
        allKeyValueLL.setVisibility(View.GONE);

        layoutAminContainer.setVisibility(View.VISIBLE);
        textAdminInfo.setVisibility(View.VISIBLE);

        String url = getString(R.string.profile_edit_url);
        // Builds an anchor whose visible text is the URL itself, ready to drop into the label's
        // format placeholder.
        final String finalUrl = "<a href='" + url + "'>" + url + "</a>";

        String adminInfo = String.format(getString(R.string.label_admin_info), finalUrl);
        textAdminInfo.setText(Tools.getHtmlFormattedText(adminInfo));
        textAdminInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInWebView(finalUrl);
            }
        });
    }

    /**
     * Starts the web view activity with the My Profile title, a URL content type and the profile
     * edit URL resource. Any exception while building or starting the intent is printed and
     * swallowed, so a tap cannot crash the fragment.
     */
    private void openInWebView(String link) {
        try
        {
            Intent aboutusIntent = new Intent(getActivity(), AboutUsWebviewActivity.class);
            aboutusIntent.putExtra("content_view_title",getResources().getString(R.string.title_activity_my_profile));
            aboutusIntent.putExtra("content_type", "content_type_url");
            aboutusIntent.putExtra("content_to_be_load",getString(R.string.profile_edit_url));
            startActivity(aboutusIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view that later methods use. keyValue starts as the resource defaults so
     * setUpView can still draw rows when nothing is cached. It must have at least as many entries
     * as keyNames, because setUpView indexes both arrays in one loop over keyNames.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        environment = getApplicationEnvironment();
        // Setting this marks the view as created for setUserVisibleHint.
        mContext = getActivity();
        keyNames = getResources().getStringArray(R.array.key_names);
        keyValue = getResources().getStringArray(R.array.key_values);
        progressViewComplete = view.findViewById(R.id.progress_view_complete);
        progressViewIncomplete = view.findViewById(R.id.progress_view_incomplete);
        progressPercent = (CustomTextView) view.findViewById(R.id.progress_percent_display);
        allKeyValueLL = (LinearLayout) view.findViewById(R.id.fragment_my_profile_all_key_value_linearlayout);
        layoutUserProgress = (FrameLayout) view.findViewById(R.id.fragment_my_profile_user_progress_bar);
        layoutUserProgressTitle = (LinearLayout) view.findViewById(R.id.fragment_my_profile_user_progress_title);

        layoutAminContainer = (LinearLayout) view.findViewById(R.id.fragment_my_profile_admin_layout);
        textAdminInfo = (TextView) view.findViewById(R.id.fragment_admin_layout_text);

        fabButton = (FloatingActionButton) view.findViewById(R.id.fragment_sign_up_edit_profile_fab);
        fabButton.setOnClickListener(this);
        return view;
    }

    /**
     * Draws at once from the cache: a portal admin gets the notice, and anyone else, including the
     * case where nothing is cached, gets the rows. onResume then follows with a network refresh.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userDetails = getValue("userDetails", UserDetails.class);
        if (userDetails != null && userDetails.isPortalAdmin()) {
            setupAdminInfoView();
        } else {
            setUpView();
        }
    }

    /**
     * Turns the cached details into display strings, using "-" for any missing value, then adds
     * one TableRow per label. Each row whose value is neither null nor "-" counts toward the
     * completion percentage. With nothing cached, it draws the current keyValue array instead.
     */
    private void setUpView() {
        UserDetails userDetails = getValue("userDetails", UserDetails.class);
        if (userDetails != null) {
            // Clears the rows from a previous draw so a refresh does not append a second set.
            allKeyValueLL.removeAllViews();
            String anniversary_date = "-";
            // A date is shown only if it formats to a non-empty string and its year is after 1900.
            // A year of 1900 or earlier is treated as unset and shows "-".
            if (!TextUtils.isEmpty(Defaults.getFormattedDate(userDetails.getAnniversaryDate(), environment.getDateFormat()))) {
                Calendar c = Calendar.getInstance();
                c.setTime(userDetails.getAnniversaryDate());
                if (c.get(Calendar.YEAR) > 1900)
                    anniversary_date = Defaults.getFormattedDate(userDetails.getAnniversaryDate(), environment.getDateFormat());
            }

            String birth_date = "-";
            if (!TextUtils.isEmpty(Defaults.getFormattedDate(userDetails.getBirthDate(), environment.getDateFormat()))) {
                Calendar c = Calendar.getInstance();
                c.setTime(userDetails.getBirthDate());
                if (c.get(Calendar.YEAR) > 1900)
                    birth_date = Defaults.getFormattedDate(userDetails.getBirthDate(), environment.getDateFormat());
            }
            String firstName = "-";
            if (!TextUtils.isEmpty(userDetails.getFirstName()))
                firstName = userDetails.getFirstName();

            String lastName = "-";
            if (!TextUtils.isEmpty(userDetails.getLastName()))
                lastName = userDetails.getLastName();

            String email = "-";
            if (!TextUtils.isEmpty(userDetails.getContactInformation().getEmail()))
                email = userDetails.getContactInformation().getEmail();

            String city = "-";
            String nationality = "-";
            String address = "-";



            // When this login flag is set, the city row shows only the location's country and
            // nationality stays "-". Otherwise the row combines the city with a country name
            // looked up from the country ID, and nationality is looked up from its code.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("seltatra_login_preferences", Context.MODE_PRIVATE);
            boolean seltatraLogin = sharedPreferences.getBoolean("seltatra_login", false);
            if(sharedPreferences!=null && seltatraLogin){
                city = userDetails.getLocation().getCountry();
            }else{
                if (!TextUtils.isEmpty(userDetails.getLocation().getCity()))
                    city = userDetails.getLocation().getCity();

                if (!TextUtils.isEmpty(userDetails.getNationalityCode())){
                    nationality = ((FrameworkApplication)getContext().getApplicationContext()).getCountryName(userDetails.getNationalityCode());
                }

                // Appends the country to the city: city "Pune" with country "India" gives
                // "Pune,India", and with no city the country stands alone. An empty name or the
                // literal text "null" is skipped.
                String countryName  = ((FrameworkApplication)getContext().getApplicationContext()).getCountryName(userDetails.getLocation().getCountryID());
                if(!TextUtils.isEmpty(countryName) && !countryName.equalsIgnoreCase("null")){
                    if(TextUtils.isEmpty(city) || city.equalsIgnoreCase("-"))
                        city = countryName;
                    else
                        city = city+ ","+ countryName;
                }
            }

            if (!TextUtils.isEmpty(userDetails.getLocation().getAddress()))
                address = userDetails.getLocation().getAddress();

            // Index i is shown beside keyNames[i], so this order must follow the label array. An
            // empty zip code or a null phone number becomes "-", while gender is used as it is.
            keyValue = new String[]{userDetails.getGenderDesc(), firstName, lastName, birth_date, anniversary_date,
                    email, city, address, userDetails.getLocation().getZipCode().equals("") ? "-" : userDetails.getLocation().getZipCode(),nationality,
                    (userDetails.getContactInformation().getPhoneNumber() == null) ? "-" : userDetails.getContactInformation().getPhoneNumber()};
        }

        // Reset before counting so a redraw does not add to the previous total.
        progressCount = 0;
        for (int i = 0; i < keyNames.length; i++) {
            TableRow tb = new TableRow(getActivity());
            tb.setOptions(keyNames[i], keyValue[i]);
            // Only null or "-" counts as empty, so an empty string such as a blank gender still
            // counts as filled.
            if (keyValue[i] != null && !keyValue[i].equalsIgnoreCase("-"))
                progressCount++;
            allKeyValueLL.addView(tb);
        }
        if (progressCount == keyNames.length) {
            progressViewIncomplete.setVisibility(View.GONE);
            progressPercent.setText("100%");
        } else {
            progressViewIncomplete.setVisibility(View.VISIBLE);
            // For example, 8 of 11 filled gives 0.727..., shown as 72% because the int cast
            // truncates. The two bar segments take their weights from this fraction and from its
            // remainder.
            double percentage = progressCount / (double) keyNames.length;
            progressPercent.setText(((int) (percentage * 100) + "%"));

            LinearLayout.LayoutParams progressCompleteParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            progressCompleteParams.weight = (float) percentage;
            progressViewIncomplete.setLayoutParams(progressCompleteParams);


            LinearLayout.LayoutParams progressIncompleteParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            progressIncompleteParams.weight = (float) (1 - percentage);
            progressViewComplete.setLayoutParams(progressIncompleteParams);
        }
    }

    /**
     * Opens the editor in own-profile mode, and onResume reloads the details when the user comes
     * back.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_sign_up_edit_profile_fab) {
            Intent intent = new Intent(getActivity(), EditProfileActivity.class);
            intent.putExtra(EditProfileActivity.PROFILE, EditProfileActivity.MY_PROFILE_EDIT);
            startActivity(intent);
        }
    }
}
