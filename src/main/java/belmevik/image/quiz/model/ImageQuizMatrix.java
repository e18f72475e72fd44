/*
 * Describes one row of a quiz matrix, linking an id to a quiz (JSON key iqId), a contest, a money
 * pool, coins and a rank, as filled by Gson. It is Serializable so instances can travel through
 * Java serialization, and toString prints every field for logging.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageQuizMatrix implements Serializable {

  @SerializedName("active")
  @Expose
  private Boolean active;
  @SerializedName("coin")
  @Expose
  private Long coin;
  @SerializedName("contestId")
  @Expose
  private long contestId;
  /**
   * This is a primitive long, so a missing iqId reads as 0, not null; contestId and id behave the
   * same way.
   */
  @SerializedName("iqId")
  @Expose
  private long hQuizId;
  @SerializedName("id")
  @Expose
  private long id;
  /**
   * getActive and setActive read and write this field, keyed isActive. The separate active field
   * above, keyed active, has no accessor and only shows up in toString.
   */
  @SerializedName("isActive")
  @Expose
  private Boolean isActive;
  @SerializedName("moneyPool")
  @Expose
  private Long moneyPool;
  @SerializedName("rank")
  @Expose
  private String rank;

  @Override
  public String toString() {
    return "ImageQuizMatrix{" +
        "id=" + id +
        ", hQuizId=" + hQuizId +
        ", contestId=" + contestId +
        ", moneyPool=" + moneyPool +
        ", isActive=" + isActive +
        ", coin=" + coin +
        ", active=" + active +
        ", rank='" + rank + '\'' +
        '}';
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long gethQuizId() {
    return hQuizId;
  }

  public void sethQuizId(long hQuizId) {
    this.hQuizId = hQuizId;
  }

  public long getContestId() {
    return contestId;
  }

  public void setContestId(long contestId) {
    this.contestId = contestId;
  }

  public Long getMoneyPool() {
    return moneyPool;
  }

  public void setMoneyPool(Long moneyPool) {
    this.moneyPool = moneyPool;
  }

  public Boolean getActive() {
    return isActive;
  }

  public void setActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public String getRank() {
    return rank;
  }

  public void setRank(String rank) {
    this.rank = rank;
  }

  public Long getCoin() {
    return coin;
  }

  public void setCoin(Long coin) {
    this.coin = coin;
  }
}
