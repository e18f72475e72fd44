/*
 * Shows the two recharge tiers offered after a first redemption and unlocks them by the number of
 * games played. newInstance packs a stage code and a game count into the arguments, and onCreate
 * reads them back. onCreateView inflates the layout before init, which relies on rootView. init
 * takes the presenter from the hosting GameWalletTransfer, loads the two unlock thresholds, picks
 * one of three lock states, labels and colours the tier texts, and then fills the radio buttons
 * with denominations. The text of a chosen button is parsed back to an integer and passed to the
 * activity's onAmountSelect.
 */
package belmevik.image.quiz.activity.game_wallet.fragment;

import android.os.Build;
import android.os.Bundle;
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

import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.GameWalletTransfer;
import belmevik.image.quiz.activity.game_wallet.RechargeAnimationHelper;
import belmevik.image.quiz.activity.game_wallet.RechargeDenominationHelper;
import belmevik.image.quiz.activity.game_wallet.RechargePresenter;
import belmevik.image.quiz.activity.game_wallet.model.Second;
import belmevik.image.quiz.utils.Logger;

public class RechargeFragementAlreadyRedeemOnce extends Fragment implements RechargeContract.RechargeViewFragmentSecond {
    private View rootView;
    private RadioGroup rdgTwo, rdgThree;
    private ImageView ivLevelOneLock, ivLevelTwoLock;
    private TextView tvGameRequiredUnlock, tvGameRemaing, tvGameRequiredThreeUnlock, tvGameRemaingThree;
    private RechargePresenter rechargePresenter;
    /**
     * Games played, taken from the arguments; it stays 0 when there are no arguments, which
     * selects the fully locked case.
     */
    private long gamePlayCount = 0;
    /**
     * Argument keys shared by newInstance and onCreate; Bundle getters return 0 for a key that is
     * absent.
     */
    public static String TAG_GAMEPLAY = "gamePlayTAG";
    public static String TAG_STAGE = "stageTAG";
    private RechargePresenter.RechargeStage rechargeStage;
    private String TAG = RechargeFragementAlreadyRedeemOnce.class.getSimpleName();
    /**
     * Unlock thresholds for tier two and tier three; these defaults of 10 and 20 hold until
     * initStageCount replaces them from the helper.
     */
    private Long stageTwoGameCount = Long.valueOf(10), stageThreeGameCount = Long.valueOf(20);

    /**
     * Sets the arguments on the new instance before it is attached, so onCreate can read them.
     */
    public static RechargeFragementAlreadyRedeemOnce newInstance(int stageTwo,
                                                                 long gamecount) {
        Bundle b = new Bundle();
        RechargeFragementAlreadyRedeemOnce rechargeFragementAlreadyRedeemOnce =
                new RechargeFragementAlreadyRedeemOnce();
        b.putInt(TAG_STAGE,stageTwo);
        b.putLong(TAG_GAMEPLAY,gamecount);
        rechargeFragementAlreadyRedeemOnce.setArguments(b);
        return rechargeFragementAlreadyRedeemOnce;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before init because init and every method it calls look up views through
        // rootView.
        rootView = inflater.inflate(R.layout.sdk_recharge_option_fragtwo, container, false);
        init();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if(argument!=null)
        {
            int stage = argument.getInt(TAG_STAGE);
            rechargeStage = RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStage(stage);
            gamePlayCount = argument.getLong(TAG_GAMEPLAY);

        }
    }

