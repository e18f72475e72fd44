/*
 * Groups ad identifiers as string constants in four nested interfaces, so callers read them as
 * AdsId.AdMobID.X, AdsId.OBID.X and so on without creating an object. Every interface field is
 * implicitly public static final, and each one here is a compile-time constant, so the compiler
 * copies its value into every class that reads it; after editing a value, each caller must be
 * recompiled or it keeps the old string. Many key names repeat across AdMobID and FanId, so one
 * placement name can be looked up under either interface.
 */
package belmevik.image.quiz.ads;

/**
 * Has no members of its own and only serves as the enclosing namespace for the interfaces below.
 */
public class AdsId {

   public interface AdMobID {

        /**
         * Small and big variants are separate keys, so each native layout on the wallet history
         * screen can carry its own identifier.
         */
        String Wallet_History_Small_Native = "YOUR_ADMOB_AD_UNIT_ID";
        String Wallet_History_Big_Native = "YOUR_ADMOB_AD_UNIT_ID";

        //app launch interstitial
       String App_Launch_Int = "YOUR_ADMOB_AD_UNIT_ID";

       //app Exit Intersitial
       String App_Exit_Int = "YOUR_ADMOB_AD_UNIT_ID";

       String Image_Quiz_Recent_Winners_Native = "YOUR_ADMOB_AD_UNIT_ID";
       String Image_Quiz_Winners_Screen = "YOUR_ADMOB_AD_UNIT_ID";
       String Earnings_Wallet_Screen_Native = "YOUR_ADMOB_AD_UNIT_ID";
       String Contest_Start_Screen_Native = "YOUR_ADMOB_AD_UNIT_ID";
       String Rank_Breakup_Popup_Native = "YOUR_ADMOB_AD_UNIT_ID";

       /* Launch Popup Ad Ids*/
       String Launch_Popup_Wallet_Balance_Native_Admob = "YOUR_ADMOB_AD_UNIT_ID";
       String Launch_Popup_Referral_Native_Admob = "YOUR_ADMOB_AD_UNIT_ID";
       String Withdrawal_Error_Popup_Native_Admob = "YOUR_ADMOB_AD_UNIT_ID";

       /* Invite Popup Ad Ids*/
        String Invite_Popup_Middle_Native = "YOUR_ADMOB_AD_UNIT_ID";
        String Invite_Popup_Last_Native = "YOUR_ADMOB_AD_UNIT_ID";

        String Auto_Start_Popup_Native_Admob = "YOUR_ADMOB_AD_UNIT_ID";
        String Battery_Opti_Popup_Native = "YOUR_ADMOB_AD_UNIT_ID";

       //game wallet transfer Native
       String Game_Wallet_Transfer_Native = "YOUR_ADMOB_AD_UNIT_ID";
       //Referral Wallet Transfer Native
       String Referral_Wallet_Transfer_Native = "YOUR_ADMOB_AD_UNIT_ID";
       // GFC Screen Native
       String GFC_Screen_Native = "YOUR_ADMOB_AD_UNIT_ID";
       //Earn Coin native
       String Earn_Coin_Native = "YOUR_ADMOB_AD_UNIT_ID";
       /*================= Reward IDs===================*/
       String GFC_RV_OB = "YOUR_ADMOB_AD_UNIT_ID";
       /**
        * Welcome_Screen_RV also exists in FAN_REWARD_ADUNINTS, so the same name gives a different
        * constant depending on which interface it is read through.
        */
       String Welcome_Screen_RV = "YOUR_ADMOB_AD_UNIT_ID";
       String Video_Entry_RV_OB = "YOUR_ADMOB_AD_UNIT_ID";
       String Not_Enough_Coins_RV_OB = "YOUR_ADMOB_AD_UNIT_ID";
       String Watch_Video_Strip_RV_OB = "YOUR_ADMOB_AD_UNIT_ID";
   }
    /**
     * Holds only interstitial keys, and every name here contains Int and ends in _OB; the values
     * have the same form as those in AdMobID.
     */
    public interface OBID {

