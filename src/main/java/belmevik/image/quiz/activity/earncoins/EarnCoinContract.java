/*
 * Groups the view, presenter and model interfaces of the earn-coins screen. In this package,
 * EarnCoinPresenter implements the presenter and drives the view, while EarnCoinModel supplies
 * campaigns from a cache.
 */
package belmevik.image.quiz.activity.earncoins;

import java.util.ArrayList;

import belmevik.image.quiz.location.BasePresenter;
import belmevik.image.quiz.location.BaseView;

public class EarnCoinContract
{
	public interface EarnCoinPresenter extends BasePresenter
	{
		void getAllCampaigns();

		void initEmailVerificationHelper();

		boolean isEmailVerified();

		long getUserCoin();

		void userEmailVerifiedFromServer();

		boolean showMobvistaAppWall();

		boolean showTopMobvistaAppWall();

		void onError(String error);

		void showCampaignList(ArrayList<Campaign> campaignArrayList);

		void onNetworkFailure();
	}

	public interface EarnCoinView extends BaseView<BasePresenter>
	{
		void init();

		void showProgress(boolean isUserKnowVisble);

		void dismissProgress();

		void showCampaign(ArrayList<Campaign> campaignArrayList);

		void getCampagins();
	}

	public interface EarnCoinModel
	{
		/**
		 * Returns the cached list, and the presenter treats an empty result as its cue to call
		 * getAllCampaignsFromServer.
		 */
		ArrayList<Campaign> getAllCampaignsFromCache();

		void getAllCampaignsFromServer();
	}
}
