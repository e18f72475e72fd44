/*
 * Static key helpers for the AES code: an MD5 hex digest, and checkKey, which cuts a key down to
 * 16 characters.
 */
package belmevik.image.quiz.encryption;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CheckKeyUtil {

    // MD5 hex digest of the given key
    public static String getEncryptionKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] hashBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(hashBytes.length * 2);
        for (byte b : hashBytes) {
            sb.append(String.format("%02x", b & 0xff));
        }

        return sb.toString();
    }

    public  static String changeKey(String key){
        return "";
    }

    /**
     * A key longer than 16 bytes becomes the 16 characters that end just before its last
     * character; for example, a 20-character key gives substring(3, 19). A key of exactly 16 is
     * returned unchanged, and a shorter key is replaced with an empty string.
     */
    public static String checkKey(String key){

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
    public static void main(String[] args){
        String s = "abc";
        System.out.println(s.getBytes().length);
    };
}
