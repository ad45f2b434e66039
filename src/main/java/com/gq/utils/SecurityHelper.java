/*
 * RSA-encrypts strings with the public key in the app asset "public.key" and returns the result as
 * raw bytes or Base64 text. getInstance lazily creates one shared helper with double-checked
 * locking on the volatile field. The key asset is opened and parsed again on every encryption.
 */
package com.gq.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SecurityHelper {
	private Context context;
	private static volatile SecurityHelper instance;

	/**
	 * The first Context given is kept; the ctx of later calls is ignored once the instance exists.
	 */
	public static SecurityHelper getInstance(Context ctx) {
		if (instance == null) {
			synchronized (SecurityHelper.class) {
				if (instance == null) {
					instance = new SecurityHelper(ctx);
				}
			}
		}
		return instance;
	}

	public SecurityHelper(Context ctx) {
		this.context = ctx;
	}

	public String encrypt(String toEncrypt) throws Exception {
		return new String(Base64Coder.encode(encryptToByte(toEncrypt)));
	}

	public byte[] encryptToByte(String toEncrypt) throws Exception {
		byte[] encoded;
		// Null or empty input skips the key entirely and yields zero bytes.
		if (toEncrypt == null || toEncrypt.equals("")) {
			encoded = "".getBytes();
		} else {
			InputStream is = context.getAssets().open("public.key");

			if (is == null) {
				throw new FileNotFoundException("public.key");
			}

			byte[] encodeKey = new byte[is.available()];
			is.read(encodeKey);
			is.close();

			X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodeKey);
			KeyFactory kf = KeyFactory.getInstance("RSA");
			PublicKey publicKey = kf.generatePublic(publicKeySpec);
			// PKCS#1 padding caps the input at the key size minus 11 bytes, so with a 2048-bit key
			// at most 245 bytes fit and longer input makes doFinal throw.
			Cipher pkCipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			pkCipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// getBytes uses the platform's default charset to turn the text into bytes.
			encoded = pkCipher.doFinal(toEncrypt.getBytes());
		}

		return encoded;
	}
}