    @Override
    public void init() {
        // Casts the host activity, so a host other than GameWalletTransfer makes this line throw
        // ClassCastException.
        GameWalletTransfer gameWalletTransfer = (GameWalletTransfer) getActivity();
        // The presenter must be set here first, because initStageCount and setRadioButtonValue
        // pass it to RechargeDenominationHelper and read the second redeem stage from it.
        rechargePresenter = gameWalletTransfer.getRechargePresenter();
        rdgTwo = rootView.findViewById(R.id.rdgTwo);
        rdgThree = rootView.findViewById(R.id.rdgThree);
        ivLevelOneLock = rootView.findViewById(R.id.ivLevelOneLock);
        tvGameRequiredUnlock = rootView.findViewById(R.id.tvGameRequiredUnlock);
        tvGameRemaing = rootView.findViewById(R.id.tvGameRemaing);
        ivLevelTwoLock = rootView.findViewById(R.id.ivLevelTwoLock);
        tvGameRequiredThreeUnlock = rootView.findViewById(R.id.tvGameRequiredThreeUnlock);
        tvGameRemaingThree = rootView.findViewById(R.id.tvGameRemaingThree);

        // Thresholds have to be loaded before the checks below, which compare gamePlayCount
        // against them.
        initStageCount();

        // When tier two's threshold is at or below tier three's, exactly one case runs; with 10
        // and 20, a count of 4 gives case A, 12 gives case B and 25 gives case C.
        if(gamePlayCount<stageTwoGameCount){
            activeCaseA();
        }

        if(gamePlayCount>=stageThreeGameCount)
        {
            activeCaseC();
        }
        if(gamePlayCount>=stageTwoGameCount && gamePlayCount<stageThreeGameCount)
        {
            activeCaseB();
        }
        setTextViewColorOfInactiveStage();
        setRadioButtonValue();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }


