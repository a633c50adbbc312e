/*
 * Checks the greenDAO database reached through DBHelper. One test checks the number of DAOs the
 * session offers and that every table starts empty. The other parses a car from a server-style
 * JSON body with fastjson, saves it, reads it back from the table rather than the session cache,
 * compares each field and deletes it again.
 */
package com.example.trafficmanager3.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.example.trafficmanager3.utils.DBHelper;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * The body has a status field and a carList array. breakRules holds two empty objects, which
     * is enough to check the list size after parsing.
     */
    private static final String MY_CAR_BODY = "{\"status\":1,\"carList\":[{\"id\":\"c7\",\"carStatu\":\"正常,违法未处理\","
            + "\"termValidity\":1767139200000,\"termValidityStr\":\"2026-01-01\",\"deductMarksCount\":3,\"plateNum\":\"津A12345\","
            + "\"carType\":\"2\",\"totalPenalty\":\"200\",\"totalDeductionScore\":\"3\",\"engineNum\":\"E12345\",\"breakRules\":[{},{}]}]}";

    @Test
    public void everyTableIsCreated() {
        DaoSession session = DBHelper.getInstance().getSession();
        assertEquals(25, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(0, dao.count());
        }
    }

    @Test
    public void carParsedFromMyCarBodyRoundTrips() {
        // Parsing takes two steps: carList is pulled out as a JSON array, then each element is
        // mapped to Cars.
        List<Cars> cars = JSON.parseArray(JSON.parseObject(MY_CAR_BODY).getJSONArray("carList").toString(), Cars.class);
        assertEquals("c7", cars.get(0).getId());
        assertEquals(2, cars.get(0).getBreakRules().size());

        DaoSession session = DBHelper.getInstance().getSession();
        session.getCarsDao().save(cars.get(0));
        // clear() empties the session's identity cache, so loadAll builds new objects from the
        // stored row instead of handing back the object that was just saved.
        session.clear();
        List<Cars> loaded = session.getCarsDao().loadAll();

        assertEquals(1, loaded.size());
        Cars car = loaded.get(0);
        // The row key must be set after saving, independent of the server id checked on the next
        // line.
        assertNotNull(car.get_id());
        assertEquals("c7", car.getId());
        assertEquals("正常,违法未处理", car.getCarStatu());
        // termValidity comes back as the same long epoch-millisecond value it was parsed from.
        assertEquals(1767139200000L, car.getTermValidity());
        assertEquals("2026-01-01", car.getTermValidityStr());
        assertEquals(3, (int) car.getDeductMarksCount());
        assertEquals("津A12345", car.getPlateNum());
        assertEquals("2", car.getCarType());
        assertEquals("200", car.getTotalPenalty());
        assertEquals("3", car.getTotalDeductionScore());
        assertEquals("E12345", car.getEngineNum());

        // Deleting the loaded rows leaves the table empty, so no car row is left behind by this
        // test.
        session.getCarsDao().deleteInTx(loaded);
        assertTrue(session.getCarsDao().loadAll().isEmpty());
    }
}
