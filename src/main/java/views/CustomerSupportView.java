/*
 * Shows a customer-support block of three icon-and-text rows for phone, email and address, filled
 * from the application environment when the view is built. Click listeners go on the phone and
 * email rows only. onClick tells them apart by view id and hands off to another app: a dialer for
 * the phone row and a mail chooser for the email row. If no app can handle the intent, a short
 * toast is shown instead.
 */
package views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;

import framework.FrameworkApplication;

public class CustomerSupportView extends RelativeLayout implements View.OnClickListener{
    private CustomIconWithTextViews phoneNumber;
    private CustomIconWithTextViews email;
    private CustomIconWithTextViews address;

    public CustomerSupportView(Context context) {
        super(context);
        loadView(null);
    }

    public CustomerSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(attrs);
    }

    public CustomerSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    public CustomerSupportView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadView(attrs);
    }

    private void loadView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_customer_support, this);
        phoneNumber = (CustomIconWithTextViews) this.findViewById(R.id.customer_support_phone_lbl);
        email = (CustomIconWithTextViews) this.findViewById(R.id.customer_support_email_lbl);
        address = (CustomIconWithTextViews) this.findViewById(R.id.customer_support_address_lbl);
        // The application context must be a FrameworkApplication, and its environment supplies the
        // displayed phone number, email and address.
        FrameworkApplication frameworkApplication = (FrameworkApplication) getContext().getApplicationContext();
        ApplicationEnvironment env = frameworkApplication.getApplicationEnvironment();

        // Each row gets a title from a string resource, the environment value as its small text,
        // an icon and a dark gray tint.
        phoneNumber.setTitleText(getResources().getString(R.string.customer_support_phone));
        phoneNumber.setSmallText(env.getPortalPhone());
        phoneNumber.setIcon(R.drawable.ic_phone);
        phoneNumber.setImageTintColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

        email.setTitleText(getResources().getString(R.string.customer_support_email));
        email.setSmallText(env.getCustomerCareEmail());
        email.setIcon(R.drawable.ic_email);
        email.setImageTintColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

        address.setTitleText(getResources().getString(R.string.customer_support_address));
        address.setSmallText(env.getPortalAddress());
        address.setIcon(R.drawable.ic_home_black_24dp);
        address.setImageTintColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

        // The address row gets no listener, so tapping it does nothing.
        phoneNumber.setOnClickListener(this);
        email.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_support_email_lbl:
                // The message/rfc822 type keeps the chooser to apps that handle email. The
                // recipient is the email row's current text, trimmed, and the subject and body are
                // empty.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString().trim()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    getContext().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.customer_support_phone_lbl:
                // ACTION_DIAL only opens the dialer with the number from the phone row's trimmed
                // text filled in; the user still places the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.getText().toString().trim()));
                try {
                    getContext().startActivity(callIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), "There are no dialer apps installed.", Toast.LENGTH_SHORT).show();
                }

                break;
            // Clicks from any other id are ignored.
            default:
                break;
        }
    }
}
