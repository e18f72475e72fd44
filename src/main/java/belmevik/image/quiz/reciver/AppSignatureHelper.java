/*
 * For each signing certificate the package manager reports, builds an 11-character code from the
 * package name and the signature. getAppSignatures collects one code per signature and returns an
 * empty list when the package lookup fails. hash returns null only when SHA-256 is unavailable,
 * and such entries are skipped.
 */
package belmevik.image.quiz.reciver;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import belmevik.image.quiz.utils.Logger;

/**
 * The app's hash strings for SMS retrieval: SHA-256 of "package signature", Base64, first 11 chars.
 */
public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    private static final String HASH_TYPE = "SHA-256";
    /**
     * 9 bytes are 72 bits, which Base64 turns into 12 characters without padding; only the first
     * 11 are kept.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hash = hash(packageName, signature.toCharsString());
                    if (hash != null) {
                        appCodes.add(hash);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "Unable to find package to obtain hash. " + e.getMessage());
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        // The single space between package name and signature string is part of the hashed input,
        // so any other separator gives different codes.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            // NO_PADDING drops '=' and NO_WRAP drops line breaks, so the string is exactly the 12
            // encoded characters and the substring of 11 cannot go out of range.
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "hash:NoSuchAlgorithm " + e.getMessage());
        }
        return null;
    }
}
