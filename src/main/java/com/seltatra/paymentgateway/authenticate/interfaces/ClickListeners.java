/*
 * Callback contract for item click, send and delete events, each carrying a generic payload and a
 * position.
 */
package com.seltatra.paymentgateway.authenticate.interfaces;

public interface ClickListeners {

    <T> void onItemClick(T data, int position);

    void retrieveInternet(int position);

    <T> void onSendClicked(T data, int position, int sendId);

    <T> void onDeleteClicked(T data, int position, int deleteId);
}
