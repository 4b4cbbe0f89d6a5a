/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using a 16-character key
 * string. The ciphertext travels as Base64 text. Both methods return an empty string for a bad
 * key, empty data or any exception. A caller therefore cannot tell failure apart from an empty
 * result. Text is converted with the platform default charset in both directions.
 */
package com.torneza.newlink.libcore.secret;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * 算法名称
     */
    private static final String KEY_AES = "AES";

    /**
     * 加解密算法/工作模式/填充方式
     */
    private static final String CIPHER_AES = "AES/ECB/PKCS5Padding";

    public static String decrypt(String data, String key) {
        // Only a 16-character key passes this check. Its bytes give an AES-128 key only when every
        // character encodes to one byte in the default charset. Otherwise cipher init throws and
        // the catch returns "".
        if ((null == key) || (key.length() != 16)) {
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            // A malformed Base64 input, wrong padding or a wrong key all end in the catch below
            // and yield "".
            byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), KEY_AES);
            Cipher cipher = Cipher.getInstance(CIPHER_AES);
            cipher.init(Cipher.DECRYPT_MODE, k);
            byte[] decoded = cipher.doFinal(dataBytes);
            return new String(decoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encrypt(String data, String key) {
        if ((null == key) || (key.length() != 16)) {
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), KEY_AES);
            Cipher cipher = Cipher.getInstance(CIPHER_AES);
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] dataBytes = cipher.doFinal(data.getBytes());
            // Base64.DEFAULT inserts line breaks in long output and appends a trailing newline;
            // decrypt reads the same flag back.
            return Base64.encodeToString(dataBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