    @Override
    public void activeCaseA() {
        // Case A locks both tiers. Each button is disabled separately, since disabling a
        // RadioGroup does not disable its children.
        ivLevelOneLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);
        disableRadioGroup(rdgTwo);
        // A tap on the overlay above a locked group flashes that tier's games-remaining text and
        // selects nothing.
        rootView.findViewById(R.id.relativeOverLayrdgTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(new FlashAnimator())
                        .playOn(rootView.findViewById(R.id.tvGameRemaing));
            }
        });

        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(new FlashAnimator())
                        .playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });
    }

    @Override
    public void activeCaseB() {
        // Case B unlocks tier two with the lock animation and a listener that forwards the checked
        // button's text, while tier three stays locked behind its flash overlay.
        RechargeAnimationHelper rechargeAnimationHelper = new RechargeAnimationHelper();
        rechargeAnimationHelper.setFrameAnimation(ivLevelOneLock);
        rdgTwo.setEnabled(true);
        rdgTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = rootView.findViewById(i);
                String price = radioButton.getText().toString();
                onMoneySelected(price);
            }
        });
        ivLevelTwoLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        disableRadioGroup(rdgThree);

        rootView.findViewById(R.id.relativeOverLayrdgThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YoYo.with(new FlashAnimator())
                        .playOn(rootView.findViewById(R.id.tvGameRemaingThree));
            }
        });

    }

    /**
     * These listeners are held in fields so that uncheckRadioGroup can reattach the same
     * instances. A choice in one group clears the other, so only one amount across both tiers
     * stays checked.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            RadioButton radioButton = rootView.findViewById(i);
            String price = radioButton.getText().toString();
            onMoneySelected(price);
            uncheckRadioGroup(rdgThree);
        }
    };
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerThree = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            RadioButton radioButton = rootView.findViewById(i);
            String price = radioButton.getText().toString();
            onMoneySelected(price);
            uncheckRadioGroup(rdgTwo);
        }
    };

    @Override
    public void activeCaseC() {
        // Case C opens both tiers with the cross-clearing listeners and animates both lock icons.
        rdgTwo.setEnabled(true);
        rdgThree.setEnabled(true);
        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        RechargeAnimationHelper rechargeAnimationHelper = new RechargeAnimationHelper();
        rechargeAnimationHelper.setFrameAnimation(ivLevelOneLock);
        rechargeAnimationHelper.setFrameAnimation(ivLevelTwoLock);


    }

    @Override
    public void onMoneySelected(String amt) {
        Logger.e(TAG, "on money selected " + amt);
        // Removes the currency string that setRadioButtonValue puts in front and trims the space,
        // so Rs + " 50" becomes "50" and then 50. Any other leftover text makes parseInt throw
        // NumberFormatException.
        amt  = amt.replace(getString(R.string.Rs),"").trim();
        int amount = Integer.parseInt(amt);
        GameWalletTransfer gameWalletTransfer = (GameWalletTransfer) getActivity();
        gameWalletTransfer.onAmountSelect(amount);
    }

    private void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    // Clears the other group without triggering its listener, then restores it.
    private void uncheckRadioGroup(RadioGroup radioGroup) {
        if (radioGroup.getId() == R.id.rdgTwo) {
            rdgTwo.setOnCheckedChangeListener(null);
        } else if (radioGroup.getId() == R.id.rdgThree) {
            rdgThree.setOnCheckedChangeListener(null);
        }
        // Without the detach, clearCheck would run this group's own listener, which would in turn
        // clear the group the user has just chosen in.
        radioGroup.clearCheck();

        if (radioGroup.getId() == R.id.rdgTwo) {
            rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        } else if (radioGroup.getId() == R.id.rdgThree) {
            rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        }
    }

    public void setTextViewColorOfInactiveStage() {
        // Colours are resolved through Context.getColor on API 23 and later, and through
        // ContextCompat.getColor before that.
        int varDarkerGray = 0;;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            varDarkerGray = getActivity().getColor(R.color.sdk_darkerGrey);
        else varDarkerGray = ContextCompat.getColor(getActivity(),R.color.sdk_darkerGrey);

        int varBlack = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            varBlack = getActivity().getColor(R.color.sdk_blackColor);
        else varBlack = ContextCompat.getColor(getActivity(),R.color.sdk_blackColor);

        // Used only in the first branch, where it is positive; for example, 4 games against a
        // threshold of 10 shows 6 remaining.
        int remainingStageTwo = (int) (stageTwoGameCount - gamePlayCount);
        int remainingStageThree;
        // Below tier two, all four texts are grey and each tier shows the games still needed; with
        // thresholds 10 and 20 and 4 games played, these are 6 and 16.
        if (gamePlayCount < stageTwoGameCount) {
            tvGameRequiredUnlock.setTextColor(varDarkerGray);
            tvGameRemaing.setTextColor(varDarkerGray);
            tvGameRequiredThreeUnlock.setTextColor(varDarkerGray);
            tvGameRemaingThree.setTextColor(varDarkerGray);


            String remainingStageTwoText = getString(R.string.sdk_recharge_unlock_away_txt,(remainingStageTwo+""));
            String unLockText = getString(R.string.sdk_recharge_unlock_txt,stageTwoGameCount+"");
            tvGameRemaing.setText(remainingStageTwoText);
            tvGameRequiredUnlock.setText(unLockText);



            remainingStageThree = (int) (stageThreeGameCount - gamePlayCount);
            String remainingStageThreeText = getString(R.string.sdk_recharge_unlock_away_txt,(remainingStageThree+""));
            String unLockStageThreeText = getString(R.string.sdk_recharge_unlock_txt,stageThreeGameCount+"");
            tvGameRemaingThree.setText(remainingStageThreeText);
            tvGameRequiredThreeUnlock.setText(unLockStageThreeText);

        } else if (gamePlayCount >= stageTwoGameCount && gamePlayCount < stageThreeGameCount) {

            tvGameRequiredThreeUnlock.setTextColor(varDarkerGray);
            tvGameRemaingThree.setTextColor(varDarkerGray);
            tvGameRemaing.setTextColor(varDarkerGray);
            tvGameRequiredUnlock.setTextColor(varBlack);


            String unlockText = getString(R.string.sdk_recharge_following_have_unlock);
            String unlockahead = getString(R.string.sdk_recharge_have_unlock_away_txt,stageTwoGameCount+"");
            tvGameRemaing.setText(unlockahead);
            tvGameRequiredUnlock.setText(unlockText);

            remainingStageThree = (int) (stageThreeGameCount - gamePlayCount);
            String remainingStageThreeText = getString(R.string.sdk_recharge_unlock_away_txt,remainingStageThree+"");
            String unLockStageThreeText = getString(R.string.sdk_recharge_unlock_txt,stageThreeGameCount+"");
            tvGameRemaingThree.setText(remainingStageThreeText);
            tvGameRequiredThreeUnlock.setText(unLockStageThreeText);


        } else if (gamePlayCount >= stageThreeGameCount) {

            tvGameRequiredUnlock.setTextColor(varBlack);
            tvGameRemaing.setTextColor(varDarkerGray);
            tvGameRequiredThreeUnlock.setTextColor(varBlack);
            tvGameRemaingThree.setTextColor(varDarkerGray);


            String unlockText = getString(R.string.sdk_recharge_following_have_unlock);
            String unlockahead = getString(R.string.sdk_recharge_have_unlock_away_txt,stageTwoGameCount+"");
            tvGameRemaing.setText(unlockahead);
            tvGameRequiredUnlock.setText(unlockText);


            String unlockTextThree = getString(R.string.sdk_recharge_following_have_unlock);
            String unlockaheadThree = getString(R.string.sdk_recharge_have_unlock_away_txt,stageThreeGameCount+"");
            tvGameRemaingThree.setText(unlockaheadThree);
            tvGameRequiredThreeUnlock.setText(unlockTextThree);

        }
    }

    private void setRadioButtonValue() {
        // Slots 0 to 2 hold tier two denominations and slots 3 to 5 hold tier three's. A slot that
        // is never filled stays 0 and shows as the currency string followed by 0.
        String Rs = getString(R.string.Rs);


        RechargeDenominationHelper rechargeDenominationHelper =  new RechargeDenominationHelper(getActivity());
        int denomination[] = new int[6];
        rechargeDenominationHelper.setRechargePresenter(rechargePresenter);

        // The helper's list supplies the game counts that identify tier two and tier three
        // entries; when it is empty, every slot stays 0.
        List<Long> gameCounts = rechargeDenominationHelper.getGameCountForSecondOrder();

        int pos = 0;
        if (gameCounts.size() > 0) {
            long gameCount0 = gameCounts.get(0);
            // A non-empty list is read at indices 0 and 1 without a guard, so it must hold both
            // counts.
            long gameCount1 = gameCounts.get(1);

            List<Second> ll = rechargePresenter.getSecondRedeemStage();

            // Second-stage entries that match the first count fill slots from 0 in list order. For
            // example, counts 10,10,10,20,20,20 with denominations 10,20,30,50,75,100, under
            // counts 10 and 20, give the array 10,20,30,50,75,100.
            for(Second second : ll)
            {
                // At most six entries may match the first count and three the second, or the
                // array index overflows.
                if(second.getGameCount()==gameCount0){
                    denomination[pos] = second.getDenomination();
                    pos++;
                }
            }

            // Restarts at slot 3 however many slots the first pass filled, so tier three entries
            // always begin there.
            pos = 3;
            for(Second second : ll)
            {
                if(second.getGameCount()==gameCount1){
                    denomination[pos] = second.getDenomination();
                    pos++;
                }
            }

        }

        // Button i of tier two shows slot i, so a group with more than six buttons would read past
        // the array.
        for (int i = 0; i < rdgTwo.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rdgTwo.getChildAt(i);
            radioButton.setText(Rs + " " + denomination[i]+"");
        }

        // Stage three options follow the three stage two denominations
        for (int i = 0; i < rdgThree.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rdgThree.getChildAt(i);
            radioButton.setText(Rs + " " + denomination[i+3]+"");
        }


    }

    private void initStageCount() {
        // Any failure is caught and printed. If get(1) fails on a one-entry list,
        // stageTwoGameCount already holds entry 0, while stageThreeGameCount keeps its earlier
        // value, which is 20 on the first run.
        try {
            RechargeDenominationHelper rechargeDenominationHelper =  new RechargeDenominationHelper(getActivity());
            rechargeDenominationHelper.setRechargePresenter(rechargePresenter);

            List<Long> gameCounts = rechargeDenominationHelper.getGameCountForSecondOrder();
            if (gameCounts!=null && gameCounts.size() > 0) {
                stageTwoGameCount = gameCounts.get(0);
                stageThreeGameCount = gameCounts.get(1);
            }else{
                // A null or empty list resets both thresholds to the defaults of 10 and 20.
                stageTwoGameCount =  Long.valueOf(10);
                stageThreeGameCount = Long.valueOf(20);
            }
        }catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
