package belmevik.image.quiz.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class KeyEncryptionHelperTest {

    @Test
    public void requestDataRoundTripsWithTheIssuedKey() throws Exception {
        String plain = "{\"userId\":\"1001\",\"quizId\":\"101\"}";
        String sent = KeyEncryptionHelper.encryptionUtil("issued-value", plain);
        assertNotEquals(plain, sent);
        assertEquals(plain, Backend.decrypt("issued-value", sent));
        assertEquals(plain, KeyEncryptionHelper.decryptUtils("issued-value", Backend.encrypt("issued-value", plain)));
    }
}
