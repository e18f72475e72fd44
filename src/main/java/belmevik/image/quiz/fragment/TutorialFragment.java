/*
 * Renders one page of the onboarding tutorial, choosing its layout from the page position passed
 * through newInstance and the user-type status stored in preferences. onCreate reads the position
 * from the arguments before onCreateView inflates the page, so the layout choice sees the
 * requested page. Each page starts a pulsing animation and reads either cached master data or the
 * user wallet. The welcome and wallet pages also get their texts from setLanguage, which uses
 * English strings when the saved language is "en" and the _hi strings otherwise. For the
 * coin-wallet page, setUserVisibleHint reruns the coin calculation when the page becomes visible
 * while resumed.
 */
package belmevik.image.quiz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import belmevik.image.quiz.R;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.PulsatorLayout;
import belmevik.image.quiz.views.AppTextView;

public class TutorialFragment extends Fragment {
    /**
     * Argument key used both by newInstance to store the page and by onCreate to read it back.
     */
    public static String POSITIONS = "positions";
    public static final String TAG = TutorialFragment.class.getSimpleName();
    Context context;
    View rootView;
    /**
     * Starts at 0 and is replaced in onCreate, before onCreateView uses it to pick a layout.
     */
    public int position = 0;
    private PulsatorLayout pulsorlive;
    private boolean isOldBelmevikUserUpOrIns = false;
    private boolean isBelmevikUserNew =false;
    TextView tv_winMoreThan;
    AppTextView tv_welcomeToBelmevik,tv_playMoreQuiz;
    AppTextView tv_wallet,tv_tutOne_showDetails,tv_gameWallet,tv_gameWiingAmmount,tv_refrelWallet,tv_refrelAmmount,tv_coinWallet,tvNewUserMessage;
    /**
     * Read only in the status 2 or 3 branch; the other pages never call setLanguage.
     */
    String language = "";

    public static TutorialFragment newInstance(int positions) {
        TutorialFragment fragmentFirst = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt(POSITIONS, positions);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // A stored value outside the four known user types comes back as the old-user-updating
        // status.
        int status = getUserStatus();
        // status 2 or 3 gets the welcome and wallet pages, any other status the updated-user pages
        if (status == 2 || status == 3) {
                // Any saved value other than exactly "en", including the default, makes
                // setLanguage choose the _hi strings.
                language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage","");
                Log.d(TAG,"onCreateView: "+language);
            // This branch has two pages, 0 and 1.
            if (position == 0) {
                    rootView = inflater.inflate(R.layout.sdk_tuto_welcome_screen, container, false);
                    tv_winMoreThan = rootView.findViewById(R.id.tv_winMoreThan);
                    tv_welcomeToBelmevik = rootView.findViewById(R.id.tv_welcomeToBelmevik);
                    tv_playMoreQuiz=rootView.findViewById(R.id.tv_playMoreQuiz);
                    tv_winMoreThan.getText().toString();
                    // The views are found first because setLanguage writes straight into them.
                    setLanguage(language,position);
                    onSetDataPositionFirst();
                    startPulsesAnimation();
                } else if (position == 1) {
                    rootView = inflater.inflate(R.layout.sdk_tuto_new_user_wallet, container, false);
                    tv_wallet= rootView.findViewById(R.id.tv_wallet);
                    tv_tutOne_showDetails=rootView.findViewById(R.id.tv_tutOne_showDetails);
                    tv_gameWallet=rootView.findViewById(R.id.tv_gameWallet);
                    tv_gameWiingAmmount=rootView.findViewById(R.id.tv_gameWiingAmmount);
                    tv_refrelWallet=rootView.findViewById(R.id.tv_refrelWallet);
                    tv_refrelAmmount=rootView.findViewById(R.id.tv_refrelAmmount);
                    tv_coinWallet=rootView.findViewById(R.id.tv_coinWallet);
                    tvNewUserMessage=rootView.findViewById(R.id.tvNewUserMessage);
                    setLanguage(language,position);
                    startPulsesAnimation();
                    onSetDataPositionThird();
                }
        }else {
            // This branch has three pages, 0 to 2, and only page 2 reads coin data.
            if (position == 0) {
                rootView = inflater.inflate(R.layout.sdk_tuto_updated_user_welcome, container, false);
                onSetDataPositionFirst();
                startPulsesAnimation();
            } else if (position == 1) {
                rootView = inflater.inflate(R.layout.sdk_tuto_updated_user_cric_predic, container, false);
                startPulsesAnimation();
                onSetDataPositionThird();
            } else if (position == 2) {
                rootView = inflater.inflate(R.layout.sdk_tuto_updated_user_coin_wallet, container, false);
                startPulsesAnimation();
                setCoinData();

            }
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);

        return rootView;
    }



