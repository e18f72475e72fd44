package belmevik.image.quiz.activity.game_wallet.model;

import belmevik.image.quiz.model.GameEarnning;

/**
 * One game wallet entry: the same data as the referral wallet entry, so it adds nothing to it.
 */
public class GameEarning extends GameEarnning {
}
