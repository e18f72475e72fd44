/*
 * Backs a ViewPager with a single page titled "Quiz Winners". That page is a new
 * QuizRecentWinnerLiveSectionFragment built from the shared quiz list response.
 */
package belmevik.image.quiz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import belmevik.image.quiz.fragment.QuizRecentWinnerLiveSectionFragment;
import belmevik.image.quiz.model.ImageQuizListResponse;

public class QuizRecentWinnerViewPagerAdapter extends FragmentStatePagerAdapter {
    ImageQuizListResponse imageQuizListResponse;

    public QuizRecentWinnerViewPagerAdapter(FragmentManager supportFragmentManager, ImageQuizListResponse imageQuizListResponse) {
        super(supportFragmentManager);
        this.imageQuizListResponse = imageQuizListResponse;
    }

    @Override
    public Fragment getItem(int position) {
        // Both branches build the same fragment. FragmentStatePagerAdapter calls this whenever it
        // needs a fresh instance of the page.
        switch (position) {
            case 0:
                return new QuizRecentWinnerLiveSectionFragment(this.imageQuizListResponse);
            default:
                return new QuizRecentWinnerLiveSectionFragment(this.imageQuizListResponse);
        }
    }

    @Override
    public int getCount() {
        // Only position 0 is ever requested, so the null title in getPageTitle is not reached
        // through this count.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Quiz Winners";
            default:
                return null;
        }
    }
}