    /**
     * Derives a coin figure from the wallet: a third of the balance, then divided by
     * AppConstant.COIN_MULTIPLE, both with integer division. For example, a balance of 100 gives
     * 33, with the remainder of 1 dropped, before the second division. A null wallet skips the
     * work, and any exception is swallowed so the page still shows.
     */
    private void setCoinData() {
        try {
            UserWallet userWallet = AndroidUtils.getUserWallet(context);
            if(userWallet !=null) {
                long totalCoin = userWallet.getCoinBalance();
                long levesCoin = totalCoin / 3L;
                long coinsToIns = levesCoin / AppConstant.COIN_MULTIPLE;
                // Formats sdk_20_lives_into_coins with the converted count as the first argument
                // and the total balance as the second, both as strings.
                context.getString(R.string.sdk_20_lives_into_coins, coinsToIns + "", totalCoin + "");
            }
        } catch (Exception e) {
        }
    }


    /**
     * Pager visibility callback. It refreshes coin data only for page 2, and only once the
     * fragment is resumed, so the context set in onCreateView exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()&&isVisibleToUser) {
            if (position == 2){
                setCoinData();
            }
        }
    }

    /**
     * Each page calls this right after inflation, so every layout used here needs a pulsorlive
     * view. It starts pulsing, then sets 4 pulses and a 2000 ms duration.
     */
    private void startPulsesAnimation() {
        pulsorlive = rootView.findViewById(R.id.pulsorlive);
        pulsorlive.start();
        pulsorlive.setCount(4);
        pulsorlive.setDuration(2000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance. getInt returns 0 when the key is missing, which
        // selects the first page.
        Bundle bundle=getArguments();
        position = bundle.getInt(POSITIONS);

    }

    // builds the quiz prize texts from the cached master data
    private void onSetDataPositionFirst() {
        try {
            MasterDataResponse masterDataResponse = (MasterDataResponse) AppPreferenceManager
                    .getInstanced(context).getObject("masterData", MasterDataResponse.class);

            if (masterDataResponse != null) {
                String sdk_tuto_win_daily = "";
                String amount = "";
                // amount starts as "" and is replaced only by a non-null value. So whenever master
                // data exists the mega-prize string is built, with an empty amount if the quiz
                // lacks one.
                if (masterDataResponse.getQuiz() != null && masterDataResponse.getQuiz().getMegaQuizAmount() != null) {
                    amount = masterDataResponse.getQuiz().getMegaQuizAmount();
                }
                if (amount != null) {
                    sdk_tuto_win_daily = getString(R.string.sdk_win_mega_prize, amount);
                }
                // prize_amount starts as null, so the daily text is built only when a live quiz
                // amount is present.
                String prize_amount = null;
                if (masterDataResponse.getQuiz() != null && masterDataResponse.getQuiz().getLiveQuizAmount() != null) {
                    prize_amount = masterDataResponse.getQuiz().getLiveQuizAmount();
                }
                if (prize_amount != null) {
                    String mega = getString(R.string.sdk_win_daily, prize_amount);
                }
            }
        } catch (Exception e) {
            // A failure while reading or formatting is printed, and the page keeps the texts from
            // its layout.
            e.printStackTrace();
        }
    }

    // builds the prediction prize text from the cached master data
    private void onSetDataPositionThird() {
        try {
            MasterDataResponse masterNotif = (MasterDataResponse) AppPreferenceManager
                    .getInstanced(context).getObject("masterData", MasterDataResponse.class);


            // Both the master data and its prediction block must exist, and a null amount skips
            // formatting.
            if (masterNotif != null && masterNotif.getPrediction() != null) {

                String cric_prize_1;
                String prizeString = masterNotif.getPrediction().getPredictionAmount();
                if (prizeString != null) {
                    cric_prize_1 = getString(R.string.sdk_predict_results, prizeString);

                }
            }
         }catch(NumberFormatException e){
            e.printStackTrace();
        }
    }


    //for textview make two color in same textview setText
    private void makeSpannable(TextView textView, String result, String part) {
        // part must occur in result, because indexOf returns -1 otherwise and a negative start
        // makes setSpan throw. For example, result "Win 100 coins" with part "100" gives end 4 and
        // partEnd 7, coloring just the number. Only the first occurrence is colored.
        Spannable spannable = new SpannableString(result);
        int end = result.indexOf(part);
        int partEnd = end + part.length();
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_pale_yellow)), end, partEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    private int getUserStatus() {

        // Returns the stored value only when it equals one of the four user-type constants. Any
        // other stored value maps to the old-user-updating status, so callers always get one of
        // those four.
        int userTypeStatus = AppPreferenceManager.getInstanced(context).getInt("belmevikUserTypeStatus");
        if(userTypeStatus == AppConstant.BELMEVIK_USER_TYPE.QUERKA_OLD_USER_STATUS){
            return userTypeStatus ;
        }else if(userTypeStatus == AppConstant.BELMEVIK_USER_TYPE.BELMEVIK_NEW_USER_STATUS){
            return userTypeStatus ;
        }else  if(userTypeStatus == AppConstant.BELMEVIK_USER_TYPE.BELMEVIK_OLD_USER_INSTALLING_STATUS){
            return userTypeStatus;
        }else  if(userTypeStatus == AppConstant.BELMEVIK_USER_TYPE.BELMEVIK_OLD_USER_UPDATING_STATUS){
            return userTypeStatus ;
        }

        return AppConstant.BELMEVIK_USER_TYPE.BELMEVIK_OLD_USER_UPDATING_STATUS;
    }
    /**
     * Wraps word_color in a SpannableString and colors the fixed keywords with sdk_pale_yellow
     * through setColorForPath. Keywords missing from the text are left uncolored.
     */
    public void changeTextColor(TextView view, String word_color) {
        SpannableString
                spannableString = new SpannableString(word_color);

        // highlight the currency sign and the amount
        setColorForPath(spannableString,
                new String[]{"\u20b9", "25,000"}, getResources().getColor(R.color.sdk_pale_yellow));
        view.setText(spannableString);
    }
    /**
     * Colors only the first occurrence of each keyword; later repeats and absent keywords get no
     * span. For example, in "Win ₹ 25,000 or 25,000" the rupee sign at index 4 and the first
     * "25,000" at index 6 are colored, but the second "25,000" is not.
     */
    public static void setColorForPath(Spannable spannable, String[] colorString, int color)
    {
        for(int i =0; i < colorString.length;i++){
            int indexOfKeyword = spannable.toString().indexOf(colorString[i]);
            if (indexOfKeyword != -1) {
                spannable.setSpan(new ForegroundColorSpan(color), indexOfKeyword , indexOfKeyword +
                                colorString[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


    }
    /**
     * The views for the given position must already be found, since each branch writes into them
     * directly: position 0 uses the welcome views and position 1 the wallet views. Only an exact
     * "en" selects English.
     */
    public void setLanguage(String language,int position){
        if (language.equals("en")) {
            if (position == 0) {
                // The "" + prefix only turns each resource string into a plain String before
                // setText.
                tv_welcomeToBelmevik.setText(""+ context.getString(R.string.sdk_welcome_to_belmevik_en));
                tv_playMoreQuiz.setText(""+context.getString(R.string.Play_Quizzes_anytime));
                tv_winMoreThan.setText(""+context.getString(R.string.sdk_win_morethe_en));
                // The text is read back after it is set, so the highlight is applied to the final
                // English string.
                String s = tv_winMoreThan.getText().toString();
                changeTextColor(tv_winMoreThan, s);
            }
            if (position == 1) {
                tv_wallet.setText(""+context.getString(R.string.sdk_wallet_balance));
                tv_tutOne_showDetails.setText(""+context.getString(R.string.sdk_you_have_3_wallets));
                tv_gameWallet.setText(""+context.getString(R.string.sdk_game_wallet));
                tv_gameWiingAmmount.setText(""+context.getString(R.string.sdk_game_winnings_added));
                tv_refrelWallet.setText(""+context.getString(R.string.sdk_referral_wallet));
                tv_refrelAmmount.setText(""+context.getString(R.string.sdk_referral_earnings_added));
                tv_coinWallet.setText(""+context.getString(R.string.sdk_coin_wallet));
                tvNewUserMessage.setText(""+context.getString(R.string.sdk_added_two_coins_as_joining));
            }

        } else {
            // The non-English welcome page leaves tv_winMoreThan with its layout text and applies
            // no highlight.
            if (position == 0) {
                tv_welcomeToBelmevik.setText(getString(R.string.sdk_welcome_to_belmevik_hi));
                tv_playMoreQuiz.setText(getString(R.string.sdk_play_quiz_and_predict_hi));
            }
            if (position == 1) {
                tv_wallet.setText(getString(R.string.sdk_wallet_hi));
                tv_tutOne_showDetails.setText(getString(R.string.sdk_wallet_count_hi));
                tv_gameWallet.setText(getString(R.string.sdk_game_wallet_hi));
                tv_gameWiingAmmount.setText(getString(R.string.sdk_game_wallet_win_ammount_hi));
                tv_refrelWallet.setText(getString(R.string.sdk_referal_wallet_hi));
                tv_refrelAmmount.setText(getString(R.string.sdk_referal_wallet_ammount_hi));
                tv_coinWallet.setText(getString(R.string.sdk_coin_wallet_hi));
                tvNewUserMessage.setText(getString(R.string.sdk_coin_wallet_knowledge_hi));

            }
        }
    }
}
