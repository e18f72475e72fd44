/*
 * Shows the image quizzes in a vertical list, filled from a list saved in preferences or, when
 * that list is null or empty, from a network request. Before display, setAdapter keeps only active
 * quizzes that have not ended and sorts them by end time. It then moves the highest-prize quiz to
 * the front and copies in joined-user counts from a cached count list. Row taps come back through
 * the adapter listener: joinClickListner checks start and end times before opening the info
 * screen, and onCricketQuizJoined opens the result screen. The recent-winners button shows a
 * progress dialog and an interstitial ad, whose end callback closes the dialog and opens the
 * winners screen.
 */
package belmevik.image.quiz.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.BaseFragment;
import belmevik.image.quiz.activity.ImageQuizInfoActivity;
import belmevik.image.quiz.activity.ImageQuizOverActivity;
import belmevik.image.quiz.activity.QuizRecentWinnerActivity;
import belmevik.image.quiz.adapter.ImageQuizAdapter;
import belmevik.image.quiz.ads.AdCallBackListener;
import belmevik.image.quiz.ads.AdInterstitialPicker;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.dialog.DialogInviteFriends;
import belmevik.image.quiz.dialog.DialogProgress;
import belmevik.image.quiz.dialog.DialogReferal;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.helper.UserCountImageQuizHelper;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizUserCount;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.utils.TemporaryCache;
import belmevik.image.quiz.views.AppTextView;

import retrofit2.Response;

public class ImageQuizDashBoard extends BaseFragment implements ImageQuizAdapter.ImageQuizeClickListner, View.OnClickListener {
    private ImageQuizAdapter imageQuizAdapter;
    private RecyclerView rlImageQuiz;
    private TextView tvNoData;
    private ImageQuizHelper imageQuizHelper;
    /**
     * The list currently shown. It is replaced when loaded and rebuilt in place by setAdapter, so
     * after display it holds the filtered, reordered quizzes.
     */
    private ArrayList<ImageQuizListResponse> imageQuizListResponseArrayList = new ArrayList<>();
    private String styledText = "Oops! Something went wrong! <br> <br> <u><font color='#ffb125'>Tap here</font></u> to reload this section.";
    private Context context;
    public static final String TAG_Wallet_UPDATED = "belmevik.image.quiz.fragment.ImageQuizDashBoard";
    private TextView btn_openRecentWinner;
    /**
     * The quiz last reported through onCricketQuizJoined, null until then. It is handed to the
     * adapter and to the recent-winners screen.
     */
    ImageQuizListResponse imageQuizListResponse;
    private List<ImageQuizUserCount> quizUserCountList = new ArrayList<>();

