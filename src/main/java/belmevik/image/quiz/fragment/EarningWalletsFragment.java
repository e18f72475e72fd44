/*
 * Shows the coin-earning layout with nothing filled in: onCreateView only inflates and returns it,
 * and newInstance attaches an empty argument Bundle.
 */
package belmevik.image.quiz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.CoinEarningAdapter;

public class EarningWalletsFragment extends Fragment {

    View rootView;
    private String TAG = CoinEarningFragment.class.getSimpleName();
    private CoinEarningAdapter adapter;


    public static EarningWalletsFragment newInstance() {
        EarningWalletsFragment profileFragment = new EarningWalletsFragment();
        Bundle args = new Bundle();
        profileFragment.setArguments(args);
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No list or ad setup follows, so the layout's views keep their XML defaults.
        rootView = inflater.inflate(R.layout.fragment_coin_earning, container, false);

        return rootView;
    }


}
