/*
 * Encrypts and decrypts strings with AES in GCM mode under a 16-character key. The output is
 * Base64 text whose decoded bytes are a random 12-byte IV followed by the ciphertext and its
 * 128-bit tag. encrypt builds that layout and decrypt splits it back apart, so both must agree on
 * IV_LENGTH and the tag size. Both return "" for a key of the wrong length, for empty input, or
 * for any cipher failure, including a failed tag check.
 */
package com.torneza.newlink.libcore.secret;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * 算法名称
     */
    private static final String KEY_AES = "AES";

    /**
     * 加解密算法/工作模式/填充方式
     */
    private static final String CIPHER_AES = "AES/GCM/NoPadding";

    /**
     * 随机IV长度，密文前附IV
     */
    private static final int IV_LENGTH = 12;

    /**
     * The length check counts characters, not bytes, so the key size AES sees is whatever
     * key.getBytes() yields in the default charset.
     */
    public static String decrypt(String data, String key) {
        if ((null == key) || (key.length() != 16)) {
            return "";
        }
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), KEY_AES);
            Cipher cipher = Cipher.getInstance(CIPHER_AES);
            // The IV is taken from the first 12 decoded bytes. If the decoded input is shorter
            // than that, the spec throws and the method returns "".
            cipher.init(Cipher.DECRYPT_MODE, k, new GCMParameterSpec(128, dataBytes, 0, IV_LENGTH));
            // The ciphertext plus tag follows the IV. For example, a 5-byte plaintext decodes to
            // 12+5+16 = 33 bytes, so doFinal gets the last 21 and checks the tag before returning
            // 5 bytes.
            byte[] decoded = cipher.doFinal(dataBytes, IV_LENGTH, dataBytes.length - IV_LENGTH);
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
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV is drawn on every call, so the same text and key give a different output
            // each time. GCM needs a unique IV for each encryption under one key.
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, k, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(data.getBytes());
            // The IV is put before the ciphertext and tag, which is the layout decrypt expects.
            byte[] dataBytes = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, dataBytes, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, dataBytes, IV_LENGTH, encrypted.length);
            // DEFAULT flags wrap lines and add a trailing newline, which decrypt's Base64.decode
            // with DEFAULT accepts.
            return Base64.encodeToString(dataBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
