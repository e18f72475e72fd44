package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the master data reply: quiz settings, prediction amounts and the categories.
 */
public class MasterDataResponse {
    @SerializedName("quiz")
    @Expose
    private Quiz quiz;
    @SerializedName("prediction")
    @Expose
    private Prediction prediction;
    @SerializedName("categories")
    @Expose
    private List<String> categories;

    public Quiz getQuiz() {
        return quiz;
    }

    public Prediction getPrediction() {
        return prediction;
    }

    public List<String> getCategories() {
        return categories;
    }
}
