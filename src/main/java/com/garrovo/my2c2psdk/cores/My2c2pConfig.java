/*
 * Builds the SDK's configuration from a packaged raw resource by turning its text into one line,
 * decoding it with Base64Decoder, inflating the result with java.util.zip.Inflater and parsing the
 * JSON with Gson into one shared instance. getInstance creates that instance lazily on first use.
 * initPK runs a second text blob through the same decoding path and copies only its private-key
 * fields onto the shared instance, so it depends on getInstance being able to build the instance.
 */
package com.garrovo.my2c2psdk.cores;

import android.content.Context;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.connections.ConnectionHelper;
import com.garrovo.my2c2psdk.utils.Base64Decoder;
import com.garrovo.my2c2psdk.utils.SdkException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.Inflater;

public class My2c2pConfig {

    public boolean isProductionMode;
    public String baseUrl;
    public String baseUrlProd;
    public String apiACSUrl;
    public String apiACSUrlProd;
    public String publicKey;
    public String publicKeyProd;
    public String privateKey;
    public String publicKeyHostedPay;
    public String publicKeyHostedPayProd;
    public String privateKeyPwd;
    
    public String apiTermUrl;
    public String apiTermUrlRegex;
    public String apiTermUrlProd;
    public String apiTermUrlProdRegex;
    public String apiMerchantPaymentOptionUrl;
    public String apiMerchantPaymentOptionUrlProd;
    public String baseSecureUrl;
    public String baseSecureUrlProd;

    /**
     * Stays null until a getInstance call parses the resource; if parsing throws, it remains null
     * and the next call tries again.
     */
    private static My2c2pConfig sharedInstance;

    /**
     * Returns null for null input or for any exception while decoding or inflating. Inflated data
     * is drained in 1024-byte chunks until the Inflater reports the end of the compressed stream;
     * the initial stream capacity of bytes.length is only a sizing hint, because the stream grows
     * as needed.
     */
    private static byte[] decodeAndInflate(String encodedText) {
        try {
            if (encodedText == null){
                return null;
            }

            byte[] bytes = Base64Decoder.decode(encodedText);

            ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);
            Inflater decompressor = new Inflater();
            decompressor.setInput(bytes);

            final byte[] buf = new byte[1024];
            while (!decompressor.finished()) {
                int count = decompressor.inflate(buf);
                bos.write(buf, 0, count);
            }
            bos.close();

            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns the cached instance after the first successful parse. On any failure it prints the
     * stack trace and returns null.
     */
    public static My2c2pConfig getInstance(Context context) {
        if (sharedInstance == null) {
            try {
                InputStream inputStream = context.getResources().openRawResource(R.raw.my2c2p);
                byte[] data = new byte[inputStream.available()];
                inputStream.read(data);
                // new String(data) uses the platform default charset.
                String raw = new String(data);
                String singleLineRaw = ConnectionHelper.toSingleLine(raw);
                String rawJson = new String(decodeAndInflate(singleLineRaw));

                sharedInstance = new Gson().fromJson(rawJson, My2c2pConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sharedInstance;
    }

    /**
     * Only privateKey and privateKeyPwd are taken from the parsed blob; all other fields in it are
     * ignored. Both getInstance calls return the same cached object once it exists.
     */
    public static void initPK(Context context, String pkFileContent) throws SdkException {
        try {
            String singleLineRaw = ConnectionHelper.toSingleLine(pkFileContent);
            String rawJson = new String(decodeAndInflate(singleLineRaw));

            My2c2pConfig instance = new Gson().fromJson(rawJson, My2c2pConfig.class);
            My2c2pConfig.getInstance(context).privateKey = instance.privateKey;
            My2c2pConfig.getInstance(context).privateKeyPwd = instance.privateKeyPwd;
        } catch (SdkException e){
            e.printStackTrace();
            throw e;
        }
    }
}
