/*
 * Holds an eagerly created singleton that keeps quiz, wallet, earning and campaign data in memory
 * and persists several of them as JSON strings or counters through AppPreferenceManager. Setters
 * for the quiz list, the per-quiz user counts and the campaigns serialize with Gson and write
 * under AppConstant keys. The matching getters parse those strings back on each call instead of
 * returning the in-memory copy. History and earning lists, the redemption state and the master
 * data are held only in fields here. Quiz list reads and writes go through config, so any Date
 * values round-trip as epoch milliseconds.
 */
package belmevik.image.quiz.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belmevik.image.quiz.activity.earncoins.Campaign;
import belmevik.image.quiz.activity.game_wallet.model.GameEarning;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.activity.game_wallet.model.UserRedeemptionState;
import belmevik.image.quiz.model.CoinHistory;
import belmevik.image.quiz.model.GameEarnning;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.model.ImageQuizUserCount;

public class TemporaryCache {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static final TemporaryCache ourInstance = new TemporaryCache();
    private Quiz quiz;
    private List<ImageQuizListResponse> imagetQuizList;
    private List<ImageQuizUserCount> imageQuizUserCounts = new ArrayList<>();
    private ArrayList<GameEarnning> referalEarning = new ArrayList<GameEarnning>();
    private UserRedeemptionState userRedeemptionState;
    private RechargeMasterData masterDataRedemptions;
    private ArrayList<Campaign> campaigns = new ArrayList<>();
    /**
     * This class only initializes it to false; any change happens through direct access to the
     * public field.
     */
    public boolean isIncorrectTime = false;

    private ArrayList<CoinHistory> coinHistories = new ArrayList<>();
    private ArrayList<GameEarning> gameEarningHistories = new ArrayList<>();

    private TemporaryCache() {
    }

    public static TemporaryCache getInstance() {
        return ourInstance;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }


    /**
     * Only a non-empty list is written; null or empty input leaves the stored JSON unchanged, and
     * this method never touches imageQuizUserCounts.
     */
    public void ImageQuizUserCount(List<ImageQuizUserCount> categories) {

        if (categories != null && categories.size() > 0) {
            Gson gson = new Gson();
            final String finalResponse = gson.toJson(categories);
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getInstanceManager();
            appPreferenceManager.setString(AppConstant.IMAGE_QUIZ_LIST_COUNT, finalResponse);
        }
    }

    /**
     * Reads through the context-based accessor and has no try block, so malformed JSON propagates
     * as a Gson exception; the initial empty list is always replaced by Gson's result.
     */
    public List<ImageQuizUserCount> getImageQuizUserCount(Context context) {
        List<ImageQuizUserCount> categories = new ArrayList<>();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<ImageQuizUserCount>>() {
        }.getType();
        String quizListCount = AppPreferenceManager.getInstanced(context).getString(AppConstant.IMAGE_QUIZ_LIST_COUNT, "");
        categories = gson.fromJson(quizListCount, listType);
        return categories;
    }

    public int getImageQuizPlayCount() {
        return AppPreferenceManager.getInstanceManager().getInt("IMAGE_QUIZ_PLAY_COUNT", 0);
    }

    public void setImageQuizPlayCount(int count) {
        AppPreferenceManager.getInstanceManager().setInt("IMAGE_QUIZ_PLAY_COUNT", count);
    }

    /**
     * Unlike ImageQuizUserCount, this method still persists an empty list; each write also stamps
     * imageQuizSyncTime with the current time in milliseconds.
     */
    public void setImageQuizData(List<ImageQuizListResponse> imageQuizListResponses) {

        if (imageQuizListResponses != null) {
            Gson gson = config();
            final String finalResponse = gson.toJson(imageQuizListResponses);

            AppPreferenceManager.getInstanceManager().setString(AppConstant.IMAGE_QUIZ_LIST, finalResponse);
            AppPreferenceManager.getInstanceManager().setlong("imageQuizSyncTime", System.currentTimeMillis());
            imagetQuizList = imageQuizListResponses;
        }
    }

