/*
 * Shows recent quiz winners as tabbed pages. The caller passes an ImageQuizListResponse in the
 * "LIST" extra, and it is handed to QuizRecentWinnerViewPagerAdapter, which becomes the
 * ViewPager's adapter. The TabLayout is then bound to that pager. The extra has to be read before
 * initUI, because the adapter is built there. The back arrow closes the screen, and the
 * page-change callbacks are registered but do nothing.
 */
package belmevik.image.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.QuizRecentWinnerViewPagerAdapter;
import belmevik.image.quiz.model.ImageQuizListResponse;

public class QuizRecentWinnerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private String TAG = QuizRecentWinnerActivity.class.getSimpleName();
    private TabLayout quizRecentWinnerTabLayout;
    private ViewPager quizRecentWinnerViewPager;
    private ImageView quizRecentWinnerBackArrowImageView;

    private QuizRecentWinnerViewPagerAdapter cricketQuizRecentWinnerViewPagerAdapter;
    private long quizId = 0, startTime;
    ImageQuizListResponse imageQuizListResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_recent_winner);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("LIST")) {
                // If the extra is absent, the field stays null and null is what the adapter
                // receives.
                imageQuizListResponse = (ImageQuizListResponse) intent.getSerializableExtra("LIST");
            }
        }
        initUI();
    }

    public void initUI() {
        quizRecentWinnerTabLayout = findViewById(R.id.quizRecentWinnerTabLayout);
        quizRecentWinnerViewPager = findViewById(R.id.quizRecentWinnerViewPager);
        quizRecentWinnerBackArrowImageView = findViewById(R.id.quizRecentWinnerBackArrowImageView);
        quizRecentWinnerBackArrowImageView.setOnClickListener(this);

        // The registered page-change callbacks below are empty, so page swipes trigger no extra
        // work here.
        quizRecentWinnerViewPager.addOnPageChangeListener(this);
        cricketQuizRecentWinnerViewPagerAdapter = new QuizRecentWinnerViewPagerAdapter(getSupportFragmentManager(), imageQuizListResponse);
        quizRecentWinnerViewPager.setAdapter(cricketQuizRecentWinnerViewPagerAdapter);
        // Unselected tab titles use sdk_dull_grey and the selected tab uses sdk_whiteColor.
        quizRecentWinnerTabLayout.setTabTextColors(getResources().getColor(R.color.sdk_dull_grey), getResources().getColor(R.color.sdk_whiteColor));
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the pager's
        // current adapter and its page titles.
        quizRecentWinnerTabLayout.setupWithViewPager(quizRecentWinnerViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so finish is the single action.
        switch (v.getId()) {
            case R.id.quizRecentWinnerBackArrowImageView:
                finish();
                break;
        }
    }

}
