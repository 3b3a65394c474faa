/*
 * Builds the list of identity document labels, passport and NRC, to offer for a traveller. It
 * works from the document types in the ApplicationEnvironment plus either a caller flag or a flag
 * map. A lazily created singleton owns one documentList that every method clears and refills, so a
 * list returned earlier changes on the next call and must be copied if it is to be kept. Type
 * names are matched case-insensitively against string resources and mapped to display labels from
 * other resources.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.DocumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DocumentOption {
    private static DocumentOption documentOption;
    private List<String> documentList = null;

    public static DocumentOption getInstance() {
        if (documentOption == null) {
            documentOption = new DocumentOption();
        }
        return documentOption;
    }

    /**
     * Sorts the list returned by getDocumentTypes in place by name, in reverse order, and then
     * adds a label for each passport or NRC type. When isIdentityRequired is false nothing is
     * added and an empty list is returned.
     */
    public List<String> getDocumentOptions(Context context, ApplicationEnvironment applicationEnvironment, boolean isIdentityRequired) {

        if (documentList == null)
            documentList = new ArrayList<>();
        else
            documentList.clear();


        //Sort the Document Type so that passport is one first position and NRC in second position

        Collections.sort(applicationEnvironment.getDocumentTypes(), new Comparator<DocumentType>() {
            // Comparing o2 to o1 reverses the natural string order, so names A and B come out as
            // B, A.
            public int compare(DocumentType o1, DocumentType o2) {
                return o2.getName().compareTo(o1.getName());
            }
        });

        for (DocumentType documentType : applicationEnvironment.getDocumentTypes()) {

            if (!TextUtils.isEmpty(documentType.getName()) && (documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER))) && isIdentityRequired) {
                documentList.add(context.getString(R.string.passport));
            } else if (!TextUtils.isEmpty(documentType.getName()) && documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_NationalRegistrationCard)) && isIdentityRequired) {
                documentList.add(context.getString(R.string.nrc));
            }

        }

        return documentList;
    }

    /**
     * Unlike the overload above, this keeps the environment's list order. With a non-empty map,
     * the keys are tested in this order: isPassportMandatory true adds only passport; otherwise
     * isDomestic true adds passport and NRC; otherwise isDomestic false adds only passport. If
     * none of these applies, for example isPassportMandatory false and isDomestic absent, nothing
     * is added.
     */
    public List<String> getDocumentOptions(Context context, ApplicationEnvironment applicationEnvironment, HashMap<String, Boolean> isInternetional) {

        if (documentList == null)
            documentList = new ArrayList<>();
        else
            documentList.clear();


        for (DocumentType documentType : applicationEnvironment.getDocumentTypes()) {

            if (null != isInternetional && isInternetional.size() > 0) {
                if (isInternetional.get("isPassportMandatory") !=null && isInternetional.get("isPassportMandatory")) {
                    if (!TextUtils.isEmpty(documentType.getName()) && (documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER)))) {
                        documentList.add(context.getString(R.string.passport));
                    }
                } else if (isInternetional.get("isDomestic") !=null && isInternetional.get("isDomestic")) {
                    if (!TextUtils.isEmpty(documentType.getName()) && (documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER)))) {
                        documentList.add(context.getString(R.string.passport));
                    } else if (!TextUtils.isEmpty(documentType.getName()) && documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_NationalRegistrationCard))) {
                        documentList.add(context.getString(R.string.nrc));
                    }
                } else if(isInternetional.get("isDomestic") !=null && !isInternetional.get("isDomestic")){
                    if (!TextUtils.isEmpty(documentType.getName()) &&(documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER)))){
                        documentList.add(context.getString(R.string.passport));
                    }
                }
            }else {
                // With a null or empty map, a passport or NRC type is offered only when its
                // isDomesticIdentity() is false.
                if (!TextUtils.isEmpty(documentType.getName()) && (documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_PASSPORTNUMBER)) && !documentType.isDomesticIdentity())) {
                    documentList.add(context.getString(R.string.passport));
                } else if (!TextUtils.isEmpty(documentType.getName()) && documentType.getName().equalsIgnoreCase(context.getResources().getString(R.string.DOCUMENT_NationalRegistrationCard)) && !documentType.isDomesticIdentity()) {
                    documentList.add(context.getString(R.string.nrc));
                }
            }
        }

        return documentList;
    }


    /**
     * Always returns a single passport label, in the same shared list.
     */
    public List<String> getDocumentOptionsPassport(Context context) {

        if (documentList == null)
            documentList = new ArrayList<>();
        else
            documentList.clear();

        documentList.add(context.getString(R.string.passport));

        return documentList;
    }

}
