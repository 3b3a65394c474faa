package utils;

import android.content.Context;
import android.view.View;

/**
 * Renders a view to a bitmap and saves it in the "eTickets" folder.
 */
public class BitmapTicketUtil {

    /**
     * Method to generate a ticket bitmap from a view, then save it to a filepath
     * @param context Context
     * @param layoutToBitmap Activities layout to be saved as bitmap
     * @param ticketID Ticket identifier (not used)
     * @param bookingCode Image name for the saved bitmap image
     * @param onTicketBitmapGenerated Callback receiving the saved file path
     */
    public static void generateAndSaveTicket(
            Context context,
            final View layoutToBitmap,
            final String ticketID,
            final String bookingCode,
            final OnTicketBitmapGenerated onTicketBitmapGenerated) {

        // The bitmap is saved on the calling thread; bookingCode is used as the file name.
        final String filePath =
                Tools.saveImage(
                        context,
                        Tools.convertToBitmap(layoutToBitmap),
                        "eTickets",
                        bookingCode);

        // The callback is optional, and it runs on the calling thread.
        if(onTicketBitmapGenerated != null) onTicketBitmapGenerated.onTicketGeneratedAndSaved(filePath);
    }

    public interface OnTicketBitmapGenerated {
        void onTicketGeneratedAndSaved(String filePath);
    }
}
