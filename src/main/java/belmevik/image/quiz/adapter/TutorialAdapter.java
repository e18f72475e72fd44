/*
 * Supplies a two-page tutorial pager, building a TutorialFragment for each page from its page
 * index.
 */
package belmevik.image.quiz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import belmevik.image.quiz.fragment.TutorialFragment;

public class TutorialAdapter extends FragmentPagerAdapter {

    public TutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gets page 1; any other position, including out-of-range ones, gets page 0.
        switch (position) {
            case 1: {
                return TutorialFragment.newInstance(1);
            }
            default:
                return TutorialFragment.newInstance(0);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }


}
