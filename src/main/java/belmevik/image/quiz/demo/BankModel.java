package belmevik.image.quiz.demo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the bank list reply: each bank with its id and name.
 */
public class BankModel {
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("bankName")
        @Expose
        private String bankName;

        public Integer getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
