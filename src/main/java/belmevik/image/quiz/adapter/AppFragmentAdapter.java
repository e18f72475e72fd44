/*
 * Feeds a ViewPager from two parallel lists that only addFragment fills: one of fragments and one
 * of titles. Index i of each list describes the same page. The page count equals the number of
 * fragments added.
 */
package belmevik.image.quiz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppFragmentAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> mFragmentTitleList = new ArrayList<>();
    FragmentManager manager;

    public AppFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.manager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null only while no fragment has been added. Otherwise the position must lie
        // within the list.
        if (fragmentList.size() > 0) {
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Depends on addFragment adding to both lists together, so titles stay aligned with
        // fragments.
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return PagerAdapter.POSITION_NONE;
    }

}
