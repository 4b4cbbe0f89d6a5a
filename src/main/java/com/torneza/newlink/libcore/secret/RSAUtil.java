/*
 * Provides RSA encryption and decryption with PKCS#1 v1.5 padding, using either a public key in
 * X.509 encoding or a private key in PKCS#8 encoding. Each operation comes in a byte[] form that
 * does the cipher work and a String wrapper that Base64-decodes the key. The wrappers either
 * Base64-encode the ciphertext or turn the plaintext into a String. Key generation makes a
 * 2048-bit pair and stores it in a map under two fixed names, which the getters read back as a
 * Key, as encoded bytes or as Base64. The byte[] forms return null on failure and the wrappers
 * return "".
 */
package com.torneza.newlink.libcore.secret;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * RSA工具类
 */
public class RSAUtil {


	public static final String KEY_ALGORITHM = "RSA";
	public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
	/**
	 * These map names tie initKey to the getters, so all of them must use the same constants.
	 */
	private static final String RSA_PRIVATE_KEY = "RSAPrivateKey";
	private static final String RSA_PUBLIC_KEY = "RSAPublicKey";
	/**
	 * A 2048-bit modulus makes each RSA block 256 bytes, and PKCS#1 v1.5 padding leaves at most
	 * 245 bytes of plaintext per block.
	 */
	private static final int KEY_SIZE = 2048;

    /**
	 * 私钥解密
	 *
	 * @param encryptedData 已加密数据
	 * @param key 私钥(Base64编码)
	 */
	public static String decryptByPrivateKey(byte[] encryptedData, String key) {
		// A null array or an empty key string returns "" without touching the cipher.
		if ((null == encryptedData) || TextUtils.isEmpty(key)) {
			return "";
		}
		byte[] decBytes = decryptByPrivateKey(encryptedData, Base64.decode(key, Base64.DEFAULT));
		if (decBytes == null) {
			return "";
		}
		// The bytes become a String in the platform default charset.
		return new String(decBytes);
	}

	/**
	 * 私钥解密
	 * 
	 * @param encryptedData 已加密数据
	 * @param privateKey 私钥
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData, byte[] privateKey) {
	    if ((null == encryptedData) || (null == privateKey))
	        return null;

        try {
            // The key bytes must be PKCS#8, the format getPrivateKeyByte produces from a generated
            // key.
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, privateK);

			int blockSize = cipher.getBlockSize();
			ByteArrayOutputStream bout = null;

			// If the provider reports a positive block size, the ciphertext is decrypted one slice
			// of that size at a time and the pieces are joined. For example, with a block size of
			// 256, 512 input bytes take two doFinal calls, at offsets 0 and 256.
			if (blockSize > 0) {
				int blockTime = 0;
				bout = new ByteArrayOutputStream(64);
				while ((encryptedData.length - blockTime * blockSize) > 0) {
					bout.write(cipher.doFinal(encryptedData, blockTime * blockSize, blockSize));
					blockTime++;
				}
				return bout.toByteArray();
			}
			// Without a block size, the whole input goes to one doFinal, so it must be exactly one
			// RSA block.
			return cipher.doFinal(encryptedData);
		} catch (Exception e){
            e.printStackTrace();
        }

        return null;
	}
	
	/**
	 * 公钥解密
	 * 
     * @param encryptedData 已加密数据
	 * @param key 公钥(Base64编码)
	 */
	public static String decryptByPublicKey(byte[] encryptedData, String key){
		if ((null == encryptedData) || TextUtils.isEmpty(key)) {
			return "";
		}
		byte[] decBytes = decryptByPublicKey(encryptedData, Base64.decode(key, Base64.DEFAULT));
		if (decBytes == null) {
			return "";
		}
		return new String(decBytes);
	}
	
	/**
	 * 公钥解密
	 *
	 * @param encryptedData 已加密数据
	 * @param publicKey 公钥
	 */
	public static byte[] decryptByPublicKey(byte[] encryptedData, byte[] publicKey) {
        if ((null == encryptedData) || (null == publicKey))
            return null;

        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key publicK = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, publicK);
            // No slicing is done here, so the input must be a single RSA block, or doFinal throws
            // and null is returned.
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

