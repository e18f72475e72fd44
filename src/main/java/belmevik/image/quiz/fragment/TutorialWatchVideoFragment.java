/*
 * Shows a tutorial step that offers coins for watching a video and passes the user's choice back
 * to its host activity. onCreateView inflates the layout and reads the saved language. initUi then
 * binds the views, starts the pulse animation and fills every text through setLanguage, which
 * highlights the coin phrase with spans. A short delayed post reveals the skip button. Watch-now
 * first checks connectivity, then swaps the content for a spinning WhorlView while the activity
 * handles the video.
 */
package belmevik.image.quiz.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.TutorialActivity;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.PulsatorLayout;
import belmevik.image.quiz.whorlView.WhorlView;

public class TutorialWatchVideoFragment extends Fragment implements View.OnClickListener {

    View rootView;
    String language = "";
    TextView tvSkip, tvWatchVideoAct, tvCoins, tvEarn, tvTenCoin,
            tv_tutOne_showDetails, tv_entrySpecialQuiz, tv_playMoreContest, tvNewUserMessage, tvWatchVideo;
    private PulsatorLayout pulsorlive;
    WhorlView whorlView;

    public static TutorialWatchVideoFragment newInstance() {
        TutorialWatchVideoFragment fragment = new TutorialWatchVideoFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the pulse view from rootView, so it can only run after onCreateView has inflated
     * the layout. It starts the pulsing and sets a count of 4 and a duration of 2000.
     */
    private void startPulsesAnimation() {
        pulsorlive = (PulsatorLayout) rootView.findViewById(R.id.pulsorlive);
        pulsorlive.start();
        pulsorlive.setCount(4);
        pulsorlive.setDuration(2000);
    }


    /**
     * Binds every view field from rootView and makes this fragment the click listener for skip and
     * watch-now only. setLanguage comes last because it writes into the fields bound above and
     * reads language, which onCreateView must set before calling here.
     */
    public void initUi() {
        tvSkip = rootView.findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(this);
        tvWatchVideoAct = rootView.findViewById(R.id.tvWatchVideoAct);
        tvWatchVideoAct.setOnClickListener(this);

        whorlView = rootView.findViewById(R.id.whorlView);

        tvCoins = rootView.findViewById(R.id.tvCoins);
        tvEarn = rootView.findViewById(R.id.tvEarn);
        tvTenCoin = rootView.findViewById(R.id.tvTenCoin);
        tv_tutOne_showDetails = rootView.findViewById(R.id.tv_tutOne_showDetails);
        tv_entrySpecialQuiz = rootView.findViewById(R.id.tv_entrySpecialQuiz);
        tv_playMoreContest = rootView.findViewById(R.id.tv_playMoreContest);
        tvNewUserMessage = rootView.findViewById(R.id.tvNewUserMessage);
        tvWatchVideo = rootView.findViewById(R.id.tvWatchVideo);

        startPulsesAnimation();

        setLanguage();


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tutorial_watch_video, container, false);
        // Read before initUi because setLanguage branches on it. A missing preference yields the
        // empty string, which takes the non-English branch.
        language = AppPreferenceManager.getInstanced(getActivity()).getString("selectedLanguage", "");
        initUi();
        onShowTvSkip();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Casts the host to TutorialActivity, so any other host activity throws
            // ClassCastException here.
            case R.id.tvSkip:
                ((TutorialActivity) getActivity()).saveTutorialSdkStage();
                break;
            case R.id.tvWatchVideoAct:
                // Without a connection only a toast is shown and the screen stays as it is. With
                // one, the content container is hidden and the WhorlView is shown and started
                // around the activity call.
                if (AndroidUtils.isInternetOn(getActivity())) {
                    rootView.findViewById(R.id.linearParent).setVisibility(View.GONE);
                    whorlView.setVisibility(View.VISIBLE);
                    onWatchVideoClick();
                    whorlView.start();
                } else {
                    AndroidUtils.showToastMessages(getActivity(), 0, "Please connect to internet");
                }
        }

    }

    public void onShowTvSkip() {
        // Handler() binds to the calling thread's looper, which is the main thread when called
        // from onCreateView, so the runnable may touch views. After 100 ms it shows skip and hides
        // the progress bar.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                tvSkip.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        }, 100);
    }

    public void onWatchVideoClick() {
        ((TutorialActivity) getActivity()).watchVideoClick();
    }

    /**
     * Method set the TextColor of TextView.
     *
     * @param textView TextView for which color is to be change.
     * @param color    Part of the text to be colored.
     */

    private void setTvColors(TextView textView, String color) {
        String tvText = textView.getText().toString();

        SpannableString spannableString = new SpannableString(tvText);
        // Only the first occurrence of the substring is coloured. For example, with text "Watch a
        // video to get 10 coins now" and "10 coins", startIndex is 21 and the span covers 21 to
        // 29.
        int startIndex = tvText.indexOf(color);

        spannableString.setSpan(new ForegroundColorSpan
                        (ContextCompat.getColor(getActivity(), R.color.sdk_yellow)),
                startIndex, startIndex + color.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new StyleSpan
                        (Typeface.NORMAL), startIndex,
                startIndex + color.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }


    public void setLanguage() {
        // Only the exact code "en" selects the English texts. Every other value, including the
        // empty default, falls to the else branch with the _hi resources.
        if (language.equals("en")) {
            tvEarn.setVisibility(View.VISIBLE);
            tvTenCoin.setVisibility(View.VISIBLE);
            tvTenCoin.setText(R.string.sdk_wv_ten_coins);

            tvCoins.setText(getString(R.string.sdk_wv_coins));
            tv_tutOne_showDetails.setText(getString(R.string.sdk_wv_you_will_need_coins_to));
            tv_entrySpecialQuiz.setText(getString(R.string.sdk_wv_join_special_image_quizzes));


            tvNewUserMessage.setVisibility(View.GONE);
            tvWatchVideo.setText(getString(R.string.sdk_watch_a_video_to_get_10_coins_now));
            tvWatchVideoAct.setText(getString(R.string.sdk_watch_now));

            // In this branch the skip label is underlined over its full length. The other branch
            // sets it as plain text.
            SpannableString content = new SpannableString(getString(R.string.skip));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvSkip.setText(content);

            // This local variable shadows the tvTenCoin field and looks up R.id.tvWatchVideo. The
            // highlight therefore lands on the watch-video line, which has just received its text
            // above.
            TextView tvTenCoin = rootView.findViewById(R.id.tvWatchVideo);
            setTvColors(tvTenCoin, "10 coins");

        } else {

            // tv_playMoreContest is set only in this branch. tvEarn and tvTenCoin keep the
            // visibility the layout gives them.
            tvCoins.setText(getString(R.string.sdk_earn_ten_coin_hi));
            tv_tutOne_showDetails.setText(getString(R.string.sdk_earn_ten_coin_benifits_hi));
            tv_entrySpecialQuiz.setText(getString(R.string.sdk_quiz_entry_hi));
            tv_playMoreContest.setText(getString(R.string.sdk_play_more_contest_hi));


            tvNewUserMessage.setVisibility(View.GONE);
            tvWatchVideo.setText(getString(R.string.sdk_watch_video_win_hi));
            tvWatchVideoAct.setText(getString(R.string.sdk_watch_video_hi));
            tvSkip.setText(getString(R.string.sdk_skip_hi));

            String str = tvWatchVideo.getText().toString();
            changeTextColor(tvWatchVideo, str);


        }
    }


    public void changeTextColor(TextView textView, String str1) {
        SpannableString ss = new SpannableString(str1);
        setColorForPath(ss, new String[]{"10 कॉइन"}, getResources().getColor(R.color.sdk_pale_yellow));
        textView.setText(ss);
    }

    public static void setColorForPath(Spannable spannable, String[] paths, int color) {

        // Each path is searched on its own and coloured at its first occurrence only; a path
        // missing from the text is skipped. For example, in "Get 10 coins" the path "10 coins"
        // starts at 4, so the span covers 4 up to 12.
        for (int i = 0; i < paths.length; i++) {
            int startIndexOfPath = spannable.toString().indexOf(paths[i]);
            if (startIndexOfPath != -1) {
                spannable.setSpan(new ForegroundColorSpan(color), startIndexOfPath,
                        startIndexOfPath + paths[i].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }


    public void onDimiss() {
    }
}
