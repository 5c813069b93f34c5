package com.nordavel.realest.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import unnamed.AppDatabase;
import unnamed.AppUtils;

// The DBFlow stand-in running the app's *_Table adapters and queries on Robolectric's SQLite.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void locationTablesSaveQueryAndClear() throws InterruptedException {
        City city = new City();
        city.city_id = 10;
        city.save();
        // Saving the same object again must update its row, not add one: the count below is 1.
        city.city = "杭州市";
        city.save();
        for (int id : new int[]{101, 102, 201}) {
            District district = new District();
            district.setDis_id(id);
            district.setDis("区" + id);
            // father_id is id/10: 101 and 102 get 10, 201 gets 20, so queryDistricts(10) finds
            // two.
            district.setFather_id(id / 10);
            district.save();
        }
        assertEquals(1, new Select().from(City.class).count());
        // like with %州% matches the saved city name by a substring.
        City read = new Select().from(City.class).where(City_Table.city.like("%州%")).querySingle();
        assertEquals("杭州市", read.getCity());
        assertEquals(2, AppUtils.queryDistricts(10).size());
        assertEquals("区201", new Select().from(District.class).where(District_Table.dis_id.eq(201)).querySingle().getDis());
        Delete.table(District.class);
        assertEquals(0, new Select().from(District.class).count());
        // RealestateApp's async load: clear the table once, then save every row in one transaction.
        new Province().save();
        // The default Province saved just above is the stale row the transaction's delete must
        // remove.
        Province p1 = new Province();
        p1.pro_id = 1;
        Province p2 = new Province();
        p2.pro_id = 2;
        p2.pro = "江苏";
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<Province>() {
            @Override
            public void processModel(Province model, DatabaseWrapper wrapper) {
                // Only the first model clears the table, so p2, saved after it, survives; this
                // relies on p1 being processed before p2 as listed.
                if (model.pro_id == 1) {
                    Delete.table(Province.class);
                }
                model.save();
            }
        }).addAll(Arrays.asList(p1, p2)).build()).execute();
        // The transaction runs off the test thread; this polls up to 250 times 20 ms, about 5 s,
        // for two rows.
        for (int i = 0; i < 250 && new Select().from(Province.class).count() != 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, new Select().from(Province.class).count());
        assertEquals("江苏", new Select().from(Province.class).where(Province_Table.pro_id.eq(2)).querySingle().getPro());
    }

    @Test
    public void userKeyWordAndLocationRows() {
        for (int userId = 5; userId <= 6; userId++) {
            User user = new User();
            user.setUser_id(userId);
            user.setPass("pass" + userId);
            user.save();
            // _id counts from 1 in insert order, so user 5 gets 1 and user 6 gets 2.
            assertEquals(userId - 4, user.get_id());
        }
        // Ordering by _id descending makes querySingle return the latest row.
        User last = new Select().from(User.class).orderBy(OrderBy.fromString("_id desc")).querySingle();
        assertEquals(6, last.getUser_id());
        assertEquals("pass6", last.getPass());
        SQLite.delete(User.class).where(User_Table.user_id.eq(6)).execute();
        assertEquals(5, new Select().from(User.class).orderBy(OrderBy.fromString("_id desc")).querySingle().getUser_id());
        SQLite.delete().from(User.class).execute();
        // On an empty table querySingle gives null.
        assertNull(new Select().from(User.class).orderBy(OrderBy.fromString("_id desc")).querySingle());
        for (String[] row : new String[][]{{"7", "a"}, {"7", "b"}, {"8", "a"}}) {
            KeyWord keyWord = new KeyWord();
            keyWord.setUser_id(Integer.parseInt(row[0]));
            keyWord.setWord(row[1]);
            keyWord.insert();
        }
        // Both conditions must hold: only (7, a) goes, leaving (7, b) and (8, a).
        SQLite.delete(KeyWord.class).where(KeyWord_Table.user_id.eq(7)).and(KeyWord_Table.word.eq("a")).execute();
        List<KeyWord> words = new Select().from(KeyWord.class).where(KeyWord_Table.user_id.eq(7)).queryList();
        assertEquals(1, words.size());
        assertEquals("b", words.get(0).getWord());
        assertEquals(2, new Select().from(KeyWord.class).count());
        Location location = new Location();
        location.save();
        location.setLongitude(120.5);
        // The second save updates the row the first made, so one row holds longitude 120.5.
        location.save();
        List<Location> stored = new Select().from(Location.class).queryList();
        assertEquals(1, stored.size());
        assertEquals(120.5, stored.get(0).getLongitude(), 0);
    }
}