    /**
     * One dialog reused across showProgressCancelable calls until dismissProgress sets this back
     * to null.
     */
    DialogProgress progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image_quiz_dash_board, container, false);
        context = getActivity();
        // initUI must run before setButtonDetails, because setButtonDetails writes into
        // tv_getPayTm, which initUI looks up.
        initUI(rootView);
        setButtonDetails(rootView);
        imageQuizListResponseArrayList = AppPreferenceManager.getInstanced(getActivity()).getImageList(Constants.IMAGE_LIST);
        // Counts are loaded before setAdapter runs, because refreshUserCount reads
        // quizUserCountList while building the list.
        quizUserCountList = TemporaryCache.getInstance().getImageQuizUserCount(getActivity());
        if (imageQuizListResponseArrayList != null && imageQuizListResponseArrayList.size() > 0) {
            setAdapter(imageQuizListResponseArrayList);
            TemporaryCache.getInstance().setImageQuizData(imageQuizListResponseArrayList);

            // Records when the saved list was last used, under the key IMAGE_QUIZ_TIMESTAMP
            // followed by an underscore. The network path does not write this value.
            SharedPrefController.getSharedPreferencesController(context).setLongValue(Constants.IMAGE_QUIZ_TIMESTAMP+"_", System.currentTimeMillis());
        }

        else {
            // Reached only when the saved list is null or empty, so a non-empty saved list means
            // no request is made here.
            callImagedataApi();
        }
        return rootView;
    }

    private AppTextView tv_getUpTo;
    private AppTextView tv_getPayTm;

    /**
     * Looks up the views, registers this fragment as click listener on the three buttons (onClick
     * dispatches by view id) and gives the list a vertical linear layout.
     */
    public void initUI(View rootView) {
        rlImageQuiz = (RecyclerView) rootView.findViewById(R.id.rlImageQuiz);
        tvNoData = (TextView) rootView.findViewById(R.id.tvNoData);
        btn_openRecentWinner= (TextView) rootView.findViewById(R.id.btn_openRecentWinner);
        tv_getUpTo= (AppTextView) rootView.findViewById(R.id.tv_getUpTo);
        tv_getPayTm= (AppTextView) rootView.findViewById(R.id.tv_getPayTm);
        tv_getPayTm.setOnClickListener(this);
        tv_getUpTo.setOnClickListener(this);
        btn_openRecentWinner.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlImageQuiz.setLayoutManager(linearLayoutManager);
        btn_openRecentWinner= (TextView) rootView.findViewById(R.id.btn_openRecentWinner);
        btn_openRecentWinner.setOnClickListener(this);
    }

    /**
     * Works on the imageQuizListResponseArrayList field. Example: A (prize 100, ends 9:00), B
     * (500, 10:00), C (200, 11:00), all active and unended, sort to A, B, C, then B is pinned
     * first, giving B, A, C.
     */
    public void setAdapter(ArrayList<ImageQuizListResponse> imageQuizListResponses) {
        tvNoData.setVisibility(View.GONE);
        rlImageQuiz.setVisibility(View.VISIBLE);
        if (imageQuizListResponseArrayList != null && imageQuizListResponseArrayList.size() > 0) {
            ArrayList<ImageQuizListResponse> arrayList = new ArrayList<>();
            // filterCricketQuizByTime returns a new list, so clearing the field below does not
            // empty arrayList.
            arrayList.addAll(filterCricketQuizByTime(imageQuizListResponseArrayList));
            // Pin the quiz with the highest prize money at the top
            ImageQuizListResponse highestValue = getHighestValue(arrayList);
            imageQuizListResponseArrayList.clear();
            if (highestValue != null) {
                imageQuizListResponseArrayList.add(highestValue);
                // Removes the pinned quiz so it is not listed twice; it is the same instance taken
                // from arrayList.
                arrayList.remove(highestValue);
            }
            imageQuizListResponseArrayList.addAll(arrayList);
            // A copy is passed because refreshUserCount replaces entries in the list it is given;
            // the result becomes the shown list.
            imageQuizListResponseArrayList = refreshUserCount(new ArrayList<>(imageQuizListResponseArrayList));
            imageQuizAdapter = new ImageQuizAdapter(getContext(), imageQuizListResponseArrayList, false, this, imageQuizListResponse);

            rlImageQuiz.setAdapter(imageQuizAdapter);
        } else {
            // Only the list is hidden here; tvNoData stays hidden as set above.
            rlImageQuiz.setVisibility(View.GONE);
        }

        rlImageQuiz.setNestedScrollingEnabled(false);
    }


    /**
     * The request is asynchronous; the list is filled only later from success, and errors end as a
     * toast.
     */
    private void callImagedataApi() {
        ApiClient.get("https://api.quizhub.example/api/v1/").create(ApiInterface.class).getAllImageQuiz()
                .enqueue(new Callback<ArrayList<ImageQuizListResponse>>() {
            @Override
            public void success(Response<ArrayList<ImageQuizListResponse>> data) {
                // A response with no quizzes leaves the views as they were.
                if (data.body().size() > 0) {
                    UserCountImageQuizHelper userCountImageQuizHelper = new UserCountImageQuizHelper();
                    userCountImageQuizHelper.getUserCount();
                    imageQuizListResponseArrayList = data.body();
                    if (imageQuizListResponseArrayList.size() > 0) {
                        setAdapter(imageQuizListResponseArrayList);
                        // The fetched list goes into TemporaryCache only, not into preferences.
                        TemporaryCache.getInstance().setImageQuizData(imageQuizListResponseArrayList);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        rlImageQuiz.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(String errorstr, int responseCode) {
                Logger.e("", "errorstr" + errorstr);
                // The error text from the callback is shown to the user as is.
                Toast.makeText(context, errorstr, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkFail(String error) {
                Logger.e("", "errorstr" + error);
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Get filter Cricket Quizlist by time and status
     */


    public ArrayList<ImageQuizListResponse> filterCricketQuizByTime(List<ImageQuizListResponse> cricketQuizListResponseList) {
        // Keeps entries that are non-null, have both times set, are active and end after the
        // device time from AndroidUtils.getMobileTimeInMillis. The rest are dropped and the kept
        // ones are sorted by ascending end time; empty input gives an empty list.
        Logger.e("CricketQuizHelper", "List-" + cricketQuizListResponseList);
        ArrayList<ImageQuizListResponse> tempList = new ArrayList<>();
        for (int i = 0; i < cricketQuizListResponseList.size(); i++) {
            ImageQuizListResponse quizListResponse = cricketQuizListResponseList.get(i);
            if (quizListResponse != null) {
                if (quizListResponse.getStartTime() != null && quizListResponse.getEndTime() != null &&
                        quizListResponse.isActive() &&
                         quizListResponse.getEndTime().getTime() > AndroidUtils.getMobileTimeInMillis(getActivity())) {
                    tempList.add(quizListResponse);
                }
            }
        }
        Collections.sort(tempList, new QuizComparator());
        return tempList;
    }

    /***
     * Join button click
     *
     * @param imageQuizListResponse
     */
    @Override
    public void joinClickListner(ImageQuizListResponse imageQuizListResponse) {

        // Checks run in this order: ended, then not yet started, then ending soon. Only a started
        // quiz with at least MINUTES2 left opens the info screen.
        if (imageQuizListResponse != null) {
            boolean quizEnd = isCricketQuizTimeEnd(imageQuizListResponse);
            boolean isStarted = isCricketQuizTimeStarted(imageQuizListResponse);
            // Start and end times must be non-null here; unlike the list filter, nothing checks
            // them before use.
            long endTime = imageQuizListResponse.getEndTime().getTime();
            long currentTime = System.currentTimeMillis();
            // Ending soon means the end lies in the future but less than
            // AppConstant.TIMECONSTANT.MINUTES2 milliseconds away. A quiz exactly at its end time
            // already counts as ended above.
            boolean isEndingSoon = endTime > currentTime && endTime - currentTime < AppConstant.TIMECONSTANT.MINUTES2;
            if (!quizEnd) {
                if (isStarted) {
                    if (!isEndingSoon) {
                        openImageQuiz(imageQuizListResponse);
                    } else {
                        Toast.makeText(context, "This quiz is about to end,You can't join it", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    String startTime = AndroidUtils.getBrainTimeStr(imageQuizListResponse.getStartTime());
                    Toast.makeText(context, "This Quiz Will Start at " + startTime, Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(context, "Quiz is Ended", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCricketQuizJoined(ImageQuizListResponse imageQuizListResponse) {

        if (imageQuizListResponse != null) {
            // Kept so the adapter and the recent-winners screen can receive this quiz later.
            this.imageQuizListResponse=imageQuizListResponse;
            openImageQuizOverActivity(imageQuizListResponse);
        }
    }

    private void openImageQuiz(ImageQuizListResponse imageQuizListResponse) {
        if (imageQuizListResponse != null) {
            openImageActivity(imageQuizListResponse);
        }
    }

    public void openImageActivity(final ImageQuizListResponse imageQuizListResponse) {

        if (imageQuizListResponse != null) {
            // Opens the info screen 400 ms after the tap, on the looper of the calling thread,
            // unless the user has left this screen by then.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ImageQuizInfoActivity.class);
                   intent.putExtra(getString(R.string.ARG_IMAGE_QUIZ_EXTRA), imageQuizListResponse);
                    startActivity(intent);
                }
            }, 400);
        }
    }

    /**
     * Passes the id, the start time in milliseconds and the whole quiz under "LIST"; the start
     * time must be non-null.
     */
    public void openImageQuizOverActivity(ImageQuizListResponse imageQuizListResponse) {
        Toast.makeText(context, "Already played", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, ImageQuizOverActivity.class);
        intent.putExtra("imageQuizId", imageQuizListResponse.getId());
        intent.putExtra("imageQuizStartTime_", imageQuizListResponse.getStartTime().getTime());
        intent.putExtra("LIST",imageQuizListResponse);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_openRecentWinner) {


                // Called on v itself, so findViewById returns v. The listener is removed for 3000
                // ms so repeated taps cannot start more ads.
                v.findViewById(R.id.btn_openRecentWinner).setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        v.findViewById(R.id.btn_openRecentWinner).setOnClickListener(ImageQuizDashBoard.this);
                    }
                }, 3000);
                // Non-cancelable; it stays up until the ad listener's onAdEnd calls
                // dismissProgress.
                showProgressCancelable(false,getActivity());

                // Navigation happens in adCallBackListener.onAdEnd, not here.
                new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.Image_Quiz_Recent_Winners, "","YOUR_AD_UNIT_ID");
        }
        if (id == R.id.tv_getUpTo) {
                openIniviteFriendsDialog();
        }
        if (id == R.id.tv_getPayTm) {
                openRefrealDialog();
        }
    }

    /**
     * For each quiz, finds the first count entry whose cricket id equals the quiz id and copies
     * its joined count into the quiz. A null count list leaves the list unchanged. Any exception
     * stops the pass and returns the list as updated so far.
     */
    private  ArrayList<ImageQuizListResponse> refreshUserCount(ArrayList<ImageQuizListResponse> finalQuizListResponses ) {
        try {
            ImageQuizListResponse tempresponse;
            if (quizUserCountList != null && finalQuizListResponses != null && finalQuizListResponses.size() > 0) {

                for (int j = 0; j < finalQuizListResponses.size(); j++) {


                    for (int i = 0; i < quizUserCountList.size(); i++) {


                        if (finalQuizListResponses.get(j).getId() == (quizUserCountList.get(i).getCricketId())) {

                            tempresponse = finalQuizListResponses.get(j);
                            tempresponse.setUserCount(quizUserCountList.get(i).getUserJoinedCount().intValue());
                            // Removing and re-inserting at the same index keeps the list order
                            // unchanged.
                            finalQuizListResponses.remove(j);
                            finalQuizListResponses.add(j, tempresponse);

                            break;
                        }

                    }


                }


            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalQuizListResponses;
    }

    /**
     * Returns null for an empty list. Because the comparison is strict, ties keep the earliest
     * entry: prizes 300, 500, 500 return the first 500.
     */
    private ImageQuizListResponse getHighestValue(ArrayList<ImageQuizListResponse> list){
        ImageQuizListResponse maxObject = null;
        if (list.size() > 0 ) {
            long maxPrize = list.get(0).getPrize();
            maxObject=list.get(0);
            for (int i = 0; i < list.size(); i++) {

                if (maxPrize < list.get(i).getPrize()) {
                    maxPrize = list.get(i).getPrize();
                    maxObject=list.get(i);
                }


            }
        }
        return maxObject;
    }

    /**
     * @param imageQuizListResponse
     * @return true if Quiz ended else false
     */
    public boolean isCricketQuizTimeEnd(ImageQuizListResponse imageQuizListResponse) {
        // An end time equal to the current time already counts as ended.
        return imageQuizListResponse.getEndTime().getTime() <= System.currentTimeMillis();
    }

    /**
     * @param imageQuizListResponse
     * @return true if Quiz started else false
     */
    public boolean isCricketQuizTimeStarted(ImageQuizListResponse imageQuizListResponse) {
        // Started means the start time lies strictly before now.
        return imageQuizListResponse.getStartTime().getTime() < System.currentTimeMillis();
    }

    /**
     * @param imageQuizListResponse
     * @return true if Quiz running else false
     */
    public boolean isCricketQuizTimeLive(ImageQuizListResponse imageQuizListResponse) {
        return (!isCricketQuizTimeEnd(imageQuizListResponse) && isCricketQuizTimeStarted(imageQuizListResponse));
    }
    /**
     * Sort Cricket Quizlist by End Time
     */
    public class QuizComparator implements Comparator<ImageQuizListResponse> {
        @Override
        public int compare(final ImageQuizListResponse p1, final ImageQuizListResponse p2) {
            if (p1.getEndTime().getTime() > p2.getEndTime().getTime()) {
                return 1;
            } else if (p1.getEndTime().getTime() < p2.getEndTime().getTime()) {
                return -1;
            } else {
                return 0;
            }


        }
    }

    /**
     * Only onAdEnd acts; it closes the progress dialog opened in onClick and then opens the
     * winners screen.
     */
    private AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdProgressStart(int viewId) {

        }

        @Override
        public void onAdEndProgress(int durationMillis) {

        }

        @Override
        public void onAdEnd(AdMobController.ADScreen ADScreen, boolean isRecreated) {
            dismissProgress();
            openrecentWinnerActivity();
        }
    };


    public void openIniviteFriendsDialog() {

        DialogInviteFriends inviteFriendsDialog = new DialogInviteFriends(context);
        // context must be the host Activity, as set in onCreateView; the dialog is skipped once
        // that Activity is finishing.
        if (!((Activity) context).isFinishing())
        {
            inviteFriendsDialog.show();
        }

    }
    public void openRefrealDialog() {

        DialogReferal referalDialog = new DialogReferal(context);
        if (!((Activity) context).isFinishing())
        {
            referalDialog.show();
        }

    }

    /**
     * Puts the referral amount into the tv_getPayTm text. If master data, its prediction part or
     * the amount is null, the text stays as in the layout.
     */
    public void setButtonDetails(View rootView){
        MasterDataResponse masterDataResponse=AndroidUtils.getMasterData(context);
        if(masterDataResponse!=null && masterDataResponse.getPrediction()!=null ){
            String referralAmount=masterDataResponse.getPrediction().getReferralAmount();
            masterDataResponse.getPrediction().getMaxAmount();
            if (referralAmount!=null){
                tv_getPayTm.setText(getString(R.string.sdk_getPayTM, referralAmount));

            }
        }



    }
    public void openrecentWinnerActivity() {

        Intent intent = new Intent(getActivity(), QuizRecentWinnerActivity.class);
        // Carries the quiz stored by onCricketQuizJoined, which is null if none has been joined
        // yet.
        intent.putExtra("LIST",imageQuizListResponse);
        startActivity(intent);
    }

    public void showProgressCancelable(boolean isCancelable, Context contextt) {

        try {



            // A new dialog is built when one is asked to be cancelable or none exists; otherwise
            // the existing one is reused.
            if (isCancelable || progress == null) {
                progress = new DialogProgress(contextt, isCancelable);
            } else
                progress.showSelectedText(false);

            // getActivity() must be non-null here; a BadTokenException when the window is gone is
            // swallowed.
            if (!(getActivity().isFinishing())) {

                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();

                    progress.showSelectedText(false);
                }
            }
        }catch (WindowManager.BadTokenException e) {
        }
    }
    /**
     * Clearing the field makes the next showProgressCancelable build a fresh dialog; any exception
     * during dismissal is ignored.
     */
    public void dismissProgress() {

        try {
            if (progress != null) {
                progress.dismiss();
                progress.cancel();
                progress = null;
            }
        } catch (Exception e) {
        }
    }
}
