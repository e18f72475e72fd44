/*
 * Delivers the loaded list of GameEarnning referral entries, or signals a load failure.
 */
package belmevik.image.quiz.listener;

import java.util.ArrayList;

import belmevik.image.quiz.model.GameEarnning;

public interface RefrealWalletCallback {
    void loadReferralWalletDetails(ArrayList<GameEarnning> mList);

    void onFailedToLoadReferralDetails();
}
