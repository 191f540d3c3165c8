/*
 * Checks that getZoneIdByReqCode chooses from a four-id list by init type first, then by request
 * code, and returns an empty string for a null or empty list.
 */
package jp.co.welrovan.ad;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BaseHelperTest {
    @Test
    public void zoneIdIsPickedByInitTypeThenRequestCode() {
        // Order matters: ADFURIKUN reads the last two entries and DIRECT the first two;
        // SIDESTORY_PIECE takes the side entry, while TICKET_PIECE and COMMON take the common one.
        List<String> ids = Arrays.asList("direct-common", "direct-side", "furikun-common", "furikun-side");
        assertEquals("furikun-side", BaseHelper.getZoneIdByReqCode(ids, BaseHelper.AD_MOVIE_REQ_CODE_SIDESTORY_PIECE, BaseHelper.AD_MOVIE_INIT_ADFURIKUN));
        assertEquals("furikun-common", BaseHelper.getZoneIdByReqCode(ids, BaseHelper.AD_MOVIE_REQ_CODE_TICKET_PIECE, BaseHelper.AD_MOVIE_INIT_ADFURIKUN));
        assertEquals("direct-side", BaseHelper.getZoneIdByReqCode(ids, BaseHelper.AD_MOVIE_REQ_CODE_SIDESTORY_PIECE, BaseHelper.AD_MOVIE_INIT_DIRECT));
        assertEquals("direct-common", BaseHelper.getZoneIdByReqCode(ids, BaseHelper.AD_MOVIE_REQ_CODE_COMMON, BaseHelper.AD_MOVIE_INIT_DIRECT));
    }

    @Test
    public void noZoneIdsGiveAnEmptyId() {
        assertEquals("", BaseHelper.getZoneIdByReqCode(null, 1, 1));
        assertEquals("", BaseHelper.getZoneIdByReqCode(Collections.<String>emptyList(), 1, 1));
    }
}
