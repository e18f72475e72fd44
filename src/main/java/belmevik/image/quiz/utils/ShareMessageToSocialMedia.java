/*
 * Builds a plain-text invite from cached master data and the cached user, then sends it through an
 * ACTION_SEND intent, optionally pinned to one of three app packages. When a pinned package is not
 * installed, the user sees a string-resource message and nothing is sent. When no activity accepts
 * the intent, the user sees a toast for a recognised package and nothing is sent.
 */
package belmevik.image.quiz.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import belmevik.image.quiz.R;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.VerifyOtpResponse;

public class ShareMessageToSocialMedia {
    public static  String InstagramPackage = "com.instagram.android", Facebookackage = "com.facebook.katana", WhatsUpPackage = "com.whatsapp";
    private Context context;
    private String TAG = ShareMessageToSocialMedia.class.getSimpleName();

    public ShareMessageToSocialMedia(Context context) {
        this.context = context;
    }

    public boolean isInstagramInstall() {
        return SuspiciousApplications.isPackageInstalled(InstagramPackage, context.getPackageManager());
    }

    private boolean isFbInstall() {
        return SuspiciousApplications.isPackageInstalled(Facebookackage, context.getPackageManager());
    }

    private boolean isWhatupInstall() {

        return SuspiciousApplications.isPackageInstalled(WhatsUpPackage, context.getPackageManager());

    }

    /**
     * package_name must be non-null, since equals is called on it. A value matching none of the
     * three constants leaves the intent unpinned, so any app handling text/plain may receive it.
     */
    public void shareTextUrl(String package_name) {

        Log.e(TAG, "ShareMessageToSocialMedia ");

        MasterDataResponse masterData = AndroidUtils.getMasterData(context);
        VerifyOtpResponse user = AndroidUtils.getUser(context);
        String inviteMessage="";
        String user_name="";

        if (user!=null) {
              user_name=user.getDisplayName();
        }
        // Uses only the first invite template and replaces each occurrence of xxxx with the
        // display name, which is empty when no user is cached. For example, the template "xxxx
        // invites you " with display name U becomes "U invites you ".
        if(masterData!=null&&masterData.getPrediction()!=null&&masterData.getPrediction().getInvites().size()>0){

           inviteMessage=   masterData.getPrediction().getInvites().get(0).getInviteText().replace("xxxx",user_name);
        }

        String main_invite_url= "https://bit.ly/3iWLNRO";
           // The fixed link is appended whenever prediction data exists, even with no invite
           // templates, so the message can be the bare link. With master data or prediction
           // missing, an empty EXTRA_TEXT is shared.
           if(masterData!=null&&masterData.getPrediction()!=null) {
               inviteMessage=inviteMessage+main_invite_url;
           }


        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, "Belmevik Image Quiz App Subject");
        share.putExtra(Intent.EXTRA_TEXT, inviteMessage);

        // The three package constants differ, so at most one of these blocks runs. Each one
        // returns early after its toast when that app is missing, before any flags are added or an
        // activity is started.
        if (package_name.equals(WhatsUpPackage)) {
            if (!isWhatupInstall()) {
                AndroidUtils.showToastMessages(context, R.string.sdk_whats_up_not_install, "");
                Log.e(TAG, "whatsapp is not installed");
                return;
            }
            share.setPackage(WhatsUpPackage);
        }

        if (package_name.equals(Facebookackage)) {
            if (!isFbInstall( )) {
                AndroidUtils.showToastMessages(context, R.string.sdk_fb_not_install, "");
                Log.e(TAG, "facebook is not installed");
                return;
            }
            share.setPackage(Facebookackage);
        }

        if (package_name.equals(InstagramPackage)) {
            if (!isInstagramInstall( )) {
                AndroidUtils.showToastMessages(context, R.string.sdk_insta_not_install, "");
                Log.e(TAG, "Instagram is not install");
                return;
            }
            share.setPackage(InstagramPackage);
        }

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-Activity context without this flag throws.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed activity accepts the intent, for example
        // when the pinned app is disabled. startActivity would then throw, so this check comes
        // first.
        if (share.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(share);
        } else {
            // Only the three recognised packages get a message here; an unpinned share that
            // nothing can handle fails without any toast.
            if (package_name.equals(WhatsUpPackage)) {
                Toast.makeText(context,context.getResources().getString(R.string.please_enable_whatsapp), Toast.LENGTH_LONG).show();
            } else {
                if (package_name.equals(Facebookackage)) {
                    Toast.makeText(context,context.getResources().getString(R.string.please_enable_facebook), Toast.LENGTH_LONG).show();
                } else {
                    if (package_name.equals(InstagramPackage)) {
                        Toast.makeText(context,context.getResources().getString(R.string.please_enable_instagram), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

}
