/*
 * Tests the local database helper used by the offline mode and the read records: saving single
 * rows and lists, querying by one column, updating one column, deleting by a column or all rows,
 * the read and deleted marks, and paging in descending order. Each test builds plain bean objects,
 * saves them and reads the result straight back through ReadRecords.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.image.ReadRecords;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.Subscription;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local database of the offline mode (J24) and of the read records (J22). */
@RunWith(RobolectricTestRunner.class)
public class ReadRecordsTest {

    private static Subscription subscription(String id, String name, String groupId) {
        Subscription s = new Subscription();
        s.setId(id);
        s.setName(name);
        s.setGroupId(groupId);
        // Each row gets a distinct link built from its id.
        s.setLink("http://127.0.0.1/" + id + ".xml");
        return s;
    }

    @Test
    public void storesQueriesUpdatesAndDeletesRows() {
        ReadRecords.saveAll(Arrays.asList(subscription("a", "甲", "g1"), subscription("b", "乙", "g1"), subscription("c", "丙", "g2")));
        List<Subscription> inGroup = ReadRecords.query(Subscription.class, "groupId", new String[]{"g1"});
        assertEquals(2, inGroup.size());

        // Moves b into g2, so g2 now holds b and c.
        ReadRecords.update(Subscription.class, "id", new String[]{"b"}, "groupId", new String[]{"g2"});
        assertEquals(2, ReadRecords.query(Subscription.class, "groupId", new String[]{"g2"}).size());

        // Saving with an id that already exists replaces that row: the query by id still finds one
        // row, with the new name.
        ReadRecords.save(subscription("a", "甲改", "g1"));
        List<Subscription> a = ReadRecords.query(Subscription.class, "id", new String[]{"a"});
        assertEquals(1, a.size());
        assertEquals("甲改", a.get(0).getName());

        // Removes b and c, leaving only a.
        ReadRecords.deleteWhere(Subscription.class, "groupId", new String[]{"g2"});
        assertEquals(1, ReadRecords.findAll(Subscription.class).size());
        ReadRecords.deleteAll(Subscription.class);
        assertTrue(ReadRecords.findAll(Subscription.class).isEmpty());
    }

    @Test
    public void readAndDeletedMarks() {
        // isRead follows the LocalRecord rows, while isDeleted follows the delete flag of an
        // Information row; i1 has only a read record, so it is not deleted.
        assertFalse(ReadRecords.isRead("i1"));
        ReadRecords.save(new LocalRecord("i1", "标题"));
        assertTrue(ReadRecords.isRead("i1"));

        Information info = new Information();
        info.setId("i2");
        info.setDeleteFlag(true);
        ReadRecords.save(info);
        assertTrue(ReadRecords.isDeleted("i2"));
        assertFalse(ReadRecords.isDeleted("i1"));
    }

    @Test
    public void pagesNewestFirst() {
        for (int i = 1; i <= 5; i++) {
            Subscription s = subscription("s" + i, "n" + i, "g");
            s.setOprTime("2026-01-0" + i + " 00:00:00");
            ReadRecords.save(s);
        }
        // Ordered by oprTime descending, the rows run s5, s4, s3, s2, s1; the arguments 1 and 3
        // bring back two rows, s4 then s3.
        List<Subscription> page = ReadRecords.queryPage(Subscription.class, 1, 3, "oprTime");
        assertEquals(2, page.size());
        assertEquals("s4", page.get(0).getId());
        assertEquals("s3", page.get(1).getId());
    }
}
