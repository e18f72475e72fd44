/*
 * Reports the result of the game wallet history request: either a failure signal or the loaded
 * list of game earnings.
 */
package belmevik.image.quiz.activity.game_wallet;

import java.util.ArrayList;

import belmevik.image.quiz.activity.game_wallet.model.GameEarning;

public interface GameWalletCallback {
    void onFailedToLoadGameWalletDetails();

    void loadGameWalletDetails(ArrayList<GameEarning> data);
}
