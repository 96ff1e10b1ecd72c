/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a key derived
 * from a password string. encrypt draws a fresh random IV and puts it in front of the ciphertext,
 * and decrypt splits that prefix off again, so both methods depend on the layout IV followed by
 * ciphertext. Any failure in either method is rethrown as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	
	/**
	 * Only the length of this array is used below: it fixes the IV size at 16 bytes, the AES block
	 * size.
	 */
	public final static byte[] iv = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 
                                                0, 0, 0, 0, 0, 0, 0};
	
	public static SecretKeySpec deriveKey(String password) {
		String seed = password + "SALT_PLACEHOLDER";
		// MD5 always yields 16 bytes, so the key is AES-128.
		byte[] bytes = PushHelper.md5Bytes(seed);
		return new SecretKeySpec(bytes, "AES");	
	}
	
	public static byte[] encrypt(String password, byte[] data)
		throws GeneralSecurityException
	{
		try {
			SecretKeySpec  spec = deriveKey(password);
			byte[] currentIv = new byte[iv.length];
			new SecureRandom().nextBytes(currentIv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(currentIv));
			byte[] encryted = cipher.doFinal(data);;
			// The output length is 16 plus the ciphertext length; e.g. 20 bytes of data pad to 32,
			// giving 48 bytes in all.
			byte[] result = new byte[encryted.length + currentIv.length];
			System.arraycopy(currentIv, 0, result, 0, currentIv.length);
			System.arraycopy(encryted, 0, result, iv.length, encryted.length);
			return result;
		} catch(Throwable t) {
			throw new GeneralSecurityException(t);
		}
	}
	
	public static byte[] decrypt(String password, byte[] data)
		throws GeneralSecurityException
	{
		try {
			SecretKeySpec  spec = deriveKey(password);
			// Data of 16 bytes or fewer has no ciphertext after the IV and is rejected.
			if (data.length <= iv.length)
				throw new RuntimeException("bad data to decryption");
			byte[] currentIv = new byte[iv.length];
			System.arraycopy(data, 0, currentIv, 0, currentIv.length);
			
			byte[] shortData = new byte[data.length - iv.length];
			System.arraycopy(data, currentIv.length, shortData, 0, shortData.length);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(currentIv));
			return cipher.doFinal(shortData);
		} catch(Throwable t) {
			throw new GeneralSecurityException(t);
		}
	}
}
