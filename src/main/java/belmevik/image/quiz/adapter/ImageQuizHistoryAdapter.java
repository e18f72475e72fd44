/*
 * Lists the answered questions of one quiz, each row showing its number, text, three options and a
 * hat-trick badge. Every bind first resets all three option bars to 0 and their labels to "0%". It
 * then marks only the chosen option: a match with the answer fills its bar with the correct
 * drawable and labels it "20 Points", any other answer uses the wrong drawable and "-10 Points".
 * Binding runs through the holder's setDataPosition, and any exception is caught, leaving the row
 * as far as it got.
 */
package belmevik.image.quiz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.roomdatabase.QuestionListWithSelectedAns;

public class ImageQuizHistoryAdapter extends RecyclerView.Adapter<ImageQuizHistoryAdapter.ViewHolder> {

    private String TAG = ImageQuizHistoryAdapter.class.getSimpleName();
    List<QuestionListWithSelectedAns> hourlQuizList;
    private Context context;
    /**
     * Passed to the helper on every bind.
     */
    long quizId;

    public ImageQuizHistoryAdapter(Context context, List<QuestionListWithSelectedAns> questionListWithSelectedAnsList, long quizId) {
        this.context = context;
        this.hourlQuizList = questionListWithSelectedAnsList;
        this.quizId = quizId;
    }