        String Recent_Winners_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";
        String Wallet_Earnings_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";
        String View_Performance_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";
        String Wallet_Coins_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";
        String Completed_Contest_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";

        String Wallet_Game_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";
        /**
         * Plain and Combined variants are distinct keys, so changing one never changes the other.
         */
        String Wallet_Game_Int_Combined_OB = "YOUR_ADMOB_AD_UNIT_ID";

        String Wallet_Referral_Int_Combined_OB = "YOUR_ADMOB_AD_UNIT_ID";
        String Wallet_Referral_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";

        String Menu_Profile_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";

        String GFC_Screen_Int_OB = "YOUR_ADMOB_AD_UNIT_ID";
    }

    /**
     * TutorialSection's value has a different form from every other entry in this class, so it
     * cannot be swapped in where an identifier of the other form is expected.
     */
    public interface FAN_REWARD_ADUNINTS {
        String Welcome_Screen_RV = "YOUR_FAN_PLACEMENT_ID";
        String TutorialSection="tutorialPatternSection";
    }

    /**
     * Mirrors most native keys of AdMobID, using a _Fan suffix where AdMobID uses _Admob. It adds
     * City_Selection, Invite_Code_Screen, Language_Selection and Registration natives that AdMobID
     * lacks, and it has no rewarded or interstitial entries.
     */
    public interface FanId {

        String Wallet_History_Small_Native = "YOUR_FAN_PLACEMENT_ID";
        String Wallet_History_Big_Native = "YOUR_FAN_PLACEMENT_ID";
        String Contest_Start_Screen_Native = "YOUR_FAN_PLACEMENT_ID";
        String Image_Quiz_Recent_Winners_Native = "YOUR_FAN_PLACEMENT_ID";
        String Image_Quiz_Winners_Screen = "YOUR_FAN_PLACEMENT_ID";
        String Earnings_Wallet_Screen_Native = "YOUR_FAN_PLACEMENT_ID";
        String Rank_Breakup_Popup_Native = "YOUR_FAN_PLACEMENT_ID";

        /* Launch Popup Ad Ids*/
        String Launch_Popup_Wallet_Balance_Native_Fan = "YOUR_FAN_PLACEMENT_ID";
        String Launch_Popup_Referral_Native_Fan = "YOUR_FAN_PLACEMENT_ID";
        String Withdrawal_Error_Popup_Native_Fan = "YOUR_FAN_PLACEMENT_ID";

        /* Invite Popup Ad Ids*/
        String Invite_Popup_Middle_Native = "YOUR_FAN_PLACEMENT_ID";
        String Invite_Popup_Last_Native = "YOUR_FAN_PLACEMENT_ID";

        String Auto_Start_Popup_Native_Fan = "YOUR_FAN_PLACEMENT_ID";
        String Battery_Opti_Popup_Native = "YOUR_FAN_PLACEMENT_ID";

        //game wallet transfer Native
        String Game_Wallet_Transfer_Native = "YOUR_FAN_PLACEMENT_ID";
        //Referral Wallet Transfer Native
        String Referral_Wallet_Transfer_Native = "YOUR_FAN_PLACEMENT_ID";
        // GFC Screen Native
        String GFC_Screen_Native = "YOUR_FAN_PLACEMENT_ID";
        //Earn Coin native
        String Earn_Coin_Native = "YOUR_FAN_PLACEMENT_ID";
        //City Selection Native
        String City_Selection_Native = "YOUR_FAN_PLACEMENT_ID";
        //Invite Code Screen Native
        String Invite_Code_Screen_Native = "YOUR_FAN_PLACEMENT_ID";
        String Language_Selection_Native="YOUR_FAN_PLACEMENT_ID";
        String Registration_Native="YOUR_FAN_PLACEMENT_ID";
    }
}
