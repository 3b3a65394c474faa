/*
 * Shows a claim-back message banner. stuff inflates its layout into this RelativeLayout, caches
 * the icon and text views, and tints the icon with the white color resource. setClaimBackMessage
 * then shows HTML-formatted text.
 */
package views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import utils.Tools;

public class ViewClaimBackMessage extends RelativeLayout
{
	private ImageView imgClaimBack;
	private TextView textClaimBackText;

	public ViewClaimBackMessage(Context context)
	{
		super(context);
		stuff();
	}

	public ViewClaimBackMessage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		stuff();
	}

	public ViewClaimBackMessage(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		stuff();
	}

	public ViewClaimBackMessage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		stuff();
	}

	private void stuff()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_claimback_message, this);

		imgClaimBack = (ImageView)findViewById(R.id.view_claimback_message_image);
		textClaimBackText = (TextView)findViewById(R.id.view_claimback_message_text);

		// The tint is applied once, at construction. setIconColor is private, so only this class
		// can change it.
		setIconColor(ContextCompat.getColor(getContext(), R.color.white));
	}

	public void setClaimBackMessage(final String message)
	{
		// Null or empty messages are ignored, so any earlier text stays. Non-empty text passes
		// through Tools.getHtmlFormattedText before it is displayed.
		if(!TextUtils.isEmpty(message))
		{
			textClaimBackText.setText(Tools.getHtmlFormattedText(message));
		}
	}

	private void setIconColor(final int color)
	{
		imgClaimBack.setColorFilter(color);
	}
}
