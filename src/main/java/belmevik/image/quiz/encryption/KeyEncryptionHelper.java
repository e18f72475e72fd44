/*
 * Looks up per-feature encryption passwords in the server key list cached in preferences, and
 * provides AES/GCM encryption with a SHA-256-derived key. getDynamicKeyMap parses the cached JSON
 * into EncryptionModel items and maps each item's key to its value. getDynamicKey looks up one
 * name in that map. The nested interface holds names to look up and fixed values. The static GCM
 * methods work the same way as the methods of the same name in the top-level AESCrypto class.
 */
package belmevik.image.quiz.encryption;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import belmevik.image.quiz.utils.AppPreferenceManager;

public class KeyEncryptionHelper {

    private static final String HASH_ALGORITHM = "SHA-256";
    Context mcontext ;
    public KeyEncryptionHelper(Context context) {
        this.mcontext=context;
    }

    /**
     * Has the same simple name as the top-level AESCrypto class in this package; inside this file
     * the name refers to this interface.
     */
    public interface AESCrypto {
        String OTP_ENCRYPT_KEY = "otpverify_key";
        String UPDATE_PROFILE_ENCRYPTION_KEY = "update_profi_key";
        String IMAGE_QUIZ_JOINING = "iq_joining_key";
        String IMAGEQUIZ_JOIN_ENCRYPT_VALUE = "TEKCIRC-GNINIOJ-IPA-EMAG-AKERUQ";
        String IMAGEQUIZ_QUES_ENCRYPT_VALUE = "TEKCIRC-NOITSEUQ-IPA-EMAG-AKERUQ";
        String REGISTER_ENCRYPT_KEY = "register_key";
        String IMAGE_QUIZ_SCORE = "iq_score_key";
        String IMAGE_GAME_QUESTION_KEY = "iq_ques_bank_key";
        String IMAGE_QUESTIONS_SUBMIT = "TEKCIRC-EROCS-IPA-EMAG-AKERUQ";
    }

    /**
     * Returns null when nothing is cached or the name is missing. A null password passed to
     * encryptionUtil fails inside its try block and makes it return null.
     */
    public String getDynamicKey(String emailUpdateProfileData) {

        HashMap<String,String> encryptionKeyMap = getDynamicKeyMap();
         String key = null;
        if(encryptionKeyMap != null && encryptionKeyMap.size() > 0 && encryptionKeyMap.containsKey(emailUpdateProfileData)){
             key = encryptionKeyMap.get(emailUpdateProfileData);
        }

        return key;
    }

    public HashMap<String,String> getDynamicKeyMap(){
        HashMap<String,String> encryptionKeyMap = new HashMap<>();
        // With nothing cached the string is null, and Gson returns null for null input, so the map
        // comes back empty instead of throwing. Text that is not a list of EncryptionModel makes
        // Gson throw, and nothing here catches that.
        String result = AppPreferenceManager.getInstanced(mcontext).getString("noqxcasldffcca",null);
        Gson gson = new Gson();
        List<EncryptionModel> encryptionModelList = gson.fromJson(result, new TypeToken<List<EncryptionModel>>() {
        }.getType());

        if(encryptionModelList!= null && encryptionModelList.size() > 0){
            for (EncryptionModel encryptionModel : encryptionModelList) {
                // If the list has duplicate keys, the last entry's value wins.
                encryptionKeyMap.put(encryptionModel.getKey(),encryptionModel.getValue());
            }
        }

        return encryptionKeyMap;
    }

    /**
     * Returns Base64 of the ciphertext plus the 16-byte tag, or null on any failure, including
     * null arguments.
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
     * A wrong password or changed input fails the tag check. The error is logged and the method
     * returns an empty string.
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

    /**
     * Always produces 32 bytes, so the key is AES-256, and the same password always gives the same
     * key.
     */
    private static SecretKeySpec generateKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        byte[] bytes = password.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        return secretKeySpec;
    }


}
