/*
 * Pairs a mobile number with a new-app user id, both kept as Strings with no Gson annotations;
 * toString prints both values in single quotes.
 */
package belmevik.image.quiz.model;

public class OldUserData {

    private String mobileNumber;
    private String newAppUserId;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNewAppUserId() {
        return newAppUserId;
    }

    public void setNewAppUserId(String newAppUserId) {
        this.newAppUserId = newAppUserId;
    }

    @Override
    public String toString() {
        return "OldUserData{" +
                "mobileNumber='" + mobileNumber + '\'' +
                ", newAppUserId='" + newAppUserId + '\'' +
                '}';
    }
}
