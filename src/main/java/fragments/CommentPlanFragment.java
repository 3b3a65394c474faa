/*
 * Shows a simple comment thread. When the send button is pressed, the text in the box is added as
 * a bubble view at the end of a scrolling list and the box is cleared. In this code the bubbles
 * exist only as child views of the container layout.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkFragment;

import views.CommentBubbleView;

/**
 * A simple {@link FrameworkFragment} subclass.
 */
public class CommentPlanFragment extends FrameworkFragment {

    private LinearLayout layoutComments;
    private EditText edtComment;
    private FloatingActionButton btnSend;
    private ScrollView scrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static CommentPlanFragment newInstance(int val) {
        Bundle args = new Bundle();
        args.putInt("val", 1);
        CommentPlanFragment fragment = new CommentPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_planner_comment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initControls has to run first because setEventListener uses btnSend.
        initControls(view);
        setElementConfig();
        setEventListener();
    }

    private void initControls(View view) {
        layoutComments = view.findViewById(R.id.fragment_planner_comment_container);
        edtComment = view.findViewById(R.id.fragment_planner_comment_commentbox);
        scrollView = view.findViewById(R.id.fragment_planner_comment_scroll);
        btnSend = view.findViewById(R.id.fragment_planner_comment_send_fab);
    }

    private void setElementConfig() {

    }

    private void setEventListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored, but text made only of spaces still counts, since
                // TextUtils.isEmpty checks only for null or zero length.
                if (!TextUtils.isEmpty(edtComment.getText().toString()))
                    sendComment();
            }
        });
    }

    /**
     * Appends a bubble holding the current text, then clears the box, so the text is read before
     * setText("").
     */
    private void sendComment() {
        CommentBubbleView bubbleView = new CommentBubbleView(getActivity());
        bubbleView.setComment(edtComment.getText().toString());
        layoutComments.addView(bubbleView);
        edtComment.setText("");
        // The scroll is posted so it runs after the new bubble is laid out; scrolling at once
        // would stop short of the added view's height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}
