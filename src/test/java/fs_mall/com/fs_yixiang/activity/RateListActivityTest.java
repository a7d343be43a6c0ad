/*
 * Opens the exchange-rate list from the fourth main tab and checks that entries are newest first,
 * each a time followed by its rate lines. Times are formatted in the JVM default zone, so each
 * test runs with Asia/Shanghai and restores the previous zone afterwards, leaving other tests
 * unaffected.
 */
package fs_mall.com.fs_yixiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import fs_mall.com.fs_yixiang.AppTest;
import fs_mall.com.fs_yixiang.R;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** H7 exchange rates: Mine → rate lists them newest first. */
public class RateListActivityTest extends AppTest {

    private TimeZone zone;

    @Before
    public void inChina() {
        zone = TimeZone.getDefault();
        // Setting the zone before the activity formats anything makes the expected time strings
        // fixed.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void backToTheZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void ratesListNewestFirst() {
        MainActivity main = launchApp();
        tab(main, 3);
        click(main.findViewById(R.id.layout_rate));
        RateListActivity rates = next(main);
        List<String> texts = texts(rates.getWindow().getDecorView());
        // subList(1, 7) skips the window's first text. The newest entry shows two rate lines and
        // the next entry starts after them.
        assertEquals(Arrays.asList("每日汇率", "2019-03-15 08:00:00", "¥ 1.00 = ₩ 167.80", "$ 1.00 = ¥ 6.7797",
                "2019-03-08 08:00:00", "¥ 1.00 = ₩ 169.20"), texts.subList(1, 7));
        // Older entries appear further down the list, beyond the first six texts.
        assertTrue(texts.contains("2019-03-01 08:00:00"));
    }

    @Test
    public void anAfternoonRateShowsItsTwentyFourHourTime() {
        JsonObject rate = new JsonObject();
        rate.addProperty("krw", "170.10");
        rate.addProperty("usd", "6.6667");
        // add_time is a string of epoch seconds, as the store keeps it.
        rate.addProperty("add_time", "1553067000");
        server.store.table("rates").add(rate);
        RateListActivity rates = start(RateListActivity.class, new Intent(RuntimeEnvironment.getApplication(), RateListActivity.class));
        // The added row is the newest, so it comes first at indices 2 and 3, with its afternoon
        // hour written in 24-hour form.
        assertEquals(Arrays.asList("2019-03-20 15:30:00", "¥ 1.00 = ₩ 170.10"), texts(rates.getWindow().getDecorView()).subList(2, 4));
    }
}
