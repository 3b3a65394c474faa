/*
 * Lays out a quotation email form with name, subject, recipient and message inputs and a floating
 * action menu that holds send and preview buttons. onViewCreated wires things in a fixed order:
 * initUIControls looks up the views, setElementConfig styles them, and setUpEvents makes this
 * fragment the click listener for both menu buttons. onClick routes by view id to onSendEmail or
 * onPreviewQuotation, and each of these closes the menu with animation.
 */
package fragments;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkFragment;

import views.ViewInputEditText;

public class SendQuotationFragment extends FrameworkFragment implements View.OnClickListener{

    //Views
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabSend;
    private FloatingActionButton fabPreview;

    private ViewInputEditText edtName;
    private ViewInputEditText edtSubject;
    private ViewInputEditText edtEmails;
    private ViewInputEditText edtMessage;

    public static SendQuotationFragment newInstance(int val) {
        Bundle args = new Bundle ();
        args.putInt ( "val", 1 );
        SendQuotationFragment fragment = new SendQuotationFragment ();
        fragment.setArguments ( args );
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate ( R.layout.fragment_send_quotation , container, false );
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated ( view, savedInstanceState );

        //------ init UI controls ----------
        initUIControls(view);
        //----- set element configuration ------
        setElementConfig();
        //----- set up event ----------
        setUpEvents();
    }

    private void setUpEvents() {
        fabSend.setOnClickListener(this);
        fabPreview.setOnClickListener(this);
    }

    /**
     * Depends on initUIControls having run. SRC_IN keeps each icon's alpha shape but replaces its
     * colour with white, so the icons show as white silhouettes on the buttons. All four inputs
     * share the primary colour tint, and the email hint is a literal string, not a resource.
     */
    private void setElementConfig() {

        Drawable icSend = ContextCompat.getDrawable(getActivity(), R.drawable.ic_send);
        Drawable icPreview = ContextCompat.getDrawable(getActivity(), R.drawable.ic_visibility_black_24dp);

        icSend.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(),
                R.color.colorWhite), PorterDuff.Mode.SRC_IN));
        icPreview.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(),
                R.color.colorWhite), PorterDuff.Mode.SRC_IN));

        fabSend.setImageDrawable(icSend);
        fabPreview.setImageDrawable(icPreview);

        edtName.setTint(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        edtName.setHint(getString(R.string.name));
        edtName.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_person));

        edtSubject.setTint(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        edtSubject.setHint(getString(R.string.label_subject));
        edtSubject.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_description));

        edtEmails.setTint(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        edtEmails.setHint("TO (SEPARATE MULTIPLE ADDRESSES WITH COMMAS)");
        edtEmails.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_email));

        edtMessage.setTint(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        edtMessage.setHint(getString(R.string.label_message));
        edtMessage.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_chat));

    }

    /**
     * The buttons and menu come from the clans fab library, not the support library, so these
     * casts must match the widget types declared in the layout.
     */
    private void initUIControls(View view) {

        fabMenu = (FloatingActionMenu)view.findViewById(R.id.fragment_send_quot_menu_fab);
        fabSend = (FloatingActionButton)view.findViewById(R.id.fragment_send_quot_send_email_fab);
        fabPreview = (FloatingActionButton)view.findViewById(R.id.fragment_send_quot_preview_fab);

        edtName = (ViewInputEditText)view.findViewById(R.id.fragment_send_quot_name);
        edtSubject = (ViewInputEditText)view.findViewById(R.id.fragment_send_quot_subject);
        edtEmails = (ViewInputEditText)view.findViewById(R.id.fragment_send_quot_emails);
        edtMessage = (ViewInputEditText)view.findViewById(R.id.fragment_send_quot_message);

    }

    /**
     * Both ids come from the same inflated layout, so comparing them picks the right action; a
     * click from any other view does nothing.
     */
    @Override
    public void onClick(View view) {

        if(view.getId() == fabSend.getId()) {
            onSendEmail();
        }else if (view.getId() == fabPreview.getId()) {
            onPreviewQuotation();
        }
    }

    /**
     * Passing true makes the menu close with animation.
     */
    private void onPreviewQuotation() {
        fabMenu.close(true);
    }

    private void onSendEmail() {
        fabMenu.close(true);
    }
}
