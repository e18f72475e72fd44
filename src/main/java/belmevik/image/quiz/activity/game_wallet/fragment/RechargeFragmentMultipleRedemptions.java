/*
 * Shows the multiple-redemption recharge screen: two radio groups of sorted denominations that
 * stay locked until the play count reaches a threshold. newInstance packs the stage and play count
 * into arguments. onCreate reads them back and takes the threshold from the first Other entry of
 * the cached master data. onCreateView inflates the layout and runs init, which labels the buttons
 * and then picks the locked or unlocked state. Once unlocked, picking a button in either group
 * clears the other group and hands the parsed amount to the GameWalletTransfer host.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.FlashAnimator;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.GameWalletTransfer;
import belmevik.image.quiz.activity.game_wallet.RechargeAnimationHelper;
import belmevik.image.quiz.activity.game_wallet.RechargeDenominationHelper;
import belmevik.image.quiz.activity.game_wallet.RechargePresenter;
import belmevik.image.quiz.activity.game_wallet.RechargeSortingHelper;
import belmevik.image.quiz.activity.game_wallet.model.Other;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.TemporaryCache;

public class RechargeFragmentMultipleRedemptions extends Fragment implements RechargeContract.RechargeViewFragmentThird {

    /**
     * Resolved in onCreate from the stage argument; stays null when the fragment has no arguments.
     */
    private RechargePresenter.RechargeStage rechargeStage;
    /**
     * Games already played, read from arguments; compared against gamenCount to choose the locked
     * or unlocked state.
     */
    private long gamePlayCount = 0;
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static String TAG_GAMEPLAY = "gamePlayTAG";
    public static String TAG_STAGE = "stageTAG";
    private String TAG=RechargeFragmentMultipleRedemptions.class.getSimpleName();
    private RadioGroup rdgTwo,rdgThree;
    private ImageView ivLevelOneLock;
    private TextView tvGameRequiredUnlock, tvGameRemaing;
    /**
     * Unlock threshold: 20 unless the cached master data has at least one Other entry, whose
     * gameCount then replaces it.
     */
    long gamenCount=20;
    private View rootView;

    /**
     * Stores both values in the arguments bundle rather than in fields, so onCreate reads them
     * back, including after the system recreates the fragment.
     */
    public static RechargeFragmentMultipleRedemptions newInstance(int stage, long gamePlayCount) {

        Bundle args = new Bundle();
        RechargeFragmentMultipleRedemptions fragment = new RechargeFragmentMultipleRedemptions();
        args.putInt(TAG_STAGE, stage);
        args.putLong(TAG_GAMEPLAY, gamePlayCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            final int stagePos = bundle.getInt(TAG_STAGE);

            rechargeStage = RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStage(stagePos);
            gamePlayCount = bundle.getLong(TAG_GAMEPLAY);
            // The first entry's gameCount must be non-null, since it is unboxed to long; a missing
            // or empty list keeps the previous threshold.
            RechargeMasterData data=  TemporaryCache.getInstance().getMasterDataRedemptions();
            if (data!=null && data.getOther()!=null && data.getOther().size()>0)
                gamenCount= (long)data.getOther().get(0).getGameCount();
        }
       }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // init must run after inflation because it looks up every view through rootView.
        rootView = inflater.inflate(R.layout.sdk_recharge_option_fragthree, container, false);
        init();
        return rootView;

    }

    @Override
    public void init() {
        rdgTwo = (RadioGroup) rootView.findViewById(R.id.rdgTwo);
        rdgThree = (RadioGroup) rootView.findViewById(R.id.rdgThree);
        rdgThree.setEnabled(true);
        rdgTwo.setEnabled(true);
        ivLevelOneLock = (ImageView) rootView.findViewById(R.id.ivLevelOneLock);
        tvGameRequiredUnlock = (TextView) rootView.findViewById(R.id.tvGameRequiredUnlock);
        tvGameRemaing = (TextView) rootView.findViewById(R.id.tvGameRemaing);
        // Labels are set in both states; only listeners, colours and texts differ. Example: with a
        // threshold of 20, a count of 19 locks and a count of 20 unlocks.
        setRadioButtonValue();
        if (gamePlayCount >= gamenCount) {
            gameIsActive();
        } else {
            gameIsNotActive();
        }
    }

    private void gameIsNotActive() {
        ivLevelOneLock.setImageDrawable(getResources().getDrawable(R.drawable.sdk_close_lock_rechage));
        // Disables each button rather than the group, since disabling a RadioGroup does not reach
        // its children; no change listener is attached in this state, so a pick has no effect.
        disableRadioGroup(rdgThree);
        disableRadioGroup(rdgTwo);
        int colorLevelTwo ;
        // Context.getColor(int) exists from API 23; older versions go through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorLevelTwo = getActivity().getColor(R.color.sdk_darkerGrey);
        } else {
            colorLevelTwo = ContextCompat.getColor(getActivity(),R.color.sdk_darkerGrey);
        }
        if (gamePlayCount < gamenCount) {

            tvGameRequiredUnlock.setTextColor(colorLevelTwo);
            tvGameRemaing.setTextColor(colorLevelTwo);
            // With a threshold of 20 and 12 games played, remaining is 20 - 12 = 8, shown
            // alongside the threshold of 20.
            int remaining = (int) (gamenCount - gamePlayCount);
            RechargeMasterData data=  TemporaryCache.getInstance().getMasterDataRedemptions();
            if (data!=null && data.getOther()!=null && data.getOther().size()>0)
                gamenCount= (long)data.getOther().get(0).getGameCount();

            String unlockString = getString(R.string.sdk_recharge_unlock_txt, gamenCount+"");
            String remaingTxt=getString(R.string.sdk_recharge_unlock_away_txt,remaining+"");
            tvGameRemaing.setText(remaingTxt);
            tvGameRequiredUnlock.setText(unlockString);

        }

        // In the locked state, a tap on the top area flashes the remaining-games text.
        rootView.findViewById(R.id.relativeTopRadio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(new FlashAnimator()).playOn(rootView.findViewById(R.id.tvGameRemaing));
            }
        });

    }



    private void gameIsActive() {

        // Listeners are attached only in the unlocked state, so only then does a pick report an
        // amount.
        rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        RechargeAnimationHelper helper = new RechargeAnimationHelper();
        // Hands the lock image to RechargeAnimationHelper for a frame animation, in place of the
        // static closed-lock drawable used when locked.
        helper.setFrameAnimation(ivLevelOneLock);

        int colorLevelTwo ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorLevelTwo = getActivity().getColor(R.color.sdk_blackColor);
        } else {
            colorLevelTwo = ContextCompat.getColor(getActivity(),R.color.sdk_blackColor);
        }
        tvGameRequiredUnlock.setTextColor(colorLevelTwo);
        tvGameRequiredUnlock.setTextColor(colorLevelTwo);
        RechargeMasterData data=  TemporaryCache.getInstance().getMasterDataRedemptions();
        if (data!=null && data.getOther()!=null && data.getOther().size()>0)
            gamenCount= (long)data.getOther().get(0).getGameCount();

        // Unlocked texts: a fixed heading and a message formatted with the threshold.
        String unlockString = getString(R.string.sdk_recharge_following_have_unlock);
        String remaingTxt=getString(R.string.sdk_recharge_have_unlock_away_txt,gamenCount+"");

        tvGameRemaing.setText(remaingTxt);
        tvGameRequiredUnlock.setText(unlockString);

    }

    /**
     * Strips the currency label and parses the rest. A label built by setRadioButtonValue as the
     * label, a space and 50 becomes "50", then 50. Text that is not a plain integer throws
     * NumberFormatException, and the host activity must be a GameWalletTransfer or the cast fails.
     */
    @Override
    public void onMoneySelected(String amount) {

        Logger.e(TAG,"on money selected "+amount);
        String rs= getString(R.string.Rs);
        String str="";
        str=amount.replace(rs,"").trim();
        int moneyAmount = Integer.parseInt(str);
        GameWalletTransfer activity = (GameWalletTransfer) getActivity();
        activity.onAmountSelect(moneyAmount);

    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showMoneyOptions() {

    }


    /**
     * Reports the chosen amount, then clears rdgThree so that only one amount across both groups
     * stays selected.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerTwo = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            String money = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(money);
            uncheckRadioGroup(rdgThree);
        }


    };


    /**
     * Mirrors the rdgTwo listener but clears rdgTwo instead.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListenerThree = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            String money = ((RadioButton) rootView.findViewById(checkedId)).getText().toString();
            onMoneySelected(money);
            uncheckRadioGroup(rdgTwo);
        }


    };



    // Clears the group's selection without firing its own listener
    private void uncheckRadioGroup(RadioGroup group) {
        // Detaching first matters: clearCheck fires the listener with checkedId -1, and the
        // listener's lookup of that id finds no button. The listener is restored afterwards so
        // later taps still register.
        if (group.getId() == R.id.rdgTwo) {
            rdgTwo.setOnCheckedChangeListener(null);
        } else if (group.getId() == R.id.rdgThree) {

            rdgThree.setOnCheckedChangeListener(null);
        }
        group.clearCheck();

        if (group.getId() == R.id.rdgTwo) {
            rdgTwo.setOnCheckedChangeListener(onCheckedChangeListenerTwo);
        } else if (group.getId() == R.id.rdgThree) {
            rdgThree.setOnCheckedChangeListener(onCheckedChangeListenerThree);
        }

    }


    /**
     * Fills both groups from one sorted denomination array: rdgTwo takes entries from index 0 and
     * rdgThree from index 3. If each group has three buttons and the sorted array is 10, 20, 50,
     * 100, 200, 500, rdgTwo shows 10 to 50 and rdgThree 100 to 500. The array needs at least 3
     * plus rdgThree's child count entries, or indexing throws.
     */
    private void setRadioButtonValue() {
        String rs = getString(R.string.Rs);

        RechargeDenominationHelper helper=new RechargeDenominationHelper(getActivity());
        int []array=helper.getDenomination(RechargePresenter.RechargeStage.RechargeStageRedeemMultiple);
        RechargeSortingHelper sortingHelper=new RechargeSortingHelper(array);
        sortingHelper.bubbleSort();
        int sortedArray[]=sortingHelper.getSorted();
        for (int i = 0; i < rdgTwo.getChildCount(); i++) {
            ((RadioButton) rdgTwo.getChildAt(i)).setText(rs+" "+sortedArray[i]);
        }

        for (int i = 0; i < rdgThree.getChildCount(); i++) {
            ((RadioButton) rdgThree.getChildAt(i)).setText(rs+" "+sortedArray[i+3]);
        }

    }

    /**
     * Only direct children are disabled; the group itself stays enabled.
     */
    private void disableRadioGroup(RadioGroup radioGroup) {
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }


}