    /**
     * Always re-reads storage; on a parse exception the empty list is returned and imagetQuizList
     * keeps its previous value.
     */
    public List<ImageQuizListResponse> getImageQuizData() {
        List<ImageQuizListResponse> ImageQuizListResponse = new ArrayList<>();
        Gson gson = TemporaryCache.this.config();

        Type listType = new TypeToken<List<ImageQuizListResponse>>() {
        }.getType();
        String quizList = AppPreferenceManager.getInstanceManager().getString(AppConstant.IMAGE_QUIZ_LIST);
        try {
            ImageQuizListResponse = gson.fromJson(quizList, listType);
            imagetQuizList = ImageQuizListResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImageQuizListResponse;
    }

    public ArrayList<CoinHistory> getCoinHistories() {
        return coinHistories;
    }

    /**
     * The old list is cleared before the reference is replaced, so any list previously handed out
     * by getCoinHistories becomes empty.
     */
    public void setCoinHistories(ArrayList<CoinHistory> coinHistories) {
        this.coinHistories.clear();
        this.coinHistories = coinHistories;
    }

    public ArrayList<GameEarning> getGameHistories() {
        return gameEarningHistories;
    }

    /**
     * Same clear-then-replace order as setCoinHistories, which empties any list returned earlier
     * by getGameHistories.
     */
    public void setGameHistories(ArrayList<GameEarning> gameEarningHistories) {
        this.gameEarningHistories.clear();
        this.gameEarningHistories = gameEarningHistories;
    }

    public int getRatingTakenCount() {
        return AppPreferenceManager.getInstanceManager().getInt(AppConstant.RATING_TAKEN_COUNT, 0);
    }

    public void setRatingTakenCount(int count) {
        // Stores the current time under RATING_TAKEN_TIME alongside the count; getRatingTakenCount
        // reads back only the count.
        long time = System.currentTimeMillis();
        AppPreferenceManager.getInstanceManager().setlong("RATING_TAKEN_TIME", time);
        AppPreferenceManager.getInstanceManager().setInt(AppConstant.RATING_TAKEN_COUNT, count);
    }


    public int getImageQuizRatingTakenCount() {
        return AppPreferenceManager.getInstanceManager().getInt("IMAGE_QUIZ_RATING_COUNT", 0);
    }

    public void setImageQuizRatingTakenCount(int count) {
        AppPreferenceManager.getInstanceManager().setInt("IMAGE_QUIZ_RATING_COUNT", count);
    }


    /**
     * Builds a new Gson on each call that writes a Date as its millisecond value and reads it back
     * from a JSON number, for example new Date(1500) becomes 1500 and 1500 becomes new Date(1500);
     * a null Date serializes to null.
     */
    public Gson config() {
        JsonSerializer<Date> ser = new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return src == null ? null : new JsonPrimitive(src.getTime());
            }
        };
        JsonDeserializer<Date> deser = new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                return json == null ? null : new Date(json.getAsLong());
            }
        };

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, ser)
                .registerTypeAdapter(Date.class, deser)
                .create();
        return gson;
    }

    public ArrayList<GameEarnning> getReferalEarning() {
        return referalEarning;
    }

    /**
     * Same clear-then-replace order as setCoinHistories, which empties any list returned earlier
     * by getReferalEarning.
     */
    public void setReferalEarning(ArrayList<GameEarnning> referalEarning) {
        this.referalEarning.clear();
        this.referalEarning = referalEarning;
    }

    public UserRedeemptionState getUserRedeemptionState() {
        return userRedeemptionState;
    }

    public void setUserRedeemptionState(UserRedeemptionState userRedeemptionState) {
        this.userRedeemptionState = userRedeemptionState;
    }


    public RechargeMasterData getMasterDataRedemptions() {
        return masterDataRedemptions;
    }

    public void setMasterDataRedemptions(RechargeMasterData masterDataRedemptions) {
        this.masterDataRedemptions = masterDataRedemptions;
    }

    /**
     * Never returns null: a missing or unparsable stored value yields a fresh empty list, which
     * also replaces the cached field.
     */
    public ArrayList<Campaign> getCampaigns() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Campaign>>() {
            }.getType();
            AppPreferenceManager instanceManager = AppPreferenceManager.getInstanceManager();
            String campaignresponse = instanceManager.getString(AppConstant.CAMPAIGNLISTID);
            campaigns = gson.fromJson(campaignresponse, type);
            if (campaigns != null) {
                return campaigns;
            } else {
                campaigns = new ArrayList<>();
                return campaigns;
            }


        } catch (NumberFormatException jse) {
            jse.printStackTrace();
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
        } catch (RuntimeException jse) {
            jse.printStackTrace();
        } catch (Exception rte) {
            rte.printStackTrace();
        }

        campaigns = new ArrayList<>();
        return campaigns;

    }

    public void setCampaigns(ArrayList<Campaign> campaignsList) {
        // A null list throws NullPointerException here; an empty list is kept in memory but not
        // written, so the stored JSON from earlier calls survives and getCampaigns returns it
        // again.
        if (campaignsList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(campaignsList);
            AppPreferenceManager instanceManager = AppPreferenceManager.getInstanceManager();
            instanceManager.setString(AppConstant.CAMPAIGNLISTID, json);
        }
        campaigns = campaignsList;
    }
}
