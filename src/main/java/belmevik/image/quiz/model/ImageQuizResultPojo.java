/*
 * Holds one finished quiz result as Gson reads it: prize money, coins, winner count, the quiz id
 * from key iqId, an end time, a name and a list of URLs. ImageQuizWinnersData collects these
 * objects in a list.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ImageQuizResultPojo implements Serializable {

  /**
   * A fixed serialVersionUID keeps Java-serialized instances readable after compatible changes to
   * the class; changing it makes previously stored forms fail to load.
   */
  private static final long serialVersionUID = -2765132935762292902L;
  @SerializedName("prizeMoney")
  @Expose
  private Integer prizeMoney;
  @SerializedName("coins")
  @Expose
  private Integer coins;
  @SerializedName("winners")
  @Expose
  private Integer winners;
  @SerializedName("iqId")
  @Expose
  private Integer cricketId;
  /**
   * Gson turns the endTime text into a Date using the date handling configured on the Gson
   * instance, and parsing fails if the text matches no accepted format.
   */
  @SerializedName("endTime")
  @Expose
  private Date endTime;
  @SerializedName("quizName")
  @Expose
  private String quizName;
  /**
   * This stays null, not empty, when urls is absent, so callers must check it before iterating.
   */
  @SerializedName("urls")
  @Expose
  private List<String> urls = null;

  public Integer getPrizeMoney() {
    return prizeMoney;
  }

  public void setPrizeMoney(Integer prizeMoney) {
    this.prizeMoney = prizeMoney;
  }

  public Integer getCoins() {
    return coins;
  }

  public void setCoins(Integer coins) {
    this.coins = coins;
  }

  public Integer getWinners() {
    return winners;
  }

  public void setWinners(Integer winners) {
    this.winners = winners;
  }

  public Integer getCricketId() {
    return cricketId;
  }

  public void setCricketId(Integer cricketId) {
    this.cricketId = cricketId;
  }

  public Date getEndTime() {
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public String getQuizName() {
    return quizName;
  }

  public void setQuizName(String quizName) {
    this.quizName = quizName;
  }

  public List<String> getUrls() {
    return urls;
  }

  public void setUrls(List<String> urls) {
    this.urls = urls;
  }

  @Override
  public String toString() {
    return "ImageQuizResultPojo{" +
        "prizeMoney=" + prizeMoney +
        ", coins=" + coins +
        ", winners=" + winners +
        ", cricketId=" + cricketId +
        ", endTime='" + endTime + '\'' +
        ", quizName='" + quizName + '\'' +
        ", urls=" + urls +
        '}';
  }
}
