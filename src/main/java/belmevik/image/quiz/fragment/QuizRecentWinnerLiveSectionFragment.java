/*
 * Shows recent quiz winners in a list. On view creation initUI runs against an empty list and
 * draws nothing, and a request starts; a non-empty response replaces the stored results and
 * rebuilds the list. The rebuilt display list interleaves blank placeholder entries before it is
 * handed to a new adapter. The adapter calls viewAllWinnerList to open the full winners screen,
 * passing on the quiz given to the constructor.
 */
package belmevik.image.quiz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.QuizWinnersActivity;
import belmevik.image.quiz.adapter.QuizRecentWinnerAdapter;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizResultPojo;
import belmevik.image.quiz.model.ImageQuizWinnersData;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.Logger;

import retrofit2.Response;

public class QuizRecentWinnerLiveSectionFragment extends Fragment implements QuizRecentWinnerAdapter.OnCLickListner {
     View view;
     private RecyclerView recyclerView;
    private QuizRecentWinnerAdapter adapter;
    List<ImageQuizResultPojo> imageQuizWinnersDataList = new ArrayList<>();
    private String TAG=QuizRecentWinnerLiveSectionFragment.class.getSimpleName();
    /**
     * Quiz handed in through the second constructor; null with the no-argument one. It is
     * forwarded to the winners screen.
     */
    ImageQuizListResponse imageQuizListResponse;

    public QuizRecentWinnerLiveSectionFragment() {
    }

    @SuppressLint("ValidFragment")
    public QuizRecentWinnerLiveSectionFragment(ImageQuizListResponse imageQuizListResponse) {

        this.imageQuizListResponse=imageQuizListResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_quiz_recent_winner_live_section, container, false);
        // The winners list is still empty here, so this call draws nothing until the response
        // arrives.
        initUI(null);
        callRecentWinnerApi();
        return view;
    }

    private void initUI(ImageQuizWinnersData searchList) {

        if(imageQuizWinnersDataList.size()>0) {
            List<ImageQuizResultPojo> imageQuizResultPojoList=new ArrayList<>();
            int innerCount=0;
            // Example with winners W0, W1, W2: four passes produce W0, blank, W1, W2, blank. A
            // single winner gives W0, blank.
            int iteratorLength=imageQuizWinnersDataList.size();
            if(imageQuizWinnersDataList.size()>1)
            {
                // The extra pass lets the blank after the final pair be added; the check below
                // skips reading past the end on that pass.
                iteratorLength=imageQuizWinnersDataList.size()+1;
            }
            // Insert empty placeholder items after the first winner and after every second winner
            for(int i=0;i<iteratorLength;i++)
            {
                if(i!=0 && innerCount !=0 && innerCount%2 == 0)
                {
                    imageQuizResultPojoList.add(new ImageQuizResultPojo());
                }
                if((i)!=imageQuizWinnersDataList.size()) {
                    imageQuizResultPojoList.add(imageQuizWinnersDataList.get(i));
                }
                if(i==0)
                {
                       imageQuizResultPojoList.add(new ImageQuizResultPojo());

                }
                else
                    {
                      innerCount=innerCount+1;
                }
            }
            // The whole response object is passed along with the padded list.
            adapter = new QuizRecentWinnerAdapter(getActivity(), searchList, imageQuizResultPojoList,QuizRecentWinnerLiveSectionFragment.this);
            // Serialized to JSON only for the two log lines.
            String newData=new Gson().toJson(imageQuizResultPojoList);
            Logger.d(TAG, newData);
            Log.d("NewData", newData);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();

        }
    }

    public void callRecentWinnerApi() {

        ApiClient.get("https://api.quizhub.example/api/v1/").create(ApiInterface.class).getImageQuizRecentWinners()
                .enqueue(new Callback<ImageQuizWinnersData>() {
            @Override
            public void success(Response<ImageQuizWinnersData> data) {
                // A null body or empty result list leaves the current display unchanged.
                if (data.body()!=null && data.body().getCricketQuizResultPojos().size() > 0) {
                    imageQuizWinnersDataList.clear();
                    // clear empties the previous list, which is then replaced by the response's
                    // own list.
                    imageQuizWinnersDataList = data.body().getCricketQuizResultPojos();
                    initUI(data.body());
                }

            }

            @Override
            public void failure(String errorstr, int responseCode) {
                // Failures are only logged; the user sees nothing.
                Logger.e(TAG, "errorStr failure " + errorstr);
                Logger.e(TAG, "errorStr failure " + responseCode);			}

            @Override
            public void onNetworkFail(String error) {
                Logger.e(TAG, "onNetworkFail failure " + error);
            }
        });

    }
    @Override
    public void viewAllWinnerList(int digitQuizId) {

        Intent intent = new Intent(getActivity(), QuizWinnersActivity.class);
        // The int id is boxed to a Long for the extra.
        intent.putExtra(AppConstant.IMAGE_QUIZ_ID,Long.valueOf(digitQuizId));
        intent.putExtra("LIST",imageQuizListResponse);
        startActivity(intent);
    }
}
