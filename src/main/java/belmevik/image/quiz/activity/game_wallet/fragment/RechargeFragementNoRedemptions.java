/*
 * Shows three recharge tiers, each a radio group of denominations, and unlocks them according to
 * how many games the player has played. The fragment takes a stage and a game-play count from its
 * arguments. It takes the presenter from the host activity and reads the three tier thresholds and
 * the amounts for each tier from it. It then compares the count with the thresholds, picks one of
 * three cases, and sets the locks, the listeners and the hint texts to match. Checking any button
 * parses its amount and passes it to the activity. The checked-change listeners then clear the
 * other groups, so only one amount stays checked.
 */
package belmevik.image.quiz.activity.game_wallet.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.FlashAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.GameWalletTransfer;
import belmevik.image.quiz.activity.game_wallet.RechargeAnimationHelper;
import belmevik.image.quiz.activity.game_wallet.RechargeDenominationHelper;
import belmevik.image.quiz.activity.game_wallet.RechargePresenter;
import belmevik.image.quiz.activity.game_wallet.model.First;
import belmevik.image.quiz.utils.AndroidUtils;

/**
 * Recharge fragment.
 */
public class RechargeFragementNoRedemptions extends Fragment implements RechargeContract.RechargeViewFragmentFirst {

    private RadioGroup rdgOne;
    private RadioGroup rdgTwo;
    private RadioGroup rdgThree;
    private TextView tvGameRequiredUnlock;
    private TextView tvGameRemaing;
    private TextView tvGameRequiredThreeUnlock;
    private TextView tvGameRemaingThree;
    private View rootView;
    private ImageView ivLevelOneLock;
    private ImageView ivLevelTwoLock;
    private RechargePresenter rechargePresenter;
    private RechargePresenter.RechargeStage rechargeStage;
    /**
     * Argument keys shared by newInstance and onCreate; both must use the same key for a value to
     * get through.
     */
    public static String TAG_STAGE = "stageTAG";
    public static String TAG_GAMEPLAY = "gamePlayTAG";
    private long gamePlayCount = 0;
    private String TAG = RechargeFragementNoRedemptions.class.getSimpleName();
    /**
     * Default tier thresholds of 0, 10 and 20 games. initStageCount replaces them with values from
     * the presenter when it can, and these defaults stay if the lookup fails.
     */
    private Long stageOneGameCount = 0l;
    private Long stageTwoGameCount = 10l;
    private Long stageThreeGameCount = 20l;

