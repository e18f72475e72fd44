/*
 * Supplies campaigns to the presenter from the TemporaryCache singleton and keeps the time of the
 * last campaign-list refresh in app preferences. getAllCampaignsFromCache writes that time only
 * when none has been saved yet, then returns the cached list unchanged. The presenter it holds is
 * the one passed in when EarnCoinPresenter builds this model.
 */
package belmevik.image.quiz.activity.earncoins;

import android.content.Context;

import java.util.ArrayList;

import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.TemporaryCache;

public class EarnCoinModel implements EarnCoinContract.EarnCoinModel
{
	private EarnCoinPresenter earnCoinPresenter;
	private Context context;
	private String TAG = EarnCoinModel.class.getSimpleName();
	private AppPreferenceManager appPreferenceManager;

	public EarnCoinModel(EarnCoinPresenter earnCoinPresenter, Context context)
	{
		this.earnCoinPresenter = earnCoinPresenter;
		this.context = context;
		appPreferenceManager = AppPreferenceManager.getInstanceManager();
	}

	@Override
	public ArrayList<Campaign> getAllCampaignsFromCache()
	{
		TemporaryCache temporaryCache = TemporaryCache.getInstance();
		// The default of 0 stands for "no refresh time saved yet", and that case alone writes the
		// current time.
		long lastEmailCampReferTime = appPreferenceManager.getlong(AppConstant.CAMPAIGN_LIST_LAST_REFERSH_TIME, 0);
		long lastEmailServerReferTime = System.currentTimeMillis();

		if (lastEmailCampReferTime == 0)
		{
			appPreferenceManager.setlong(AppConstant.CAMPAIGN_LIST_LAST_REFERSH_TIME, System.currentTimeMillis());
		}
		// The presenter calls size() on this list without a null check.
		return temporaryCache.getCampaigns();
	}

	@Override
	public void getAllCampaignsFromServer()
	{

	}

	private void saveCampaignList(ArrayList<Campaign> campaigns)
	{
		TemporaryCache temporaryCache = TemporaryCache.getInstance();
		temporaryCache.getCampaigns().clear();
		appPreferenceManager.setlong(AppConstant.CAMPAIGN_LIST_LAST_REFERSH_TIME, System.currentTimeMillis());
		temporaryCache.setCampaigns(campaigns);
	}
}
