/*
 * Passes a view, folder and file name to BitmapTicketUtil.generateAndSaveTicket on the UI thread,
 * then forwards the resulting file path to an OnTicketSuccess listener. OnTicketGeneratedListener
 * must be called before the task runs, because doInBackground uses the stored activity to post the
 * work.
 */
package async;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import framework.FrameworkActivity;

import utils.BitmapTicketUtil;

public class GenerateBitmapTicketAsync extends AsyncTask {

    private OnTicketSuccess listener;
    private FrameworkActivity activity;

    public interface OnTicketSuccess {
        String onTicketSuccess(String filePath);
    }

    public GenerateBitmapTicketAsync(Context context) {
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // params must hold the view, folder and file name in that order.
        final View view = (View) params[0];
        final String folder = (String) params [1];
        final String fileName = (String) params [2];

        // Only the posting happens off the UI thread, so doInBackground returns null without
        // waiting for the ticket.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BitmapTicketUtil.generateAndSaveTicket(activity, view, folder, fileName, new BitmapTicketUtil.OnTicketBitmapGenerated() {
                    @Override
                    public void onTicketGeneratedAndSaved(String filePath) {
                        if (listener != null) listener.onTicketSuccess(filePath);
                    }
                });
            }
        });

        return null;
    }

    public void OnTicketGeneratedListener(FrameworkActivity activity, OnTicketSuccess listener) {
        this.listener = listener;
        this.activity=activity;
    }
}
