/*
 * DES-encrypts a UTF-8 string under a key taken from another string's UTF-8 bytes and returns the
 * ciphertext as a single Base64 line.
 */
package com.example.trafficmanager3.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（ECB/PKCS5Padding），结果为 Base64
 */
public class SecurityEncode {

    public String desEncrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        // Padding grows 11 input bytes to 16, which Base64 writes as 24 characters.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
