package utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a square QR code bitmap of a text with ZXing and hands it to a listener on the main thread.
 */
public class QRCodeUtil {

    /**
     * Receives the generated QR code on the main thread.
     */
    public interface OnQRCodeGenerated {
        void onQrCodeGenerated(Bitmap qrCode);
    }

    /**
     * Encodes on the calling thread, so it can run in the background; a text that cannot be encoded
     * gives no callback.
     */
    public static void generateQrCode(String content, int size, final OnQRCodeGenerated listener) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onQrCodeGenerated(bitmap);
            }
        });
    }
}
