/*
 * Checks under Robolectric that FidoTouchSession's finger count comes from the StInformation
 * stored in its lastInfo field.
 */
package app.crypto3;

import static org.junit.Assert.assertEquals;

import fpl.keystore.util.StInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sesame Touch session: what it reads from the token information it holds. */
@RunWith(RobolectricTestRunner.class)
public class FidoTouchSessionTest {

    @Test
    public void fingerCountIsReadFromTheTokenInformation() throws Exception {
        // The second constructor argument is null; the test fills lastInfo itself instead of
        // asking a token for it.
        FidoTouchSession session = new FidoTouchSession(RuntimeEnvironment.getApplication(), null);
        StInformation info = new StInformation();
        info.status = ErrorSource.ST_OK;
        info.fingerCount = 2;
        session.lastInfo = info;
        // The timestamp is set to the current time together with lastInfo, so the stored info
        // carries a fresh time.
        session.lastInfoTimeMillis = System.currentTimeMillis();

        assertEquals(2, session.getFingerCount());
    }
}
