/*
 * Declares the contract for checking and storing whether the signed-in user's email is verified,
 * plus the broadcast action sent on success.
 */
package belmevik.image.quiz.emailVerification;

public class EmailVerification {

    public interface  EmailVerificationContract{
         String EMAIL_VERFICATION_BRODCAST = "emailVerificationBroadCast";
         void initComponent();
         void sendEmailVerificationMailToUser();
        boolean isUserEmailVerified();
        void userEmailVerifiedFromServer();
        void isUserEmailVerified(boolean b);
    }

}
