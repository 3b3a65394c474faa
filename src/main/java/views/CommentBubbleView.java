/*
 * A bubble view that shows a single comment. Every constructor inflates the bubble layout into
 * this LinearLayout and caches its text view, and setComment replaces the displayed text.
 */
package views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

public class CommentBubbleView extends LinearLayout {

    //Layout
    private TextView textComment;

    public CommentBubbleView(Context context) {
        super(context);
        stuff();
    }

    public CommentBubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stuff();
    }

    public CommentBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stuff();
    }

    public CommentBubbleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stuff();
    }

    private void stuff() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_buble_view, this);

        // The field is set only here, so setComment depends on construction having completed and
        // on the layout containing this id.
        textComment = (TextView) findViewById(R.id.comment_bubble_view_comment);
    }

    public void setComment(String comment) {
        textComment.setText(comment);
    }
}
