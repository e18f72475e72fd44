/*
 * Connects the earn-coins view to its model, to email verification and to cached master data. The
 * constructor creates only the email verification helper. The model is built when
 * setEarnCoinPresenter is called, so that call has to come before getAllCampaigns for campaigns to
 * load. Campaigns flow from the model's cache into showCampaignList, which hides the progress and
 * hands the list to the view. The two app-wall flags are read from master data each time they are
 * asked for, and the coin balance is read from shared preferences.
 */
package belmevik.image.quiz.activity.earncoins;

import android.content.Context;

import java.util.ArrayList;

import belmevik.image.quiz.emailVerification.EmailVerificationHelper;
import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.SharedPrefController;

public class EarnCoinPresenter implements EarnCoinContract.EarnCoinPresenter
{

	private EarnCoinModel earnCoinModel;
	private EarnCoinContract.EarnCoinView earnCoinView;
	private EmailVerificationHelper emailVerificationHelper;
	/**
	 * Stays null until setEarnCoinPresenter, which stores it and passes it on to the new model.
	 */
	private EarnCoinPresenter earnCoinPresenter;
	private Context context;

	public EarnCoinPresenter(EarnCoinContract.EarnCoinView earnCoinView, Context context)
	{
		this.earnCoinView = earnCoinView;
		this.context = context;
		// isEmailVerified and userEmailVerifiedFromServer both dereference the helper, so it is
		// created here before either can run.
		initEmailVerificationHelper();
	}

	private void createModelInstance()
	{
		earnCoinModel = new EarnCoinModel(earnCoinPresenter, context);
	}

	@Override
	public void start()
	{

	}

	@Override
	public void initEmailVerificationHelper()
	{
		emailVerificationHelper = new EmailVerificationHelper(context);
	}

	@Override
	public boolean isEmailVerified()
	{
		return emailVerificationHelper.isUserEmailVerified();
	}

	@Override
	public void userEmailVerifiedFromServer()
	{
		// The server check is skipped once the helper already reports the email as verified.
		if (!isEmailVerified())
		{
			emailVerificationHelper.userEmailVerifiedFromServer();
		}
	}

	@Override
	public boolean showMobvistaAppWall()
	{
		// A missing master data response or a missing quiz section yields false rather than an
		// exception.
		MasterDataResponse masterDataResponse = AndroidUtils.getMasterData(context);
		if (masterDataResponse != null && masterDataResponse.getQuiz() != null)
		{
			return masterDataResponse.getQuiz().isShowMobvistaAppWall();
		} else
		{
			return false;
		}
	}

	@Override
	public boolean showTopMobvistaAppWall()
	{
		// Same fallback as above: no master data or no quiz section means false.
		MasterDataResponse masterDataResponse = AndroidUtils.getMasterData(context);
		if (masterDataResponse != null && masterDataResponse.getQuiz() != null)
		{
			return masterDataResponse.getQuiz().isMobvistaAppWallPlacement();
		} else
		{
			return false;
		}
	}

	@Override
	public void getAllCampaigns()
	{
		// Progress is shown first. Only the cache-hit path and the error callbacks dismiss it, and
		// with a null model nothing is loaded.
		earnCoinView.showProgress(false);
		if (earnCoinModel != null)
		{
			ArrayList<Campaign> campaignArrayList = earnCoinModel.getAllCampaignsFromCache();
			// A non-empty cache is shown at once, and an empty one hands off to the model's server
			// path.
			if (campaignArrayList.size() > 0)
			{
				showCampaignList(campaignArrayList);
			} else
			{
				earnCoinModel.getAllCampaignsFromServer();
			}
		}
	}

	@Override
	public long getUserCoin()
	{
		// The balance lives in shared preferences under the key "Coins".
		return SharedPrefController.getSharedPreferencesController(context).getLongValue("Coins");
	}

	@Override
	public void showCampaignList(ArrayList<Campaign> campaignArrayList)
	{
		earnCoinView.dismissProgress();
		// Both branches give the view a non-null list: an empty input becomes a fresh empty list.
		if (campaignArrayList.size() > 0)
		{
			earnCoinView.showCampaign(campaignArrayList);
		} else
		{
			earnCoinView.showCampaign(new ArrayList<Campaign>());
		}
	}

	@Override
	public void onError(String error)
	{
		// The error text is not shown, and only the progress is dismissed.
		earnCoinView.dismissProgress();
	}

	@Override
	public void onNetworkFailure()
	{
		earnCoinView.dismissProgress();
	}

	public EarnCoinPresenter getEarnCoinPresenter()
	{
		return earnCoinPresenter;
	}

	/**
	 * Each call also replaces earnCoinModel with a new model built around this presenter
	 * reference.
	 */
	public void setEarnCoinPresenter(EarnCoinPresenter earnCoinPresenter)
	{
		this.earnCoinPresenter = earnCoinPresenter;
		createModelInstance();
	}
}
