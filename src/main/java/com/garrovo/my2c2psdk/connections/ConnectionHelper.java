package com.garrovo.my2c2psdk.connections;

import android.content.Context;

import com.garrovo.my2c2psdk.cores.My2c2pConfig;
import com.garrovo.my2c2psdk.utils.SdkException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.encoders.Base64;

/**
 * The SDK's message protection. A message is sealed for its receiver as
 * [2-byte length n][n bytes: RSA/PKCS#1 of a fresh AES-256 key][16-byte IV][AES/CBC/PKCS5 of the
 * text]: requests with the server's public key from the config (Base64 X.509), answers with the
 * merchant's key pair, whose private key is the Base64 PKCS#12 file privateKey opened with
 * privateKeyPwd.
 */
public final class ConnectionHelper {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final SecureRandom random = new SecureRandom();

    /**
     * Joins the lines of a key or config file into one Base64 line, leaving out PEM-style
     * "-----" armour lines.
     */
    public static String toSingleLine(String text) throws SdkException {
        if (text == null || text.trim().isEmpty()) {
            throw new SdkException("Invalid My2c2pKey");
        }
        StringBuilder builder = new StringBuilder();
        for (String line : text.split("\\r?\\n")) {
            String trimmed = line.trim();
            if (!trimmed.startsWith("-----")) {
                builder.append(trimmed);
            }
        }
        return builder.toString();
    }

    /**
     * Seals data for the 2C2P server and returns it Base64 encoded.
     */
    public static String encryptPayload(Context context, byte[] data) throws SdkException {
        My2c2pConfig config = My2c2pConfig.getInstance(context);
        try {
            byte[] encodedKey = Base64.decode(config.isProductionMode ? config.publicKeyProd : config.publicKey);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));

            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            SecretKey secretKey = keyGenerator.generateKey();
            byte[] iv = new byte[16];
            random.nextBytes(iv);

            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] sealedKey = rsa.doFinal(secretKey.getEncoded());

            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] cipherText = aes.doFinal(data);

            ByteBuffer message = ByteBuffer.allocate(2 + sealedKey.length + iv.length + cipherText.length);
            message.putShort((short) sealedKey.length).put(sealedKey).put(iv).put(cipherText);
            return new String(Base64.encode(message.array()), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SdkException("Payment data could not be encrypted", e.getMessage());
        }
    }

    /**
     * Opens a message the server sealed for the merchant and returns its text.
     */
    public static String decrypt(Context context, byte[] data) throws SdkException {
        My2c2pConfig config = My2c2pConfig.getInstance(context);
        try {
            ByteBuffer message = ByteBuffer.wrap(data);
            byte[] sealedKey = new byte[message.getShort() & 0xFFFF];
            message.get(sealedKey);
            byte[] iv = new byte[16];
            message.get(iv);
            byte[] cipherText = new byte[message.remaining()];
            message.get(cipherText);

            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, loadPrivateKey(config));
            SecretKeySpec secretKey = new SecretKeySpec(rsa.doFinal(sealedKey), "AES");

            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            return new String(aes.doFinal(cipherText), UTF_8);
        } catch (GeneralSecurityException | IOException e) {
            throw new SdkException("The server answer could not be decrypted", e.getMessage());
        }
    }

    /**
     * Opens a payment or inquiry answer, which the server seals like the merchant details.
     */
    public static String decodeResponse(Context context, byte[] data) throws SdkException {
        return decrypt(context, data);
    }

    private static PrivateKey loadPrivateKey(My2c2pConfig config) throws GeneralSecurityException, IOException {
        char[] password = config.privateKeyPwd != null ? config.privateKeyPwd.toCharArray() : new char[0];
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new ByteArrayInputStream(Base64.decode(config.privateKey)), password);
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                return (PrivateKey) keyStore.getKey(alias, password);
            }
        }
        throw new GeneralSecurityException("No private key in My2c2pKey");
    }
}
