/*
 * Receives either the loaded coin history list or a notice that loading failed.
 */
package belmevik.image.quiz.listener;

import java.util.ArrayList;

import belmevik.image.quiz.model.CoinHistory;

public interface CoinWalletCallback {
    void loadCoinWalletDetails(ArrayList<CoinHistory> mList);

    void onFailedToLoadCoinWalletDetails();
}
