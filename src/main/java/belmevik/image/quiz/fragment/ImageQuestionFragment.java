/*
 * Displays one image quiz question with three options, records the player's choice and shows
 * right-or-wrong feedback before telling the hosting activity to move on. getInstance packs the
 * question, the full list, the count and the quiz id into arguments, and onCreate unpacks them.
 * onCreateView loads the question image from external storage or a placeholder, then wires each
 * option's change listener to checked(). checked() saves the answer to preferences and, through
 * SaveTask, to the Room database, then animates feedback. It uses the handler to clear isPlayTick
 * after 1 s and call onEndQuestion after 2 s. onPause cancels those posts and drops the handler,
 * and onResume builds a new one.
 */
package belmevik.image.quiz.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.bouncing_entrances.BounceInDownAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInLeftAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInRightAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.ImageQuizActivity;
import belmevik.image.quiz.model.ImageQuizQuestions;
import belmevik.image.quiz.roomdatabase.DatabaseClient;
import belmevik.image.quiz.roomdatabase.QuestionListWithSelectedAns;
import belmevik.image.quiz.service.MediaControllerService;
import belmevik.image.quiz.utils.AnimationCreator;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.views.AppRadioButton;

public class ImageQuestionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Bundle keys written by getInstance and read back in onCreate; ARG_QUESTION, declared further
     * down, belongs to the same set.
     */
    private static final String ARG_HATRICK = "ARG_HATRICK";
    private static final String ARG_QUESTION_LIST = "ARG_QUESTION_LIST";
    /**
     * Shared by every instance of the fragment. getInstance and onCreate overwrite it,
     * onCreateView reads its size for the counter, and onEndQuestion hands it back to the
     * activity.
     */
    private static ArrayList<ImageQuizQuestions> quizQuestions = new ArrayList<>();

    /**
     * Set true when an option is chosen and reset by runnableSoundOff one second later; being
     * public and static, it can be read without a reference to the fragment.
     */
    public static boolean isPlayTick = false;
    private TextView tvDescriptionsHatrick;
    /**
     * Worked out in addAnswerForQuestion: true only when the chosen answer is right and the
     * hatrick argument equals 2. SaveTask stores it with the answer.
     */
    private static boolean hattrick = false;

    private LinearLayout linearStar;
    private ImageView ivStar, ivStar1, ivStar2, ivTwo, ivThree;
    /**
     * Value passed in through the arguments; the code only compares it with 2, to decide on the
     * star animation and the stored hattrick flag.
     */
    private int hatrick;
    private String TAG = ImageQuestionFragment.class.getSimpleName();

    private static final String ARG_QUESTION_COUNT = "ARG_QUESTION_COUNT";
    private static final String ARG_QUIZ_ID = "ARG_QUIZ_ID";
    /**
     * Shown as the number before the slash in the question counter.
     */
    private int QuestionCount;
    private boolean isTimeout = false;
    private int count = 0;
    private long quiz_id;
    private ImageQuizQuestions question;

    AppRadioButton radioBtn_optionOne, radioBtn_optionTwo, radioBtn_optionThree;
    private ImageView iv_quizQuestionImage, ivOne;
    private View rootView;

    /**
     * The question list is written both to the static field and to the bundle. onCreate sets the
     * static field again from the bundle, so a fragment restored after its process was killed
     * has its list back.
     */
    public static ImageQuestionFragment getInstance(ImageQuizQuestions question, ArrayList<ImageQuizQuestions> questions, int questionCount, int hatrick, long quizId) {
        quizQuestions = questions;
        ImageQuestionFragment fragment = new ImageQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_QUESTION_COUNT, questionCount);
        bundle.putInt(ARG_HATRICK, hatrick);
        bundle.putLong(ARG_QUIZ_ID, quizId);
        bundle.putParcelable(ARG_QUESTION, question);
        bundle.putParcelableArrayList(ARG_QUESTION_LIST, questions);

        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String ARG_QUESTION = "ARG_QUESTION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through getInstance, so creating it
        // any other way fails here.
        hatrick = getArguments().getInt(ARG_HATRICK);
        QuestionCount = getArguments().getInt(ARG_QUESTION_COUNT);
        quiz_id = getArguments().getLong(ARG_QUIZ_ID);
        // Resets the shared static list from the bundle, so a recreated fragment does not depend
        // on the value getInstance left behind.
        quizQuestions = getArguments().getParcelableArrayList(ARG_QUESTION_LIST);
        question = getArguments().getParcelable(ARG_QUESTION);

    }

    /**
     * Name of the folder under the external storage root where question images are looked up by
     * question id.
     */
    String folderName = ".ImageQuiz";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_question, container, false);
        ((TextView) rootView.findViewById(R.id.tv_questionCountDisplay)).setText(QuestionCount + "/" + quizQuestions.size());
        radioBtn_optionOne = (AppRadioButton) rootView.findViewById(R.id.radioBtn_optionOne);
        radioBtn_optionTwo = (AppRadioButton) rootView.findViewById(R.id.radioBtn_optionTwo);
        radioBtn_optionThree = (AppRadioButton) rootView.findViewById(R.id.radioBtn_optionThree);

        ivOne = (ImageView) rootView.findViewById(R.id.ivOne);
        ivTwo = (ImageView) rootView.findViewById(R.id.ivTwo);
        ivThree = (ImageView) rootView.findViewById(R.id.ivThree);
        ivStar = (ImageView) rootView.findViewById(R.id.ivStar);
        ivStar1 = (ImageView) rootView.findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) rootView.findViewById(R.id.ivStar2);
        linearStar = (LinearLayout) rootView.findViewById(R.id.linearStar);
        tvDescriptionsHatrick = (TextView) rootView.findViewById(R.id.tvDescriptionsHatrick);
        iv_quizQuestionImage = rootView.findViewById(R.id.iv_quizQuestionImage);
        // For a question id of 42 the image looked for is <external storage>/.ImageQuiz/42.jpg.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        File imageFile = new File(folder, question.getId() + ".jpg");
        if (imageFile.exists()) {
            // display the saved image
            Logger.d("DisplayImage", "YES");
            iv_quizQuestionImage.setVisibility(View.VISIBLE);
            Uri path = Uri.fromFile(new File(String.valueOf(imageFile)));
            Logger.d(TAG, "onCreateView: " + imageFile);
            // Glide loads the file off the main thread and sets it on the view when ready;
            // requireNonNull throws if the fragment is not attached to a context.
            Glide.with(Objects.requireNonNull(getContext())).load(new File(String.valueOf(imageFile))).into(iv_quizQuestionImage);
        }else {
            // default placeholder will display
            Logger.d("DisplayImage", "NO");
            iv_quizQuestionImage.setVisibility(View.VISIBLE);
            iv_quizQuestionImage.setImageResource(R.drawable.placeholder);
        }

        // Each listener fires on every change of checked state, checking or unchecking, and always
        // passes its own button id to checked().
        radioBtn_optionThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked(radioBtn_optionThree.getId());
            }
        });
        radioBtn_optionTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked(radioBtn_optionTwo.getId());
            }
        });
        radioBtn_optionOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked(radioBtn_optionOne.getId());
            }
        });

        // Must run after the view lookups above, because it writes into rootView's text views and
        // sets the group listener.
        addQuestionText();
        if (getActivity() != null) {
            // FLAG_SECURE stops screenshots and keeps the window off non-secure displays while the
            // question is shown.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        return rootView;
    }


    /**
     * Called from onResume. onPause cancels the pending end-of-question post, so when the fragment
     * comes back with an option already checked this ends the question directly.
     */
    private void checkRadioButtonSelected() {
        if (radioBtn_optionTwo.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionThree.isChecked()) {
            onEndQuestion();
        } else if (radioBtn_optionOne.isChecked()) {
            onEndQuestion();
        }
    }

    String answere;

    /**
     * Handles a choice. It records the letter, refreshes the activity's list, shows feedback and
     * schedules the delayed end. The letter must be set on the question before
     * addAnswerForQuestion runs, because that method compares getMyAnswer() with the right answer.
     */
    private void checked(int id) {
        isPlayTick = true;
        rootView.findViewById(R.id.radioGroup).setEnabled(false);
        ((RadioGroup) rootView.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(null);
        RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(id);
        // Maps the three buttons to the letters A, B and C in layout order.
        if (id == R.id.radioBtn_optionOne)
            {
                question.setMyAnswer("A");
                addAnswerForQuestion(question.getId(), "A");
            }
        else if (id == R.id.radioBtn_optionTwo)
            {
                question.setMyAnswer("B");
                addAnswerForQuestion(question.getId(), "B");
            }
        else if (id == R.id.radioBtn_optionThree)
            {
                question.setMyAnswer("C");
                addAnswerForQuestion(question.getId(), "C");
            }

        // Reads the list stored in preferences under IMAGE_QUIZ + "_" + quiz_id (for quiz_id 7 the
        // key ends in "_7") and hands it to the activity; the cast needs the host to be an
        // ImageQuizActivity.
        ArrayList<ImageQuizQuestions> questions = SharedPrefController.getSharedPreferencesController(getActivity()).getImageQuizList((Constants.IMAGE_QUIZ + "_" + quiz_id));
        if (getActivity() != null) {
            ((ImageQuizActivity) getActivity()).restructureQuestions(questions);
        }

        Logger.e(TAG, "hatrick" + hatrick);
        // Comparison ignores case, so a stored answer "a" matches the chosen "A"; getAnswer() must
        // not be null.
        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
            // The star row and its staggered animations appear only for a right answer when
            // hatrick is 2. The middle star bounces in over 1000 ms, the side stars fade in over
            // 800 and 900 ms, and the text fades in over 1000 ms.
            if (hatrick == 2) {

                linearStar.setVisibility(View.VISIBLE);
                YoYo.with(new BounceInDownAnimator()).interpolate(new AnticipateOvershootInterpolator()).duration(1000).playOn(ivStar);
                YoYo.with(new FadeInLeftAnimator()).duration(800).playOn(ivStar1);
                YoYo.with(new FadeInRightAnimator()).duration(900).playOn(ivStar2);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(tvDescriptionsHatrick);
            }
            disableAppRadioButton((AppRadioButton) rootView.findViewById(id), true);
        } else {
            disableAppRadioButton((AppRadioButton) rootView.findViewById(id), false);
        }
        ((ImageQuizActivity) getActivity()).onQuestionOpen(question);
        // Timeline from the choice at 0 ms: isPlayTick goes false at 1000 ms and onEndQuestion
        // runs at 2000 ms. With no handler, as between onPause and onResume, neither is posted.
        if (handler != null && runnableSoundOff != null)
            handler.postDelayed(runnableSoundOff, 1000);
        if (handler != null && runnableOnEnd != null) {
            handler.postDelayed(runnableOnEnd, 2000);
        }
    }

    /**
     * Saves the chosen letter to preferences, keeps it in answere and sets the static hattrick
     * flag, then starts the database write.
     */
    public void addAnswerForQuestion(Long id, String ans) {
        // For question id 42 the preference key is "cricket_42", holding the letter such as "B".
        SharedPrefController.getSharedPreferencesController(getActivity()).setString("cricket_" + id, ans);
        answere = ans;

        if (question.getAnswer().equalsIgnoreCase(question.getMyAnswer())) {
            if (hatrick == 2) {
                hattrick = true;
            } else {
                hattrick = false;
            }
        } else {
            hattrick = false;
        }
        // Runs last because SaveTask reads answere and hattrick on its background thread.
        new SaveTask().execute();
    }

    /**
     * Bound to the looper of the thread that builds the fragment. onPause sets it to null and
     * onResume replaces it, so every post checks for null first.
     */
    Handler handler = new Handler();
    Runnable runnableSoundOff = new Runnable() {
        @Override
        public void run() {
            isPlayTick = false;
        }
    };
    /**
     * Ends the question two seconds after a choice; onPause removes it.
     */
    Runnable runnableOnEnd = new Runnable() {
        @Override
        public void run() {
            onEndQuestion();
        }
    };
    /**
     * Runs exitAnimation when posted; onPause removes it as well.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exitAnimation();
        }
    };
    Runnable contentAnimationRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    Runnable runnableQuestionTimer = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * playFile declares TransactionTooLargeException, a checked exception, so it must be caught;
     * it is only printed and no sound plays.
     */
    public void errorSound() {
        try {
            if (getActivity() != null) {
                ((ImageQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.WRONG_ANSWER);
            }
        } catch (TransactionTooLargeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as errorSound, with the correct-answer sound.
     */
    public void correctSound() {
        try {
            if (getActivity() != null) {
                ((ImageQuizActivity) getActivity()).playFile(MediaControllerService.Sounds.CORRECT_ANSWER);
            }
        } catch (TransactionTooLargeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing while the fragment is detached or the activity is finishing; otherwise it pops
     * the top back-stack entry, then asks the activity to start the next fragment with the shared
     * list.
     */
    private void onEndQuestion() {
        if (getActivity() != null && !getActivity().isFinishing() && !((ImageQuizActivity) getActivity()).isFinishing())
            {
                getActivity().getSupportFragmentManager().popBackStack();
                ((ImageQuizActivity) getActivity()).startFragment(quizQuestions);
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler is needed because onPause set the field to null.
        handler = new Handler();
        // A missing inner layout would throw here; the error is swallowed so resuming goes on.
        try {
            rootView.findViewById(R.id.rl_innerQuizQuestion).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
        // Starts the slide-in animation before checkRadioButtonSelected, which may end the
        // question at once.
        enterAnimation();
        handler.postDelayed(contentAnimationRunnable, 500);
        postTimerUpdate(0);
        checkRadioButtonSelected();
        if ((this.radioBtn_optionOne) == null && (this.radioBtn_optionTwo) == null && (this.radioBtn_optionThree) == null) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every runnable this fragment posts through the field handler, so no feedback or
        // end of question fires while it is paused.
        if (handler != null) {
            handler.removeCallbacks(runnableSoundOff);
            handler.removeCallbacks(runnableOnEnd);
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(contentAnimationRunnable);
            handler.removeCallbacks(runnableQuestionTimer);
            handler = null;
        }
        clearAllAnimation();
    }

    /**
     * clear animation like exit and enter animations from all the singular view
     */
    private void clearAllAnimation() {
        // Does nothing before onCreateView has set rootView. Inside the try, the first view
        // missing from the layout throws and skips the clears after it.
        if (rootView != null) {
            rootView.clearAnimation();
            try {
                findViewById(R.id.tv_questionText).clearAnimation();
                findViewById(R.id.radioBtn_optionOne).clearAnimation();
                findViewById(R.id.radioBtn_optionTwo).clearAnimation();
                findViewById(R.id.radioBtn_optionThree).clearAnimation();
                findViewById(R.id.iv_timeUpClock).clearAnimation();
            } catch (Exception ex) {

            }
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Slides the root view out toward the bottom over 500 ms, hides it, and ends the question one
     * second later.
     */
    private void exitAnimation() {
        rootView.setAnimation(AnimationCreator.outToBottomAnimation(500));
        rootView.setVisibility(View.GONE);
        // This is a separate Handler the fragment keeps no reference to, so onPause cannot cancel
        // this post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onEndQuestion();
            }
        }, 1000);
    }

    /**
     * Sets a 500 ms slide-in from the bottom on the root view; a failure is only printed.
     */
    private void enterAnimation() {
        try {
            rootView.setAnimation(AnimationCreator.inFromBottomAnimation(500));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null fields leave the layout's default text in place. The group listener set at the end is
     * the one checked() later removes.
     */
    private void addQuestionText() {
        if (question.getQuestion() != null)
            ((TextView) rootView.findViewById(R.id.tv_questionText)).setText(question.getQuestion());
        if (question.getOptionA() != null)
            ((TextView) rootView.findViewById(R.id.radioBtn_optionOne)).setText(question.getOptionA());
        if (question.getOptionB() != null)
            ((TextView) rootView.findViewById(R.id.radioBtn_optionTwo)).setText(question.getOptionB());
        if (question.getOptionC() != null)
            ((TextView) rootView.findViewById(R.id.radioBtn_optionThree)).setText(question.getOptionC());
        ((RadioGroup) rootView.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {

    }

    /**
     * disable all the radio buttons as soon as any one is selected.
     */
    private void disableAppRadioButton(AppRadioButton appRadioButton, boolean isCorrectAnswer) {
        // The three branches compare ids, so at most one of them runs for a given button.
        if (appRadioButton.getId() == radioBtn_optionOne.getId()) {
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);
            ivOne.setVisibility(View.VISIBLE);
            if (isCorrectAnswer) {
                Drawable firstDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivOne.setImageDrawable(firstDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);
                correctSound();
            } else {
                Drawable firstDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivOne.setImageDrawable(firstDrawable);
                // Error background for a wrong first option, set through the deprecated
                // setBackgroundDrawable, which has the same effect as setBackground.
                Drawable dr = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionOne.setBackgroundDrawable(dr);
                errorSound();
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivOne);
            }
        }
        if (appRadioButton.getId() == radioBtn_optionTwo.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionThree.setChecked(false);
            radioBtn_optionThree.setEnabled(false);
            radioBtn_optionThree.setActivated(false);

            ivTwo.setVisibility(View.VISIBLE);
            if (isCorrectAnswer) {
                Drawable firstDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_happy_hourly);
                ivTwo.setImageDrawable(firstDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);
                correctSound();
            } else {
                Drawable firstDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sad_hourly);
                ivTwo.setImageDrawable(firstDrawable);
                Drawable dr = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionTwo.setBackground(dr);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivTwo);
                errorSound();
            }
        }
        if (appRadioButton.getId() == radioBtn_optionThree.getId()) {
            radioBtn_optionOne.setChecked(false);
            radioBtn_optionOne.setEnabled(false);
            radioBtn_optionOne.setActivated(false);
            radioBtn_optionTwo.setChecked(false);
            radioBtn_optionTwo.setEnabled(false);
            radioBtn_optionTwo.setActivated(false);
            ivThree.setVisibility(View.VISIBLE);
            if (isCorrectAnswer) {
                // requireNonNull throws if the fragment has lost its activity by the time this
                // branch runs.
                Drawable firstDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_happy_hourly);
                ivThree.setImageDrawable(firstDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);
                correctSound();
            } else {
                Drawable firstDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.ic_sad_hourly);
                ivThree.setImageDrawable(firstDrawable);
                YoYo.with(new FadeInLeftAnimator()).duration(1000).playOn(ivThree);
                Drawable dr = ContextCompat.getDrawable(getActivity(), R.drawable.sdk_rbtn_error_options);
                radioBtn_optionThree.setBackgroundDrawable(dr);
                errorSound();
            }
        }

    }

    private void postTimerUpdate(long postTime) {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds one database row from the current question plus the chosen letter and hattrick flag,
     * and inserts it on a background thread; Room rejects main-thread queries unless told
     * otherwise.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            QuestionListWithSelectedAns questionListWithSelectedAns = new QuestionListWithSelectedAns();
            questionListWithSelectedAns.setQuizId(quiz_id);
            questionListWithSelectedAns.setQuestionId(question.getId());
            questionListWithSelectedAns.setQuestion(question.getQuestion());
            questionListWithSelectedAns.setOptionA(question.getOptionA());
            questionListWithSelectedAns.setOptionB(question.getOptionB());
            questionListWithSelectedAns.setOptionC(question.getOptionC());
            questionListWithSelectedAns.setAnswer(question.getAnswer());
            questionListWithSelectedAns.setMyAnswer(answere);
            questionListWithSelectedAns.setHattrice(hattrick);
            // Uses getActivity() as the context for the database client; this runs after the
            // fields above have been copied into the row.
            DatabaseClient.getInstance(getActivity()).getAppDatabase().taskDao().insert(questionListWithSelectedAns);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