    /**
     * @param stage RechargeStage
     * @return RechargeFragementNoRedemptions
     */
    public static RechargeFragementNoRedemptions newInstance(int stage, long gameplay) {
        // The values go into the argument Bundle rather than fields, so the framework restores
        // them when it re-creates the fragment.
        Bundle args = new Bundle();
        RechargeFragementNoRedemptions fragment = new RechargeFragementNoRedemptions();
        args.putInt(TAG_STAGE, stage);
        args.putLong(TAG_GAMEPLAY, gameplay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is kept here; init takes the presenter from the host activity instead.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, gamePlayCount stays 0, which later puts the screen in case A.
        Bundle args = getArguments();
        if (args != null) {
            int stage = args.getInt(TAG_STAGE);
            // Turns the plain int from the arguments back into a stage value.
            rechargeStage = RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStage(stage);
            gamePlayCount = args.getLong(TAG_GAMEPLAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before the view is returned, because every method below reads the views it
        // looks up from rootView.
        rootView = inflater.inflate(R.layout.sdk_recharge_option_fragone, container, false);
        init();
        return rootView;
    }

    @Override
    public void init() {
        // The host must be a GameWalletTransfer or this cast throws; the presenter supplies the
        // tier thresholds and amounts used below.
        rechargePresenter = ((GameWalletTransfer) getActivity()).getRechargePresenter();
        rdgOne = rootView.findViewById(R.id.rdgOne);
        rdgTwo = rootView.findViewById(R.id.rdgTwo);
        rdgThree = rootView.findViewById(R.id.rdgThree);
        ivLevelOneLock = rootView.findViewById(R.id.ivLevelOneLock);
        tvGameRequiredUnlock = rootView.findViewById(R.id.tvGameRequiredUnlock);
        tvGameRemaing = rootView.findViewById(R.id.tvGameRemaing);
        ivLevelTwoLock = rootView.findViewById(R.id.ivLevelTwoLock);
        tvGameRequiredThreeUnlock = rootView.findViewById(R.id.tvGameRequiredThreeUnlock);
        tvGameRemaingThree = rootView.findViewById(R.id.tvGameRemaingThree);
        //get stage count
        initStageCount();
        HashMap<Long, Integer> hashMap = rechargePresenter.getGameCount();
        // Holds up to three keys of the presenter's game-count map; with fewer keys, the remaining
        // slots stay null.
        Long[] gameCounts = new Long[3];
        Iterator<Long> iterator = hashMap.keySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Long aLong1 = iterator.next();
            gameCounts[i++] = aLong1;
        }
        // sort the game count keys in descending order
        for (int order = 0; order < gameCounts.length; order++) {
            for (int inorder = 0; inorder < gameCounts.length; inorder++) {
                try {
                    // A null slot makes this comparison throw when unboxing; the empty catch skips
                    // that pair, so the sort still finishes. The sorted keys are only logged here.
                    if (gameCounts[order] > gameCounts[inorder]) {
                        long temp = gameCounts[order];
                        gameCounts[order] = gameCounts[inorder];
                        gameCounts[inorder] = temp;
                    }
                } catch (Exception e) {

                }
            }
        }
        for (Long aLong2 : gameCounts) {
            Log.e(TAG, "aLong" + aLong2);
        }
        /**
         * check stage.
         */
        if (gamePlayCount >= stageThreeGameCount) {
            activeCaseC();
        }
        if (gamePlayCount >= stageTwoGameCount && gamePlayCount < stageThreeGameCount) {
            activeCaseB();
        }
        if (gamePlayCount < stageTwoGameCount) {
            activeCaseA();
        }
        /**
         * textview color when lock.
         */
        setTextViewColorOfInactiveStage();
        // Runs after initStageCount so the button labels use the same stage keys as the
        // thresholds.
        setRadioButtonValue();
        Log.e(TAG, "gameplay count" + gamePlayCount);
    }

    /**
     * dark grey and black.
     */
    @Override
    public void setTextViewColorOfInactiveStage() {
        // Both branches give the resolved colour int; Context.getColor exists only from API 23, so
        // ContextCompat covers older devices.
        int darkerGreyColor = Build.VERSION.SDK_INT >= 23 ? getActivity().getColor(R.color.sdk_darkerGrey) : ContextCompat.getColor(getActivity(), R.color.sdk_darkerGrey);
        int blackColor = Build.VERSION.SDK_INT >= 23 ? getActivity().getColor(R.color.sdk_blackColor) : ContextCompat.getColor(getActivity(), R.color.sdk_blackColor);
        // Games still needed to reach each tier. With thresholds 10 and 20 and 4 games played,
        // these are 6 and 16. They are only shown while they are positive, because the branches
        // below switch to the unlocked texts once a threshold is reached.
        int nextStageForStageTwo = (int) (stageTwoGameCount - gamePlayCount);
        int nextStageForThreeStage = (int) (stageThreeGameCount - gamePlayCount);
        // Case A: both upper tiers are locked, so all four labels are grey and show the unlock
        // threshold and the distance to it.
        if (gamePlayCount < stageTwoGameCount) {
            tvGameRequiredUnlock.setTextColor(darkerGreyColor);
            tvGameRemaing.setTextColor(darkerGreyColor);

            tvGameRequiredThreeUnlock.setTextColor(darkerGreyColor);
            tvGameRemaingThree.setTextColor(darkerGreyColor);

            /* for second stage change the color*/
            String strStageTwoRemaining = getString(R.string.sdk_recharge_unlock_away_txt, "" + nextStageForStageTwo);
            String strStageTwoUnlock = getString(R.string.sdk_recharge_unlock_txt, "" + stageTwoGameCount);
            tvGameRemaing.setText(strStageTwoRemaining);
            tvGameRequiredUnlock.setText(strStageTwoUnlock);

            String strStageThreeRemaining = getString(R.string.sdk_recharge_unlock_away_txt, "" + nextStageForThreeStage);
            String strStageThreeunlock = getString(R.string.sdk_recharge_unlock_txt, "" + stageThreeGameCount);
            tvGameRemaingThree.setText(strStageThreeRemaining);
            tvGameRequiredThreeUnlock.setText(strStageThreeunlock);
        }
        // Case B: tier two shows the unlocked wording with its label in black, while tier three
        // still shows how far away it is.
        if (gamePlayCount >= stageTwoGameCount && gamePlayCount < stageThreeGameCount) {
            tvGameRequiredThreeUnlock.setTextColor(darkerGreyColor);
            tvGameRemaingThree.setTextColor(darkerGreyColor);

            tvGameRequiredUnlock.setTextColor(blackColor);
            tvGameRemaing.setTextColor(darkerGreyColor);
            /**
             * setText
             */
            String strStageTwoFollowing = getString(R.string.sdk_recharge_following_unlock);
            String strStageTwoHaveUnlock = getString(R.string.sdk_recharge_have_unlock_away_txt, "" + stageTwoGameCount);
            tvGameRemaing.setText(strStageTwoHaveUnlock);
            tvGameRequiredUnlock.setText(strStageTwoFollowing);

            String strStageThreeRemaining = getString(R.string.sdk_recharge_unlock_away_txt, "" + nextStageForThreeStage);
            String strStageThreeunlock = getString(R.string.sdk_recharge_unlock_txt, "" + stageThreeGameCount);

            tvGameRemaingThree.setText(strStageThreeRemaining);
            tvGameRequiredThreeUnlock.setText(strStageThreeunlock);
        } else if (gamePlayCount >= stageThreeGameCount) {
            tvGameRequiredUnlock.setTextColor(blackColor);
            tvGameRemaing.setTextColor(darkerGreyColor);

            tvGameRequiredThreeUnlock.setTextColor(blackColor);
            tvGameRemaingThree.setTextColor(darkerGreyColor);
            /**
             * for second stage change the color.
             */
            String strStageTwoFollowing = getString(R.string.sdk_recharge_following_unlock);
            String strStageTwoHaveUnlock = getString(R.string.sdk_recharge_have_unlock_away_txt, "" + stageTwoGameCount);
            tvGameRemaing.setText(strStageTwoHaveUnlock);
            tvGameRequiredUnlock.setText(strStageTwoFollowing);

            String strStageThreeFollowing = getString(R.string.sdk_recharge_following_unlock);
            String strStageThreeHaveUnlock = getString(R.string.sdk_recharge_have_unlock_away_txt, "" + stageThreeGameCount);

            tvGameRemaingThree.setText(strStageThreeHaveUnlock);
            tvGameRequiredThreeUnlock.setText(strStageThreeFollowing);
        }
    }


    @Override
    public void activeCaseA() {
        // In case A, only the first group keeps a listener. A pick is refused when the live count
        // from the presenter is still below the first threshold. Otherwise its amount is passed
        // on.
        rdgOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both branches below do the same thing: show the toast and uncheck the button, so
                // the refused pick never stays checked.
                if (stageOneGameCount > rechargePresenter.getNumberOfGamePlay()) {
                    RadioButton rb = rootView.findViewById(checkedId);
                    if (rb.isChecked()) {
                        AndroidUtils.showToastMessages(getActivity(), 0, "You should play " + String.valueOf(stageOneGameCount) + " or more game");
                        rb.setChecked(false);
                    } else {
                        AndroidUtils.showToastMessages(getActivity(), 0, "You should play " + String.valueOf(stageOneGameCount) + " or more game");
                        rb.setChecked(false);
                    }
                } else {
                    // The button label holds the currency prefix and the amount; onMoneySelected
                    // strips the prefix again.
                    String number = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
                    onMoneySelected(number);
                }
            }
        });
        ivLevelOneLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        // Locks tiers two and three by disabling their buttons one by one.
        disableRadioGroup(rdgTwo);
        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);

        // Disabled buttons do not react to taps, so these overlay views catch taps on a locked
        // tier and flash its remaining-games text.
        rootView.findViewById(R.id.relativeOverLayrdgTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaing));
            }
        });
        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });
    }

    /**
     * disable radio group.
     *
     * @param radioGroup
     */
    private void disableRadioGroup(RadioGroup radioGroup) {
        // Disables each child button rather than the group; RadioGroup.setEnabled does not pass
        // down to its children.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * @param radioGroup RadioGroup
     */
    private void uncheckRadioGroup(RadioGroup radioGroup) {
        // The listener is detached first because clearCheck would fire onCheckedChanged with an id
        // of -1. That listener would then look up a missing button and report an amount again.
        if (radioGroup.getId() == R.id.rdgTwo) {
            rdgTwo.setOnCheckedChangeListener(null);
        } else if (radioGroup.getId() == R.id.rdgOne) {
            rdgOne.setOnCheckedChangeListener(null);
        } else if (radioGroup.getId() == R.id.rdgThree) {
            rdgThree.setOnCheckedChangeListener(null);
            rdgThree.clearCheck();
        }
        radioGroup.clearCheck();
        // The listener put back must match the case chosen in init: from the third threshold up it
        // is the case C variant that clears both other groups, and below that the case B variant
        // that clears only the other lower group.
        if (radioGroup.getId() == R.id.rdgTwo) {
            if (gamePlayCount >= stageThreeGameCount) {
                rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo1);
            } else {
                rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
            }
        } else if (radioGroup.getId() == R.id.rdgOne) {
            if (gamePlayCount >= stageThreeGameCount) {
                rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne1);
            } else {
                rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne);
            }
        } else if (radioGroup.getId() == R.id.rdgThree) {
            // Only case C uses the third group, so it always gets the same listener.
            rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        }
    }

    /**
     * case B
     */
    @Override
    public void activeCaseB() {
        // Case B unlocks tier one with a frame animation on its lock icon. Tier three stays locked
        // and only its overlay gives feedback.
        RechargeAnimationHelper helper = new RechargeAnimationHelper();
        helper.setFrameAnimation(ivLevelOneLock);
        // The children of the second group are not disabled in this case, so its buttons stay
        // tappable.
        rdgTwo.setEnabled(true);
        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);
        // These two listeners clear each other's group, so at most one of the first two tiers has
        // a checked amount.
        rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne);
        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });
    }

    /**
     * case C
     */
    @Override
    public void activeCaseC() {
        // Case C animates both lock icons and gives each group a listener that clears the other
        // two groups.
        RechargeAnimationHelper helper = new RechargeAnimationHelper();
        helper.setFrameAnimation(ivLevelOneLock);
        helper.setFrameAnimation(ivLevelTwoLock);
        rdgOne.setOnCheckedChangeListener(onCheckedChangeListenerOne1);

        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo1);
        rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
    }

    /*
    Case B
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerOne = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String number = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(number);
            uncheckRadioGroup(rdgTwo);
        }
    };

    /**
     * Case B
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String number = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(number);
            uncheckRadioGroup(rdgOne);
        }
    };

    /**
     * case C
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerThree = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String number = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(number);
            uncheckRadioGroup(rdgOne);
            uncheckRadioGroup(rdgTwo);
        }
    };

    /**
     * Case C listener for the first group: reports the amount, then clears the second and third
     * groups.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerOne1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String number = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(number);
            uncheckRadioGroup(rdgThree);
            uncheckRadioGroup(rdgTwo);
        }
    };

    /**
     * Case C
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String number = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(number);
            uncheckRadioGroup(rdgThree);
            uncheckRadioGroup(rdgOne);
        }
    };

    @Override
    public void onMoneySelected(String money) {
        //get Amount selected amount.

        Log.e(TAG, "on money selected " + money);
        // Removes the currency string set by setRadioButtonValue, trims, and parses the rest. A
        // label of the prefix, a space and 50 gives 50. Any other non-numeric text makes parseInt
        // throw NumberFormatException.
        int amount = Integer.parseInt(money.replace(getString(R.string.Rs), "").trim());
        GameWalletTransfer activity = (GameWalletTransfer) getActivity();
        // The host activity handles the chosen amount; this fragment keeps no record of it.
        activity.onAmountSelect(amount);
    }


    private void setRadioButtonValue() {
        String strPreRs = getString(R.string.Rs);
        RechargeDenominationHelper denominationHelper = new RechargeDenominationHelper(getActivity());
        // Nine slots, three per tier: 0–2 for tier one, 3–5 for tier two and 6–8 for tier three.
        // Any slot with no matching entry keeps 0.
        int[] dAmoutArray = new int[9];
        denominationHelper.setRechargePresenter(rechargePresenter);
        List<Long> longKeyList = new ArrayList<>();
        longKeyList = denominationHelper.getGameCountForFirstOrder();
        int index = 0;
        // A non-empty key list must have at least three entries, because the second and third keys
        // are read without checking the size.
        if (longKeyList.size() > 0) {
            Long stageCount = longKeyList.get(0);
            Long stageTwo = longKeyList.get(1);
            Long stageThree = longKeyList.get(2);
            List<First> firstList = rechargePresenter.getFirstRedeemStage();
            for (First first : firstList) {
                // Keeps the presenter's list order within each tier. Entries whose game count
                // matches no key are skipped.
                if (first.getGameCount().equals(stageCount)) {
                    dAmoutArray[index++] = first.getDenomination();
                }
            }
            // Each tier starts writing at its own base slot, so a short tier does not shift the
            // next tier's amounts.
            index = 3;
            for (First first : firstList) {
                if (first.getGameCount().equals(stageTwo)) {
                    dAmoutArray[index++] = first.getDenomination();
                }
            }
            index = 6;
            for (First first : firstList) {
                if (first.getGameCount().equals(stageThree)) {
                    dAmoutArray[index++] = first.getDenomination();
                }
            }
        }
        for (int order = 0; order < rdgOne.getChildCount(); order++) {
            RadioButton rb = (RadioButton) rdgOne.getChildAt(order);
            // The label is the currency prefix, a space, then the amount; onMoneySelected depends
            // on this format to parse it back. With no data, every button shows an amount of 0.
            rb.setText(strPreRs + " " + dAmoutArray[order]);
        }
        for (int order = 0; order < rdgTwo.getChildCount(); order++) {
            RadioButton rb = (RadioButton) rdgTwo.getChildAt(order);
            // Button order in the group gives the slot offset, so the second group's first button
            // shows slot 3.
            rb.setText(strPreRs + " " + dAmoutArray[order + 3]);
        }
        for (int order = 0; order < rdgThree.getChildCount(); order++) {
            RadioButton rb = (RadioButton) rdgThree.getChildAt(order);
            rb.setText(strPreRs + " " + dAmoutArray[order + 6]);
        }
    }

    /**
     * initStageCount
     */
    private void initStageCount() {
        // The keys are assigned in order, so a list with only two entries updates the first two
        // thresholds and then throws. The third threshold keeps its default of 20.
        try {
            RechargeDenominationHelper denominationHelper = new RechargeDenominationHelper(getActivity());
            denominationHelper.setRechargePresenter(rechargePresenter);
            List<Long> longKeyList = new ArrayList<>();
            longKeyList = denominationHelper.getGameCountForFirstOrder();
            stageOneGameCount = longKeyList.get(0);
            stageTwoGameCount = longKeyList.get(1);
            stageThreeGameCount = longKeyList.get(2);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
