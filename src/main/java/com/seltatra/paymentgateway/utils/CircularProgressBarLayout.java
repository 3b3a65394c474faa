/*
 * Shows a dialog with a 30-second circular countdown while a number is verified. onCreate inflates
 * the layout, finds the bar and the label, then starts the timer, which updates the bar each
 * second. When time runs out the bar becomes a retry button, and an intent is broadcast with an
 * empty otp and verify set to false. Retrying restarts the countdown and reports address to the
 * listener given through Set, which also hears back presses.
 */
package com.seltatra.paymentgateway.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.seltatra.paymentgateway.R;

public class CircularProgressBarLayout extends ProgressDialog {

    /**
     * Static, so it holds the most recently started timer across all instances, and onBackPressed
     * cancels that one.
     */
    public static CountDownTimer countDownTimer;
    CircularProgressBar circularProgressBar;
    Context context;
    int address;
    OnRetrieveClickListener onRetriveClickListener;
    TextView tv_progress;

    public CircularProgressBarLayout(Context context, int address) {
        super(context,R.style.Circular);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.address =address;
    }


    final void sendBroadCastSMS(Context context) {
        Intent showIntent = new Intent();
        showIntent.setAction("com.opt.pgRequest");
        showIntent.putExtra("otp","");
        showIntent.putExtra("verify","false");
        context.sendBroadcast(showIntent);
    }


    final void timer() {

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The cast binds before the division, giving whole seconds left; at 25000 ms the
                // title reads 25 and the progress is 5.
                circularProgressBar.setProgress(30-(int) millisUntilFinished/1000);
                circularProgressBar.setTitle(String.valueOf((int) millisUntilFinished/1000));
                circularProgressBar.setTitleSize(60);
                circularProgressBar.setEnabled(false);
                tv_progress.setVisibility(View.VISIBLE);


            }

            @Override
            public void onFinish() {
                circularProgressBar.setProgress(100);
                circularProgressBar.setTitleSize(40);
                circularProgressBar.setTitle(context.getResources().getString(R.string.try_again));
                circularProgressBar.setEnabled(true);
                circularProgressBar.setOnClickListener(view ->{
                    timer();
                    circularProgressBar.setSubTitle("");
                    onRetriveClickListener.onRetrieve(address);
                });
                tv_progress.setVisibility(View.INVISIBLE);
                sendBroadCastSMS(context);
            }

        };
        countDownTimer.start();

    }

    /**
     * Only the first listener stored is kept; once one is set, later calls are ignored.
     */
    public void Set( OnRetrieveClickListener onRetriveClickListener) {
        if (this.onRetriveClickListener == null) {
            this.onRetriveClickListener = onRetriveClickListener;
        }
    }

    @Override
    public void onBackPressed() {
        countDownTimer.cancel();
        this.dismiss();
        onRetriveClickListener.backKeyPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pg_circular_pbar);
        circularProgressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar1);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText(context.getResources().getString(R.string.verifying_no));
        // The timer has to start after the views are looked up, since its ticks write to both of
        // them.
        timer();
        circularProgressBar.setSubTitle("");
        circularProgressBar.setProgress(0);
    }

    public interface OnRetrieveClickListener {

        void onRetrieve(int address);

        void backKeyPressed();
    }
}
