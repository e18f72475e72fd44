/*
 * Picks an ad stage number from the user's launch count. It compares that count against the X, Y
 * and Z thresholds read from master data, and some checks also look at a stored is_alternet flag.
 * Each check catches NullPointerException and returns false, so missing master data counts as not
 * exceeded. getStageOfAd tries the checks from Z down to X and falls back to stage 0.
 */
package belmevik.image.quiz.helper;

import android.content.Context;

import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.SharedPrefController;

public class LauncherHelper {

	private static final String TAG = "LauncherHelper";
	public enum ADSTAGE{

		X(1),
		Y(2),
		Z(3),W(0);
		/**
		 * Number returned by getStageOfAd; W maps to 0, X to 1, Y to 2, Z to 3.
		 */
		public int stage = 0;
		ADSTAGE(int pstage){

			this.stage = pstage;
		}
	}

	/**
	 * Only set by isY_LaunchesExceedsAlternet; the static isAlternet uses its own local
	 * controller.
	 */
	SharedPrefController sharedPrefController;

	public LauncherHelper() {

	}

	public boolean isY_LaunchesExceeds(Context mContext){

		try {

			int y = AndroidUtils.getMasterData(mContext).getPrediction().getY();

			int userLaunchCount = AndroidUtils.getUserLaunchCount(mContext);
			if(userLaunchCount >= y){

				return true;
			}
		} catch (NullPointerException e) {
		}

		return  false;
	}

	/**
	 * True only when the launch count has reached the Y threshold and the is_alternet flag is also
	 * set.
	 */
	public boolean isY_LaunchesExceedsAlternet(Context mContext){

		try {

			int y = AndroidUtils.getMasterData(mContext).getPrediction().getY();

			sharedPrefController = SharedPrefController.getSharedPreferencesController(mContext);
			boolean is_alternate_net = sharedPrefController.getIsAlternet("is_alternet");

			int userLaunchCount = AndroidUtils.getUserLaunchCount(mContext);
			if(userLaunchCount >= y && is_alternate_net){

				return true;
			}
		} catch (NullPointerException e) {
		}

		return  false;
	}

	public static boolean isAlternet(Context mContext){

		try {
			SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(mContext);
			return sharedPrefController.getIsAlternet("is_alternet");
		} catch (NullPointerException e) {
		}
		return false;
	}

	public boolean isX_LaunchesExceeds(Context mContext){

		try {

			int x = AndroidUtils.getMasterData(mContext).getPrediction().getX();

			int userLaunchCount = AndroidUtils.getUserLaunchCount(mContext);
			if(userLaunchCount >= x){

				return true;
			}
		} catch (NullPointerException e) {
		}

		return  false;
	}


	public boolean isZ_LaunchesExceeds(Context mContext){

		try {

			int z = AndroidUtils.getMasterData(mContext).getPrediction().getZ();

			int userLaunchCount = AndroidUtils.getUserLaunchCount(mContext);
			// Strictly greater, unlike the >= used for X and Y, so reaching the Z threshold
			// exactly is not enough.
			if(userLaunchCount > z){

				return true;
			}
		} catch (NullPointerException e) {
		}

		return  false;
	}

	/**
	 * Z is checked first, so the highest stage that applies wins. Example: X=2, Y=4, Z=5 and 5
	 * launches give 5>5 false, then 5>=4 true, so the result is 2.
	 */
	public int getStageOfAd(Context mContext){

		if(isZ_LaunchesExceeds(mContext)){

			return  ADSTAGE.Z.stage;
		}else if(isY_LaunchesExceeds(mContext)){

			return  ADSTAGE.Y.stage;
		}else if(isX_LaunchesExceeds(mContext)){

			return  ADSTAGE.X.stage;
		}else{

			return  ADSTAGE.W.stage;
		}


	}


}
