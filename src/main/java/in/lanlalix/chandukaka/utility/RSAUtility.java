package in.lanlalix.chandukaka.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {
	
	/**
	 * Expects publicKeyText to be Base64 of an X.509-encoded RSA key. Returns null on any failure,
	 * so callers must check for null.
	 */
	public static String encrypt(String rawText, String publicKeyText) {
        try {
        	
        	int flags = Base64.DEFAULT;
			byte[] bpublicKeyText = Base64.decode(publicKeyText, flags);
        	
             // Convert the public key string into an actual key object.
             X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bpublicKeyText);
             KeyFactory fact = KeyFactory.getInstance("RSA");
             PublicKey publicKey = fact.generatePublic(x509EncodedKeySpec);
             // Get an instance of the Cipher for RSA encryption/decryption
             Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
             // Initiate the Cipher, telling it that it is going to Encrypt, giving it the public key
             cipher.init(Cipher.ENCRYPT_MODE, publicKey);
             // PKCS#1 padding caps the input at the key size minus 11 bytes. For a 2048-bit key
             // that is 245 UTF-8 bytes; longer text throws here and the method returns null.
             byte[] bytePlain = cipher.doFinal(rawText.getBytes("UTF-8"));
             // Base64.DEFAULT inserts line breaks into the output.
             String encrypted = Base64.encodeToString(bytePlain, Base64.DEFAULT);
             return encrypted;
        } catch (Exception e) {
             e.printStackTrace();
        }
        return null;
    }
	
	
}
