/*
 * Holds a wallet balance, a referral balance and a coin balance, with plain getters and setters
 * and a toString that prints all three. It has no @SerializedName, so any Gson mapping uses the
 * field names as spelled, walletBalanec included.
 */
package belmevik.image.quiz.model;

public class UserWallet {

    private double walletBalanec;
    private double referralBalance;
    /**
     * Coins are a whole-number long, while the two other balances are doubles; all three start at
     * 0.
     */
    private long coinBalance;

    public double getWalletBalanec() {
        return walletBalanec;
    }

    public void setWalletBalanec(double walletBalanec) {
        this.walletBalanec = walletBalanec;
    }

    public double getReferralBalance() {
        return referralBalance;
    }

    public void setReferralBalance(double referralBalance) {
        this.referralBalance = referralBalance;
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }

    @Override
    public String toString() {
        return "UserWallet{" +
                "walletBalanec=" + walletBalanec +
                ", referralBalance=" + referralBalance +
                ", coinBalance=" + coinBalance +
                '}';
    }
}