		return null;
	}

    /**
     * 公钥加密
     * 
     * @param data 数据
     * @param key 公钥(Base64编码)
     */
    public static String encryptByPublicKey(byte[] data, String key) {
        if ((null == data) || TextUtils.isEmpty(key))
            return "";
        // The key string is Base64-decoded to X.509 bytes before the byte[] overload runs.
        byte[] encBytes = encryptByPublicKey(data, Base64.decode(key, Base64.DEFAULT));
        if (encBytes == null)
            return "";
        return Base64.encodeToString(encBytes, Base64.DEFAULT);
    }

    /**
     * 公钥加密
     * 
     * @param data 数据
     * @param publicKey 公钥
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) {
        if ((null == data) || (null == publicKey))
            return null;
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            Key publicK = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicK);
			
			int blockSize = cipher.getBlockSize();

			// With a positive block size, the plaintext is split into chunks of that size, and
			// each chunk's ciphertext goes into its own outputSize-wide slot in raw. For example,
			// 500 bytes with a block size of 245 gives blocksCount 3 (chunks of 245, 245 and 10).
			// With an outputSize of 256, raw is 768 bytes and chunk i is written at offset 256*i.
			if (blockSize > 0) {
				int outputSize = cipher.getOutputSize(data.length);
				// This is ceiling division: a partial last chunk still takes a full slot.
				int blocksCount = (data.length % blockSize) != 0 ? (data.length / blockSize + 1) : (data.length / blockSize);
				byte[] raw = new byte[outputSize * blocksCount];
				int blockTime = 0;
				int inOffset;
				while ((inOffset = data.length - blockTime * blockSize) > 0) {
					int dataLen = inOffset > blockSize ? blockSize : inOffset;
					cipher.doFinal(data, blockTime * blockSize, dataLen, raw, blockTime * outputSize);
					blockTime++;
				}
				return raw;
			}

			// Without a block size, the data is encrypted in one call and must fit a single block.
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * 私钥加密
	 *
	 * @param data 数据
	 * @param key 私钥(Base64编码)
	 */
	public static String encryptByPrivateKey(byte[] data, String key) {
		if ((null == data) || TextUtils.isEmpty(key))
			return "";
		// The key string is decoded to PKCS#8 bytes before the byte[] overload runs.
		byte[] encBytes = encryptByPrivateKey(data, Base64.decode(key, Base64.DEFAULT));
		if (encBytes == null)
			return "";
		return Base64.encodeToString(encBytes, Base64.DEFAULT);
	}

	/**
	 * 私钥加密
	 *
	 * @param data 数据
	 * @param privateKey 私钥
	 */
	public static byte[] encryptByPrivateKey(byte[] data, byte[] privateKey) {
		if ((null == data) || (null == privateKey))
			return null;
		try {
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
			Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, privateK);

			int blockSize = cipher.getBlockSize();

			// This uses the same chunk-and-slot layout as the public-key encryption above, but
			// with the private key.
			if (blockSize > 0) {
				int outputSize = cipher.getOutputSize(data.length);
				int blocksCount = (data.length % blockSize) != 0 ? (data.length / blockSize + 1) : (data.length / blockSize);
				byte[] raw = new byte[outputSize * blocksCount];
				int blockTime = 0;
				int inOffset;
				while ((inOffset = data.length - blockTime * blockSize) > 0) {
					int dataLen = inOffset > blockSize ? blockSize : inOffset;
					cipher.doFinal(data, blockTime * blockSize, dataLen, raw, blockTime * outputSize);
					blockTime++;
				}
				return raw;
			}

			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

    /**
     * 取得私钥
     * 
     * @param keyMap 密钥Map
     */
    public static Key getPrivateKey(Map<String, Key> keyMap) {
    	// A null map or a missing entry gives null.
    	if (keyMap != null)
    		return keyMap.get(RSA_PRIVATE_KEY);
    	return null;
    }

    /**
     * 取得私钥
     * 
     * @param keyMap 密钥Map
     */
    public static byte[] getPrivateKeyByte(Map<String, Key> keyMap) {
    	if (keyMap != null) {
    		Key key = keyMap.get(RSA_PRIVATE_KEY);
    		// For a generated private key, getEncoded gives PKCS#8 bytes, the form the private-key
    		// methods parse.
    		if (key != null)
    			return key.getEncoded();
    	}
    	return null;
    }

    /**
     * 返回Base64编码的私钥
     *
     * @param keyMap 密钥Map
     */
    public static String getPrivateKeyString(Map<String, Key> keyMap) {
        byte[] privateKey = getPrivateKeyByte(keyMap);
        // This Base64 text is the form the String-keyed private-key methods take.
        return Base64.encodeToString(privateKey, Base64.DEFAULT);
    }

    /**
     * 取得公钥
     * 
     * @param keyMap 密钥Map
     */
    public static Key getPublicKey(Map<String, Key> keyMap) {
    	if (keyMap != null)
    		return keyMap.get(RSA_PUBLIC_KEY);
    	return null;
    }

    /**
     * 取得公钥
     * 
     * @param keyMap 密钥Map
     */
    public static byte[] getPublicKeyByte(Map<String, Key> keyMap) {
		if (keyMap != null) {
			Key key = keyMap.get(RSA_PUBLIC_KEY);
			// For a generated public key, getEncoded gives X.509 bytes, the form the public-key
			// methods parse.
			if (key != null)
				return key.getEncoded();
		}
		return null;
	}


    /**
     * 返回Base64编码的公钥
     *
     * @param keyMap 密钥Map
     */
    public static String getPublicKeyString(Map<String, Key> keyMap) {
        byte[] publicKey = getPublicKeyByte(keyMap);
        // This Base64 text is the form the String-keyed public-key methods take.
        return Base64.encodeToString(publicKey, Base64.DEFAULT);
    }

    /**
     * 初始化密钥
     */
    public static Map<String, Key> initKey(byte[] seed) throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        // The seed is passed to SecureRandom, which then drives the 2048-bit key generation.
        SecureRandom secureRandom = new SecureRandom(seed);
        keyPairGen.initialize(KEY_SIZE, secureRandom);
        KeyPair keyPair = keyPairGen.generateKeyPair();

        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        // The map holds exactly the two entries the getters look up by name.
        Map<String, Key> keyMap = new HashMap<String, Key>(2);

        keyMap.put(RSA_PUBLIC_KEY, publicKey);
        keyMap.put(RSA_PRIVATE_KEY, privateKey);
        return keyMap;
    }

    /**
     * 密钥生成
     *
     * @param seed 种子
     */
    public static Map<String, Key> initKey(String seed) throws Exception {
        // The seed text becomes bytes in the default charset, and a null seed throws
        // NullPointerException here.
        return initKey(seed.getBytes());
    }

    /**
     * 密钥生成
     */
    public static Map<String, Key> initKey() throws Exception {
        // A random UUID's text serves as the seed when the caller gives none.
        return initKey(UUID.randomUUID().toString().getBytes());
    }
}