    @Override
    public ImageQuizHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_hourly_quiz_history, parent, false);
        return new ImageQuizHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageQuizHistoryAdapter.ViewHolder holder, int position) {

        // A failure such as a null stored answer is only printed; the row keeps whatever was set
        // before the failure.
        try {
            holder.setDataPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return hourlQuizList != null ? hourlQuizList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ProgressBar pb_answerProgressThree, pb_answerProgressTwo, pb_answerProgressOne;
        TextView tvQuestionNumber, tvCorrect, tvInCorrect, tvNotAttempted, tvEleminated, tvQuestion, tvOptionsA, tvOptionsB, tvOptionsC, tvStatsA, tvStatsB, tvStatsC, tvhattrick, tvQuestionDescription;
        RelativeLayout relativeCoinUsed;


        ViewHolder(View view) {
            super(view);
            pb_answerProgressThree = view.findViewById(R.id.pb_answerProgressThree);
            pb_answerProgressTwo = view.findViewById(R.id.pb_answerProgressTwo);
            pb_answerProgressOne = view.findViewById(R.id.pb_answerProgressOne);
            tvQuestionNumber = view.findViewById(R.id.tvQuestionNumber);
            tvCorrect = view.findViewById(R.id.tvCorrect);
            tvInCorrect = view.findViewById(R.id.tvInCorrect);
            tvNotAttempted = view.findViewById(R.id.tvNotAttempted);
            tvEleminated = view.findViewById(R.id.tvEleminated);
            tvQuestion = view.findViewById(R.id.tvQuestion);
            tvOptionsA = view.findViewById(R.id.tvOptionsA);
            tvOptionsB = view.findViewById(R.id.tvOptionsB);
            tvOptionsC = view.findViewById(R.id.tvOptionsC);
            tvStatsA = view.findViewById(R.id.tvOptionANumber);
            tvStatsB = view.findViewById(R.id.tvOptionBNumber);
            tvStatsC = view.findViewById(R.id.tvOptionCNumber);
            tvhattrick = view.findViewById(R.id.tvhattrick);
            tvQuestionDescription = view.findViewById(R.id.tvQuestionDescription);
        }

        /**
         * Fills the row from the list entry at this position; a null or empty list leaves the
         * holder untouched.
         */
        public void setDataPosition(int position) {
            if (hourlQuizList != null && hourlQuizList.size() > 0) {
                QuestionListWithSelectedAns questionListWithSelectedAns = hourlQuizList.get(position);

                String questionText = questionListWithSelectedAns.getQuestion();
                String optionATxt = questionListWithSelectedAns.getOptionA();
                String optionBtxt = questionListWithSelectedAns.getOptionB();
                String optionCTxt = questionListWithSelectedAns.getOptionC();

                // Numbering is one-based: position 0 shows "Q1".
                tvQuestionNumber.setText("Q" + (position + 1));
                tvQuestion.setText(questionText);
                tvOptionsA.setText(optionATxt);
                tvOptionsB.setText(optionBtxt);
                tvOptionsC.setText(optionCTxt);
                // Every option starts from the layout's unanswered look; the chosen one is marked below.
                pb_answerProgressOne.setProgress(0);
                pb_answerProgressTwo.setProgress(0);
                pb_answerProgressThree.setProgress(0);
                // Labels are reset as well, so a reused holder does not keep another row's "20
                // Points" or "-10 Points".
                tvStatsA.setText("0%");
                tvStatsB.setText("0%");
                tvStatsC.setText("0%");

                // The hat-trick badge is set both ways so a reused holder never keeps the previous
                // row's badge.
                if (questionListWithSelectedAns.getHattrice()) {
                    tvhattrick.setVisibility(View.VISIBLE);
                } else {
                    tvhattrick.setVisibility(View.GONE);
                }

                ImageQuizHelper hourlyQuizHelper = new ImageQuizHelper();
                hourlyQuizHelper.getHourlyQuizFromTemporary(quizId);

                //Selected answer is correct
                if (questionListWithSelectedAns.getMyAnswer().equalsIgnoreCase(questionListWithSelectedAns.getAnswer())) {
                    // The match ignores case, so "a" against "A" counts as correct; "not
                    // attempted" is hidden in both branches.
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.VISIBLE);
                    tvInCorrect.setVisibility(View.GONE);

                    // Only the chosen option's bar is filled (100) and labelled "20 Points".
                    setProgressGreen(questionListWithSelectedAns.getMyAnswer(), 100);
                }//Selected answer is wrong
                else if (!questionListWithSelectedAns.getMyAnswer().equalsIgnoreCase(questionListWithSelectedAns.getAnswer())) {
                    // Any mismatch lands here, including an empty answer, which matches none of A,
                    // B or C in setProgressPink, so no bar is filled.
                    tvNotAttempted.setVisibility(View.GONE);
                    tvCorrect.setVisibility(View.GONE);
                    tvInCorrect.setVisibility(View.VISIBLE);

                    setProgressPink(questionListWithSelectedAns.getMyAnswer(), 100);
                }
            }
        }


        /**
         * Loads the correct-answer drawable (through the context on API 21 and above, otherwise
         * ContextCompat) and applies it to the bar of option A, B or C; any other letter changes
         * nothing.
         */
        private void setProgressGreen(String selectedOption, int progress) {
            Drawable pinkProgressDrawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pinkProgressDrawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_correct);
            } else {
                pinkProgressDrawable = ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_correct);
            }
            if (selectedOption.equalsIgnoreCase("A")) {
                pb_answerProgressOne.setProgressDrawable(pinkProgressDrawable);
                pb_answerProgressOne.setProgress(progress);
                tvStatsA.setText("20 Points");
            } else if (selectedOption.equalsIgnoreCase("B")) {
                pb_answerProgressTwo.setProgressDrawable(pinkProgressDrawable);
                pb_answerProgressTwo.setProgress(progress);
                tvStatsB.setText("20 Points");
            } else if (selectedOption.equalsIgnoreCase("C")) {
                pb_answerProgressThree.setProgressDrawable(pinkProgressDrawable);
                pb_answerProgressThree.setProgress(progress);
                tvStatsC.setText("20 Points");
            }
        }

        /**
         * Like setProgressGreen but with the wrong-answer drawable and a -10 label; the bar still
         * fills to the given progress, 100 from setDataPosition.
         */
        private void setProgressPink(String selectedOption, int progress) {
            Drawable pinkProgressDrawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pinkProgressDrawable = context.getDrawable(R.drawable.sdk_progressbar_quiz_wrong);
            } else {
                pinkProgressDrawable = ContextCompat.getDrawable(context, R.drawable.sdk_progressbar_quiz_wrong);
            }
            if (selectedOption.equalsIgnoreCase("A")) {
                pb_answerProgressOne.setProgressDrawable(pinkProgressDrawable);
                pb_answerProgressOne.setProgress(progress);
                tvStatsA.setText("-10 Points");
            } else if (selectedOption.equalsIgnoreCase("B")) {
                pb_answerProgressTwo.setProgress(progress);
                pb_answerProgressTwo.setProgressDrawable(pinkProgressDrawable);
                tvStatsB.setText("-10 Points");
            } else if (selectedOption.equalsIgnoreCase("C")) {
                pb_answerProgressThree.setProgressDrawable(pinkProgressDrawable);
                pb_answerProgressThree.setProgress(progress);
                tvStatsC.setText("-10 Points");
            }
        }

    }
}
