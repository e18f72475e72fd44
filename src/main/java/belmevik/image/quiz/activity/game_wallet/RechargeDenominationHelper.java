/*
 * Turns the redemption master data into values for the recharge screens: the denominations for a
 * stage, and the distinct game-count thresholds for each of the three orders. getDenomination
 * reads the master data from the TemporaryCache singleton. The game-count methods read it from the
 * presenter given to setRechargePresenter, so they return empty lists until a presenter is set.
 */
package belmevik.image.quiz.activity.game_wallet;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import belmevik.image.quiz.activity.game_wallet.model.First;
import belmevik.image.quiz.activity.game_wallet.model.Other;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.activity.game_wallet.model.Second;
import belmevik.image.quiz.utils.TemporaryCache;

public class RechargeDenominationHelper {


    private Context context;
    private RechargePresenter rechargePresenter;

    public RechargeDenominationHelper(Context context) {
        this.context = context;
    }

    public int[] getDenomination(RechargePresenter.RechargeStage stage) {
        // Default result of five zeros. It is returned when the cache is empty, when the stage
        // matches no branch, when the stage's list is empty, or when an exception occurs before a
        // branch builds its array.
        int[] arr = new int[5];
        try {
            RechargeMasterData data = TemporaryCache.getInstance().getMasterDataRedemptions();
            if (null == data)
                return arr;
            if (stage.getStageCode() == RechargePresenter.RechargeStage.RechargeStageNoRedemption.getStageCode()) {
                ArrayList<First> fList = (ArrayList<First>) data.getFirst();
                if (fList.size() > 0) {
                    // Reads exactly nine denominations in list order. If the list holds fewer, the
                    // index exception is caught below and the array comes back with the values
                    // read so far followed by zeros. The later branches do the same with six and
                    // four entries.
                    arr = new int[9];
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = fList.get(i).getDenomination();
                    }
                }
            } else if (stage.getStageCode() == RechargePresenter.RechargeStage.RechargeStageAlreadyRedemedOnce.getStageCode()) {
                ArrayList<Second> sList = (ArrayList<Second>) data.getSecond();
                if (sList.size() > 0) {
                    arr = new int[6];
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = sList.get(i).getDenomination();
                    }
                }
            } else if (stage.getStageCode() == RechargePresenter.RechargeStage.RechargeStageRedeemMultiple.getStageCode()) {
                ArrayList<Other> list = (ArrayList<Other>) data.getOther();
                if (list.size() > 0) {
                    arr = new int[4];
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = list.get(i).getDenomination();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    public RechargePresenter getRechargePresenter() {
        return rechargePresenter;
    }

    public void setRechargePresenter(RechargePresenter rechargePresenter) {
        this.rechargePresenter = rechargePresenter;
    }

    public List<Long> getGameCountForFirstOrder() {
        // A set removes duplicate counts before sorting. For example, counts 10, 5, 10 give [5,
        // 10].
        Set<Long> HashSet = new HashSet<>();
        if(getRechargePresenter()!=null){
            RechargeMasterData data = getRechargePresenter().getRechargeMasterData();
            if(data!=null){
                // Any exception while reading the first list is swallowed, and the counts
                // collected before it are kept.
                try {
                    if(data.getFirst()!=null){
                        List<First> list = data.getFirst();
                        for (First item : list) {
                            HashSet.add(item.getGameCount());
                        }
                    }
                }catch (Exception e){

                }
            }
        }
        List<Long> mainList = new ArrayList<>(HashSet);
        // Ascending order, so index 0 holds the smallest game count.
        Collections.sort(mainList);
        return mainList;
    }

    public List<Long> getGameCountForSecondOrder() {
        Set<Long> HashSet = new HashSet<>();
        if(getRechargePresenter()!=null){
            RechargeMasterData data = getRechargePresenter().getRechargeMasterData();
            // No try block here; a null list is caught by the check and gives an empty result.
            if(data!=null && data.getSecond()!=null){
                List<Second> list = data.getSecond();
                for (Second item : list) {
                    HashSet.add(item.getGameCount());
                }
            }
        }
        List<Long> mainList = new ArrayList<>(HashSet);
        Collections.sort(mainList);
        return mainList;
    }

    public List<Long> getGameCountForThirdOrder() {
        Set<Long> HashSet = new HashSet<>();
        if(getRechargePresenter()!=null){
            RechargeMasterData data = getRechargePresenter().getRechargeMasterData();
            // Reads the same list that getDenomination uses for the multiple-redemption stage.
            if(data!=null && data.getOther()!=null){
                List<Other> list = data.getOther();
                for (Other item : list) {
                    HashSet.add(item.getGameCount());
                }
            }
        }
        List<Long> mainList = new ArrayList<>(HashSet);
        Collections.sort(mainList);
        return mainList;
    }
}
