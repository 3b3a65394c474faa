/*
 * Pairs a File with an Android View for a ticket, both set at construction and replaceable through
 * setters. Holding the View keeps it, and so its Context, reachable while this object lives.
 */
package models;

import android.view.View;

import java.io.File;

public class TicketData {

    private File filePath;
    private View ticketView;

    public TicketData(File filePath, View ticketView) {
        this.filePath = filePath;
        this.ticketView = ticketView;
    }

    public File getFilePath() {
        return filePath;
    }

    public void setFilePath(File filePath) {
        this.filePath = filePath;
    }

    public View getTicketView() {
        return ticketView;
    }

    public void setTicketView(View ticketView) {
        this.ticketView = ticketView;
    }
}
