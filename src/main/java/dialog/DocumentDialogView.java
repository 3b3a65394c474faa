/*
 * Builds a form for entering a document. A type spinner lists the document names passed in.
 * Choosing one shows either a passport section (number, expiry date, issuing country) or an NRC
 * section (state, township and nationality spinners plus a code field). The NRC lookup data is
 * requested once through the hosting FrameworkActivity, which delivers it to onBelmeToAPIResponse;
 * that fills the state and nationality spinners, and each state choice refills the township
 * spinner. A number given to setDocumentNRCNumber is parsed into the spinners only after that data
 * arrives, and generateDocumentNumber rebuilds the same "State/Township(Nationality)Code" text
 * from the current selections. Picking the date and the country is handed to the
 * PassengerInterFace set with setListener.
 */
package dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.NRCNationalityInfo;
import com.belmeto.sdk.models.common.NRCStateInfo;
import com.belmeto.sdk.models.common.NRCTownShipInfo;
import com.belmeto.sdk.models.screen.nrc.NRCRequestScreenDTO;
import com.belmeto.sdk.models.screen.nrc.NRCResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import listeners.PassengerInterFace;

import models.SpinnerModel;

import views.CustomDateWithTitle;
import views.CustomEditTextView;
import views.CustomHeaderWithIconAndTextView;

public class DocumentDialogView extends LinearLayout implements BelmeToAPIListener<NRCRequestScreenDTO, NRCResponseScreenDTO>
{

    public static String TAG = "DocumentDialogView";
    /**
     * Spinner positions of the passport and NRC entries. Because these are static, the positions
     * written by setupData are seen by every instance, and they keep their last values when an
     * instance gets no document list.
     */
    public static int PASSPORT = 1;
    public static int NRC = 2;


    private PassengerInterFace passengerInterface;
    private FrameworkActivity context;
    private FrameworkApplication frameworkApplication;
    private CustomEditTextView nrcCodeEditText, documentNumberEditText;
    private TextView documentExpiryHoverTextView;
    private CustomDateWithTitle documentExpiryDateTextView; //passport
    private Spinner nrcStateSpinner, nrcTownShipSpinner, nrcNationalityIdSpinner, documentTypeSpinner;
    private CustomHeaderWithIconAndTextView countryPicker;
    private RelativeLayout documentExpiryRelativeLayout;
    private LinearLayout nrcLayout;
    private LinearLayout passportLayout;
    private List<NRCStateInfo> nrcStateList = new ArrayList<>();
    private List<NRCTownShipInfo> nrcTownShipList = new ArrayList<>();
    private List<NRCNationalityInfo> nrcNationalityInfoList = new ArrayList<>();
    private List<SpinnerModel> nrcTownshipData;
    private List<SpinnerModel> documentTypeList;
    private List<SpinnerModel> nrcNationalityIdData;
    /**
     * Stays -1 until a type is chosen; resetDocumentDialog sets it to 0, the prompt position.
     */
    private int selectedDocumentType = -1;
    private String issueCountry, nrc6DigitCode, passportNumber;
    private String townshipCode = "";
    private LinearLayout parentMainLinearLayout;
    private List<String> lisOfDocuments;
    private String oldNrc;
    /**
     * Holds the pieces of the NRC number while setupNrcNumber parses it; setDocumentPassportNumber
     * sets it back to null.
     */
    private String[] splitNRC;
    /**
     * Raw NRC text in "State/Township(Nationality)Code" form. It is applied only when
     * setupNrcNumber runs, at the end of setNRCSpinnerData.
     */
    private String formattedNRCNumber = "";
    private boolean isNRCTownshipCodeSet = false;
    private TextView textNrcTownshipLabel;
    /**
     * Only the "isDomestic" key is read; when it is true, passport selection behaves differently
     * (see setupData).
     */
    private HashMap<String, Boolean> flags;
    /**
     * Spinner position of the passport entry in domestic mode, passed to
     * setTextWithImageInSpinner; stays -1 otherwise.
     */
    private int disableItemPosition = -1;


    /**
     * Programmatic constructor: the activity is given directly, and the document list becomes the
     * type spinner's entries after the prompt.
     */
    public DocumentDialogView(Context context, FrameworkActivity activity, List<String> lisOfDocument)
    {
        super(context);
        this.context = activity;
        this.lisOfDocuments = lisOfDocument;
        loadView(null);
    }

