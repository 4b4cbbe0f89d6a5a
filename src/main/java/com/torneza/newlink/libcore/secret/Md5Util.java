/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, hashing the string's
 * default-charset bytes. Empty or null input, or a missing MD5 provider, yields "".
 */
package com.torneza.newlink.libcore.secret;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String content) {
        if (TextUtils.isEmpty(content))
            return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());

            byte[] messageDigest = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking turns the signed byte into 0–255, so byte -1 becomes 255 and prints as
                // "ff" rather than a negative value.
                int number = messageDigest[i] & 0xFF;
                // Pads single-digit values: 0x0a prints as "a" and becomes "0a". This keeps every
                // byte at two characters and the result at 32.
                if (number < 0x10)
                    hexString.append("0");

                hexString.append(Integer.toHexString(number));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
