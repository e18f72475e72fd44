/*
 * Converts between plain text and AES ciphertext in two formats. The older format encrypts with
 * the provider's default "AES" transformation, writes the bytes as uppercase hex, and then
 * Base64-encodes that hex text; decryption undoes these steps in reverse order. decryptPlainText
 * uses the key bytes as given, while decryptPlainTextno and encryptPlainText first pass the key
 * through CheckKeyUtil.checkKey. The newer format uses the SHA-256 hash of a password as the key,
 * runs AES/GCM with a 128-bit tag, and Base64-encodes the raw output. DecryptionTextTask runs
 * old-format decryption off the main thread and reports to a listener that it holds weakly.
 */
package belmevik.image.quiz.encryption;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {
    private static final String HEX = "0123456789ABCDEF";
    public static final String MOLD_USER_ENRYPTION_KEY = "YOUR_AES_KEY_001";
    public static final String OLD_USER_ENCRYPTION_KEY = "YOUR_AES_KEY_002";
    private static final String HASH_ALGORITHM = "SHA-256";

    /**
     * Expects Base64 text that wraps a hex string. The key bytes reach AES unchanged, so
     * Cipher.init throws unless they are 16, 24 or 32 bytes long.
     */
    public static String decryptPlainText(String key, String encryptedText) throws Exception {
        encryptedText = new String(Base64.decode(encryptedText, Base64.NO_WRAP));
        byte[] text = decrypt(key.getBytes(), toByte(encryptedText));
        return new String(text);
    }

    /**
     * The "AES" transformation string must match the one in encrypt, or text encrypted there will
     * not decrypt here.
     */
    private static byte[] decrypt(byte[] raw, byte[] cleared) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] byteDecrypted = cipher.doFinal(cleared);
        return byteDecrypted;
    }

    /**
     * Shortens the key to 16 characters exactly as encryptPlainText does, so this is the method
     * that reverses encryptPlainText.
     */
    public static String decryptPlainTextno(String key, String encryptedText) throws Exception {

        String checkedKey = CheckKeyUtil.checkKey(key);

         encryptedText = new String(Base64.decode(encryptedText, Base64.NO_WRAP));
        byte[] text = decrypt(checkedKey.getBytes(), toByte(encryptedText));
        return new String(text);
    }


    /**
     * Parses two hex digits per byte, so "0AFF" gives {0x0A, (byte) 0xFF}. An odd trailing
     * character is dropped because length rounds down, and a pair that is not hex throws
     * NumberFormatException.
     */
    private static byte[] toByte(String encryptedText) {
        int length = encryptedText.length() / 2;
        byte[] b = new byte[length];

        for (int i = 0; i < length; i++) {
            b[i] = Integer.valueOf(encryptedText.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return b;
    }

    /**
     * Runs the task on AsyncTask's executor; the result reaches the listener on the main thread.
     */
    public static void decryptPlainTextAsync( String encryptedText, AESCryptoListener listener,String quizId) {
        new DecryptionTextTask(encryptedText, listener,quizId).execute();
    }

    static class DecryptionTextTask extends AsyncTask<Void, Void, String> {

        /**
         * Held weakly so a pending task does not keep the listener alive. If the listener has been
         * collected, the result is dropped.
         */
        private final WeakReference<AESCryptoListener> listenerWeakReference;
        final String encryptedText;
        private String quizId;

        public DecryptionTextTask(String encryptedText, AESCryptoListener listener,String quizId) {
            this.encryptedText = encryptedText;
            listenerWeakReference = new WeakReference<>(listener);
            this.quizId = quizId;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return decryptPlainText("", encryptedText);
            } catch (Exception e) {
                // Every failure becomes null, and onPostExecute reports null as onFail.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String decryptedText) {
            super.onPostExecute(decryptedText);
            if (decryptedText != null) {
                if (listenerWeakReference.get() != null) {
                    listenerWeakReference.get().onDecryptText(decryptedText);
                }
            } else {
                if (listenerWeakReference.get() != null) {
                    listenerWeakReference.get().onFail();
                }
            }
        }
    }

    public interface AESCryptoListener {
        void onDecryptText(String decryptedText);

        void onFail();
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 key, or null if MD5 is unavailable.
     */
    private static String createKey(String secKey) {
        String output = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hashBytes = digest.digest(secKey.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hashBytes.length * 2);
            for (byte b : hashBytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            output = sb.toString();
        } catch (NoSuchAlgorithmException ex) {
        }
        return output;
    }

    /**
     * Same logic as CheckKeyUtil.checkKey, but the public methods in this class call the
     * CheckKeyUtil version.
     */
    private static String checkKey(String key){

        int keySize = key.getBytes(StandardCharsets.UTF_8).length;
        int endIndex =  keySize - 1;
        int startIndex =  endIndex - 16;
        if(keySize > 16){
            key = key.substring(startIndex,endIndex);
        }else if(keySize < 16){
            System.out.println("Key is samller");
            key = "";
        }
        return key;
    }

    //---------------------------------------------------------------------
    // Encryption Algorithm for image quiz
    //---------------------------------------------------------------------
    public static String encryptPlainText(String plainText, String encKey) throws Exception
    {
        String key = CheckKeyUtil.checkKey(encKey);
        // getBytes() uses the default charset, and the decrypt methods rebuild strings with the
        // default charset too, so both sides must share it.
        byte[] clear = plainText.getBytes();
        byte[] encrypted = encrypt(key.getBytes(),clear);

        // The ciphertext becomes hex and then Base64. For example, one 16-byte block becomes 32
        // hex characters and then 44 Base64 characters.
        String imageCrpText = toHex(encrypted);
        imageCrpText = new String(Base64.encode(imageCrpText.getBytes(), Base64.NO_WRAP));
        return imageCrpText;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception
    {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Takes the high nibble first, then the low nibble. The 0x0f mask removes sign extension,
        // so byte -1 becomes "FF".
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }

    //---------------------------------------------------------------------
    // Encryption Algo using(AES/GCM/NoPadding)
    //---------------------------------------------------------------------

    private static SecretKeySpec generateKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // SHA-256 always gives 32 bytes, so a password of any length becomes an AES-256 key, and
        // the same password always gives the same key.
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] bytes = password.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        return secretKeySpec;
    }
    /**
     * Returns Base64 of the ciphertext followed by the 16-byte GCM tag. Before encoding, the
     * output is 16 bytes longer than the input. Any exception or NoClassDefFoundError makes it
     * return null.
     */
    public static String encryptionUtil(String password,String pdata) throws Exception {
        try{
            byte[] data = pdata.getBytes() ;
            byte[] iv = new byte[12]; // fixed all-zero IV

            SecretKeySpec skeySpec = generateKey(password);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(data);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP));
        }catch (java.lang.NoClassDefFoundError error){

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Errors are logged, not thrown. A wrong password or changed text fails the GCM tag check and
     * returns an empty string instead of raising an exception.
     */
    public static String decryptUtils(String password, String encryptedText) throws Exception{
        byte[] decrypt = new byte[0];
        try{
            SecretKeySpec skeySpec = generateKey(password);
            byte[] iv = new byte[12]; // fixed all-zero IV

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
            byte[] encrypted = Base64.decode(encryptedText, Base64.NO_WRAP);
            decrypt = cipher.doFinal(encrypted);
        }catch (java.lang.NoClassDefFoundError error){
            error.printStackTrace();
        }catch (Exception ex){
                ex.printStackTrace();
            }
        return new String(decrypt);
    }

}