    public DocumentDialogView(Context context, FrameworkActivity activity, List<String> lisOfDocument, HashMap<String, Boolean> flags)
    {
        super(context);
        this.context = activity;
        this.lisOfDocuments = lisOfDocument;
        this.flags = flags;
        loadView(null);
    }


    /**
     * XML constructors find the activity by unwrapping the context and leave the document list
     * null, so the type spinner holds only the prompt.
     */
    public DocumentDialogView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = findActivity(context);
        loadView(attrs);

    }

    public DocumentDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = findActivity(context);
        loadView(attrs);
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it reaches a FrameworkActivity.
     * If the chain ends on some other context, the final cast throws ClassCastException.
     */
    private static FrameworkActivity findActivity(Context context)
    {
        while (context instanceof ContextWrapper && !(context instanceof FrameworkActivity))
        {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FrameworkActivity) context;
    }

    /**
     * Stores the type and also moves the type spinner to that same position, so the value must be
     * a valid spinner position such as PASSPORT, NRC or 0.
     */
    public void setSelectedDocumentType(int selectedDocumentType)
    {
        this.selectedDocumentType = selectedDocumentType;
        documentTypeSpinner.setSelection(this.selectedDocumentType);

    }

    public int getSelectedDocumentType()
    {
        return this.selectedDocumentType;
    }

    /**
     * Opens the date picker through the listener, seeded with the current expiry date or, when
     * none is set, today's date in the environment's date format. setListener must have been
     * called before the first click.
     */
    private View.OnClickListener expiryDateListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String date = documentExpiryDateTextView.getFormattedDate();

            if (TextUtils.isEmpty(date))
            {
                ApplicationEnvironment environment = context.getApplicationEnvironment();
                date = Defaults.getFormattedDate(Defaults.getTodayDate(), environment.getDateFormat());
            }

            passengerInterface.selectDate(documentExpiryDateTextView, date);
        }
    };

    public void setListener(PassengerInterFace listener)
    {
        this.passengerInterface = listener;
    }


    /**
     * Inflates the layout into this view, looks up the child views, hooks both expiry views to the
     * same date listener and then runs setupData. Every later method relies on the fields set
     * here.
     */
    private void loadView(AttributeSet attrs)
    {
        frameworkApplication = (FrameworkApplication) getContext().getApplicationContext();

        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(R.layout.view_enter_document_data, this);

        parentMainLinearLayout = (LinearLayout) findViewById(R.id.view_enter_document_data_parent_main_ll);

        documentTypeSpinner = (Spinner) findViewById(R.id.fragment_edit_profile_document_type_spinner);
        documentNumberEditText = (CustomEditTextView) findViewById(R.id.fragment_edit_profile_document_number_edittext);
        nrcStateSpinner = (Spinner) findViewById(R.id.fragment_edit_profile_NRC_state_spinner);
        nrcTownShipSpinner = (Spinner) findViewById(R.id.fragment_edit_profile_NRC_township_spinner);
        nrcNationalityIdSpinner = (Spinner) findViewById(R.id.fragment_edit_profile_NRC_township_no_spinner);
        nrcCodeEditText = (CustomEditTextView) findViewById(R.id.fragment_edit_profile_NRC_code_edittext);
        documentExpiryDateTextView = (CustomDateWithTitle) findViewById(R.id.fragment_edit_profile_select_expirydate_textview);
        documentExpiryRelativeLayout = (RelativeLayout) findViewById(R.id.fragment_edit_profile_select_expirydate_layout);
        documentExpiryHoverTextView = (TextView) findViewById(R.id.fragment_edit_profile_select_expirydate_hover);
        textNrcTownshipLabel = (TextView) findViewById(R.id.view_enter_document_data_nrc_township_label);

        documentExpiryRelativeLayout.setOnClickListener(expiryDateListener);
        documentExpiryHoverTextView.setOnClickListener(expiryDateListener);

        passportLayout = (LinearLayout) findViewById(R.id.enter_document_passport_layout);
        nrcLayout = (LinearLayout) findViewById(R.id.enter_document_NRC_layout);

        countryPicker = (CustomHeaderWithIconAndTextView) findViewById(R.id.fragment_edit_profile_nationality_spinner);

        LinearLayout.LayoutParams linlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this is a 20-pixel margin on each side; resetDocumentDialog
        // sets it back to 0.
        linlp.setMargins(20, 20, 20, 20);
        parentMainLinearLayout.setLayoutParams(linlp);

        nrcCodeEditText.setImeOption(CustomEditTextView.ImeOption.DONE);
        // The NRC code field is limited to six characters.
        nrcCodeEditText.setMaxLength(6);
        nrcCodeEditText.setInputType(CustomEditTextView.InputType.TEXT);
        documentNumberEditText.setImeOption(CustomEditTextView.ImeOption.DONE);
        documentNumberEditText.setInputType(CustomEditTextView.InputType.TEXT);

        setupData();
    }

    private void setupData()
    {
        //default issuing country
        ApplicationEnvironment environment = frameworkApplication.getApplicationEnvironment();
        // The issuing country starts as the portal country from the application environment.
        setIssueCountry(environment.getPortalCountry().getCode());

        documentExpiryDateTextView.setHint(getContext().getResources().getString(R.string.select_expiry_date));

        countryPicker.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                passengerInterface.selectCountry(countryPicker);
            }
        });

        // Position 0 is always the "select" prompt, so document i in the list ends up at spinner
        // position i + 1.
        documentTypeList = new ArrayList<>();
        documentTypeList.add(new SpinnerModel(getContext().getString(R.string.select), "", 0));

        if (lisOfDocuments != null && lisOfDocuments.size() > 0)
        {
            // Both positions are cleared first, so a type missing from the list keeps position 0,
            // the prompt. Example: ["Passport", "NRC"] gives PASSPORT = 1 and NRC = 2.
            PASSPORT = 0;
            NRC = 0;
            for (int i = 0; i < lisOfDocuments.size(); i++)
            {
                // Type positions are found by the literal names "nrc" and "passport". The labels
                // below are chosen by comparing against the passport and nrc string resources.
                if (lisOfDocuments.get(i).equalsIgnoreCase("nrc"))
                {
                    NRC = i + 1;
                } else if (lisOfDocuments.get(i).equalsIgnoreCase("passport"))
                {
                    PASSPORT = i + 1;
                }
                if (flags != null && flags.size() > 0)
                {
                    // A missing "isDomestic" entry is treated like false, so get() is never
                    // unboxed when it returns null.
                    if (flags.get("isDomestic") != null && flags.get("isDomestic"))
                    {
                        String nationalityName = null;
                        if (lisOfDocuments.get(i).equalsIgnoreCase(getResources().getString(R.string.passport)))
                        {
                            nationalityName = getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER);
                            // In domestic mode the passport entry's position is recorded so it can
                            // be passed to the spinner setup below.
                            disableItemPosition = i + 1;
                        } else if (lisOfDocuments.get(i).equalsIgnoreCase(getResources().getString(R.string.nrc)))
                        {
                            nationalityName = getResources().getString(R.string.DOCUMENT_NationalRegistrationCard);
                        }
                        // The second argument is the model's id; the selection callback compares
                        // it with the resource labels. It stays null when the name matches neither
                        // resource.
                        SpinnerModel model = new SpinnerModel(lisOfDocuments.get(i), nationalityName, 0);
                        documentTypeList.add(model);
                    } else
                    {
                        String nationalityName = null;
                        if (lisOfDocuments.get(i).equalsIgnoreCase(getResources().getString(R.string.passport)))
                        {
                            nationalityName = getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER);
                        } else if (lisOfDocuments.get(i).equalsIgnoreCase(getResources().getString(R.string.nrc)))
                        {
                            nationalityName = getResources().getString(R.string.DOCUMENT_NationalRegistrationCard);
                        }

                        SpinnerModel model = new SpinnerModel(lisOfDocuments.get(i), nationalityName, 0);
                        documentTypeList.add(model);
                    }
                } else
                {
                    String nationalityName = null;
                    if (lisOfDocuments.get(i).equalsIgnoreCase(getResources().getString(R.string.passport)))
                    {
                        nationalityName = getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER);
                    } else if (lisOfDocuments.get(i).equalsIgnoreCase(getResources().getString(R.string.nrc)))
                    {
                        nationalityName = getResources().getString(R.string.DOCUMENT_NationalRegistrationCard);
                    }

                    SpinnerModel model = new SpinnerModel(lisOfDocuments.get(i), nationalityName, 0);
                    documentTypeList.add(model);
                }
            }
        }

        // params[0] is the chosen position as an Integer. Position 0 resets the form; otherwise
        // the entry's id decides between the passport and NRC sections. The NRC data is fetched
        // only while nrcStateList is still empty.
        context.setTextWithImageInSpinner(documentTypeSpinner, documentTypeList,disableItemPosition, new FrameworkCallback()
        {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents actionEvent, Object... params)
            {
                if (flags != null && flags.size() > 0)
                {
                    if (flags.get("isDomestic") != null && flags.get("isDomestic"))
                    {
                        // In domestic mode, choosing a passport entry resets the form just as the
                        // prompt does, so only the NRC section can be shown.
                        if ((Integer) params[0] == 0)
                        {
                            resetDocumentDialog();
                        } else if (documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase("Passport")
                                || documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase(getContext().getString(R.string.DOCUMENT_PASSPORTNUMBER)))
                        {
                            resetDocumentDialog();
                        } else if (documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase("nrc") ||
                                documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase(getContext().getString(R.string.DOCUMENT_NationalRegistrationCard)))
                        {
                            passportLayout.setVisibility(GONE);
                            nrcLayout.setVisibility(VISIBLE);
                            // Clearing the passport number means generateDocumentNumber and
                            // getDocumentPassportNumber see nothing left over from the other type.
                            setSelectedDocumentType(NRC);
                            documentNumberEditText.setText("");
                            if (nrcStateList.size() == 0)
                            {
                                callServiceForNRCData();
                            }
                        }
                    }else {
                        if ((Integer) params[0] == 0)
                        {
                            resetDocumentDialog();
                        } else if (documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase("Passport")
                                || documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase(getContext().getString(R.string.DOCUMENT_PASSPORTNUMBER)))
                        {
                            passportLayout.setVisibility(VISIBLE);
                            nrcLayout.setVisibility(GONE);
                            setSelectedDocumentType(PASSPORT);
                            nrcCodeEditText.setText("");
                        } else if (documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase("nrc") ||
                                documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase(getContext().getString(R.string.DOCUMENT_NationalRegistrationCard)))
                        {
                            passportLayout.setVisibility(GONE);
                            nrcLayout.setVisibility(VISIBLE);
                            setSelectedDocumentType(NRC);
                            documentNumberEditText.setText("");
                            if (nrcStateList.size() == 0)
                            {
                                callServiceForNRCData();
                            }
                        }
                    }
                }else {
                    if ((Integer) params[0] == 0)
                    {
                        resetDocumentDialog();
                    } else if (documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase("Passport")
                            || documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase(getContext().getString(R.string.DOCUMENT_PASSPORTNUMBER)))
                    {
                        passportLayout.setVisibility(VISIBLE);
                        nrcLayout.setVisibility(GONE);
                        setSelectedDocumentType(PASSPORT);
                        nrcCodeEditText.setText("");
                    } else if (documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase("nrc") ||
                            documentTypeList.get((Integer) params[0]).getId().equalsIgnoreCase(getContext().getString(R.string.DOCUMENT_NationalRegistrationCard)))
                    {
                        passportLayout.setVisibility(GONE);
                        nrcLayout.setVisibility(VISIBLE);
                        setSelectedDocumentType(NRC);
                        documentNumberEditText.setText("");
                        if (nrcStateList.size() == 0)
                        {
                            callServiceForNRCData();
                        }
                    }
                }

            }
        });


    }


    /**
     * Returns the trimmed formatted expiry date, or "" when no date is set, the view is missing or
     * reading it throws.
     */
    public String getExpiryDate()
    {
        String date = "";

        try
        {
            if (documentExpiryDateTextView != null)
            {
                date = !TextUtils.isEmpty(documentExpiryDateTextView.getFormattedDate())
                        ? documentExpiryDateTextView.getFormattedDate().toString().trim() : "";
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return date;
    }

    public void setPassportExpirationDate(Date date)
    {
        documentExpiryDateTextView.setDate(date);
    }

    public Date getPassportExpirationDate()
    {
        return documentExpiryDateTextView.getDate();
    }

    /**
     * Reads the number fresh from the text field on every call and caches it in passportNumber.
     */
    public String getDocumentPassportNumber()
    {
        this.passportNumber = documentNumberEditText.getText().toString();

        if (TextUtils.isEmpty(this.passportNumber))
        {
            return "";
        } else
        {

            return this.passportNumber;
        }
    }

    public void setDocumentPassportNumber(String passportNumber)
    {
        this.passportNumber = passportNumber;
        documentNumberEditText.setText(passportNumber);
        this.splitNRC = null;
    }

    /**
     * Only stores the text. The spinners are filled from it when the NRC data response is handled.
     */
    public void setDocumentNRCNumber(String nrcNUmber)
    {
        this.formattedNRCNumber = nrcNUmber;
    }

    // Fills the NRC fields from a number in the form "State/Township(Nationality)Code"
    private void setupNrcNumber()
    {

        if (!TextUtils.isEmpty(formattedNRCNumber))
        {

            // Worked example: "12/ABC(N)123456" splits on "/" into "12" and "ABC(N)123456".
            // Splitting on "(" then gives the township "ABC" and "N)123456", and splitting on ")"
            // gives the nationality "N" and the code "123456".
            this.splitNRC = formattedNRCNumber.split("/");
            String stateCode = null;
            String stateName = null;

            for (int i = 0; i < nrcStateList.size(); i++)
            {
                if (nrcStateList.get(i).getStateName().equalsIgnoreCase(splitNRC[0]))
                {
                    // nrcStateList has no prompt entry while the spinner does, so list index i is
                    // spinner position i + 1.
                    nrcStateSpinner.setSelection(i + 1);
                    stateCode = nrcStateList.get(i).getStateID();
                    stateName = nrcStateList.get(i).getStateName();
                    break;
                }
            }

            // oldNrc must be set before setTownShipList, because that method ends by selecting the
            // township matching oldNrc. If no state matched, stateCode is null;
            // equalsIgnoreCase(null) is false, so the township spinner gets only its prompt.
            splitNRC = splitNRC[1].split("\\(");
            oldNrc = splitNRC[0];
            setTownShipList(stateCode, stateName);
            townshipCode = splitNRC[0];
            selectTownship(oldNrc);

            splitNRC = splitNRC[1].split("\\)");

            // nrcNationalityIdData already starts with the prompt, so index i is used directly as
            // the spinner position. Names are stored in upper case, hence the case-insensitive
            // match.
            for (int i = 0; i < nrcNationalityIdData.size(); i++)
            {
                if (nrcNationalityIdData.get(i).getName().equalsIgnoreCase(splitNRC[0]))
                {
                    nrcNationalityIdSpinner.setSelection(i);
                    break;
                }
            }

            nrcCodeEditText.setText(splitNRC[1]);

        } else
        {
            nrcCodeEditText.setText("");
        }
    }

    /**
     * For a passport, returns the trimmed number and writes it back to the field. For NRC, returns
     * "State/Township(Nationality)Code" built from the spinners. It returns "" when the state or
     * township spinner is still on its prompt, or when the type is neither.
     */
    public String generateDocumentNumber()
    {
        int stateIndex = 0;
        int townshipIndex = 0;
        String documentNumber = "";

        if (getSelectedDocumentType() == PASSPORT)
        {
            documentNumber = documentNumberEditText.getText().toString().trim();
            setDocumentPassportNumber(documentNumber);
        } else if (getSelectedDocumentType() == NRC)
        {
            stateIndex = this.nrcStateSpinner.getSelectedItemPosition();
            if (stateIndex > 0)
            {
                // State position 3, for example, maps to nrcStateList index 2 because of the
                // prompt at position 0.
                NRCStateInfo stateInfo = nrcStateList.get(stateIndex - 1);
                townshipIndex = nrcTownShipSpinner.getSelectedItemPosition();
                if (townshipIndex > 0)
                {
                    // nrcTownshipData holds only the chosen state's townships. Each model's image
                    // field carries the township's index in the full nrcTownShipList, which is how
                    // it is mapped back here.
                    SpinnerModel nrcCodeDataInfo = nrcTownshipData.get(townshipIndex);
                    NRCTownShipInfo townShipInfo = nrcTownShipList.get(nrcCodeDataInfo.getImage());
                    int nationalityIndex = nrcNationalityIdSpinner.getSelectedItemPosition();

                    SpinnerModel nationalitySpinnerModel = nrcNationalityIdData.get(nationalityIndex);
                    // Produces the same form that setupNrcNumber parses, e.g. "12/ABC(N)123456".
                    documentNumber = stateInfo.getStateName() + "/" + townShipInfo.getNrcCode() + "(" + nationalitySpinnerModel.getName() + ")" + nrcCodeEditText.getText().toString().trim();
                    setNrcCode(nrcCodeEditText.getText().toString().trim());
                } else
                {
                    documentNumber = "";
                }
            } else
            {
                documentNumber = "";
            }
        }

        return documentNumber;
    }


    /**
     * Ignores empty codes, so an earlier non-empty value is kept.
     */
    private void setNrcCode(String nrcCode)
    {
        if (!TextUtils.isEmpty(nrcCode))
        {
            this.nrc6DigitCode = nrcCode;
        }
    }

    /**
     * Rereads the field on every call, replacing any value stored by setNrcCode.
     */
    public String getNrcCode()
    {
        this.nrc6DigitCode = nrcCodeEditText.getText().toString().trim();

        if (TextUtils.isEmpty(this.nrc6DigitCode))
        {

            return "";
        } else
        {

            return this.nrc6DigitCode;
        }
    }

    /**
     * Chooses one language set from the response's "en-US" and "my-MM" entries, fills the state
     * and nationality spinners from it and then applies any pending NRC number.
     */
    private void setNRCSpinnerData(NRCResponseScreenDTO nrcInfo)
    {

        List<SpinnerModel> nrcStateData = new ArrayList<>();
        nrcStateData.add(new SpinnerModel(getContext().getString(R.string.label_nrc_state), "", 0));
        boolean isAvialibleStateName = false;

        // Clears the township list in place, which also empties the response list it may point to
        // from an earlier call.
        if (nrcTownShipList.size() > 0)
        {
            nrcTownShipList.clear();
        }

        // With a pending number, the language set is picked by the one whose state names contain
        // the number's state part: "en-US" is tried first, then "my-MM". If neither matches, the
        // state and nationality lists keep their earlier contents.
        if (!TextUtils.isEmpty(formattedNRCNumber))
        {

            this.splitNRC = formattedNRCNumber.split("/");

            loop1:
            for (int i = 0; i < nrcInfo.getNrcIndex().get("en-US").getNrcStateList().size(); i++)
            {
                if (nrcInfo.getNrcIndex().get("en-US").getNrcStateList().get(i).getStateName().equalsIgnoreCase(splitNRC[0]))
                {
                    nrcStateList = nrcInfo.getNrcIndex().get("en-US").getNrcStateList();
                    nrcTownShipList = nrcInfo.getNrcIndex().get("en-US").getNrcTownShipList();
                    nrcNationalityInfoList = nrcInfo.getNrcIndex().get("en-US").getNrcNationalityList();
                    isAvialibleStateName = true;
                    break loop1;
                }

            }

            if (!isAvialibleStateName)
            {
                for (int i = 0; i < nrcInfo.getNrcIndex().get("my-MM").getNrcStateList().size(); i++)
                {
                    if (nrcInfo.getNrcIndex().get("my-MM").getNrcStateList().get(i).getStateName().equalsIgnoreCase(splitNRC[0]))
                    {
                        nrcStateList = nrcInfo.getNrcIndex().get("my-MM").getNrcStateList();
                        nrcTownShipList = nrcInfo.getNrcIndex().get("my-MM").getNrcTownShipList();
                        nrcNationalityInfoList = nrcInfo.getNrcIndex().get("my-MM").getNrcNationalityList();
                        break;
                    }
                }
            }

        } else if (this.context.getString(R.string.app_language).equalsIgnoreCase("en-US"))
        {
            nrcStateList = nrcInfo.getNrcIndex().get("en-US").getNrcStateList();
            nrcTownShipList = nrcInfo.getNrcIndex().get("en-US").getNrcTownShipList();
            nrcNationalityInfoList = nrcInfo.getNrcIndex().get("en-US").getNrcNationalityList();
        } else
        {
            nrcStateList = nrcInfo.getNrcIndex().get("my-MM").getNrcStateList();
            nrcTownShipList = nrcInfo.getNrcIndex().get("my-MM").getNrcTownShipList();
            nrcNationalityInfoList = nrcInfo.getNrcIndex().get("my-MM").getNrcNationalityList();
        }


        for (int i = 0; i < nrcStateList.size(); i++)
        {
            // State labels read "name/(description)". The spinner's position 0 is the prompt added
            // above.
            SpinnerModel nrcCodeDataInfo = new SpinnerModel(nrcStateList.get(i).getStateName() + "/" + "(" + nrcStateList.get(i).getStateDescription() + ")", "", 0);
            nrcStateData.add(nrcCodeDataInfo);
        }

        context.setTextWithImageInSpinner(nrcStateSpinner, nrcStateData, new FrameworkCallback()
        {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents actionEvent, Object... params)
            {
                // Picking a real state rebuilds the township spinner for it; the prompt at
                // position 0 leaves the townships unchanged.
                if ((Integer) params[0] != 0)
                {
                    String stateCode = nrcStateList.get((Integer) params[0] - 1).getStateID();
                    String stateName = nrcStateList.get((Integer) params[0] - 1).getStateName();
                    setTownShipList(stateCode, stateName);
                }
            }
        });

        nrcNationalityIdData = new ArrayList<>();
        nrcNationalityIdData.add(new SpinnerModel(getResources().getString(R.string.nationality_id), "", 0));
        for (int i = 0; i < nrcNationalityInfoList.size(); i++)
        {
            nrcNationalityIdData.add(new SpinnerModel(nrcNationalityInfoList.get(i).getNationalityName().toUpperCase(), "", 0));
        }
        context.setTextWithImageInSpinner(nrcNationalityIdSpinner, nrcNationalityIdData, new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents actionEvent, Object... params) {

            }
        });
        // Runs last because it needs the state list, township list and nationality models built
        // above.
        setupNrcNumber();
    }

    /**
     * Asks for the NRC data in the app_language resource's language. The reply arrives in
     * onBelmeToAPIResponse, since this view is passed as the listener.
     */
    private void callServiceForNRCData()
    {
        NRCRequestScreenDTO screenDTO = new NRCRequestScreenDTO();
        screenDTO.setRequest(this.context.getString(R.string.app_language));
        BelmeToAPIRequest<NRCRequestScreenDTO, NRCResponseScreenDTO> infoRequest = new BelmeToAPIRequest<NRCRequestScreenDTO, NRCResponseScreenDTO>(
                Screen.NRC, screenDTO, this, NRCResponseScreenDTO.class, true);
        context.ExecuteAPI(infoRequest);
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<NRCRequestScreenDTO, NRCResponseScreenDTO> response)
    {
        // Responses that failed or have no body are ignored, so the NRC spinners stay empty and a
        // later NRC selection requests the data again.
        if (null != response && null != response.getResponse() && response.isSuccess())
        {
            setNRCSpinnerData(response.getResponse());
        }
    }

    /**
     * Rebuilds the township models for one state. Each gets the label "state/(code)name", the
     * township's NRC code as its id and its index in nrcTownShipList as the image value that
     * generateDocumentNumber relies on.
     */
    private void setTownShipList(String stateCode, String stateName)
    {
        this.nrcTownshipData = new ArrayList<SpinnerModel>();
        nrcTownshipData.add(new SpinnerModel(getContext().getString(R.string.label_township), "", 0));
        nrcTownShipSpinner.setEnabled(true);
        for (int i = 0; i < nrcTownShipList.size(); i++)
        {
            if (nrcTownShipList.get(i).getStateCode().equalsIgnoreCase(stateCode))
            {
                //township name
                SpinnerModel nrcCodeDataInfo = new SpinnerModel(stateName + "/" + "(" + nrcTownShipList.get(i).getNrcCode() + ")" + nrcTownShipList.get(i).getTownShipName(), nrcTownShipList.get(i).getNrcCode(), i);
                nrcTownshipData.add(nrcCodeDataInfo);
            }
        }

        context.setTextWithImageInSpinner(nrcTownShipSpinner, nrcTownshipData, new FrameworkCallback()
        {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents actionEvent, Object... params)
            {
            }
        });

        // Reselects the township from the parsed number, if any, after every rebuild.
        selectTownship(oldNrc);
    }

    /**
     * Selects the first township whose code matches, case-insensitively. A spinner holding only
     * the prompt leaves the selection alone and clears isNRCTownshipCodeSet.
     */
    private void selectTownship(String townShipCode)
    {
        if (nrcTownshipData != null && nrcTownshipData.size() > 1)
        {
            for (int i = 0; i < nrcTownshipData.size(); i++)
            {
                if (nrcTownshipData.get(i).getId().equalsIgnoreCase(townShipCode))
                {
                    nrcTownShipSpinner.setSelection(i);
                    break;
                }
            }
            this.isNRCTownshipCodeSet = true;
        } else
        {
            this.isNRCTownshipCodeSet = false;
        }
    }

    public int getNRCStateindex()
    {
        return nrcStateSpinner.getSelectedItemPosition();
    }

    public int getTownshipIndex()
    {
        return nrcTownShipSpinner.getSelectedItemPosition();
    }

    public int getNationalityIDIndex()
    {
        return nrcNationalityIdSpinner.getSelectedItemPosition();
    }

    public int getSelectedDocumentTypeIndex()
    {
        return documentTypeSpinner.getSelectedItemPosition();
    }

    /**
     * Prefers the stored country code in lower case. Only when that is empty does it look the code
     * up from the picker's displayed name.
     */
    public String getIssueCountrycode()
    {
        String issueCountryCode = "";
        if (!TextUtils.isEmpty(this.issueCountry))
        {
            issueCountryCode = this.issueCountry.toLowerCase();
        } else if (!TextUtils.isEmpty(countryPicker.getText().toLowerCase()))
        {
            issueCountryCode = frameworkApplication.getCountryCodeByName(countryPicker.getText().toString().toLowerCase());
        }

        return issueCountryCode;
    }

    /**
     * An empty code falls back to the portal country, so after this call issueCountry is the
     * portal code or the given one.
     */
    public void setIssueCountry(String countryCode)
    {
        if (TextUtils.isEmpty(countryCode))
        {
            ApplicationEnvironment environment = this.frameworkApplication.getApplicationEnvironment();
            countryCode = environment.getPortalCountry().getCode();
        }

        setIssueCountryByCode(countryCode);
        this.issueCountry = countryCode;
    }

    private void setIssueCountryByCode(String countryCode)
    {
        // The picker is updated only when the code resolves to a country name; otherwise it keeps
        // its earlier text.
        if (!TextUtils.isEmpty(frameworkApplication.getCountryName(countryCode.toLowerCase())))
        {
            countryPicker.hideHeader(false);
            countryPicker.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            countryPicker.setText(frameworkApplication.getCountryName(countryCode.toLowerCase()));
        }
    }

    /**
     * Hides both sections, clears the fields and the expiry date and moves every spinner to its
     * prompt. It also drops the pending NRC number, so a later data load does not reapply it.
     */
    public void resetDocumentDialog()
    {
        passportLayout.setVisibility(GONE);
        nrcLayout.setVisibility(GONE);
        nrcCodeEditText.clear();
        documentNumberEditText.clear();
        documentExpiryDateTextView.setDate(null);
        // Selecting position 0 returns the type spinner to its prompt.
        setSelectedDocumentType(0);
        formattedNRCNumber = null;
        LinearLayout.LayoutParams linlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins drop to 0 here, unlike the 20 pixels set in loadView.
        linlp.setMargins(0, 0, 0, 0);
        parentMainLinearLayout.setLayoutParams(linlp);

        nrcStateSpinner.setSelection(0);
        nrcNationalityIdSpinner.setSelection(0);
        nrcTownShipSpinner.setSelection(0);
        //default issuing country
        ApplicationEnvironment environment = frameworkApplication.getApplicationEnvironment();
        // Restores the portal country as the issuing country, the same default that setupData
        // applies.
        setIssueCountry(environment.getPortalCountry().getCode());

    }
}
